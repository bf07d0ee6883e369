// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
  /**
   * Only these materials exist here, unlike Bukkit's full list.
   */
  AIR, STONE, NOTE_BLOCK, STONE_BUTTON, WOOL, GOLD_NUGGET, GOLD_INGOT, IRON_INGOT, DIAMOND, EMERALD
}
