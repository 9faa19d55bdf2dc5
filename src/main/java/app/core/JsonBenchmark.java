/*
 * Only parsing is timed. The asset is read and decoded once before the clock starts, and each
 * timed round builds a fresh JSONArray from that text and walks it. A failure in either the read
 * or the timed loop is logged through DebugLog.skipTaggedError and gives 0.0.
 */
package app.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * JSON workload of PlatformBenchmark (uid 26): reads a JSON asset (public_timeline.json, an array
 * of posts) once, then parses it and walks every post for the given number of seconds. Returns
 * parse runs per second.
 */
public class JsonBenchmark {

    public static final String TAG = "JsonBenchmark";

    /**
     * Post count of the last completed walk. When a later round throws, it keeps the count from
     * the round before.
     */
    public int recordCount = 0;

    public double runTest(Context context, String file, double time) {
        String text;
        try {
            InputStream in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "readAsset", e);
            return 0.0;
        }
        // time is in seconds and limit in milliseconds, and duration sums only the time spent
        // inside rounds. The do-while runs at least one round, even when time is 0.
        long limit = (long) (time * 1000.0);
        int times = 0;
        double duration = 0.0;
        try {
            do {
                long start = System.nanoTime();
                recordCount = walk(new JSONArray(text));
                duration += (System.nanoTime() - start) / 1000.0 / 1000.0;
                times++;
            } while (duration < limit);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "parse", e);
            return 0.0;
        }
        // For example, 40 rounds that add up to 2000 ms give 40 * 1000 / 2000 = 20.0 parse runs
        // per second.
        return times * 1000.0 / duration;
    }

    /** Reads each post's fields and its user, as a timeline reader would; returns the post count. */
    private int walk(JSONArray posts) throws Exception {
        int count = 0;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            post.optLong("id");
            post.optString("text");
            post.optString("created_at");
            JSONObject user = post.optJSONObject("user");
            if (user != null) {
                user.optString("screen_name");
                user.optInt("followers_count");
            }
            count++;
        }
        return count;
    }
}
