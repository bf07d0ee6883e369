package de.belderen.gamble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class GambleConfig
{
  private FileConfiguration cfg;
  byte[][][] multiblock = new byte[2][2][2];

  public GambleConfig(Gamble plugin) {
    this.cfg = plugin.getConfig();

    this.cfg.addDefault("Language", "en");
    this.cfg.addDefault("MessageColor", "&3");
    this.cfg.addDefault("GambleCoast", "GOLD_NUGGET, 1");
    this.cfg.addDefault("GambleWin", Arrays.asList("DIAMOND, 1", "IRON_INGOT, 16", "GOLD_INGOT, 4", "EMERALD, 2"));

    // Defaults are copied into the file and saved, so a missing key is written back with its
    // default on startup.
    this.cfg.options().copyDefaults(true);
    plugin.saveConfig();
  }

  public ItemStack getCoast()
  {
    // Spaces are stripped, so "GOLD_NUGGET, 1" becomes material GOLD_NUGGET with amount 1.
    String coast = this.cfg.getString("GambleCoast").replace(" ", "");

    if (coast.contains(",")) {
      String[] data = coast.split(",");
      String material = data[0].toUpperCase();
      try {
        int amount = Integer.parseInt(data[1]);
        return new ItemStack(Material.valueOf(material), amount);
      } catch (IllegalArgumentException e) {
      }
    }
    // If there is no comma or the amount or material does not parse, the cost falls back to a
    // single gold nugget.
    return new ItemStack(Material.GOLD_NUGGET);
  }

  public List<ItemStack> getWin()
  {
    List<String> itemList = this.cfg.getStringList("GambleWin");
    List<ItemStack> itemStacks = new ArrayList<>();

    // Entries without a comma or with a non-numeric amount or unknown material are skipped
    // silently, so the list can be shorter than the config or even empty.
    for (String item : itemList) {
      item = item.replace(" ", "");

      if (item.contains(",")) {
        String[] data = item.split(",");
        String material = data[0].toUpperCase();
        try {
          int amount = Integer.parseInt(data[1]);
          itemStacks.add(new ItemStack(Material.valueOf(material), amount));
        } catch (IllegalArgumentException e) {
        }
      }
    }
    return itemStacks;
  }

  public boolean isEnglish() {
    // The language check ignores case; any value other than "en" selects German.
    return this.cfg.getString("Language").toLowerCase().equals("en");
  }

  public String getColor() {
    // Turns '&' colour codes into '§' codes, so "&3" becomes "§3".
    return this.cfg.getString("MessageColor").replace("&", "§");
  }
}
