// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTeleportEvent extends Event {
  public EntityTeleportEvent(Player player) { super(player); }

  public Player getEntity() { return getPlayer(); }
  /**
   * Fixed to PLAYER here.
   */
  public EntityType getEntityType() { return EntityType.PLAYER; }
}
