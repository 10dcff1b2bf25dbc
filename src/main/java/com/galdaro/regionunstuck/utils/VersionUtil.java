package com.galdaro.regionunstuck.utils;

import org.bukkit.Bukkit;

public class VersionUtil {
  public static String version;
  public static void setupVersion(){
    //The server's package ends with its version, e.g. v1_12_R1
    String name = Bukkit.getServer().getClass().getPackage().getName();
    // Without a dot the whole name is kept.
    version = name.substring(name.lastIndexOf('.') + 1);
  }
}
