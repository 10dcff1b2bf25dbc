//Stand-in for Bukkit's static access to the running server
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
  public static CraftServer server;
  public static CraftServer getServer(){ return server; }
  public static Logger getLogger(){ return Logger.getLogger("Minecraft"); }
  public static PluginManager getPluginManager(){ return server.getPluginManager(); }
  public static BukkitScheduler getScheduler(){ return server.getScheduler(); }
  /**
   * Gives only players seen in this run, where Bukkit gives every player who has joined.
   */
  public static Player[] getOfflinePlayers(){ return server.players.values().toArray(new Player[0]); }
}
