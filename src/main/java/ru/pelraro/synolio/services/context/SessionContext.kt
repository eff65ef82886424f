/*
 * Pairs window insets with a resources config. The public invoke passes each value through its own
 * type's constructor that takes an instance of that type, while forTests stores the given objects
 * as they are.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.services.context.resources.ResourcesConfig

data class SessionContext private constructor(
    val windowInsets: WindowInsets,
    val resourcesConfig: ResourcesConfig,
) {
    companion object {

        internal fun forTests(windowInsets: WindowInsets, resourcesConfig: ResourcesConfig): SessionContext {
            return SessionContext(windowInsets, resourcesConfig)
        }

        operator fun invoke(windowInsets: WindowInsets, resourcesConfig: ResourcesConfig): SessionContext {
            return SessionContext(
                WindowInsets(windowInsets),
                ResourcesConfig(resourcesConfig)
            )
        }
    }
}
