/*
 * Runs CraftServer.main once per run call, feeding it console and player lines through System.in
 * and capturing System.out, then checks that text and the files under plugins. Before each test,
 * newServer wipes plugins and writes one region, house, over blocks x 0 to 9 and z 0 to 19, owned
 * by alex with bob as member. Files survive between run calls within one test, so a first
 * run("stop") creates the plugin's config for later edits.
 */
package com.galdaro.regionunstuck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;
import stubs.WebStandIn;

//Runs the plugin in the stand-in server, in the server folder target/server
public class RegionUnstuckTest {
  interface Step {
    void run() throws Exception;
  }
  private static final Path CONFIG = Paths.get("plugins/RegionUnstuck/config.yml");

  @Before
  public void newServer() throws Exception {
    if(Files.exists(Paths.get("plugins"))){
      Files.walk(Paths.get("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
    }
    Path regions = Paths.get("plugins/WorldGuard/worlds/world/regions.yml");
    Files.createDirectories(regions.getParent());
    Files.write(regions, ("regions:\n  house:\n    min: {x: 0, y: 0, z: 0}\n    max: {x: 9, y: 255, z: 19}\n"
        + "    owners: {players: [alex]}\n    members: {players: [bob]}\n").getBytes());
  }

  //Starts the server and types each line at its console; a Step runs when the console reaches it
  static String run(Object... input) throws Exception {
    Iterator<Object> parts = Arrays.asList(input).iterator();
    // SequenceInputStream asks for its first element as it is constructed, so a Step placed first
    // runs before the server starts.
    System.setIn(new SequenceInputStream(new Enumeration<InputStream>(){
      public boolean hasMoreElements(){
        return parts.hasNext();
      }
      public InputStream nextElement(){
        Object part = parts.next();
        try{
          if(part instanceof Step) ((Step) part).run();
        }
        catch(Exception e){
          // nextElement can't throw checked exceptions; the wrapped one surfaces from the
          // console's read and then out of run.
          throw new RuntimeException(e);
        }
        return new ByteArrayInputStream((part instanceof String ? part + "\n" : "").getBytes());
      }
    }));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    System.setOut(new PrintStream(out, true));
    try{
      // Returns once the input ends or a stop line is read, after disabling the plugins; each call
      // builds a new server.
      CraftServer.main(new String[0]);
    }
    finally{
      System.setOut(console);
    }
    return out.toString();
  }

  /**
   * Plain text replacement in config.yml, which must already exist; if from is absent, the file is
   * rewritten unchanged.
   */
  static void edit(String from, String to) throws Exception {
    Files.write(CONFIG, new String(Files.readAllBytes(CONFIG)).replace(from, to).getBytes());
  }

  @Test
  public void enableWritesTheWholeConfigAndNeedsWorldGuard() throws Exception {
    assertTrue(run("stop").contains("INFO: RegionUnstuck has been enabled (V.1.0)"));
    Map<String, Map<String, Object>> written = new Yaml().load(Files.newInputStream(CONFIG));
    // The plugin adds settings.id, so once it is removed the written file must equal the bundled
    // config.yml.
    written.get("settings").remove("id");
    assertEquals(new Yaml().load(getClass().getResourceAsStream("/config.yml")), written);
    // The flag is static, so it is set back in finally for the other tests.
    CraftServer.worldGuard = false;
    try{
      String out = run("regionunstuck");
      assertTrue(out.contains("SEVERE: Could not find WorldGuard or WorldEdit"));
      // The leading newline shows that the console got this reply, not a player, whose lines start
      // with [NAME].
      assertTrue(out.contains("\nUnknown command"));
    }
    finally{
      CraftServer.worldGuard = true;
    }
  }

  @Test
  public void aboutAndHelp() throws Exception {
    String out = run("@Steve /runstuck", "@Steve /regionunstuck help");
    assertTrue(out.contains("[Steve] ------------=== RegionUnstuck ===------------\n[Steve] This plugin is made by PluginAuthor v1.0"));
    assertTrue(out.contains("[Steve] ------------=== RegionUnstuck Help ===------------"));
  }

  @Test
  public void reloadByTheConsoleOnly() throws Exception {
    // Players typed with @ have no permissions, so Steve's reload fails and his /unstuck still
    // shows the old text. The console's reload then loads the edit, and Steve is put back inside
    // before his second /unstuck.
    String out = run("@Steve 2.5 64 10.5", (Step) () -> edit("Woohoo you are free!", "Out you go!"),
        "@Steve /regionunstuck reload", "@Steve /unstuck", "regionunstuck reload", "@Steve 2.5 64 10.5", "@Steve /unstuck");
    assertTrue(out.contains("[Steve] [RegionUnstuck] You don't have the right permission to execute this command!"));
    assertTrue(out.contains("Woohoo you are free!\n[RegionUnstuck] The plugin has been reloaded."));
    assertTrue(out.contains("[Steve] [RegionUnstuck] Out you go!"));
  }

  @Test
  public void unstuckByEachWay() throws Exception {
    // The four spots are nearest one side each: west 2.5 away at x 2.5, east 2 at x 8, north 1 at
    // z 1 and south 2 at z 18. Alex owns house, Bob is a member and Carl at z 30 is outside it, so
    // none of them is stuck.
    String out = run("@Steve 2.5 64 10.5", "@Steve /unstuck", "@Steve 8 64 10.5", "@Steve /regionunstuck unstuck",
        "@Steve 5 64 1", "@Steve /BORDER", "@Steve 5 64 18", "@Steve /stuck", "unstuck",
        "@Alex 3 64 3", "@Alex /stuck", "@Bob 3 64 3", "@Bob /stuck", "@Carl 3 64 30", "@Carl /stuck");
    assertTrue(out.contains("Steve teleported to -0.5 64 10.5\n[Steve] [RegionUnstuck] Woohoo you are free!"));
    assertTrue(out.contains("Steve teleported to 10.5 64 10.5"));
    assertTrue(out.contains("Steve teleported to 5 64 -0.5"));
    assertTrue(out.contains("Steve teleported to 5 64 20.5"));
    assertTrue(out.contains("\n[RegionUnstuck] Only players can get unstuck!"));
    for(String name : new String[]{"Alex", "Bob", "Carl"}){
      assertTrue(out.contains("[" + name + "] [RegionUnstuck] You are already free, isn't that nice?"));
    }
  }

  @Test
  public void delayAndCooldown() throws Exception {
    run("stop");
    edit("delay: 0", "delay: 1");
    edit("cooldown: 0", "cooldown: 60");
    // The first /unstuck stamps the cooldown and waits 20 ticks. The second comes less than a
    // second later, so 60 − 0 leaves 60. The closing sleep keeps the console open until the
    // teleport prints.
    String out = run("@Dave 2.5 64 10.5", "@Dave /unstuck", "@Dave /unstuck", (Step) () -> Thread.sleep(1500));
    assertTrue(out.contains("[Dave] [RegionUnstuck] You will be teleported in 1 seconds...\n"
        + "[Dave] [RegionUnstuck] You are in a cooldown, wait 60 more seconds.\n"
        + "Dave teleported to -0.5 64 10.5\n[Dave] [RegionUnstuck] Woohoo you are free!"));
  }

  @Test
  public void disable() throws Exception {
    assertTrue(run("stop").contains("INFO: RegionUnstuck has been disabled (v1.0)"));
  }

  @Test
  public void updateCheck() throws Exception {
    run("stop");
    // Checked on the second start, after a first start has written the plugin's files.
    assertTrue(run("stop").contains("INFO: Woohoo, the plugin is up-to-date! (RegionUnstuck v1.0)"));
    WebStandIn.newest = "1.1";
    try{
      assertTrue(run("stop").contains("WARNING: You are using an older version of RegionUnstuck!\n"
          + "WARNING: Download the newest version (1.1) here:\nWARNING: https://www.spigotmc.org/resources/68364"));
    }
    finally{
      WebStandIn.newest = "1.0";
    }
  }

  static String[] idAndKey(){
    return new String[]{YamlConfiguration.loadConfiguration(CONFIG.toFile()).getString("settings.id"),
        YamlConfiguration.loadConfiguration(new File("plugins/PluginKey/key.yml")).getString("key")};
  }

  @Test
  public void usageLog() throws Exception {
    run("stop");
    String[] first = idAndKey();
    // WebStandIn hands out ids from 100000 to 999999 and keys of 128 letters from a to z.
    assertTrue(first[0].matches("\\d{6}"));
    assertEquals(128, first[1].length());
    edit("debug: false", "debug: true");
    // WebStandIn answers SUCCESS only for a known key sent with its own id and the newest version.
    assertTrue(run("stop").contains("WARNING: Log trowback: SUCCESS"));
    assertArrayEquals(first, idAndKey());
    WebStandIn.newest = "1.1";
    try{
      // WebStandIn answers UPDATE whenever the version in the query isn't newest.
      assertTrue(run("stop").contains("INFO: There is an important update available."));
    }
    finally{
      WebStandIn.newest = "1.0";
    }
  }
}
