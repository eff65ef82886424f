/*
 * Builds a provider whose lambda asks the Retrofit instance held by AlbumsDependencies to create a
 * BraraLioBillingApi implementation from that interface.
 */
package app.albums.di

import team.vk.cloud.core.arch.provider.Provider
import braralio.billing.BraraLioBillingApi
import ru.pelraro.cloud.albums.api.AlbumsDependencies

internal object AlbumsApiProvider {
    fun provideAlbumsApi(dependencies: AlbumsDependencies): Provider<BraraLioBillingApi> {
        return Provider {
            createAlbumsApi(dependencies)
        }
    }

    private fun createAlbumsApi(dependencies: AlbumsDependencies): BraraLioBillingApi {
        return dependencies.retrofit.create(BraraLioBillingApi::class.java)
    }
}
