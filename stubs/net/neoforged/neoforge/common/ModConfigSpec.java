package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

/**
 * Stand-in for NeoForge's ModConfigSpec, for boolean values: a TOML file of "key = value" lines,
 * written with the defaults when it is missing. A value is readable only once its file is loaded.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = List.copyOf(values);
    }

    @Override
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            StringBuilder toml = new StringBuilder();
            for (BooleanValue v : values) {
                if (v.comment != null) toml.append("# ").append(v.comment).append('\n');
                toml.append(v.path).append(" = ").append(v.defaultValue).append("\n\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
        }
        for (BooleanValue v : values) v.value = v.defaultValue;
        for (String line : Files.readAllLines(file)) {
            int eq = line.indexOf('=');
            if (line.strip().startsWith("#") || eq < 0) continue;
            String key = line.substring(0, eq).strip();
            String text = line.substring(eq + 1).strip();
            for (BooleanValue v : values) {
                // A value other than true or false keeps its default and the file is left as it
                // is; NeoForge corrects such entries and saves the file again.
                if (v.path.equals(key) && (text.equals("true") || text.equals("false"))) v.value = Boolean.parseBoolean(text);
            }
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class BooleanValue implements Supplier<Boolean> {
        private final String path;
        private final boolean defaultValue;
        private final String comment;
        private Boolean value;

        BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public Boolean get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }
}
