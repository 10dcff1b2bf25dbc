//Stand-in for WorldGuard's view of a player
package com.sk89q.worldguard;

public class LocalPlayer {
  private String name;
  public LocalPlayer(String name){ this.name = name; }
  public String getName(){ return name; }
}
