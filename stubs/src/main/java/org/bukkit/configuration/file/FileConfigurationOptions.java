// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  private boolean copyDefaults;

  public boolean copyDefaults() { return copyDefaults; }

  public FileConfigurationOptions copyDefaults(boolean value) {
    this.copyDefaults = value;
    return this;
  }
}
