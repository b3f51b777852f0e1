// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's main class. Its config is config.yml in its data folder, plugins/NAME under the
 * server's folder; a key missing there is taken from the config.yml bundled in its jar.
 */
public abstract class JavaPlugin implements Plugin {
	private Map<String, Object> description;
	private File dataFolder;
	private URLClassLoader loader;
	private FileConfiguration config;

	public final void init(Map<String, Object> description, File dataFolder, URLClassLoader loader) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	/** What plugin.yml says. */
	public Map<String, Object> getDescription() {
		return description;
	}

	public String getName() {
		return (String) description.get("name");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Writes the bundled config.yml to the data folder, unless a config is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new IllegalStateException("Could not save config.yml to " + file, e);
			}
		}
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		// A config.yml that cannot be read throws here, whereas Bukkit logs the error and loads an
		// empty config.
		try {
			config = new FileConfiguration(read(file.exists() ? file.toURI().toURL() : null), read(loader.findResource("config.yml")));
		} catch (IOException e) {
			throw new IllegalStateException("Could not read " + file, e);
		}
	}

	// No file, or an empty one, holds no values.
	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null) {
			return new HashMap<String, Object>();
		}
		try (InputStream in = url.openStream()) {
			Map<String, Object> values = new Yaml().load(in);
			return values == null ? new HashMap<String, Object>() : values;
		}
	}
}
