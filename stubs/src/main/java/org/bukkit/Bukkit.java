// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  public static Server getServer() { return server; }
  public static void setServer(Server server) { Bukkit.server = server; }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
  /**
   * Ignores owner here, while Bukkit keeps it as the inventory holder.
   */
  public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
