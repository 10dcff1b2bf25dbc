//Stand-in for the event of a line that a player types
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {
  private Player player;
  private String message;
  public PlayerCommandPreprocessEvent(Player player, String message){ this.player = player; this.message = message; }
  public Player getPlayer(){ return player; }
  public String getMessage(){ return message; }
}
