/*
 * Builds the CloudFilesApi service from a given Retrofit instance through a static factory on the
 * companion.
 */
package app.cloudfiles.api

import retrofit2.Retrofit
import ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi

interface ApiFactoryHolder {
    companion object {
        fun createCloudFilesApi(retrofit: Retrofit): CloudFilesApi {
            return retrofit.create(CloudFilesApi::class.java)
        }
    }
}
