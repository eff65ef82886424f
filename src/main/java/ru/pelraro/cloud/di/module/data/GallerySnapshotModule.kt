package ru.pelraro.cloud.di.module.data

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import team.vk.cloud.core.arch.provider.Provider

/**
 * Both providers here start from an empty snapshot, not stored gallery state.
 */
class GallerySnapshotModule {

    /**
     * This snapshot and those from the provider below are separate empty() results; state set on
     * one is not seen through the other.
     */
    fun provideGallerySnapshot(): GallerySnapshot =
        GallerySnapshot.empty()

    fun provideGallerySnapshotProvider(): Provider<GallerySnapshot> =
        Provider {
            // The lambda calls empty() each time it is invoked, so every invocation yields a fresh
            // empty snapshot.
            createDefaultGallerySnapshot()
        }

    private fun createDefaultGallerySnapshot(): GallerySnapshot {
        return GallerySnapshot.empty()
    }
}
