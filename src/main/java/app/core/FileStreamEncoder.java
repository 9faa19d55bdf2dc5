/*
 * Copies an InputStream into a file through a 64 KB buffer borrowed from Glide's ArrayPool. It
 * returns true when the whole stream was written and false on an I/O error. The options argument
 * is not consulted.
 */
package app.core;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStreamEncoder implements FileValidator<InputStream> {

    public static final String TAG = "StreamEncoder";

    /**
     * Pool the copy buffer comes from; the finally block returns the buffer to it on both the
     * success and the failure path.
     */
    public final ArrayPool bufferPool;

    public FileStreamEncoder(ArrayPool byteArrayPool) {
        bufferPool = byteArrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        OutputStream os = null;

        // 64 KB copy buffer borrowed from the pool and returned when done
        byte[] buffer = bufferPool.get(65536, byte[].class);
        try {
            os = new FileOutputStream(file);
            int n;
            while ((n = data.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            // Closing here turns a late write failure into an IOException and so a false result.
            // The finally block closes again, which has no effect on an already closed stream.
            os.close();

            return true;
        } catch (IOException e) {
            Log.isLoggable(TAG, Log.DEBUG);
            // The file is not deleted, so a failed copy can leave a partly written file behind.
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            bufferPool.put(buffer);
        }

    }
}
