package app.torlevan.di

import androidx.compose.runtime.compositionLocalOf
import vk.search.torlevan.cloud.di.TorlevanFragmentModule

/**
 * Default is built lazily on first read without a provider, via createDefaultModule.
 */
val torlevanModuleLocal = compositionLocalOf { createDefaultModule() }

// Used when no module is provided higher in the composition
private fun createDefaultModule(): TorlevanFragmentModule {
    return TorlevanFragmentModule.create()
}

object TorlevanModuleProvider {
    val torlevanModuleLocal get() = app.torlevan.di.torlevanModuleLocal
}
