//Stand-in for the WorldGuard plugin: reads a world's regions from plugins/WorldGuard/worlds/WORLD/regions.yml
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import java.io.File;
import java.util.*;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
  public RegionManager getRegionManager(World world){
    // Rereads regions.yml on every call, where WorldGuard keeps loaded regions in memory.
    Object regions = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "worlds/" + world.getName() + "/regions.yml")).get("regions");
    return new RegionManager(regions == null ? new HashMap<>() : (Map<?, ?>) regions);
  }
  public LocalPlayer wrapPlayer(Player player){ return new LocalPlayer(player.getName()); }
}
