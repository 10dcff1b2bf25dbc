/*
 * Loads a stored key from a YAML file, reports the plugin name, version, server version string,
 * port, bind address and offline-player count to a remote log endpoint, and stores whatever id and
 * key the reply assigns. setup must run first: it sets file, key and config, which addRequest,
 * validKey and save all read. The id lives in the plugin's own config under settings.id, while the
 * key lives in its separate key.yml. The request URL includes the id and key only when they pass
 * validId and validKey.
 */
package com.galdaro.regionunstuck.utils;

import com.galdaro.regionunstuck.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LogUtil {
	private FileConfiguration config;
    private File file;
    private String key;

    public void setup(){
        file = getFile("plugins/PluginKey", "key.yml");
        File dir = file.getParentFile();
        if (!dir.exists())
            dir.mkdirs();
        // The key starts empty so that validKey fails when the file holds no key entry.
        key = "";
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // reload must run before config is read; a freshly created file is empty, so
        // contains("key") is false on first start.
        reload();
        if(config.contains("key")) key = config.getString("key");
        addRequest();
    }


    public void addRequest(){
        String plugin = Main.plugin.getDescription().getName();
        String version = Main.plugin.getDescription().getVersion();
        int port = Main.plugin.getServer().getPort();
        String property_ip = Main.plugin.getServer().getIp();
        int unique_players = Bukkit.getOfflinePlayers().length;
        String url = "https://api.plugins.example/plugins/log?plugin=" + plugin + "&version=" + version + "&nms=" +  VersionUtil.version + "&port=" + port + "&property_ip=" + property_ip+ "&players=" + unique_players;
        // There are three URL forms: neither id nor key, key only, or both; an id without a valid
        // key is never sent.
        if(validKey() && validId()){
            int id = Main.plugin.getConfig().getInt("settings.id");
            url = "https://api.plugins.example/plugins/log?plugin=" + plugin + "&version=" + version + "&nms=" +  VersionUtil.version + "&port=" + port + "&property_ip=" + property_ip+ "&players=" + unique_players+ "&id=" + id + "&key=" + key;    
        }
        else if(validKey() && !validId()){
            url = "https://api.plugins.example/plugins/log?plugin=" + plugin + "&version=" + version + "&nms=" +  VersionUtil.version + "&port=" + port + "&property_ip=" + property_ip+ "&players=" + unique_players+ "&key=" + key;    
        }
        if(Main.plugin.getConfig().getBoolean("settings.debug")){
           // Masks the key in the logged URL by replacing each occurrence of it with asterisks.
           Main.plugin.getLogger().warning("Log url: " + (validKey() ? url.replace(key, "***") : url));
        }
        RequestUtil request = new RequestUtil(url);
        String response = request.getResponse();
        if(Main.plugin.getConfig().getBoolean("settings.debug")){
            // For an "id,key" reply, only the id part is logged and the key is masked.
            Main.plugin.getLogger().warning("Log trowback: " + (response != null && response.contains(",") ? response.split(",")[0] + ",***" : response));
         }
        if(response == null){
            return;
        }
        // The server answers SUCCESS, UPDATE, "<id>,<key>" or a six-digit id
        if(response.equalsIgnoreCase("SUCCESS")){

            return;
        }
        else if(response.equalsIgnoreCase("UPDATE")){
            Main.plugin.getLogger().info("------------=== " + plugin + " ===------------");
            Main.plugin.getLogger().info("There is an important update available.");
            Main.plugin.getLogger().info("Some parts of the older versions may not work anymore");
            Main.plugin.getLogger().info("so we recommend to update your plugin.");
            Main.plugin.getLogger().info("------------=== " + plugin + " ===------------");
            return;
        }
        else if(response.contains(",")){
            // For a reply "123456,<key>", split gives id 123456 and the key; a non-numeric id
            // makes Integer.valueOf throw NumberFormatException out of addRequest.
            int id = Integer.valueOf(response.split(",")[0]);
            Main.plugin.getConfig().set("settings.id", id);
            Main.plugin.saveConfig();
            // Reloading after the save lets later getConfig reads see the new id.
            Main.plugin.reloadConfig();
            String key = response.split(",")[1];
            // The key is kept only if it is 128 characters with spaces ignored; otherwise the id
            // is still saved, but the file and field keep the old key.
            if(key.replace(" ", "").length() == 128){
                config.set("key", key);
                save();
                this.key = key;
            }

            return;
        }
        else if(response.length() == 6){
            int id = Integer.valueOf(response);
            Main.plugin.getConfig().set("settings.id", id);
            Main.plugin.saveConfig();
            Main.plugin.reloadConfig();
            return;
        }
        
    }

    public boolean validId(){
        // An id is valid only when its text is exactly six characters and parses as an int:
        // "123456" passes, while "12345" and "12a456" fail.
        if(Main.plugin.getConfig().contains("settings.id") && Main.plugin.getConfig().getString("settings.id").length() == 6){
            try{
                Integer.parseInt(Main.plugin.getConfig().getString("settings.id"));
                return true;
            }
            catch(NumberFormatException e){
                return false;
            }

        }
        else{
            return false;
        }

    }

    public boolean validKey(){
        // Requires the key file to still exist and the key to be exactly 128 characters.
        if(file.exists() && key != "" && key.length() == 128){
            return true;
        }
        else{
            return false;
        }
    }

    private File getFile(String path, String name){
        return new File(path,name);
    }

    private FileConfiguration getConfig(File file){
        return YamlConfiguration.loadConfiguration(file);
    }

    public void reload(){
        // Rebuilds the file path as well, so config and file always refer to the same key.yml.
        this.file = getFile("plugins/PluginKey", "key.yml");
        this.config = getConfig(file);
    }
    public void save(){
        try{
            // IO errors are printed and swallowed, so after a failed save the new key exists only
            // in memory.
            config.save(file);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
}
