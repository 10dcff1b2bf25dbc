package com.galdaro.regionunstuck.listeners;

import com.galdaro.regionunstuck.Main;
import com.galdaro.regionunstuck.commands.UnstuckCommand;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * Console version of CustomCommandListener. Console commands come without a leading slash, so no
 * slash is stripped.
 */
public class ServerCommandListener implements Listener {
  /**
   * This single UnstuckCommand instance is shared with MainCommand and CustomCommandListener.
   */
  public static UnstuckCommand command = new UnstuckCommand();
  @EventHandler
  public void onCommand(ServerCommandEvent e) {
    
    //Split the command string on spaces, the first word is used as command
    String cmd = e.getCommand().split(" ")[0];
    
    //Debug messages
    if(Main.plugin.getConfig().getBoolean("settings.debug")){
      Main.plugin.getLogger().info("Message: " + e.getCommand());
      Main.plugin.getLogger().info("Command: " + cmd);
    }
    
    //If the command is one of the configured aliases
    String[] args = new String[0];
    // "stuck a b" gives ["a", "b"], and a bare alias gives an empty array.
    if(Main.aliases.contains(cmd.toLowerCase())){
        String temp = "";
        //If there are arguments (anything in the command other than the command name)
        //Remove the command name, leaving only the arguments
        if(e.getCommand().split(" ").length > 1){
          temp = e.getCommand().replace(cmd + " ", "");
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
        command.command(e.getSender(), args);
        // Cancelling stops the server from also dispatching the alias itself.
        e.setCancelled(true);
    }
  }
}
