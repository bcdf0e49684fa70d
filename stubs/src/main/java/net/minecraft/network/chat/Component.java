// Stand-in for Minecraft 1.20.1: chat text, literal or translated through the lang files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, boolean translate, Object... args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, false); }
    public static Component m_237115_(String key) { return new Component(key, true); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, true, args); }

    public Component m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** The text as the player reads it, in English. */
    public String getString() {
        if (!translate) return text;
        String pattern = translation(text);
        return pattern == null ? text : String.format(pattern, args);
    }

    /** The English texts of a key's namespace, its second part: assets/NAMESPACE/lang/en_us.json. */
    private static synchronized String translation(String key) {
        // Unlike the game, which merges all namespaces' en_us files into one table, a key is found
        // only in its own namespace's file; otherwise its key text shows.
        String namespace = key.split("\\.").length > 1 ? key.split("\\.")[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, name -> {
            InputStream in = Component.class.getResourceAsStream("/assets/" + name + "/lang/en_us.json");
            if (in == null) return Map.of();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).get(key);
    }

    @Override
    public String toString() { return getString(); }

    /** Component JSON of the forms {"text": …} and {"translate": …}. */
    public static final class Serializer {
        public static Component m_130701_(String json) {
            try {
                JsonObject object = new Gson().fromJson(json, JsonObject.class);
                if (object.has("translate")) return m_237115_(object.get("translate").getAsString());
                return object.has("text") ? m_237113_(object.get("text").getAsString()) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        public static String m_130703_(Component component) {
            JsonObject object = new JsonObject();
            // Drops the args and the style, which the game's JSON keeps.
            object.addProperty(component.translate ? "translate" : "text", component.text);
            return object.toString();
        }

        private Serializer() {}
    }
}
