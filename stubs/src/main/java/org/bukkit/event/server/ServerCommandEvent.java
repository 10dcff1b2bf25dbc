//Stand-in for the event of a line that the console types
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public class ServerCommandEvent extends Event {
  private CommandSender sender;
  private String command;
  public ServerCommandEvent(CommandSender sender, String command){ this.sender = sender; this.command = command; }
  public CommandSender getSender(){ return sender; }
  public String getCommand(){ return command; }
}
