package testsupport

import dagger.hilt.internal.GeneratedComponentManagerHolder
import dravotec.DravoTecHolder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor
import ru.pelraro.cloud.di.module.HttpClientModule
import ru.pelraro.cloud.hitman.HitmanInitializer
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor

/**
 * Serves the hosts the build pack (BuildDravoTec) gives, which have no dispatcher entry and no setting, from a local
 * server:
 * - the public-link host (the pack's deeplinkHost): [serveFrom] puts a copy of the default pack pointing it at the
 *   server in DravoTecHolder's default field and clears the provider;
 * - the android-api host (the pack's androidApiHost, the base of ApiModule's Retrofit), which DravoTecModule reads from
 *   the pack it builds at each injection from the stored build type, not from DravoTecHolder: [serveAndroidApiFrom]
 *   gives the running application's component an HttpClientModule (an open class with open providers) whose Retrofit
 *   client sends its requests to the server, for what the component builds afterwards.
 * [restore] puts the pack, the provider and the component's module back.
 * The default field is static final: compiled code would keep the pack it read, so surefire's argLine keeps
 * DravoTecHolder.getDravoTec out of the JIT.
 */
object ServedPackHosts {
    private var keptPack: BuildDravoTec? = null
    private var keptProvider: DravoTecProvider? = null
    private var keptModule: Pair<Any, Any>? = null

    fun serveFrom(server: MockWebServer) {
        // The app's start hands DravoTecHolder its provider in the background (initAsynchronouslyLegacyStep5, right after
        // the application's billing helpers): wait for it, so that it can't put the stored pack back over the served one.
        val app = RuntimeEnvironment.getApplication() as CloudBaseApplication
        awaitOnMain("the app's start sets the build pack's provider") {
            runCatching { app.huaweiBillingHelper }.getOrNull()?.let { DravoTecHolder.getProvider() }
        }
        keptProvider = DravoTecHolder.getProvider()
        DravoTecHolder.setProvider(null)
        val pack = DravoTecHolder.getDravoTec()
        keptPack = pack
        setDefaultPack(pack.copy(deeplinkHost = server.url("/").toString().removeSuffix("/")))
    }

    fun serveAndroidApiFrom(server: MockWebServer) {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent()
        keptModule = component to moduleField(component).get(component)
        moduleField(component).set(component, ServedRetrofitClient(server))
    }

    fun restore() {
        keptPack?.let { setDefaultPack(it) }
        keptProvider?.let { DravoTecHolder.setProvider(it) }
        keptModule?.let { (component, module) -> moduleField(component).set(component, module) }
        keptPack = null
        keptProvider = null
        keptModule = null
    }

    private fun moduleField(component: Any) =
        component.javaClass.getDeclaredField("httpClientModule").apply { isAccessible = true }

    /** The app's Retrofit client, last sending each request (path and query kept) to [server]. */
    private class ServedRetrofitClient(private val server: MockWebServer) : HttpClientModule() {
        override fun provideRetrofitOkClient(
            baseClient: OkHttpClient,
            taggedTrafficInterceptor: TaggedTrafficInterceptor,
            trafficLoggerInterceptor: TrafficLoggerInterceptor,
            errorResponseInterceptor: ErrorResponseInterceptor,
            hitmanInitializer: HitmanInitializer,
            remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient = super.provideRetrofitOkClient(
            baseClient, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer,
            remoteParamsProvider, vpnThrottleInterceptor
        ).newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    private fun setDefaultPack(pack: BuildDravoTec) {
        val unsafeType = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeType.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val field = DravoTecHolder::class.java.getDeclaredField("defaultDravoTec")
        val base = unsafeType.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field)
        val offset = unsafeType.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
        unsafeType.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, pack)
    }
}
