package ru.pelraro.synolio.runtime.bundle

import java.io.InputStream

/**
 * Декодер бандла для платформы Android, принимающий входной поток с данными бандла.
 */
public interface BundleDecoderAndroid: BundleDecoder {

    /**
     * Перекодировать входной поток с данными в [SynolioBundle].
     *
     * @param stream — входной поток с данными бандла
     * @param metadata — метаданные бандла
     */
    @Throws(Exception::class)
    public suspend fun decode(stream: InputStream, metadata: BundleMetadata = BundleMetadata.EMPTY): SynolioBundle
}
