package ru.pelraro.synolio.runtime.bundle.manifest

import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

/**
 * Производит хранение мета-данных о API-классах и фабричных функциях.
 *
 * @property apiInterfaces API-классы и их мета-данные.
 * @property factoryFunctions фабричные функции и их мета-данные.
 */
public data class ManifestData internal constructor(
    val apiInterfaces: Map<String, ApiInterfaceMetadata>,
    val factoryFunctions: Map<String, FactoryFunctionMetadata>,
)
