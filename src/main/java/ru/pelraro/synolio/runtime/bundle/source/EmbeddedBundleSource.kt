/*
 * Exposes the app's embedded bundle repository as a local source that emits its bundle as one
 * event marked to be applied, with equality based only on the fixed name.
 */
package ru.pelraro.synolio.runtime.bundle.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.pelraro.synolio.runtime.bundle.BundleRepository

internal class EmbeddedBundleSource(
    private val embeddedBundleRepository: BundleRepository,
) : LocalBundleSource {

    override val name: String
        get() = STABLE_CLASS_NAME
    override val shouldCache: Boolean
        get() = false
    /**
     * This is a cold flow, so bundle() runs again on every collect, and its exceptions reach the
     * collector.
     */
    override val bundle: Flow<BundleSourceEvent> = flow {
        emit(
            embeddedBundleRepository.bundle().asBundleSourceEvent(
                source = this@EmbeddedBundleSource,
                shouldApply = true,
            )
        )
    }

    override fun equals(other: Any?): Boolean =
        other === this || (other is EmbeddedBundleSource && other.name == name)

    override fun hashCode(): Int =
        name.hashCode() * 47 + 47

    override fun toString(): String =
        "EmbeddedBundleSource(name=$name, shouldCache=$shouldCache)"

    companion object {

        /**
         * Every instance returns this as its name, so any two instances are equal and hash alike.
         */
        const val STABLE_CLASS_NAME = "EmbeddedBundleSource"
    }
}
