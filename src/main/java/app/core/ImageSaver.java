/*
 * Copies an image from a content Uri into the app's files directory as a JPEG, and asks the media
 * scanner to index files. compressAndSaveImage decodes the source, enlarges bitmaps narrower than
 * 1080 pixels to that width, writes them at quality 60 under a timestamp name and returns the
 * path. scanFiles sends a scan broadcast for each file and then hands all paths to
 * MediaScannerConnection. It prints any exception instead of throwing it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;
import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSaver{

	@NotNull
	public static final ImageSaver INSTANCE = new ImageSaver();

	@NotNull
	public final String compressAndSaveImage(@NotNull Context context, @NotNull Uri uri) throws FileNotFoundException {
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder.append(context.getFilesDir().getAbsolutePath());
		pathBuilder.append(File.separator);
		pathBuilder.append(TimeStamps.generate()).append(".jpg");
		String outputPath = pathBuilder.toString();

		ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
		FileDescriptor fd = pfd != null ? pfd.getFileDescriptor() : null;
		// An undecodable image yields a null bitmap, which is reported as FileNotFoundException.
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
		if (bitmap == null) {
			throw new FileNotFoundException("Cannot decode image: " + uri);
		}

		// With a 1080-pixel target, a 540-wide image gives scale 2.0 and both sides double, while
		// a 2160-wide image gives 0.5 and is kept as is, since only upscaling is applied.
		float scale = 1080f / bitmap.getWidth();
		if (scale > 1) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		}

		FileOutputStream outputStream = new FileOutputStream(outputPath);

		// Closes the stream like Kotlin's use(), keeping the original failure as the cause
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

		} catch (Throwable e) {
			try {
				throw e;
			} finally {
				CloseableKt.closeFinally(outputStream, e);
			}
		}
		// Reached only when compress did not throw, so the stream is closed with no pending cause.
		CloseableKt.closeFinally(outputStream, null);

		return outputPath;
	}

	public final void scanFile(Context context, File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	public final void scanFiles(@Nullable Context context, @Nullable File[] files) {
		if (context != null && files != null) {
			// Slots are filled by index, so each path lines up with the file at the same position.
			String[] paths = new String[files.length];

			try {
				Iterator iterator = ArraysKt.withIndex(files).iterator();

				while(iterator.hasNext()) {
					IndexedValue<File> indexedValue = (IndexedValue)iterator.next();
					int wordIndex = indexedValue.getIndex();
					File file = indexedValue.getValue();
					this.scanFile(context, file);
					paths[wordIndex] = file.getAbsolutePath();
				}

				this.scanPaths(context, paths);

			} catch (Exception e) {
				// An exception stops the remaining per-file scans and the batch scan, and is only
				// printed.
				e.printStackTrace();
			}
		}
	}

	public final void scanPaths(Context context, String[] paths){
		if (context != null && paths != null) {

			try {
				MediaScannerConnection.scanFile(context, paths, null, null);

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
