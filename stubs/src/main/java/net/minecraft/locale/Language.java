// Stand-in for Minecraft's Language (en_us from the class path): the real one cannot be had here.
package net.minecraft.locale;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonParser;

public final class Language {
    private Language() {}
    private static final Map<String, String> TABLE = new HashMap<>();
    private static final Set<String> TRIED = new HashSet<>();

    // Any dot-separated part of a key may be the namespace whose lang file holds it.
    public static synchronized String get(String key) {
        for (String ns : key.split("\\.")) if (TRIED.add(ns)) load(ns);
        return TABLE.getOrDefault(key, vanilla(key));
    }

    // Vanilla's lang file is not here: its one button word the mod shows, and its blocks and items named by id in title case.
    private static String vanilla(String key) {
        if (key.equals("gui.done")) return "Done";
        String[] p = key.split("\\.");
        // Title-casing the id matches many vanilla names but not all: an id such as tnt becomes
        // Tnt, where the game's lang file spells TNT.
        if (p.length != 3 || !p[1].equals("minecraft") || !p[0].equals("block") && !p[0].equals("item")) return key;
        StringBuilder name = new StringBuilder();
        for (String w : p[2].split("_")) name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return name.toString();
    }

    private static void load(String ns) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
            if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> TABLE.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
