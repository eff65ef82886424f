/*
 * Collects the platform's API-interface and factory-function metadata by name and exposes it as a
 * fingerprint and as a snapshot for compatibility checks. The add calls flatten or shrink the
 * metadata, insert only names not yet present, and clear the cached fingerprint when something new
 * goes in. The fingerprint is then recomputed lazily on the next call. All map access goes through
 * one lock.
 */
package ru.pelraro.synolio.runtime.bundle.manifest

import io.ktor.utils.io.core.toByteArray

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import ru.pelraro.synolio.internal.digest.sha256
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.manifest.flatten
import ru.pelraro.synolio.manifest.withReferencesOnly

/**
 * Реализация [BundleManifestProcessor], поддерживающая [CompatibilityVerificationStrategy].
 *
 * @param strategy переопределённая стратегия для проверки совместимости.
 */
@Suppress("CONFUSING_OVERLOAD_RESOLUTION")
public class SynolioBundleManifestProcessor(
    private val strategy: CompatibilityVerificationStrategy = StandardCompatibilityVerificationStrategy(),
) : BundleManifestProcessor {

    private val lock = ReentrantLock()

    private val apiInterfaces = LinkedHashMap<String, ApiInterfaceMetadata>()
    private val factories = LinkedHashMap<String, FactoryFunctionMetadata>()

    private val fingerprintRef = AtomicReference<String?>(null)

    override fun add(metadata: ApiInterfaceMetadata) {
        lock.withLock {
            val flattenMetadata = metadata.flatten()
            // putIfAbsent returns null only for a new name; an existing entry with the same name
            // is kept, not replaced.
            val addedOrNull = flattenMetadata.map { metadata ->
                apiInterfaces.putIfAbsent(metadata.qualifiedName, metadata)
            }
            // Re-adding an already known interface gives only non-null results, so the cached
            // fingerprint survives.
            if (addedOrNull.isNotEmpty() && addedOrNull.any { it == null }) {
                fingerprintRef.set(null)
            }
        }
    }

    override fun add(metadata: FactoryFunctionMetadata) {
        // Shrinking runs outside the lock; only the map update is serialized.
        val shrinkedMetadata = metadata.withReferencesOnly()
        lock.withLock {
            if (factories.putIfAbsent(shrinkedMetadata.name, shrinkedMetadata) == null) {
                fingerprintRef.set(null)
            }
        }
    }

    /**
     * The snapshot is taken under the lock, but the strategy runs outside it.
     */
    override fun checkCompatibility(manifestData: ManifestData): CompatibilityResult =
        strategy.verify(
            local = buildManifestData(),
            remote = manifestData,
        )

    override fun fingerprint(): String {
        lock.withLock {
            val fingerprint = fingerprintRef.get()
            return if (fingerprint == null) {
                val newFingerprint = assembleFingerprint()
                fingerprintRef.set(newFingerprint)
                newFingerprint
            } else fingerprint
        }
    }

    override fun containsFactory(name: String): Boolean {
        // Read under the lock, since add may be writing to the same map.
        return lock.withLock { factories.containsKey(name) }
    }

    /**
     * Reads both maps without locking, so callers must already hold the lock, as fingerprint does.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun assembleFingerprint(): String {
        return sha256 {
            // Sorting by name makes the digest independent of add order, so the same registrations
            // give the same hex string.
            apiInterfaces.values.sortedBy { it.qualifiedName }.forEach { metadata ->
                update(metadata.fingerprint.toByteArray())
            }
            factories.values.sortedBy { it.name }.forEach { metadata ->
                update(metadata.fingerprint.toByteArray())
            }
        }.toHexString()
    }

    private fun buildManifestData(): ManifestData {
        return lock.withLock {
            // toMap copies, so later add calls do not change what the strategy sees.
            ManifestData(
                apiInterfaces = apiInterfaces.toMap(),
                factoryFunctions = factories.toMap(),
            )
        }
    }

    private companion object {

        const val STABLE_CLASS_NAME = "AbstractBundleManifestProcessor"
    }
}
