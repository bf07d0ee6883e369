// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
  private final FileConfiguration config = new FileConfiguration();
  private String name;
  private File configFile;

  public final void init(String name, File dataFolder) throws IOException {
    this.name = name;
    this.configFile = new File(dataFolder, "config.yml");
    config.load(configFile);
  }

  public void onEnable() {}
  public Server getServer() { return Bukkit.getServer(); }
  public Logger getLogger() { return Logger.getLogger(name); }
  public FileConfiguration getConfig() { return config; }

  public void saveConfig() {
    try {
      config.save(configFile);
    } catch (IOException e) {
      // Throws here, while Bukkit's saveConfig logs the failure instead.
      throw new UncheckedIOException(e);
    }
  }
}
