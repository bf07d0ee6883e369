// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  public void load(File file) throws IOException {
    // A missing file is skipped here, while Bukkit's load throws FileNotFoundException.
    if (!file.exists()) return;
    Map<String, Object> read = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    if (read != null) values.putAll(read);
  }

  public void save(File file) throws IOException {
    Map<String, Object> out = new LinkedHashMap<>(values);
    if (options.copyDefaults()) defaults.forEach(out::putIfAbsent);
    DumperOptions style = new DumperOptions();
    style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), new Yaml(style).dump(out).getBytes(StandardCharsets.UTF_8));
  }

  public void addDefault(String path, Object value) { defaults.put(path, value); }
  public FileConfigurationOptions options() { return options; }

  public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List) for (Object entry : (List<?>) get(path)) list.add(String.valueOf(entry));
    return list;
  }

  /**
   * Only top-level keys resolve here, while Bukkit also reads dotted paths into nested sections.
   */
  private Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }
}
