//Stand-in for the server's plugin manager: enables and disables plugins and hands events to their listeners
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  public List<JavaPlugin> plugins = new ArrayList<>();
  private Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
  public JavaPlugin getPlugin(String name){
    for(JavaPlugin plugin : plugins) if(plugin.getDescription().getName().equals(name)) return plugin;
    return null;
  }
  public void enablePlugin(JavaPlugin plugin){ plugins.add(plugin); plugin.setEnabled(true); }
  public void disablePlugin(JavaPlugin plugin){ plugin.setEnabled(false); }
  public void registerEvents(Listener listener, JavaPlugin plugin){ listeners.put(listener, plugin); }
  /**
   * Handler exceptions propagate here; Bukkit catches and logs them, and calls handlers in
   * priority order.
   */
  public void callEvent(Event event) throws Exception {
    for(Map.Entry<Listener, JavaPlugin> l : listeners.entrySet())
      for(Method m : l.getKey().getClass().getMethods())
        if(l.getValue().isEnabled() && m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l.getKey(), event);
  }
}
