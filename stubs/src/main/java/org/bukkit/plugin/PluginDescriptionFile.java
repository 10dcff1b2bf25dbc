//Stand-in for a plugin's plugin.yml
package org.bukkit.plugin;

import java.io.Reader;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
  public Map<String, Object> map;
  /**
   * Makes no check for the name, version and main that Bukkit requires.
   */
  public PluginDescriptionFile(Reader yaml){ map = new Yaml().load(yaml); }
  public String getName(){ return (String) map.get("name"); }
  public String getVersion(){ return String.valueOf(map.get("version")); }
}
