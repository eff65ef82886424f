/*
 * Loads a ThumbUrlLocal from disk by turning its url into a File and handing it to a
 * File-to-stream loader built from the factory's shared stream factory.
 */
package ru.pelraro.cloud.utils.thumbs.lib;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

class LocalFileLoader implements ModelLoader<ThumbUrlLocal, InputStream> {
    private ModelLoader<File, InputStream> fileLoader;
    final ThumbUrlLocalLoaderFactory loaderFactory;
    final MultiModelLoaderFactory modelFactory;

    LocalFileLoader(ThumbUrlLocalLoaderFactory factory, MultiModelLoaderFactory multiFactory) {
        loaderFactory = factory;
        modelFactory = multiFactory;
        fileLoader = loaderFactory.modelCache.build(multiFactory);
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(ThumbUrlLocal localUrl, int width, int height, Options options) {
        // Local thumbnail urls point to files, strip the scheme to get the path
        File file = new File(localUrl.getUrl().replace("file://", ""));
        return fileLoader.buildLoadData(file, width, height, options);
    }

    @Override
    public boolean handles(ThumbUrlLocal localUrl) {
        // Accepts every local url; no check that the file exists happens here.
        return true;
    }
}
