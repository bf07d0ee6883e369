// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player {
  private final String name;
  private final Inventory inventory = new Inventory(36, "inventory");
  private final Set<String> permissions = new HashSet<>();
  private final List<String> messages = new ArrayList<>();
  private InventoryView openInventory;

  public Player(String name) { this.name = name; }

  public String getName() { return name; }
  public Inventory getInventory() { return inventory; }
  public boolean hasPermission(String permission) { return permissions.contains(permission); }
  public void addPermission(String permission) { permissions.add(permission); }
  public List<String> getMessages() { return messages; }
  public InventoryView getOpenInventory() { return openInventory; }
  /**
   * Does nothing here, while Bukkit resends the inventory to the client.
   */
  public void updateInventory() {}

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + name + "] " + message);
  }

  public InventoryView openInventory(Inventory top) {
    closeInventory();
    return openInventory = new InventoryView(top);
  }

  public void closeInventory() {
    if (openInventory == null) return;
    Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
    openInventory = null;
  }
}
