/*
 * Reads the table line by line as UTF-8 inside the constructor. Each entry is keyed by the text
 * before the first colon, and the whole trimmed line is stored as its definition.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the event table (kfmt.dat): one event per line, "name:id field:type field:type ...".
 * The given stream is read when there is one, else the app's asset kfmt.dat; a missing table
 * leaves the map empty.
 */
public final class DatLoader {
    public static final String ASSET_NAME = "kfmt.dat";

    public final Map<String, DatFileItem> map = new HashMap<>();

    public DatLoader(Context context, InputStream stream) {
        InputStream in = stream;
        try {
            if (in == null) {
                in = context.getAssets().open(ASSET_NAME);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int colon = line.indexOf(':');
                // Skips blank lines, lines starting with #, and lines whose first colon is missing
                // or at the very start, as in ":x".
                if (TextUtils.isEmpty(line) || line.startsWith("#") || colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon);
                // A name seen twice keeps its later line; for example, "foo:7 a:int" is stored
                // under "foo".
                map.put(name, new DatFileItem(name, line));
            }
        } catch (IOException e) {
            // A read error keeps the entries read so far, while a failed asset open leaves the map
            // empty.
            AnalyticsLogger.logWarning("kfmt.dat not loaded: " + e.getMessage());
        } finally {
            // The caller closes its own stream; only the asset opened here is closed.
            if (in != null && in != stream) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
