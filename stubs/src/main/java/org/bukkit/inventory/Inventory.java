// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class Inventory {
  private final ItemStack[] contents;
  private final String title;

  public Inventory(int size, String title) {
    this.contents = new ItemStack[size];
    this.title = title;
  }

  public int getSize() { return contents.length; }
  public String getTitle() { return title; }
  public ItemStack getItem(int slot) { return contents[slot]; }
  public void setItem(int slot, ItemStack item) { contents[slot] = item; }

  public int firstEmpty() {
    for (int i = 0; i < contents.length; i++) if (contents[i] == null) return i;
    return -1;
  }

  public boolean containsAtLeast(ItemStack item, int amount) {
    for (ItemStack is : contents) if (item.isSimilar(is)) amount -= is.getAmount();
    return amount <= 0;
  }

  public void removeItem(ItemStack item) {
    int left = item.getAmount();
    for (int i = 0; i < contents.length && left > 0; i++) {
      if (!item.isSimilar(contents[i])) continue;
      int taken = Math.min(left, contents[i].getAmount());
      left -= taken;
      contents[i].setAmount(contents[i].getAmount() - taken);
      if (contents[i].getAmount() == 0) contents[i] = null;
    }
  }

  public void addItem(ItemStack... items) {
    // Never merges stacks and throws when full, while Bukkit merges and returns leftovers.
    for (ItemStack item : items) contents[firstEmpty()] = item.clone();
  }
}
