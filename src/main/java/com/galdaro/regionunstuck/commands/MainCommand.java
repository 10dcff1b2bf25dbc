/*
 * Handles the regionunstuck command. With no arguments it prints plugin info. Otherwise the first
 * argument selects help text, a permission-checked config reload, or forwarding to the shared
 * UnstuckCommand held by ServerCommandListener.
 */
package com.galdaro.regionunstuck.commands;

import com.galdaro.regionunstuck.Main;
import com.galdaro.regionunstuck.listeners.ServerCommandListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    // Matches either command name case-insensitively; any other name does nothing.
    if(cmd.getName().equalsIgnoreCase("regionunstuck") || cmd.getName().equalsIgnoreCase("runstuck")){
      command(sender, args);
    }
    return false;
  }
  public boolean command(CommandSender sender, String args[]){
    if(args.length == 0){
      sender.sendMessage(Main.color("&7------------===&3&l " + Main.plugin.getDescription().getName() + " &7===------------"));
      sender.sendMessage(Main.color("&7This plugin is made by &3PluginAuthor &7v" + Main.plugin.getDescription().getVersion()));
      sender.sendMessage(Main.color("&7If you like this plugin, please give a 5 star review."));
      sender.sendMessage(Main.color("&7View my other resources at&3 https://plugin-author.example"));
      return true;
    }
    if(args[0].equalsIgnoreCase("help")){
      sender.sendMessage(Main.color("&7------------===&3&l " + Main.plugin.getDescription().getName() + " Help &7===------------"));
      sender.sendMessage(Main.color("&7Documentation can he found at my website"));
      sender.sendMessage(Main.color("&3https://docs.plugin-author.example/regionunstuck/"));
      
    }
    else if (args[0].equalsIgnoreCase("reload")){
      // Either the specific reload permission or the wildcard regionunstuck.* is enough to pass.
      if(!sender.hasPermission("regionunstuck.reload") && !sender.hasPermission("regionunstuck.*")){
        sender.sendMessage(Main.color(Main.plugin.getConfig().getString("messages.prefix") + " " + Main.plugin.getConfig().getString("messages.no-permission")));
        return false;
      }
      // Rereads config.yml, so messages and settings read afterwards use the new values. The alias
      // list in Main is filled only during onEnable.
      Main.plugin.reloadConfig();
      sender.sendMessage(Main.color("&7[&3RegionUnstuck&7] The plugin has been reloaded."));
    }
    else if (args[0].equalsIgnoreCase("unstuck")){
      // Passes the whole args array, so "/regionunstuck unstuck x" arrives as ["unstuck", "x"],
      // while the listeners pass only the words after the alias.
      ServerCommandListener.command.command(sender, args);
    }
    return false;
  }
}
