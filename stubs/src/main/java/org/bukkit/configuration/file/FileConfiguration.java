//Stand-in for Bukkit's YAML settings, with dotted paths, on snakeyaml
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
  Map<String, Object> root = new LinkedHashMap<>();
  public FileConfiguration options(){ return this; }
  /**
   * Does nothing here; Bukkit copies the default values into the config when this is true.
   */
  public void copyDefaults(boolean copy){}
  public Object get(String path){
    Object value = root;
    for(String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    return value;
  }
  public boolean contains(String path){ return get(path) != null; }
  public boolean getBoolean(String path){ return Boolean.TRUE.equals(get(path)); }
  public String getString(String path){ Object value = get(path); return value == null ? null : value.toString(); }
  public int getInt(String path){ Object value = get(path); return value instanceof Number ? ((Number) value).intValue() : 0; }
  @SuppressWarnings("unchecked")
  public List<String> getStringList(String path){ return (List<String>) get(path); }
  @SuppressWarnings("unchecked")
  public void set(String path, Object value){
    Map<String, Object> map = root;
    String[] keys = path.split("\\.");
    for(int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
    map.put(keys[keys.length - 1], value);
  }
  public void save(File file) throws IOException {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    file.getParentFile().mkdirs();
    try(Writer out = new FileWriter(file)){ new Yaml(options).dump(root, out); }
  }
}
