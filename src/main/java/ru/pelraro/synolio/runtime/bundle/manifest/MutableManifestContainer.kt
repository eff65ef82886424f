package ru.pelraro.synolio.runtime.bundle.manifest

import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Интерфейс для хранения сведений о пакете.
 */
public interface MutableManifestContainer {
    /**
     * Есть ли в пакете фабрика с указанным именем [name].
     */
    public fun containsFactory(name: String): Boolean

    /**
     * Добавляет метаданные об API-интерфейсе [metadata].
     */
    public fun add(metadata: ApiInterfaceMetadata)

    /**
     * Добавляет метаданные о фабрике [metadata].
     */
    public fun add(metadata: FactoryFunctionMetadata)

    /**
     * Возвращает отпечаток содержимого контейнера.
     */
    public fun fingerprint(): String
}
