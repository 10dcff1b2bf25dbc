//Stand-in for a command that a plugin's plugin.yml names
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
  private String name;
  public JavaPlugin plugin;
  public CommandExecutor executor;
  public Command(String name, JavaPlugin plugin){ this.name = name; this.plugin = plugin; }
  public String getName(){ return name; }
  public void setExecutor(CommandExecutor executor){ this.executor = executor; }
}
