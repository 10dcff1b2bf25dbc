//Stand-in for a position in a world
package org.bukkit;

import java.math.BigDecimal;

public class Location {
  private World world;
  private double x, y, z;
  public Location(World world, double x, double y, double z){ this.world = world; this.x = x; this.y = y; this.z = z; }
  public World getWorld(){ return world; }
  public double getX(){ return x; }
  public double getY(){ return y; }
  public double getZ(){ return z; }
  /**
   * Prints bare x y z without trailing zeros, unlike Bukkit's Location{world=...} text.
   */
  public String toString(){ return text(x) + " " + text(y) + " " + text(z); }
  private static String text(double d){ return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }
}
