//Stand-in for the web: Spigot's update API and the author's usage log, answered in process
package stubs;

import java.io.*;
import java.net.*;
import java.util.*;

public class WebStandIn implements URLStreamHandlerFactory {
  public static String newest = "1.0";
  private static Random random = new Random();
  public URLStreamHandler createURLStreamHandler(String protocol){
    return !protocol.equals("https") ? null : new URLStreamHandler(){
      protected URLConnection openConnection(URL url){
        return new URLConnection(url){
          public void connect(){}
          public InputStream getInputStream() throws IOException { return new ByteArrayInputStream(answer(url).getBytes()); }
        };
      }
    };
  }
  //The log answers UPDATE, a new "id,key", the id of a key that it handed out, or SUCCESS for both
  private static String answer(URL url) throws IOException {
    if(url.getHost().equals("api.spigotmc.org")) return newest;
    if(!url.getHost().equals("api.plugins.example")) throw new UnknownHostException(url.getHost());
    Map<String, String> query = new HashMap<>();
    for(String pair : url.getQuery().split("&")) query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
    if(!newest.equals(query.get("version"))) return "UPDATE";
    File file = new File("web-stand-in.properties");
    Properties ids = new Properties();
    if(file.exists()) try(Reader in = new FileReader(file)){ ids.load(in); }
    String key = query.get("key");
    if(key != null && ids.containsKey(key)) return ids.getProperty(key).equals(query.get("id")) ? "SUCCESS" : ids.getProperty(key);
    String id = "" + (100000 + random.nextInt(900000));
    for(key = ""; key.length() < 128;) key += (char) ('a' + random.nextInt(26));
    ids.setProperty(key, id);
    try(Writer out = new FileWriter(file)){ ids.store(out, null); }
    return id + "," + key;
  }
}
