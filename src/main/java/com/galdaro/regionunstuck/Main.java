/*
 * Sets up the plugin when the server enables it. It looks up the WorldGuard and WorldEdit plugins
 * and refuses to run without them. It then fills in missing config keys, loads the command
 * aliases, registers the main command executor and both command listeners, and sets up logging.
 * The instance and the two dependency handles are kept in static fields, so the command and
 * listener classes reach them through Main.plugin instead of being passed a reference. Aliases are
 * loaded only after the config is completed, because they come from a key that setupConfig
 * guarantees.
 */
package com.galdaro.regionunstuck;

import com.galdaro.regionunstuck.commands.MainCommand;
import com.galdaro.regionunstuck.listeners.CustomCommandListener;
import com.galdaro.regionunstuck.listeners.ServerCommandListener;
import com.galdaro.regionunstuck.utils.LogUtil;
import com.galdaro.regionunstuck.utils.UpdaterUtil;
import com.galdaro.regionunstuck.utils.VersionUtil;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

  /**
   * Holds lowercased alias names from settings.command-aliases. Both command listeners lowercase
   * the first word of a typed command and look it up here, so entries must stay lowercase.
   */
  public static ArrayList<String> aliases = new ArrayList<String>();
  /**
   * Set at the very start of onEnable, so every later step and the command and listener classes
   * can read the config and logger through it.
   */
  public static Main plugin;
  public static WorldGuardPlugin WorldGuard;
  public static WorldEditPlugin WorldEdit;
  public static LogUtil logUtil = new LogUtil();
  @Override
  public void onEnable(){
    //Get plugin properties 
    PluginDescriptionFile pdfFile = this.getDescription();
    Logger logger = this.getLogger();
    plugin = this;
    
    try{
      //Get WorldGuard & WorldEdit
      WorldGuard = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
      WorldEdit = (WorldEditPlugin) getServer().getPluginManager().getPlugin("WorldEdit");
      
      //If not found disable the plugin
      if(WorldGuard == null || WorldEdit == null){
        Bukkit.getLogger().severe("Could not find WorldGuard or WorldEdit, please install these two plugins.");
        Bukkit.getPluginManager().disablePlugin(this);
        // Returning here skips all remaining setup, so no commands or listeners get registered.
        return;
      }
      
      //If debug is enabled log WorldGuard & WorldEdit versions
      if(getConfig().getBoolean("settings.debug")){
        logger.info("Found WorldGuard ("+ WorldGuard.getDescription().getVersion() +")");
        logger.info("Found WorldEdit ("+ WorldEdit.getDescription().getVersion() +")");
      }
      //Check for incompatible version
      if((WorldGuard.getDescription().getVersion().charAt(0) > '6') || 
          (WorldEdit.getDescription().getVersion().charAt(0) > '6')){
        logger.warning("This is a build for WorldGuard 6.2.2 & WorldEdit 6.1.9 or older!");
        logger.warning("Replace the 'RegionUnstuck_old-version.jar' with the 'RegionUnstuck_new-verison.jar' file");
        logger.warning("Documentation can be found at https://docs.plugin-author.example/RegionUnstuck");
        Bukkit.getPluginManager().disablePlugin(this);
      }
      
      //Get version
      VersionUtil.setupVersion();
      
      //Check for updates
      checkUpdates(68364);
      //Setting up plugin
      setupConfig();
      // Runs after setupConfig so the alias key is known to exist; the executor and listeners
      // registered next rely on the filled alias list.
      setupAliases();
      setupCommands();
      setupListeners();
      
      if(plugin.getConfig().getBoolean("settings.debug")){
        logger.info("Debug mode is enabled");
      }
      
      logUtil.setup();
      
      //Register plugin events
      Bukkit.getPluginManager().registerEvents(this, this);
      //Log version and name of the plugin
      logger.info(pdfFile.getName() + " has been enabled (V." + pdfFile.getVersion() + ")");
    }
    //If there is an unexpected error disable the plugin
    catch(Exception e){
      logger.warning("Something went wrong while enabling this plugin, please contact PluginAuthor for further support");
      Bukkit.getPluginManager().disablePlugin(this);
    }
    
  }
  @Override
  public void onDisable(){
    //Get plugin properties
    PluginDescriptionFile pdfFile = this.getDescription();
    Logger logger = this.getLogger();
    //Log version and name of the plugin
    logger.info(pdfFile.getName() + " has been disabled (v" + pdfFile.getVersion() + ")");
  }
  /**
   * Logs a boxed warning with the latest version and download address when UpdaterUtil reports a
   * newer release, and an up-to-date line otherwise. An exception from the check is logged with
   * its stack trace and does not stop enabling.
   */
  public void checkUpdates(int project){
    if (getConfig().getBoolean("settings.update-checker")){
      Logger log = this.getLogger();
      UpdaterUtil updater = new UpdaterUtil(this, project);
      try{
        if (updater.checkForUpdates()){
          log.warning("------------=== " + getDescription().getName() + "===------------");
          log.warning("You are using an older version of " + getDescription().getName() + "!");
          log.warning("Download the newest version ("+ updater.getLatestVersion()+") here:");
          log.warning(updater.getResourceURL());
          log.warning("------------=== " + getDescription().getName() + "===------------");
        }
        else{
          log.info("Woohoo, the plugin is up-to-date! (" + getDescription().getName() + " v" + getDescription().getVersion() + ")"); 
        }
      }
      catch(Exception e){
        log.warning("Could not check for updates! Stacktrace:");
        e.printStackTrace();
      }
    }
  }
  private void setupCommands(){
    // getCommand looks the name up in the plugin's description, so regionunstuck must be declared
    // there for an executor to be attached.
    plugin.getCommand("regionunstuck").setExecutor(new MainCommand());
  }
  private void setupListeners(){
    PluginManager pm = Bukkit.getServer().getPluginManager();
    pm.registerEvents(new CustomCommandListener(), this);
    pm.registerEvents(new ServerCommandListener(), this);
  }
  public void setupConfig(){
    // copyDefaults lets values from the bundled config.yml fill keys missing on disk, and
    // saveDefaultConfig writes that bundled file when none exists yet.
    getConfig().options().copyDefaults(true);
    saveDefaultConfig();
    
    //Create settings if missing
    if(getConfig().getString("settings.update-checker") == null){
      getConfig().set("settings.update-checker", true);
    }
    if(getConfig().getString("settings.debug") == null){
      getConfig().set("settings.debug", false);
    }
    if(getConfig().getString("settings.delay") == null){
      getConfig().set("settings.delay", 0);
    }
    if(getConfig().getString("settings.cooldown") == null){
      getConfig().set("settings.cooldown", 0);
    }
    if(getConfig().getString("settings.command-aliases") == null){
      List<String> list = new ArrayList<String>();
      list.add("unstuck");
      list.add("stuck");
      list.add("border");
      getConfig().set("settings.command-aliases", list);
    }
    //Create messages if missing
    if(getConfig().getString("messages.prefix") == null){
      getConfig().set("messages.prefix", "&7[&3RegionUnstuck&7]");
    }
    if(getConfig().getString("messages.success") == null){
      getConfig().set("messages.success", "&7Woohoo you are free!");
    }
    if(getConfig().getString("messages.not-stuck") == null){
      getConfig().set("messages.not-stuck", "&7You are already free, isn't that nice?");
    }
    if(getConfig().getString("messages.cooldown") == null){
      getConfig().set("messages.cooldown", "&7You are in a &ccooldown&7, wait &c%cooldown% &7more seconds.");
    }
    if(getConfig().getString("messages.delay") == null){
      getConfig().set("messages.delay", "&7You will be teleported in &3%delay% &7seconds...");
    }
    if(getConfig().getString("messages.no-permission") == null){
      getConfig().set("messages.no-permission", "&cYou don't have the right permission to execute this command!");
    }
    // Saving writes the filled-in keys to disk, and reloading makes getConfig reflect the saved
    // file.
    saveConfig();
    reloadConfig();
  }
  /**
   * Appends each configured alias, lowercased, to the static list. If the key is absent,
   * setupConfig writes the default list of unstuck, stuck and border, and the method calls itself
   * once more, which then finds the key.
   */
  public void setupAliases(){
    if(getConfig().getString("settings.command-aliases") != null){
      List<String> list = getConfig().getStringList("settings.command-aliases");
      for(String alias : list){
        aliases.add(alias.toLowerCase());
      }
      return;
    }
    setupConfig();
    setupAliases();
  }
  /**
   * Translates '&' codes into chat colors; for example, "&cYou" becomes "You" in red.
   */
  public static String color(String colorize){
    return ChatColor.translateAlternateColorCodes('&', colorize);
  }
}
