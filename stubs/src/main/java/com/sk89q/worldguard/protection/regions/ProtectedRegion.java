//Stand-in for a cuboid WorldGuard region, from its entry in regions.yml
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.LocalPlayer;
import java.util.*;
import org.bukkit.Location;

public class ProtectedRegion {
  private Map<?, ?> map;
  public ProtectedRegion(Map<?, ?> map){ this.map = map; }
  public BlockVector getMinimumPoint(){ return point("min"); }
  public BlockVector getMaximumPoint(){ return point("max"); }
  private BlockVector point(String key){
    Map<?, ?> p = (Map<?, ?>) map.get(key);
    return new BlockVector(((Number) p.get("x")).intValue(), ((Number) p.get("y")).intValue(), ((Number) p.get("z")).intValue());
  }
  //Owners are members too; WorldGuard keeps the names in lower case
  public boolean isMember(LocalPlayer player){
    // Matches names only; WorldGuard also counts groups, UUIDs and members of parent regions.
    for(String domain : new String[]{"owners", "members"}){
      Map<?, ?> players = (Map<?, ?>) map.get(domain);
      if(players != null && ((List<?>) players.get("players")).contains(player.getName().toLowerCase())) return true;
    }
    return false;
  }
  public boolean contains(Location l){
    BlockVector min = getMinimumPoint(), max = getMaximumPoint();
    return in(l.getX(), min.getBlockX(), max.getBlockX()) && in(l.getY(), min.getBlockY(), max.getBlockY()) && in(l.getZ(), min.getBlockZ(), max.getBlockZ());
  }
  private static boolean in(double value, int min, int max){ return value >= min && value < max + 1; }
}
