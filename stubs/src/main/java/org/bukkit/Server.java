// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
  private final World world = new World();
  private final Map<String, Player> players = new HashMap<>();
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();

  public World getWorld() { return world; }
  public PluginManager getPluginManager() { return pluginManager; }
  public BukkitScheduler getScheduler() { return scheduler; }
  public Player getPlayerExact(String name) { return players.get(name); }
  /**
   * Creates absent players, while Bukkit returns null unless one is online.
   */
  public Player getPlayer(String name) { return players.computeIfAbsent(name, Player::new); }

  public void quit(Player player) {
    pluginManager.callEvent(new PlayerQuitEvent(player));
    players.remove(player.getName());
  }
}
