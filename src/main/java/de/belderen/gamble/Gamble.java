/*
 * Plugin entry point: on enable it builds the configuration, then the core, starts the core's
 * timer and registers both listeners. The core's constructor reads the configuration, so the
 * configuration must be created first.
 */
package de.belderen.gamble;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class Gamble extends JavaPlugin
{
  private GambleCore core;
  private GambleConfig configuration;

  public void onEnable()
  {
    this.configuration = new GambleConfig(this);
    this.core = new GambleCore(this);
    this.core.runScheduler();

    getServer().getPluginManager().registerEvents(new EventListener(this), this);
    getServer().getPluginManager().registerEvents(core, this);

    getLogger().log(Level.INFO, "Plugin developed by Exampledev");
  }

  public GambleCore getCore()
  {
    return this.core;
  }

  public GambleConfig getConfiguration() {
    return this.configuration;
  }
}
