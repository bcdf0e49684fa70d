// Stand-in for Forge 47: a config's keys with their defaults and checks; a value that is absent or fails its
// check reads as its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Only reads values here; Forge also writes defaults back for absent or invalid entries and
     * saves the file.
     */
    public void setConfig(Config config) {
        for (ConfigValue<?> value : values) value.load(config);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) {
            // The section is one path element here; Forge splits a dotted name such as a.b into
            // two.
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped here; Forge writes it above the key in the config file.
         */
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key(key), defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key(key), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> key, Supplier<List<? extends T>> defaultSupplier,
                                                                     Predicate<Object> elementValidator) {
            List<String> fullKey = new ArrayList<>(path);
            fullKey.addAll(key);
            return add(new ConfigValue<>(fullKey, defaultSupplier.get(),
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        private List<String> key(String key) {
            List<String> fullKey = new ArrayList<>(path);
            fullKey.add(key);
            return fullKey;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> check;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> check) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
        }

        void load(Config config) {
            Object read = config.get(path);
            value = read != null && check.test(read) ? convert(read) : defaultValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object read) { return (T) read; }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, value -> value instanceof Number n && n.longValue() >= min && n.longValue() <= max);
        }

        @Override
        Integer convert(Object read) { return ((Number) read).intValue(); }
    }
}
