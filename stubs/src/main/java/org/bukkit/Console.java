// Stand-in for the Bukkit server's console: enables the plug-in, then plays the lines the README lists.
package org.bukkit;

import java.io.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

public class Console {
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    Bukkit.setServer(server);
    PluginManager events = server.getPluginManager();
    events.loadPlugin(new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null;) {
      String[] word = line.trim().split("\\s+");
      try {
        if (word[0].equals("tick")) {
          server.getScheduler().tick(Integer.parseInt(word[1]));
          continue;
        }
        Player player = server.getPlayer(word[0]);
        Inventory inventory = player.getInventory();
        switch (word[1]) {
          case "place":
            Block block = block(server, word);
            Material before = block.getType();
            block.setType(Material.valueOf(word[5]));
            if (events.callEvent(new BlockPlaceEvent(block, player)).isCancelled()) block.setType(before);
            break;
          case "click": events.callEvent(new PlayerInteractEvent(player, Action.valueOf(word.length > 5 ? word[5] : "RIGHT_CLICK_BLOCK"), block(server, word))); break;
          case "give": inventory.addItem(new ItemStack(Material.valueOf(word[2]), Integer.parseInt(word[3]))); break;
          case "perm": player.addPermission(word[2]); break;
          case "slot": events.callEvent(new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(word[2]))); break;
          case "close": player.closeInventory(); break;
          case "quit": server.quit(player); break;
          case "teleport": events.callEvent(new EntityTeleportEvent(player)); break;
          case "show":
            show(inventory);
            if (player.getOpenInventory() != null) show(player.getOpenInventory().getTopInventory());
            break;
        }
      } catch (RuntimeException e) {
        System.out.println(e);
      }
    }
  }

  private static Block block(Server server, String[] word) {
    return server.getWorld().getBlockAt(Integer.parseInt(word[2]), Integer.parseInt(word[3]), Integer.parseInt(word[4]));
  }

  private static void show(Inventory inventory) {
    StringBuilder text = new StringBuilder(inventory.getTitle() + ":");
    for (int i = 0; i < inventory.getSize(); i++) {
      ItemStack is = inventory.getItem(i);
      if (is == null) continue;
      String name = is.getItemMeta().getDisplayName();
      text.append(" " + i + ":" + is.getType() + " x" + is.getAmount() + " data " + is.getData().getData() + (name == null ? "" : " \"" + name + "\""));
    }
    System.out.println(text);
  }
}
