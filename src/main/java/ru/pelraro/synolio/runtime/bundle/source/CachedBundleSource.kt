/*
 * Exposes a stored bundle from a repository as a one-event flow; each collection calls the
 * repository again and emits Empty or a NewBundle marked to apply. Equality and hashing use only
 * the constant name, so any two instances are equal.
 */
package ru.pelraro.synolio.runtime.bundle.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.pelraro.synolio.runtime.bundle.BundleRepository

public class CachedBundleSource internal constructor(
    private val cachedBundleRepository: BundleRepository
) : LocalBundleSource {

    override val name: String = STABLE_CLASS_NAME

    override val bundle: Flow<BundleSourceEvent> = flow {
        emit(cachedBundleRepository.bundle().asBundleSourceEvent(this@CachedBundleSource, shouldApply = true))
    }

    /**
     * Events built here take this false value as their shouldCache.
     */
    override val shouldCache: Boolean = false

    override fun equals(other: Any?): Boolean {
        return other === this || (other is CachedBundleSource && other.name == name)
    }

    override fun hashCode(): Int {
        return name.hashCode() * 47 + 47
    }

    override fun toString(): String {
        return "CachedBundleSource(name=$name, shouldCache=$shouldCache)"
    }

    public companion object {
        public const val STABLE_CLASS_NAME: String = "CachedBundleSource"
    }
}
