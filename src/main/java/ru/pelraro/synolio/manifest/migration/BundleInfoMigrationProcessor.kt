/*
 * Migrates BundleInfo JSON toward version 3, with the v1-to-v2 step as its only registered step.
 */
package ru.pelraro.synolio.manifest.migration

import ru.pelraro.synolio.manifest.BundleInfo

internal class BundleInfoMigrationProcessor : JsonMigrationProcessor<BundleInfo>(
    deserializer = BundleInfo.serializer(),
    currentVersion = 3,
    migrationSteps = listOf(
        FromV1ToV2(),
    )
)
