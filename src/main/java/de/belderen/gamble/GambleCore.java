/*
 * Runs one gambling round per player. openContainer records the player's name with a counter of
 * zero and shows a nine-slot window with a button in the last slot. A repeating task rerolls three
 * wool colours in the middle slots and ends a round as a loss once its counter passes 120.
 * Clicking the button wins a random configured item if all three colours match, and loses
 * otherwise. The name-keyed list and map are the only round state, shared by the timer and the
 * event handlers.
 */
package de.belderen.gamble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GambleCore
  implements Listener
{
  public static String START_BTN = "§3Press!";
  /**
   * The constructor overwrites both static texts for the configured language; the click handler
   * recognises the game window by comparing its title with this value.
   */
  public static String INV_TITLE = "§4Spielautomat";

  /**
   * Names of players with a round in progress; entries here and keys in transactionTime are added
   * and removed together.
   */
  private List<String> transaction;
  /**
   * Number of timer runs since the player's window opened.
   */
  private Map<String, Integer> transactionTime;
  /**
   * Shared by all players and advanced on each openContainer call, so it sets the colour pool for
   * every round in progress, not only the newest one.
   */
  private int colorRange;
  /**
   * Read once when the core is built, so later config changes do not reach it.
   */
  private List<ItemStack> winItems;
  private Random random;
  private Gamble plugin;

  public GambleCore(Gamble plugin)
  {
    this.plugin = plugin;
    this.colorRange = 0;
    this.winItems = new ArrayList<>();
    this.transaction = new ArrayList<>();
    this.transactionTime = new HashMap<>();
    this.random = new Random();

    if (plugin.getConfiguration().isEnglish()) {
      START_BTN = plugin.getConfiguration().getColor() + "Press!";
      INV_TITLE = "§4Gambler";
    } else {
      START_BTN = plugin.getConfiguration().getColor() + "Druck!";
      INV_TITLE = "§4Spielautomat";
    }
    initItems();
  }

  private void initItems() {
    this.winItems = this.plugin.getConfiguration().getWin();
  }

  /**
   * The task first runs 40 ticks after this call and then every 4 ticks.
   */
  public void runScheduler() {
    // Every 4 ticks: reroll the wool colours; a player who waits too long loses
    Bukkit.getScheduler().runTaskTimer(this.plugin, new Runnable()
    {
      public void run() {
        for (int i = 0; i < GambleCore.this.transaction.size(); i++) {
          Player p = Bukkit.getPlayerExact(GambleCore.this.transaction.get(i));

          if (p != null)
            if (GambleCore.this.transactionTime.containsKey(p.getName())) {
              // A counter starting at 0 reaches 121 after 121 runs and loses on the 122nd run,
              // about 488 ticks, or roughly 24 seconds at 20 ticks per second.
              if (GambleCore.this.transactionTime.get(p.getName()) > 120) {
                GambleCore.this.lose(p);
                // lose removes the name from the list, so the next name moves into index i;
                // stepping back keeps that name from being skipped.
                i--;
              } else {
                GambleCore.this.transactionTime.put(p.getName(), GambleCore.this.transactionTime.get(p.getName()) + 1);
              }
              // After a loss the name is gone and this call does nothing; otherwise the colours
              // change on every run.
              GambleCore.this.newGamble(p);
            } else {
              // A listed player without a counter gets 120, so the round ends as a loss two runs
              // later.
              GambleCore.this.transactionTime.put(p.getName(), 120);
            }
        }
      }
    }
    , 40L, 4L);
  }

  @SuppressWarnings("deprecation")
public void openContainer(Player p) {
    // Cycle example: 0 becomes 1, 1 becomes 2, 2 becomes 0.
    if (this.colorRange >= 2)
      this.colorRange = 0;
    else {
      this.colorRange += 1;
    }

    this.transaction.add(p.getName());
    this.transactionTime.put(p.getName(), 0);
    Inventory inv = Bukkit.createInventory(null, 9, INV_TITLE);
    ItemStack is = new ItemStack(Material.STONE_BUTTON);
    ItemMeta im = is.getItemMeta();
    im.setDisplayName(START_BTN);
    is.setItemMeta(im);

    // Slot 8 is the last of the nine slots.
    inv.setItem(8, is);
    p.openInventory(inv);
  }

  public void closeContainer(Player p) {
    this.transaction.remove(p.getName());
    this.transactionTime.remove(p.getName());
    p.closeInventory();
  }

  @SuppressWarnings("deprecation")
public void startGambling(Player p) {
    if (this.transaction.contains(p.getName())) {
      InventoryView inv = p.getOpenInventory();

      inv.setItem(3, new ItemStack(Material.WOOL));
      inv.setItem(4, new ItemStack(Material.WOOL));
      inv.setItem(5, new ItemStack(Material.WOOL));
      p.updateInventory();
    }
  }

  @SuppressWarnings("deprecation")
public void newGamble(Player p) {
    if (this.transaction.contains(p.getName())) {
      InventoryView inv = p.getOpenInventory();

      // The short from randomColor becomes the wool's data value, which the click handler
      // compares.
      inv.setItem(3, new ItemStack(Material.WOOL, 1, randomColor()));
      inv.setItem(4, new ItemStack(Material.WOOL, 1, randomColor()));
      inv.setItem(5, new ItemStack(Material.WOOL, 1, randomColor()));
      p.updateInventory();
    }
  }

  public void win(Player p) {
    this.transaction.remove(p.getName());
    closeContainer(p);
    if (this.plugin.getConfiguration().isEnglish()) {
      p.sendMessage(this.plugin.getConfiguration().getColor() + "Congratulations! You win!");
    } else p.sendMessage(this.plugin.getConfiguration().getColor() + "Glückwunsch! Du hast gewonnen!");
    // Each configured prize has an equal chance; the list must hold at least one entry, since
    // nextInt rejects zero.
    p.getInventory().addItem(this.winItems.get(this.random.nextInt(this.winItems.size())));
  }

  public void lose(Player p) {
    this.transaction.remove(p.getName());
    closeContainer(p);
    if (this.plugin.getConfiguration().isEnglish()) {
      p.sendMessage(this.plugin.getConfiguration().getColor() + "Unfortunately you have lost... ;)");
    } else p.sendMessage(this.plugin.getConfiguration().getColor() + "Du hast leider verloren... vielleicht klappt's beim nächsten Mal ;)");
  }

  /**
   * Value ranges: colorRange 0 gives 0-4, 1 gives 5-14, otherwise 10-15. A smaller pool makes
   * three matching colours more likely.
   */
  private short randomColor()
  {
    if (this.colorRange == 0) {
      return (short)this.random.nextInt(5);
    }if (this.colorRange == 1) {
      return (short)(this.random.nextInt(10) + 5);
    }
    return (short)(this.random.nextInt(6) + 10);
  }

  /**
   * Closing, quitting or teleporting ends the game without a win or loss message, and the paid
   * price is not returned.
   */
  @EventHandler
  public void onInvClose(InventoryCloseEvent e) {
    Player p = (Player)e.getPlayer();

    // This also runs for the close done by closeContainer and for windows unrelated to the game.
    this.transaction.remove(p.getName());
    this.transactionTime.remove(p.getName());
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent e) {
    Player p = e.getPlayer();

    this.transaction.remove(p.getName());
    this.transactionTime.remove(p.getName());
  }

  @EventHandler
  public void onTeleport(EntityTeleportEvent e) {
    // Only players can have rounds, so other entities are ignored.
    if (e.getEntityType() == EntityType.PLAYER) {
      Player p = (Player)e.getEntity();

      this.transaction.remove(p.getName());
      this.transactionTime.remove(p.getName());
    }
  }
  @SuppressWarnings("deprecation")
@EventHandler
  public void onInventoryClick(InventoryClickEvent e) {
    Player p = (Player)e.getWhoClicked();
    ItemStack is = e.getCurrentItem();
    Inventory inv = e.getInventory();

    // Clicks outside an active round, or in a window with another title, pass through untouched.
    if (!this.transaction.contains(p.getName())) return;
    if (!inv.getTitle().equals(INV_TITLE)) return;

    // Cancelling keeps every item in the game window, including the button, from being moved.
    e.setCancelled(true);

    if ((is == null) || (is.getType() != Material.STONE_BUTTON)) {
      return;
    }
    // The slots stay empty until the timer's first run, so an early click is ignored and the round
    // stays open.
    for (int i = 3; i <= 5; i++) {
      if (inv.getItem(i) == null) {
        return;
      }
    }
    // getData().getData() reads the colour value set by newGamble: for example, 2, 2, 2 wins and
    // 2, 2, 3 loses.
    ItemStack wool1 = inv.getItem(3);
    ItemStack wool2 = inv.getItem(4);
    ItemStack wool3 = inv.getItem(5);

    // Three wool blocks of the same colour win
    if ((wool1.getData().getData() == wool2.getData().getData()) && (wool2.getData().getData() == wool3.getData().getData()))
      win(p);
    else
      lose(p);
  }
}
