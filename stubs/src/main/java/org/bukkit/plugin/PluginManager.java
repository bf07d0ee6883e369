// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
  private final List<Listener> listeners = new ArrayList<>();
  private final List<Method> handlers = new ArrayList<>();

  public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
    Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
    plugin.init(description.get("name"), new File(pluginsFolder, description.get("name")));
    plugin.onEnable();
    return plugin;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (!method.isAnnotationPresent(EventHandler.class)) continue;
      listeners.add(listener);
      handlers.add(method);
    }
  }

  public <T extends Event> T callEvent(T event) {
    // Runs handlers in registration order, without Bukkit's priorities or ignoreCancelled.
    for (int i = 0; i < handlers.size(); i++) {
      if (!handlers.get(i).getParameterTypes()[0].isInstance(event)) continue;
      try {
        handlers.get(i).invoke(listeners.get(i), event);
      } catch (ReflectiveOperationException e) {
        // Handler exceptions abort here, while Bukkit logs them and calls the remaining handlers.
        throw new IllegalStateException(e);
      }
    }
    if (event.isCancelled()) System.out.println("(" + event.getClass().getSimpleName() + " cancelled)");
    return event;
  }
}
