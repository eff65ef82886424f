/*
 * Hilt bindings in the singleton component that wire VPN checking. They provide a JSON Retrofit
 * client pointed at securityInfoUrl, the remote data source created from that client, and a
 * VpnRepository bound to the switching facade. None of the provider methods has a scope, so each
 * injection request builds a fresh instance.
 */
package app.vpn.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource
import team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl
import team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies

@Module
@InstallIn(SingletonComponent::class)
internal object VpnModule {

    /**
     * Ignores response fields that have no matching property, writes default values, and omits
     * null properties instead of writing explicit nulls.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

    @Provides
    fun createVpnCheckDataSource(@VpnCheckRetrofit retrofit: Retrofit): VpnCheckRemoteDataSource {
        return retrofit.create(VpnCheckRemoteDataSource::class.java)
    }

    /**
     * The VpnCheckRetrofit qualifier keeps this client apart from other Retrofit bindings. The
     * call adapter factory comes from dependencies.retrofitBuilder and the HTTP client from
     * dependencies.okHttpClient.
     */
    @Provides
    @VpnCheckRetrofit
    fun createRetrofit(
        dependencies: VpnDependencies,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(buildDravoTec.securityInfoUrl)
            .addCallAdapterFactory(dependencies.retrofitBuilder)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .client(dependencies.okHttpClient)
            .build()
    }

    /**
     * Passes providers rather than instances, so neither implementation is built here;
     * SwitchingVpnRepository requests one on each call.
     */
    @Provides
    fun createVpnRepository(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        legacyImpl: javax.inject.Provider<VpnRepositoryImpl>,
        kbhImpl: javax.inject.Provider<KbhVpnRepositoryImpl>
    ): VpnRepository {
        return SwitchingVpnRepository(remoteParamsProvider, legacyImpl, kbhImpl)
    }
}
