/*
 * Builds ManifestData from a manifest, keying interfaces by qualified name and factories by name;
 * duplicate keys keep the last.
 */
@file:JvmName("ManifestDataKt")

package ru.pelraro.synolio.runtime.bundle.manifest

import ru.pelraro.synolio.manifest.SynolioBundleManifest

internal fun SynolioBundleManifest.toManifestData(): ManifestData = ManifestData(
    apiInterfaces = interfaces.associateBy { it.qualifiedName },
    factoryFunctions = factoryFunctions.associateBy { it.name }
)
