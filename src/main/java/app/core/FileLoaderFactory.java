/*
 * Glide decoder for File sources that returns the file itself, wrapped as a FileResource, without
 * reading it.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.File;

public class FileLoaderFactory implements com.bumptech.glide.load.ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File source, @NonNull com.bumptech.glide.load.Options options) {
        // Accepts every file for any options, so this decoder is never skipped for a File source.
        return true;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<File> decode(@NonNull File source, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // Width, height and options are ignored; the result only wraps the given File.
        return new com.bumptech.glide.load.resource.file.FileResource(source);
    }
}
