/*
 * Turns two vertically stacked note blocks into a gambling machine. A right-click on either block
 * charges the configured price and hands the player to the core, which opens the game window.
 * Placing a note block that completes such a stack is refused for players without the
 * gamble.create permission. Both handlers run the same neighbour test, which looks only at the
 * blocks directly above and below.
 */
package de.belderen.gamble;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener
  implements Listener
{
  private Gamble plugin;

  public EventListener(Gamble plugin)
  {
    this.plugin = plugin;
  }

  @EventHandler
  public void onRightClick(PlayerInteractEvent e) {
    Player p = e.getPlayer();

    if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
      return;
    }

    Block block = e.getClickedBlock();
    World w = block.getWorld();

    if (block.getType() != Material.NOTE_BLOCK) return;

    int y = block.getY();

    // A gambling machine is two note blocks stacked on top of each other
    if (((w.getBlockAt(block.getX(), y - 1, block.getZ()).getType() != Material.NOTE_BLOCK) && (w.getBlockAt(block.getX(), y + 1, block.getZ()).getType() != Material.NOTE_BLOCK)))
    {
      return;
    }

    // The event is cancelled as soon as the stack is recognised, even when the player cannot pay,
    // so the click never acts on the note block itself.
    e.setCancelled(true);

    // The configured price is taken, over as many stacks as it needs; a stack that empties is
    // removed.
    ItemStack coast = this.plugin.getConfiguration().getCoast();
    // The amount is counted over the whole inventory: for a price of 3 nuggets, stacks of 2 and 1
    // pass this check.
    if (p.getInventory().containsAtLeast(coast, coast.getAmount())) {
      p.getInventory().removeItem(coast);
      this.plugin.getCore().openContainer(p);
    } else if (this.plugin.getConfiguration().isEnglish()) {
      p.sendMessage("§3A game coasts " + coast.getType() + " (" + coast.getAmount() + ")");
    }
    else p.sendMessage("§3Ein Spiel kostet " + coast.getType() + " (" + coast.getAmount() + ")");
  }

  @EventHandler
  public void onBlockPlace(BlockPlaceEvent e)
  {
    Player p = e.getPlayer();
    if (e.getBlock().getType() != Material.NOTE_BLOCK) return;

    Block block = e.getBlock();
    World w = block.getWorld();
    int y = block.getY();

    // A lone note block fails this test and is placed as usual; only a block with a note block
    // directly above or below it reaches the permission check.
    if (((w.getBlockAt(block.getX(), y - 1, block.getZ()).getType() != Material.NOTE_BLOCK) && (w.getBlockAt(block.getX(), y + 1, block.getZ()).getType() != Material.NOTE_BLOCK)))
    {
      return;
    }

    // Players with the permission fall through and the placement goes ahead unchanged.
    if (!p.hasPermission("gamble.create")) {
      if (this.plugin.getConfiguration().isEnglish()) {
        p.sendMessage("§3You cannot build your own gambler ;)");
      } else {
        p.sendMessage("§3Du kannst dir keinen eigenen Spielautomaten bauen ;)");
      }
      e.setCancelled(true);
      return;
    }
  }
}
