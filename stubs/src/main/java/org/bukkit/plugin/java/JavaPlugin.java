//Stand-in for Bukkit's base class of a plugin: its description, data folder plugins/NAME, config.yml and commands
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
  public PluginDescriptionFile description;
  private FileConfiguration config;
  private boolean enabled;
  public void onEnable(){}
  public void onDisable(){}
  public PluginDescriptionFile getDescription(){ return description; }
  /**
   * Messages get no [NAME] prefix, unlike Bukkit's plugin logger.
   */
  public Logger getLogger(){ return Logger.getLogger(description.getName()); }
  public CraftServer getServer(){ return Bukkit.getServer(); }
  public File getDataFolder(){ return new File("plugins", description.getName()); }
  private File configFile(){ return new File(getDataFolder(), "config.yml"); }
  public FileConfiguration getConfig(){ if(config == null) reloadConfig(); return config; }
  /**
   * Bukkit also sets the jar's config.yml as defaults; here missing keys stay null.
   */
  public void reloadConfig(){ config = YamlConfiguration.loadConfiguration(configFile()); }
  public void saveConfig(){
    try{ getConfig().save(configFile()); } catch(IOException e){ e.printStackTrace(); }
  }
  public void saveDefaultConfig(){
    if(configFile().exists()) return;
    getDataFolder().mkdirs();
    try{ Files.copy(getClass().getResourceAsStream("/config.yml"), configFile().toPath()); } catch(IOException e){ e.printStackTrace(); }
  }
  public Command getCommand(String name){ return getServer().commands.get(name); }
  public boolean isEnabled(){ return enabled; }
  public void setEnabled(boolean enabled){
    if(this.enabled == enabled) return;
    this.enabled = enabled;
    if(enabled) onEnable(); else onDisable();
  }
}
