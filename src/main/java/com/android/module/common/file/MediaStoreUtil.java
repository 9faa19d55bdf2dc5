/*
 * Stores, finds, opens and deletes files in shared external storage through MediaStore. For each
 * MediaType, three switch helpers on the INSTANCE singleton choose the collection URI, MIME type
 * and top-level folder. The static save methods hold the shared LOCK and take one of two routes.
 * On Android P and lower (for bitmaps, only with write permission) they write a plain file under
 * the external storage root. Otherwise they insert a pending MediaStore row, stream the data into
 * it and clear the pending flag. Lookup, delete and existence checks query the same collection,
 * filtered by the MIME type string, then compare display names case-insensitively in Java.
 */
package com.android.module.common.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import app.core.FileUtils;

public final class MediaStoreUtil {

    /**
     * Singleton through which the static methods reach the instance helpers getContentUri2,
     * getMimeType and getDirectoryName.
     */
    @NonNull
    public static final MediaStoreUtil INSTANCE = new MediaStoreUtil();

    /**
     * Zero-length array used only as a monitor. saveBytes and saveBitmapWithFormat both
     * synchronize on it, so saves from different threads of this process run one at a time.
     */
    @NonNull
    public final static byte[] LOCK = new byte[0];

    /**
     * Each constant maps through the three helpers below to a collection URI, a MIME type string
     * and a standard public folder name. Adding a constant without adding a case to all three
     * makes them throw.
     */
    public enum MediaType {
        Images,
        Audio,
        Video,
        Downloads,
        Documents,
        TxtDocuments,
        XmlDocuments
    }


    /**
     * 从Download或指定目录下, 打开指定名称的文件流
     */
    @JvmStatic
    public static @Nullable
    InputStream openMatchingStream(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String displayName
    ) throws FileNotFoundException {
        // Same projection as the delete and exists queries. Only the id, name and size columns are
        // read back.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE
        };
        // The selection compares MIME_TYPE for equality with the string from getMimeType. A row
        // matches only if its stored type is exactly that string, e.g. text/plain for
        // TxtDocuments, the same value saveBytes writes.
        Cursor cursor = context.getContentResolver()
                .query(
                        INSTANCE.getContentUri2(mediaType),
                        projection,
                        MediaStore.Files.FileColumns.MIME_TYPE + " = ?",
                        new String[]{INSTANCE.getMimeType(mediaType)},
                        MediaStore.Files.FileColumns.DISPLAY_NAME + " ASC"
                );

        // A null cursor from the resolver is reported as "no stream" rather than an error.
        if (cursor == null) return null;
        InputStream openFileStream = null;
        try {
            int colIdIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            // OpenableColumns.DISPLAY_NAME and SIZE name the same columns as the MediaStore
            // constants in the projection, so these lookups succeed.
            int colDisplayNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(colIdIdx);
                String dName = cursor.getString(colDisplayNameIndex);
                long length = cursor.getLong(sizeIndex);
                // Picks the first row, in ascending name order, whose name equals displayName
                // ignoring case and whose size is below 1048576 bytes (1024 * 1024, i.e. 1 MiB). A
                // larger file with the right name is skipped and the scan continues.
                if (displayName.equalsIgnoreCase(dName) && length < 1048576L) { //小于1M的文件
                    Uri fileContentUri = ContentUris
                            .withAppendedId(MediaStoreUtil.INSTANCE.getContentUri2(mediaType), id);
                    // The stream stays open after the cursor is closed in the finally block. The
                    // caller owns it and must close it. A FileNotFoundException here propagates to
                    // the caller.
                    openFileStream = context.getContentResolver()
                            .openInputStream(fileContentUri);
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return openFileStream;
    }

    @JvmStatic
    public static long saveText(@NonNull Context context,
                                @NonNull MediaType mediaType,
                                @NonNull String relativeDir,
                                @NonNull String displayName,
                                @NonNull String content) {
        // Text is always encoded as UTF-8 before being handed to the byte path.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return saveBytes(context, mediaType, relativeDir, displayName, bytes);
    }

    @JvmStatic
    public static long saveBytes(@NonNull Context context,
                                 @NonNull MediaType mediaType,
                                 @NonNull String relativeDir,
                                 @NonNull String displayName,
                                 @NonNull byte[] byteArray) {
        // Stays -1 on every failure. Success yields 1 on the legacy file path, or the new
        // MediaStore row id on Q and later.
        long result = -1;
        synchronized (LOCK) {
            // Android P and lower write directly to the file system. Later versions go through a
            // MediaStore insert with RELATIVE_PATH, a column available only from Q on.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Example: Documents with relativeDir "logs" and displayName "a.txt" gives
                // <external root>/Documents/logs/a.txt.
                String subPath = File.separator + INSTANCE.getDirectoryName(mediaType) + File.separator + relativeDir;
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + subPath;
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs(); //确保目录存在
                }
                // The helper's boolean outcome is mapped to 1 or -1. No row id exists on this
                // path.
                boolean writeBoolean = FileUtils.writeBytesToFile(byteArray, path + File.separator + displayName, false);
                result = writeBoolean ? 1 : -1;
            } else {
                ContentValues contentValues = new ContentValues();
                ContentResolver resolver = context.getContentResolver();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, INSTANCE.getMimeType(mediaType));
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, INSTANCE.getDirectoryName(mediaType) + File.separator + relativeDir);
                // IS_PENDING 1 keeps the new row hidden from other apps until the data is written
                // and the flag is cleared below.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri uri;
                try {
                    // A throwing or null insert returns -1 before any row exists, so there is
                    // nothing to clean up.
                    uri = resolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                } catch (Exception e) {
                    return result;
                }
                if (uri == null) return result;
                try {
                    // The descriptor is opened read-write on the row just inserted. Bytes written
                    // through it become the file's content.
                    try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "rw")) {
                        if (parcelFileDescriptor != null) {
                            try (FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                                fos.write(byteArray);
                                fos.close();
                                // This branch runs only above P, so the check always passes here.
                                // The values are reduced to just IS_PENDING 0 before the update
                                // publishes the file.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    contentValues.clear();
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                }
                                parcelFileDescriptor.close();
                                resolver.update(uri, contentValues, null, null);
                            }
                        }
                    }
                    // The returned id is the last path segment of the inserted URI. It can be
                    // passed back to deleteById.
                    result = ContentUris.parseId(uri);
                } catch (Exception e) {
                    //删除脏数据
                    try {
                        // Any failure after insertion removes the half-written row, and the method
                        // returns -1. A failure of the delete itself is ignored.
                        resolver.delete(uri, null, null);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        return result;
    }


    /**
     *
     * @param mediaType 本函数不校验媒体类型, 所以用户要确保 mediaType和displayName的对应关系
     * @param displayName 文件目录下的名称，如: pic.jpg
     * @param compressFormat 默认是JPEG
     */
    @JvmStatic
    @JvmOverloads
    public static long saveBitmapWithFormat(@NonNull Context context,
                                   @NonNull MediaType mediaType,
                                   @NonNull String relativeDir,
                                   @NonNull String displayName,
                                   @NonNull Bitmap bitmap,
                                   @NonNull Bitmap.CompressFormat compressFormat) throws FileNotFoundException {
        // Same result convention as saveBytes: -1 on failure, 1 for a legacy file write, otherwise
        // the row id.
        long result = -1;
        synchronized (LOCK) {
            // The direct file write needs both an old Android version and a granted
            // WRITE_EXTERNAL_STORAGE permission. On P or lower without that permission, control
            // falls to the MediaStore branch.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String subPath = File.separator + INSTANCE.getDirectoryName(mediaType) + File.separator + relativeDir;
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + subPath;
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs(); //确保目录存在
                }
                String output = path + File.separator + displayName;
                boolean compress;
                try (FileOutputStream fos = new FileOutputStream(output)) {
                    // Quality 100 is passed for every format. A false return from compress turns
                    // into -1 below.
                    compress = bitmap.compress(compressFormat, 100, fos);
                } catch (FileNotFoundException e) {
                    // A file that cannot be created is rethrown to the caller, as the method
                    // signature declares. Other IO errors, such as a failing close, count as a
                    // failed save.
                    throw e;
                } catch (IOException e) {
                    compress = false;
                }
                result = compress ? 1 : -1;
            } else {
                ContentValues contentValues = new ContentValues();
                ContentResolver resolver = context.getContentResolver();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                String mimeType = INSTANCE.getMimeType(mediaType);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // RELATIVE_PATH and IS_PENDING are set only above P. When this branch runs on P or
                // lower, the row is inserted with just name and MIME type, so it lands in the
                // collection's default location.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, INSTANCE.getDirectoryName(mediaType) + File.separator + relativeDir);
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                }
                Uri uri;
                try {
                    uri = resolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                } catch (Exception e) {
                    return result;
                }
                if (uri == null) return result;
                try {
                    try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "rw")) {
                        if (parcelFileDescriptor != null) {
                            try (FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                                bitmap.compress(compressFormat, 100, fos);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    contentValues.clear();
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                }
                                parcelFileDescriptor.close();
                                // Above P this clears the pending flag. On P or lower it rewrites
                                // the same name and MIME values.
                                resolver.update(uri, contentValues, null, null);
                            }
                        }
                    }
                    // Returns the new row id from inside the try, so the -1 at the end is reached
                    // only on the failure paths.
                    return ContentUris.parseId(uri);
                } catch (Exception e) {
                    //删除脏数据
                    try {
                        resolver.delete(uri, null, null);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        return result;
    }

    @JvmStatic
    public static long saveBitmap(@NonNull Context context,
                                  @NonNull MediaType mediaType,
                                  @NonNull String relativeDir,
                                  @NonNull String displayName,
                                  @NonNull Bitmap bitmap) throws FileNotFoundException {
        // Fixes the format to JPEG. The displayName should carry a matching extension, since no
        // check is made.
        return saveBitmapWithFormat(context, mediaType, relativeDir, displayName, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 删除Download或自定义目录下指定名称的文件
     */
    @JvmStatic
    public static boolean deleteByDisplayName(@NonNull Context context,
                                              @NonNull MediaType mediaType,
                                              @NonNull String displayName
    ) {
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE
        };
        // LIKE with %displayName% narrows the rows in the database, and the loop then requires an
        // exact case-insensitive match. Example: for "a.txt", the pattern also returns "data.txt",
        // which equalsIgnoreCase rejects. A % or _ inside displayName acts as a wildcard in the
        // pattern.
        Cursor cursor = context.getContentResolver()
                .query(
                        INSTANCE.getContentUri2(mediaType),
                        projection,
                        MediaStore.Files.FileColumns.MIME_TYPE + " = ? AND " + MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?",
                        new String[]{INSTANCE.getMimeType(mediaType), "%" + displayName + "%"},
                        MediaStore.Files.FileColumns.DISPLAY_NAME + " ASC"
                );
        boolean isSuccess = false;
        if (cursor == null) return false;
        try {
            int colIdIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int colDisplayNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(colIdIdx);
                String dName = cursor.getString(colDisplayNameIndex);
                // Only the first exact match in ascending name order is deleted, even if several
                // rows share the name.
                if (displayName.equalsIgnoreCase(dName)) {
                    Uri fileContentUri = ContentUris
                            .withAppendedId(MediaStoreUtil.INSTANCE.getContentUri2(mediaType), id);
                    context.getContentResolver()
                            .delete(fileContentUri, null, null);
                    // True means a match was found and delete was called. The number of rows
                    // actually removed is not checked, and an exception from delete propagates.
                    isSuccess = true;
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return isSuccess;
    }


    @JvmStatic
    public static boolean deleteById(
            @NonNull Context context,
            @NonNull MediaType mediaType,
            long imageId) {
        try {
            // The id is appended to the collection URI for mediaType. An id from a different
            // collection will not address the same row.
            Uri deleteUri = ContentUris.withAppendedId(INSTANCE.getContentUri2(mediaType), imageId);
            int result = context.getContentResolver().delete(deleteUri, null, null);
            // True only when the resolver reports at least one deleted row. Any exception yields
            // false.
            return result > 0 ? true : false;
        } catch (Exception exception) {
            return false;
        }
    }

    @JvmStatic
    public static boolean existsByDisplayName(
            @NonNull Context context,
            @NonNull MediaType mediaType,
            @NonNull String displayName
    ) {
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE
        };
        // Newest rows come first. That only changes which duplicate is hit first, since the method
        // just reports presence.
        String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? AND " + MediaStore.Files.FileColumns.DISPLAY_NAME + " like ?";

        Cursor cursor = context.getContentResolver()
                .query(
                        INSTANCE.getContentUri2(mediaType),
                        projection,
                        selection,
                        new String[]{INSTANCE.getMimeType(mediaType), "%" + displayName + "%"},
                        orderBy
                );
        boolean found = false;
        if (cursor == null) return false;
        try {
            int colIdIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int colDisplayNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String dName = cursor.getString(colDisplayNameIndex);
                cursor.getLong(colIdIdx);
                // Same two-step match as deleteByDisplayName: the LIKE pattern narrows the rows,
                // and a case-insensitive equality decides.
                if (displayName.equalsIgnoreCase(dName)) {
                    found = true;
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return found;
    }


    /**
     * Audio, Video and Images use their own collections. Downloads uses the Downloads collection
     * from Q on and the generic external Files collection before that. The three document types
     * always use the Files collection.
     */
    public final Uri getContentUri2(MediaType mediaType) {
        Uri contentUri;
        switch (mediaType) {
            case Audio:
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case Video:
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case Images:
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case Downloads: {
                contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                break;
            }
            case Documents: {
                contentUri = MediaStore.Files.getContentUri("external");
                break;
            }
            case TxtDocuments: {
                contentUri = MediaStore.Files.getContentUri("external");
                break;
            }
            case XmlDocuments: {
                contentUri = MediaStore.Files.getContentUri("external");
                break;
            }
            default:
                // Unreachable while every constant has a case. It fires only if MediaType gains a
                // constant this switch does not handle.
                throw new NoWhenBranchMatchedException();
        }
        return contentUri;
    }

    /**
     * The returned string is both stored in MIME_TYPE on save and compared for equality in
     * queries. Changing it makes rows saved earlier invisible to the lookup methods.
     */
    public final String getMimeType(MediaType mediaType) {
        String mimeType;
        switch (mediaType) {
            case Audio:
                mimeType = "audio/*";
                break;
            case Video:
                mimeType = "video/*";
                break;
            case Images:
                mimeType = "image/*";
                break;
            case Downloads:
                mimeType = "file/*";
                break;
            case Documents:
                mimeType = "file/*";
                break;
            case TxtDocuments:
                mimeType = "text/plain";
                break;
            case XmlDocuments:
                mimeType = "text/xml";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return mimeType;
    }

    /**
     * The folder name becomes the first segment of RELATIVE_PATH on Q and later, and of the path
     * under the external storage root on P and lower. All three document types share the Documents
     * folder.
     */
    public final String getDirectoryName(MediaType mediaType) {
        String dirName;
        switch (mediaType) {
            case Audio:
                dirName = Environment.DIRECTORY_MUSIC;
                break;
            case Video:
                dirName = Environment.DIRECTORY_MOVIES;
                break;
            case Images:
                dirName = Environment.DIRECTORY_PICTURES;
                break;
            case Downloads:
                dirName = Environment.DIRECTORY_DOWNLOADS;
                break;
            case Documents:
                dirName = Environment.DIRECTORY_DOCUMENTS;
                break;
            case TxtDocuments:
                dirName = Environment.DIRECTORY_DOCUMENTS;
                break;
            case XmlDocuments:
                dirName = Environment.DIRECTORY_DOCUMENTS;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return dirName;
    }


}
