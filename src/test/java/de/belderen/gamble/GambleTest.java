/*
 * Drives the Gamble plug-in through the stub Bukkit server by firing placement, click, close, quit
 * and teleport events by hand and advancing the stub scheduler tick by tick. start must run first,
 * because it builds the Server, loads the plug-in on a per-test config.yml and stands the
 * two-block machine at (0,64,0) and (0,65,0). The helpers report whether a listener cancelled an
 * event, and the assertions read inventories, open views and sent messages.
 */
package de.belderen.gamble;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class GambleTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private Server server;
  private Gamble plugin;
  private Player alex;

  /** Enables the plug-in on these config.yml lines, by a machine. */
  private List<String> start(String... config) throws Exception {
    Path file = folder.getRoot().toPath().resolve("Gamble/config.yml");
    Files.createDirectories(file.getParent());
    // With no lines the file is not written, so a first call shows the defaults the plug-in writes
    // on its own.
    if (config.length > 0) Files.write(file, asList(config));
    // A new Server resets players, blocks, listeners and ticks. It goes to Bukkit before loading
    // because the stub Player.closeInventory fires its events through Bukkit.getServer.
    Bukkit.setServer(server = new Server());
    // The data folder takes its name from plugin.yml, so the file written above is read only if
    // that name is Gamble.
    plugin = (Gamble) server.getPluginManager().loadPlugin(folder.getRoot());
    // With a null player no event fires, so the machine blocks skip any placement check.
    place(null, 64);
    place(null, 65);
    alex = server.getPlayer("Alex");
    return Files.readAllLines(file);
  }

  private boolean call(Event event) { return server.getPluginManager().callEvent(event).isCancelled(); }
  private boolean click(Player p, int y, Action action) { return call(new PlayerInteractEvent(p, action, server.getWorld().getBlockAt(0, y, 0))); }
  /**
   * Slots index the top inventory. With no view open, this throws a NullPointerException.
   */
  private boolean press(Player p, int slot) { return call(new InventoryClickEvent(p.getOpenInventory(), p, slot)); }

  private boolean place(Player p, int y) {
    // The block is set before the event and stays even if the placement is cancelled.
    server.getWorld().getBlockAt(0, y, 0).setType(NOTE_BLOCK);
    return p != null && call(new BlockPlaceEvent(server.getWorld().getBlockAt(0, y, 0), p));
  }

  private Inventory play(Player p) {
    p.getInventory().addItem(new ItemStack(GOLD_NUGGET));
    click(p, 64, RIGHT_CLICK_BLOCK);
    return p.getOpenInventory().getTopInventory();
  }

  @Test
  public void enableWritesTheDefaultsKeepsEditsAndLogs() throws Exception {
    List<String> logged = new ArrayList<>();
    Logger.getLogger("Gamble").addHandler(new StreamHandler() { public void publish(LogRecord record) { logged.add(record.getMessage()); } });
    assertEquals(asList("Language: en", "MessageColor: '&3'", "GambleCoast: GOLD_NUGGET, 1", "GambleWin:", "- DIAMOND, 1",
        "- IRON_INGOT, 16", "- GOLD_INGOT, 4", "- EMERALD, 2"), start());
    assertEquals(asList("Plugin developed by Exampledev"), logged);
    // The edit survives and the missing keys are refilled, so the eighth line is still the last
    // prize.
    List<String> edited = start("Language: de");
    assertEquals(asList("Language: de", "- EMERALD, 2"), asList(edited.get(0), edited.get(7)));
  }

  @Test
  public void settingsChooseLanguageColourPriceAndPrizes() throws Exception {
    // DIAMOND lacks an amount, so the price stays GOLD_NUGGET, 1. Among the prizes only
    // 'IRON_INGOT, 3' parses, which gives one prize of 3.
    start("Language: EN", "MessageColor: '&6'", "GambleCoast: DIAMOND", "GambleWin: [EMERALD, 'DIAMOND, x', 'IRON_INGOT, 3']");
    List<ItemStack> win = plugin.getConfiguration().getWin();
    assertEquals(asList("§6Press!", GOLD_NUGGET, 1, 3), asList(GambleCore.START_BTN, plugin.getConfiguration().getCoast().getType(), win.size(), win.get(0).getAmount()));
    // This config has no MessageColor, so the static texts fall back to &3.
    start("Language: de", "GambleCoast: DIAMOND, x");
    click(alex, 64, RIGHT_CLICK_BLOCK);
    assertEquals(asList("§4Spielautomat", "§3Druck!", "§3Ein Spiel kostet GOLD_NUGGET (1)"),
        asList(GambleCore.INV_TITLE, GambleCore.START_BTN, alex.getMessages().get(0)));
  }

  @Test
  public void aRightClickWithThePriceOpensTheMachine() throws Exception {
    start();
    click(alex, 64, RIGHT_CLICK_BLOCK);
    alex.getInventory().addItem(new ItemStack(GOLD_NUGGET, 3));
    place(null, 70);
    assertFalse(click(alex, 70, RIGHT_CLICK_BLOCK) || click(alex, 63, RIGHT_CLICK_BLOCK) || click(alex, 64, LEFT_CLICK_BLOCK));
    // The upper block opens the machine too and takes one of the three nuggets.
    assertTrue(click(alex, 65, RIGHT_CLICK_BLOCK));
    Inventory machine = alex.getOpenInventory().getTopInventory();
    assertEquals(asList(2, "§4Gambler", "§3Press!", null, "§3A game coasts GOLD_NUGGET (1)"), asList(alex.getInventory().getItem(0).getAmount(),
        machine.getTitle(), machine.getItem(8).getItemMeta().getDisplayName(), machine.getItem(4), alex.getMessages().get(0)));
  }

  @Test
  public void theConfiguredPriceIsTakenOverStacks() throws Exception {
    start("GambleCoast: DIAMOND, 2");
    // Two one-diamond stacks together pay the price of two, and both stacks empty.
    alex.getInventory().addItem(new ItemStack(DIAMOND), new ItemStack(DIAMOND));
    click(alex, 64, RIGHT_CLICK_BLOCK);
    assertEquals(asList(null, null), asList(alex.getInventory().getItem(0), alex.getInventory().getItem(1)));
    assertNotNull(alex.getOpenInventory());
  }

  @Test
  public void stackingNoteBlocksNeedsThePermission() throws Exception {
    start();
    Player builder = server.getPlayer("Builder");
    builder.addPermission("gamble.create");
    // Placing away from the machine passes. Stacking above or below it is refused without
    // gamble.create.
    assertEquals(asList(false, true, true, false), asList(place(alex, 70), place(alex, 66), place(alex, 63), place(builder, 63)));
    assertEquals(Collections.nCopies(2, "§3You cannot build your own gambler ;)"), alex.getMessages());
  }

  @Test
  public void reelsSpinAndTimeOut() throws Exception {
    start();
    Inventory machine = play(alex);
    // The reels stay empty through tick 39 and fill on tick 40.
    server.getScheduler().tick(39);
    assertNull(machine.getItem(3));
    server.getScheduler().tick(1);
    for (int slot = 3; slot <= 5; slot++) {
      int data = machine.getItem(slot).getData().getData();
      assertTrue(machine.getItem(slot).getType() == WOOL && data >= 5 && data <= 14);
    }
    // The machine stays open through tick 523, and tick 524 closes it with the loss message.
    server.getScheduler().tick(483);
    assertNotNull(alex.getOpenInventory());
    server.getScheduler().tick(1);
    assertEquals(asList(null, asList("§3Unfortunately you have lost... ;)")), asList(alex.getOpenInventory(), alex.getMessages()));
  }

  @Test
  public void theButtonJudgesFilledReels() throws Exception {
    start();
    Inventory machine = play(alex);
    assertTrue(press(alex, 8) && press(alex, 0));
    server.getScheduler().tick(40);
    plugin.getCore().startGambling(alex);
    press(alex, 8);
    assertTrue(asList(DIAMOND, IRON_INGOT, GOLD_INGOT, EMERALD).contains(alex.getInventory().getItem(0).getType()));
    play(alex);
    server.getScheduler().tick(4);
    plugin.getCore().startGambling(alex);
    // With slot 5 set to wool of data 1, the press ends this game as a loss.
    alex.getOpenInventory().setItem(5, new ItemStack(WOOL, 1, (short) 1));
    press(alex, 8);
    assertEquals(asList(null, asList("§3Congratulations! You win!", "§3Unfortunately you have lost... ;)")), asList(alex.getOpenInventory(), alex.getMessages()));
    // Bob views Alex's old machine, and his press there is not cancelled.
    server.getPlayer("Bob").openInventory(machine);
    assertFalse(press(server.getPlayer("Bob"), 8));
  }

  @Test
  public void closingQuittingOrTeleportingEndsTheGameQuietly() throws Exception {
    start();
    List<Inventory> machines = asList(play(alex), play(server.getPlayer("Bob")), play(server.getPlayer("Cid")));
    alex.closeInventory();
    server.quit(server.getPlayer("Bob"));
    call(new EntityTeleportEvent(server.getPlayer("Cid")));
    // quit removed Bob, so this creates a new Player object under his name.
    server.getPlayer("Bob"); // rejoins
    // Even past both tick 40 and tick 524, no reel has filled and nobody has received a message.
    server.getScheduler().tick(600);
    for (int i = 0; i < 3; i++) assertEquals(asList(null, asList()), asList(machines.get(i).getItem(3), server.getPlayer(asList("Alex", "Bob", "Cid").get(i)).getMessages()));
  }
}
