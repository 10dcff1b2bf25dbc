//Stand-in for the Minecraft 1.12 server and its console
package org.bukkit.craftbukkit.v1_12_R1;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import stubs.WebStandIn;

public class CraftServer {
  public static boolean worldGuard = true;
  public Map<String, Command> commands = new HashMap<>();
  public Map<String, Player> players = new HashMap<>();
  private PluginManager pluginManager = new PluginManager();
  private BukkitScheduler scheduler = new BukkitScheduler();
  private World world = new World("world");
  private CommandSender console = new CommandSender(){
    public void sendMessage(String message){ System.out.println(ChatColor.stripColor(message)); }
    public boolean hasPermission(String permission){ return true; }
  };
  static{
    URL.setURLStreamHandlerFactory(new WebStandIn());
    LogManager.getLogManager().reset();
    Logger.getLogger("").addHandler(new Handler(){
      public void publish(LogRecord record){ System.out.println(record.getLevel() + ": " + record.getMessage()); }
      public void flush(){}
      public void close(){}
    });
  }
  public PluginManager getPluginManager(){ return pluginManager; }
  public BukkitScheduler getScheduler(){ return scheduler; }
  /**
   * Fixed here, where a real server gives its configured port.
   */
  public int getPort(){ return 25565; }
  public String getIp(){ return ""; }

  public static void main(String[] args) throws Exception {
    if(args.length > 0) WebStandIn.newest = args[0];
    CraftServer server = Bukkit.server = new CraftServer();
    server.load(new WorldEditPlugin(), new PluginDescriptionFile(new StringReader("name: WorldEdit\nversion: 6.1.9")));
    if(worldGuard) server.load(new WorldGuardPlugin(), new PluginDescriptionFile(new StringReader("name: WorldGuard\nversion: 6.2.2")));
    for(URL url : Collections.list(ClassLoader.getSystemResources("plugin.yml"))){
      PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(url.openStream()));
      server.load((JavaPlugin) Class.forName((String) description.map.get("main")).newInstance(), description);
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for(String line; (line = in.readLine()) != null && !line.equals("stop");) server.type(line);
    // Disables plugins in load order, where Bukkit disables them in reverse.
    for(JavaPlugin plugin : server.pluginManager.plugins) server.pluginManager.disablePlugin(plugin);
  }
  @SuppressWarnings("unchecked")
  private void load(JavaPlugin plugin, PluginDescriptionFile description){
    plugin.description = description;
    ((Map<String, Map<String, List<String>>>) description.map.getOrDefault("commands", new HashMap<>())).forEach((name, options) -> {
      Command command = new Command(name, plugin);
      commands.put(name, command);
      for(String alias : options.getOrDefault("aliases", new ArrayList<>())) commands.put(alias, command);
    });
    pluginManager.enablePlugin(plugin);
  }
  //"@NAME X Y Z" puts a player there, "@NAME /COMMAND ARGS" is typed by one, any other line by the console
  private void type(String line) throws Exception {
    CommandSender sender = console;
    Event event = new ServerCommandEvent(console, line);
    if(line.startsWith("@")){
      String[] words = line.substring(1).split(" ", 2);
      Player player = players.computeIfAbsent(words[0], name -> new Player(name, new Location(world, 0, 0, 0)));
      if(!words[1].startsWith("/")){
        String[] xyz = words[1].split(" ");
        player.location = new Location(world, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
        return;
      }
      sender = player;
      line = words[1].substring(1);
      event = new PlayerCommandPreprocessEvent(player, words[1]);
    }
    pluginManager.callEvent(event);
    String[] words = line.split(" ");
    Command command = commands.get(words[0].toLowerCase());
    if(event.isCancelled()) return;
    // Bukkit's reply also points to /help.
    if(command == null || !command.plugin.isEnabled()) sender.sendMessage("Unknown command");
    else command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
  }
}
