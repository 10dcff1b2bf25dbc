//Stand-in for WorldGuard's regions of one world
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Map;
import org.bukkit.Location;

public class RegionManager {
  private Map<?, ?> regions;
  public RegionManager(Map<?, ?> regions){ this.regions = regions; }
  public ApplicableRegionSet getApplicableRegions(Location location){
    ApplicableRegionSet set = new ApplicableRegionSet();
    // Regions come in the YAML map's order, where WorldGuard sorts them by priority.
    for(Object map : regions.values()){
      ProtectedRegion region = new ProtectedRegion((Map<?, ?>) map);
      if(region.contains(location)) set.add(region);
    }
    return set;
  }
}
