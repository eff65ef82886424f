package testsupport

import android.accounts.AccountManager
import android.app.Application
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.net.base.CloudHttpClientEntryPoint
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider

/**
 * An application whose component hands the app's request classes (CloudHttpRequest takes its client from
 * CloudHttpClient's early entry point) a client that sends every request to [server], path and query kept;
 * [hosts] records the host each request was addressed to. Requests already addressed to the server pass unchanged.
 * Its component also gives the session store (SessionInfo) the device's account manager, so a sign-in is stored as
 * the app stores it.
 */
class LocalServerApplication : Application(), GeneratedComponentManagerHolder {
    private val component = object : GeneratedComponent, CloudHttpClientEntryPoint, SessionInfo.DaggerEntryPoint {
        override val cloudHttpClient: CloudHttpClient = CloudHttpClient.createClient(client, client, client)
        override fun accountManager(): AccountManager = AccountManager.get(this@LocalServerApplication)
        override fun preferencesProvider(): Provider<Preferences> = Provider { Preferences.getInstance() }
        override fun dirsProvider(): DirsProvider = stub()
        override fun billingInterfaceProvider(): Provider<BillingInterface> = Provider { stub() }
    }

    override fun componentManager(): GeneratedComponentManager<*> = this

    override fun generatedComponent(): Any = component

    companion object {
        @Volatile
        var server: MockWebServer? = null
        val hosts: MutableList<String> = Collections.synchronizedList(mutableListOf())

        private val client = OkHttpClient.Builder().addInterceptor { chain ->
            val local = checkNotNull(server) { "no local server set" }
            val url = chain.request().url
            hosts += url.host
            val target = if (url.host == local.hostName && url.port == local.port) url
            else url.newBuilder().scheme("http").host(local.hostName).port(local.port).build()
            chain.proceed(chain.request().newBuilder().url(target).build())
        }.build()
    }
}
