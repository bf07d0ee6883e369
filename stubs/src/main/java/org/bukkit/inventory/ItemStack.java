// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
  private final Material type;
  private final short durability;
  private int amount;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.durability = damage;
  }

  public Material getType() { return type; }
  public int getAmount() { return amount; }
  public void setAmount(int amount) { this.amount = amount; }
  public MaterialData getData() { return new MaterialData((byte) durability); }
  /**
   * Returns the live meta, while Bukkit returns a copy that needs setItemMeta.
   */
  public ItemMeta getItemMeta() { return meta; }
  public void setItemMeta(ItemMeta meta) { this.meta = meta; }
  public boolean isSimilar(ItemStack other) { return other != null && other.type == type && other.durability == durability; }

  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount, durability);
    // Shares the meta, while Bukkit's clone copies it.
    copy.meta = meta;
    return copy;
  }
}
