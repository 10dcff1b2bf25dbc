/*
 * Moves a player out of a WorldGuard region that doesn't list them as member or owner, to one
 * block past the region's nearest side. command checks the sender and the cooldown kept in
 * lastUnstuck, then hands the first such region at the player's spot to unstuck. unstuck stamps
 * the cooldown and teleports the player at once or after a delay.
 */
package com.galdaro.regionunstuck.commands;

import com.galdaro.regionunstuck.Main;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class UnstuckCommand {
  /**
   * Maps a player name to the millisecond time of their last accepted request; an absent name
   * reads as 0.
   */
  private HashMap<String, Long> lastUnstuck = new HashMap<String, Long>();
  public boolean command(CommandSender sender, String args[]){
    if(!(sender instanceof Player)){
      send(sender, "&cOnly players can get unstuck!");
      return false;
    }
    Player player = (Player) sender;
    FileConfiguration config = Main.plugin.getConfig();
    //Players in a cooldown have to wait
    long left = config.getInt("settings.cooldown") - (System.currentTimeMillis() - lastUnstuck.getOrDefault(player.getName(), 0L)) / 1000;
    // Integer division drops the part second: with a cooldown of 60 and 15 400 ms gone, left is 60
    // − 15 = 45.
    if(left > 0){
      send(player, config.getString("messages.cooldown").replace("%cooldown%", "" + left));
      return false;
    }
    //The player is stuck in a region they are no member of
    for(ProtectedRegion region : Main.WorldGuard.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation())){
      if(!region.isMember(Main.WorldGuard.wrapPlayer(player))){
        unstuck(player, region, config);
        return true;
      }
    }
    send(player, config.getString("messages.not-stuck"));
    return false;
  }
  private void unstuck(Player player, ProtectedRegion region, FileConfiguration config){
    //Go to the middle of the first block beyond the nearest side of the region
    Location location = player.getLocation();
    double x = location.getX();
    double z = location.getZ();
    BlockVector min = region.getMinimumPoint();
    BlockVector max = region.getMaximumPoint();
    // The east and south distances use max + 1 because the max block reaches one block further.
    // For a region over x 0..9, a player at x 2.5 is 2.5 from the west and 7.5 from the east, so x
    // becomes -0.5.
    double west = x - min.getBlockX();
    double east = max.getBlockX() + 1 - x;
    double north = z - min.getBlockZ();
    double south = max.getBlockZ() + 1 - z;
    double nearest = Math.min(Math.min(west, east), Math.min(north, south));
    // Ties go to west, then east, then north, then south.
    if(nearest == west){
      x = min.getBlockX() - 0.5;
    }
    else if(nearest == east){
      x = max.getBlockX() + 1.5;
    }
    else if(nearest == north){
      z = min.getBlockZ() - 0.5;
    }
    else{
      z = max.getBlockZ() + 1.5;
    }
    Location destination = new Location(player.getWorld(), x, location.getY(), z);
    // The time is stamped when the request is accepted, before any delay, so a second request
    // during the wait already meets the cooldown.
    lastUnstuck.put(player.getName(), System.currentTimeMillis());
    Runnable teleport = () -> {
      player.teleport(destination);
      send(player, Main.plugin.getConfig().getString("messages.success"));
    };
    int delay = config.getInt("settings.delay");
    if(delay > 0){
      send(player, config.getString("messages.delay").replace("%delay%", "" + delay));
      Bukkit.getScheduler().runTaskLater(Main.plugin, teleport, delay * 20);
    }
    else{
      teleport.run();
    }
  }
  private void send(CommandSender sender, String message){
    sender.sendMessage(Main.color(Main.plugin.getConfig().getString("messages.prefix") + " " + message));
  }
}
