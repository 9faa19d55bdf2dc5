/*
 * Lets Glide load images from java.net.URL models. Each URL is wrapped in a GlideUrl and passed to
 * the GlideUrl-to-InputStream loader that the Factory obtains from the registry.
 */
package app.core;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<GlideUrl, InputStream> loader;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        this.loader = concreteLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                               @NonNull com.bumptech.glide.load.Options options) {
        return loader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        // Every URL is accepted here, and whether it can be fetched is left to the wrapped loader.
        return true;
    }


    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        @NonNull
        public ModelLoader<URL, InputStream> build(com.bumptech.glide.load.model.MultiModelLoaderFactory registry) {
            // The delegate is looked up from the registry each time build is called.
            return new UrlModelLoader(registry.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
