/*
 * Fetches the newest version of the Spigot resource numbered project and compares it with the
 * plugin's own version; getLatestVersion stays null until checkForUpdates has run.
 */
package com.galdaro.regionunstuck.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdaterUtil {
  private JavaPlugin plugin;
  private int project;
  private String latestVersion;
  public UpdaterUtil(JavaPlugin plugin, int project){
    this.plugin = plugin;
    this.project = project;
  }
  public boolean checkForUpdates() throws Exception {
    URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + project);
    latestVersion = new BufferedReader(new InputStreamReader(url.openStream())).readLine();
    // Any difference counts as an update, including a local version newer than the published one.
    return !latestVersion.equals(plugin.getDescription().getVersion());
  }
  public String getLatestVersion(){
    return latestVersion;
  }
  public String getResourceURL(){
    return "https://www.spigotmc.org/resources/" + project;
  }
}
