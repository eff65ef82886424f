/*
 * Binds BundleInfo's generated kotlinx serializer and its migration processor to the migratable
 * base class, whose decode and encode back decodeFromJson and toJsonString.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.KSerializer

import ru.pelraro.synolio.manifest.migration.BundleInfoMigrationProcessor
import ru.pelraro.synolio.manifest.serializer.AbstractMigratableSerializer

internal class BundleInfoSerializer internal constructor() :
    AbstractMigratableSerializer<BundleInfo, BundleInfoMigrationProcessor>() {

    override val serializer: KSerializer<BundleInfo>
        get() = BundleInfo.serializer()
    /**
     * Each access constructs a fresh processor rather than reusing one.
     */
    override val migrationProcessor: BundleInfoMigrationProcessor
        get() = BundleInfoMigrationProcessor()
}
