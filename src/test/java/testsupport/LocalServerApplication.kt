package testsupport

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.net.base.CloudHttpClientEntryPoint
import ru.pelraro.cloud.net.base.CloudHttpRequest
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider

/**
 * An application whose component hands the app's request classes (CloudHttpRequest takes its client from
 * CloudHttpClient's early entry point) a client that sends every request to [server], path and query kept;
 * [hosts] records the host each request was addressed to. Requests already addressed to the server pass unchanged.
 * Its component also gives the session store (SessionInfo) the device's account manager, so a sign-in is stored as
 * the app stores it. It starts as a fresh process: joined as the app's start-up joins Preferences and the request layer,
 * with no session (forgetSession), dispatched host or recorded host left from an earlier test (the suite shares one JVM).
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

    override fun onCreate() {
        super.onCreate()
        forgetSession()
        Preferences.getInstance().init(this)
        CloudHttpRequest.attachAppContext(this)
        HostUrls.reset()
        hosts.clear()
    }

    companion object {
        @Volatile
        var server: MockWebServer? = null
        val hosts: MutableList<String> = Collections.synchronizedList(mutableListOf())

        /** Sends the requests to [local] and signs the account in (signInAccount). */
        fun signIn(local: MockWebServer) {
            server = local
            signInAccount()
        }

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

/**
 * Signs user@example.com in with access token "access-token" as the sign-in tasks store it (Preferences.setAuthInfo).
 * The account is made visible to the app first, as a device shows an app its own authenticator's accounts
 * (Robolectric's addAccountExplicitly does not, and the session store would then read the sign-in back as none).
 */
fun signInAccount() {
    val account = Account("user@example.com", "ru.pelraro.cloud")
    shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account, "ru.pelraro.cloud")
    Preferences.getInstance().setAuthInfo(AuthInfo("user@example.com", "User", "refresh-token", "access-token", "1", "REGULAR", null)
        .apply { authType = AuthInfo.AuthType.MAIL; isCurrentAuthAccount = true })
}

/** Drops the session stores (Preferences and SessionInfo) an earlier test signed in, as a fresh process starts without them. */
fun forgetSession() = listOf(Preferences::class.java, SessionInfo::class.java)
    .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }

/** The dispatcher's answer for one host type: the host at [path] of this server, good for one request. */
fun MockWebServer.hostAnswer(path: String): MockResponse = MockResponse().setBody("${url(path)} cloud-host 1\n")

/** A binary (metadata protocol) answer. */
fun binaryAnswer(vararg bytes: Int): MockResponse = MockResponse().setBody(Buffer().write(ByteArray(bytes.size) { bytes[it].toByte() }))
