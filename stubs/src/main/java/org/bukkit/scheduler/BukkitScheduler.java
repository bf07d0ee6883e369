// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private final Map<Runnable, long[]> nextRunAndPeriod = new LinkedHashMap<>();
  private long currentTick;

  public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
    // Rescheduling the same Runnable replaces its timing, while Bukkit schedules both.
    nextRunAndPeriod.put(task, new long[] { currentTick + delay, period });
  }

  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      currentTick++;
      nextRunAndPeriod.forEach((task, timing) -> {
        if (timing[0] != currentTick) return;
        timing[0] += timing[1];
        task.run();
      });
    }
  }
}
