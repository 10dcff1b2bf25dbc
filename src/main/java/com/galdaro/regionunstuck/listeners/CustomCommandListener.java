package com.galdaro.regionunstuck.listeners;

import com.galdaro.regionunstuck.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Lets players use any configured alias by catching the raw command before the server dispatches
 * it.
 */
public class CustomCommandListener implements Listener {
  @EventHandler
  public void onCommand(PlayerCommandPreprocessEvent e) {
    
    //Split the message on spaces, the first word (without slashes) is used as command
    String cmd = e.getMessage().split(" ")[0].replace("/", "");
    
    //Debug messages
    if(Main.plugin.getConfig().getBoolean("settings.debug")){
      Main.plugin.getLogger().info("Message: " + e.getMessage());
      Main.plugin.getLogger().info("Command: " + cmd);
    }
    
    //If the command is one of the configured aliases
    String[] args = new String[0];
    // A bare alias gives an empty array. "/stuck a b" gives ["a", "b"], without the alias itself.
    if(Main.aliases.contains(cmd.toLowerCase())){
        String temp = "";
        //If there are arguments (anything in the message other than the command)
        //Remove the command from the message, leaving only the arguments
        if(e.getMessage().split(" ").length > 1){
          // Every slash in the message is removed here, not only the leading one.
          temp = e.getMessage().replace(cmd + " ", "").replace("/", "");
          //If debug is enabled, display it
          if(Main.plugin.getConfig().getBoolean("settings.debug")){
            Main.plugin.getLogger().info("Arguments temp: " + temp);
          }
          //Split the arguments into multiple strings if there are multiple arguments
          args = temp.split(" ");
        }
        //If debug is enabled, display it
        if(Main.plugin.getConfig().getBoolean("settings.debug")){
          Main.plugin.getLogger().info("Arguments: " + args.toString());
        }
        //Execute command
        ServerCommandListener.command.command(e.getPlayer(), args);
        // Cancelling stops the server from also dispatching the alias as a normal command.
        e.setCancelled(true);
    }
  }
}
