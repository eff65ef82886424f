/*
 * Assembles the local OIDC discovery chain in three layers: a local source backed by
 * SharedPreferences, the repository built on that source, and OidcLocalSettings on top. Each
 * provider takes the previous provider's result, so they must be called source, then repository,
 * then settings.
 */
package app.di.factory

import android.content.SharedPreferences
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryLocalSource
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings
import strings.StringIds

class OidcDiscoveryModule {

    fun provideOidcDiscoveryLocalRepository(
        oidcDiscoveryLocalSource: OidcDiscoveryLocalSource
    ): OidcLocalRepository {
        return OidcDiscoveryRepository(oidcDiscoveryLocalSource)
    }

    fun provideOidcDiscoveryLocalSource(
        prefs: SharedPreferences,
        resources: Resources
    ): OidcDiscoveryLocalSource {
        // The preference key and default value are resolved from string resources once, when the
        // source is built; later resource changes do not reach it.
        return OidcDiscoveryLocalSource(
            prefs,
            resources.getString(StringIds.oidc_discovery_prefs_key),
            resources.getString(StringIds.oidc_discovery_default_value)
        )
    }

    fun provideOidcDiscoveryLocalUseCase(
        oidcDiscoveryLocalRepository: OidcLocalRepository
    ): OidcLocalSettings {
        return OidcLocalSettings(oidcDiscoveryLocalRepository)
    }
}
