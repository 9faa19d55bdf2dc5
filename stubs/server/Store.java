/*
 * Keeps received JSON records by kind in memory, each stamped with its receive time. With a
 * directory, each add appends one line to its kind's file, which the constructor reads back,
 * reporting files it cannot read.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (see BenchmarkServer): what the app sends, kept by kind
 * ("results", "feedback", "statistics", ...) as one JSON object a record, in memory and, when the
 * server has a data directory, in <dir>/<kind>.jsonl (read again at start).
 */
public final class Store {

    private final File dir;

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();

    private final Gson gson = new Gson();

    public Store(File dir) {
        this.dir = dir;
        if (dir == null) return;
        dir.mkdirs();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jsonl"));
        if (files == null) return;
        for (File f : files) {
            String kind = f.getName().substring(0, f.getName().length() - ".jsonl".length());
            try {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isBlank()) list(kind).add(JsonParser.parseString(line).getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("server: cannot read " + f + ": " + e);
            }
        }
    }

    public File getDir() {
        return dir;
    }

    private List<JsonObject> list(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public synchronized void add(String kind, JsonObject record) {
        record.addProperty("received", System.currentTimeMillis());
        list(kind).add(record);
        if (dir == null) return;
        try {
            Files.writeString(new File(dir, kind + ".jsonl").toPath(), gson.toJson(record) + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("server: cannot store " + kind + ": " + e);
        }
    }

    public synchronized List<JsonObject> all(String kind) {
        return new ArrayList<>(list(kind));
    }
}
