/*
 * Supplies two bindings that both come from GallerySnapshot.empty(): the snapshot itself, and a
 * Provider that calls empty() again each time it is invoked.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.gallery.v2.repo.empty
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class GallerySnapshotModule {

    @Provides
    fun provideGallerySnapshot(): GallerySnapshot =
        GallerySnapshot.empty()

    /**
     * The lambda runs on every invocation of the provider, not once at injection time.
     */
    @Provides
    fun provideGallerySnapshotProvider(): Provider<GallerySnapshot> =
        Provider {
            createDefaultGallerySnapshot()
        }

    private fun createDefaultGallerySnapshot(): GallerySnapshot {
        return GallerySnapshot.empty()
    }
}
