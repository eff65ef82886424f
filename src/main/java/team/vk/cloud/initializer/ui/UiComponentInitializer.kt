package team.vk.cloud.initializer.ui

/**
 * Describes one named UI component, how it is built, and which components must be built before it.
 */
interface UiComponentInitializer<T> {
    fun getName(): String
    fun create(): T
    fun getDependencies(): List<UiComponentInitializer<*>> = emptyList()
}
