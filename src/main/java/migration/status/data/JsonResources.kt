/*
 * Sealed serializable base whose subclasses supply the enabled flag, which isEnabled simply
 * returns.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.JsonResources")
sealed class JsonResources {
    abstract val enabled: Boolean

    fun isEnabled(): Boolean = enabled
}
