//Stand-in for WorldGuard's set of the regions at a location
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.ArrayList;

public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
