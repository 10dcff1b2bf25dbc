//Stand-in for a player: prints what it is told and where it is teleported; has no permissions
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
  private String name;
  public Location location;
  public Player(String name, Location location){ this.name = name; this.location = location; }
  public String getName(){ return name; }
  public World getWorld(){ return location.getWorld(); }
  public Location getLocation(){ return location; }
  public boolean teleport(Location to){ location = to; System.out.println(name + " teleported to " + to); return true; }
  public void sendMessage(String message){ System.out.println("[" + name + "] " + ChatColor.stripColor(message)); }
  /**
   * Always false; Bukkit checks the player's permissions.
   */
  public boolean hasPermission(String permission){ return false; }
}
