package app.core;

import androidx.annotation.NonNull;

import java.io.File;

public class FileLoaderFactory implements DataDecoder<File, File> {

    @Override
    public boolean canDecode(@NonNull File source, @NonNull com.bumptech.glide.load.Options options) {
        // Accepts every file without inspecting it or the options.
        return true;
    }

    @Override
    public DecodedValue<File> decode(@NonNull File source, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // width and height are ignored; the file is wrapped as is.
        return new FileValueResource(source);
    }
}
