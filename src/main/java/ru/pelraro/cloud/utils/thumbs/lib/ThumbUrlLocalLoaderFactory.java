/*
 * Builds a new LocalFileLoader for each build call, all drawing their file loaders from one shared
 * stream factory.
 */
package ru.pelraro.cloud.utils.thumbs.lib;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

class ThumbUrlLocalLoaderFactory implements ModelLoaderFactory<ThumbUrlLocal, InputStream> {
    /**
     * Package-visible so LocalFileLoader can build from it; torn down with this factory.
     */
    FileLoader.StreamFactory modelCache = new FileLoader.StreamFactory();

    ThumbUrlLocalLoaderFactory(GlideModule module) {
    }

    @Override
    public void teardown() {
        modelCache.teardown();
    }

    @Override
    public ModelLoader<ThumbUrlLocal, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new LocalFileLoader(this, multiFactory);
    }
}
