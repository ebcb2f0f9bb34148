// Stand-in for the server API's FileConfiguration: a config.yml, falling back to defaults; paths are dotted.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;
    private final File file;

    public FileConfiguration(File file, Map<String, Object> defaults)
    {
        this.file = file;
        this.defaults = defaults;
        try
        {
            if (file.exists())
            {
                values.putAll(Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), Map.of()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() { return this; }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /** With true, copies the defaults that the values lack into them, so that saving writes them. */
    public void copyDefaults(boolean value)
    {
        // The defaults are merged in at once. The API only sets a flag that later reads and saves
        // check, so here false leaves copies already made in place.
        if (value) fill(values, defaults);
    }

    public void save()
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try
        {
            Files.writeString(file.toPath(), new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path)
    {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object section, String path)
    {
        for (String key : path.split("\\."))
        {
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        }
        return section;
    }

    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> values, Map<String, Object> defaults)
    {
        defaults.forEach((key, value) -> {
            Object had = values.putIfAbsent(key, value);
            if (had instanceof Map && value instanceof Map)
            {
                fill((Map<String, Object>) had, (Map<String, Object>) value);
            }
        });
    }
}
