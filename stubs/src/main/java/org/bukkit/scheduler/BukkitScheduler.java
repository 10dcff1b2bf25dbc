//Stand-in for the server's scheduler: runs a task after a number of ticks, 20 a second
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private Timer timer = new Timer(true);
  public void runTaskLater(JavaPlugin plugin, Runnable task, long delay){
    // Runs off the main thread, unlike Bukkit.
    timer.schedule(new TimerTask(){ public void run(){ task.run(); } }, delay * 50);
  }
}
