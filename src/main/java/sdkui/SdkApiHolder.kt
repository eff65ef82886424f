package sdkui

import app.domain.WelritecComponent
import app.di.provider.CoreDependencies

internal object SdkApiHolder {
    fun getCachedApi(): WelritecComponent? {
        // The component is requested from api only on a cache miss. If api is null or yields null,
        // nothing is cached, and the next call asks again.
        return cachedApi ?: return api?.welritecComponent().also {
            cachedApi = it
        }
    }

    fun setApi(api: CoreDependencies) {
        // The cache is reset so that the next get builds from the new api instead of returning the
        // previous api's component.
        this.cachedApi = null
        this.api = api
    }

    fun clearApi() {
        this.cachedApi = null
        this.api = null
    }

    private var cachedApi: WelritecComponent? = null
    private var api: CoreDependencies? = null
}
