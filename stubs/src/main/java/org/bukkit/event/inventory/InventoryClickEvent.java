// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
  private final Inventory inventory;
  private final int slot;

  public InventoryClickEvent(InventoryView view, Player whoClicked, int slot) {
    super(whoClicked);
    this.inventory = view.getTopInventory();
    this.slot = slot;
  }

  public Player getWhoClicked() { return getPlayer(); }
  public Inventory getInventory() { return inventory; }
  /**
   * Reads the top inventory only, while Bukkit's raw slots also reach the bottom one.
   */
  public ItemStack getCurrentItem() { return inventory.getItem(slot); }
}
