//Stand-in for Bukkit's YAML settings read from a file
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  public static YamlConfiguration loadConfiguration(File file){
    YamlConfiguration config = new YamlConfiguration();
    // Read errors are dropped silently, where Bukkit logs those other than a missing file.
    try(Reader in = new FileReader(file)){
      Map<String, Object> map = new Yaml().load(in);
      if(map != null) config.root = map;
    }
    catch(IOException e){}
    return config;
  }
}
