package ru.pelraro.cloud.imageviewer.subscaleview.decoder;

import image.loader2.ObjectFactory;

/**
 * Allows a new decoder class to be instantiated from a default, no-args constructor.
 *
 * @param <T> the decoder class to be instantiated.
 */

public class CompatDecoderFactory<T> implements ObjectFactory<T> {
    private Class<? extends T> decoderClass;

    public CompatDecoderFactory(Class<? extends T> decoderClass) {
        this.decoderClass = decoderClass;
    }

    /**
     * Each call builds a new instance through the class's no-arg constructor. Reflection failures
     * reach the caller as checked exceptions.
     */
    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return decoderClass.newInstance();
    }
}
