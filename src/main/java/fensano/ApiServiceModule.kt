/*
 * Builds the AiPhotoImprovingApi client from the Retrofit instance held in NetworkDependencies.
 */
package fensano

import api.AiPhotoImprovingApi
import network4.NetworkDependencies

internal object ApiServiceModule {

    fun provideApi(networkDependencies: NetworkDependencies): AiPhotoImprovingApi {
        return networkDependencies.retrofit.create(AiPhotoImprovingApi::class.java)
    }
}
