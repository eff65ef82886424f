package ru.pelraro.cloud.ui.views

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloudserver.CloudServer
import cloudserver.CloudState
import cloudserver.FileNode
import java.net.InetAddress
import java.net.Proxy
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.runWorkInThisProcess
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 38 from the app's start against the cloud server's replacement (its hosts set before the start, behind a front
 * that notes each request): 20 s of the idle main screen send at most a few requests, none to the bare base URL; the
 * beta check (BetaInfoHelper.isBeta, on the releases list at RemoteParams' default) answers from the replacement's
 * list, false while it holds no release of the app's version code, true once one is published; the lost-files work
 * the splash schedules ends SUCCEEDED, the server's list naming a file whose content it lost.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IdleMainScreenStartTest.ServerApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class IdleMainScreenStartTest {
    /** The app, its hosts set to the front of a replacement server holding user@example.com's example cloud before it starts. */
    class ServerApplication : AppStartTestApplication() {
        override fun onCreate() {
            asked.clear()
            server = CloudServer.start("user@example.com", "secret").withExampleCloud()
            front = frontOf(server)
            Preferences.getInstance().init(this)
            SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(frontUrl)
            super.onCreate()
        }
    }

    companion object {
        lateinit var server: CloudServer
        lateinit var front: MockWebServer
        val frontUrl get() = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + front.port

        /** The requests the app sent ("METHOD /path"), in order. */
        val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())

        /** A front that notes each request in [asked] and passes it on to [server], whose dispatcher's hosts it points at itself. */
        fun frontOf(server: CloudServer) = MockWebServer().apply {
            val direct = OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    asked += "${request.method} ${request.requestUrl!!.encodedPath}"
                    val body = request.body.readByteArray().takeUnless { request.method == "GET" || request.method == "HEAD" }
                    val pass = Request.Builder().url(server.baseUrl + request.path).method(request.method!!, body?.toRequestBody())
                    request.headers.filter { it.first.lowercase() !in setOf("host", "content-length", "accept-encoding") }
                        .forEach { pass.header(it.first, it.second) }
                    direct.newCall(pass.build()).execute().use { answer ->
                        val bytes = answer.body!!.bytes()
                        val reply = MockResponse().setResponseCode(answer.code)
                        answer.headers.filter { it.first.lowercase() !in setOf("content-length", "transfer-encoding") }
                            .forEach { reply.setHeader(it.first, it.second) }
                        val own = if (request.path!!.startsWith("/dispatcher/")) String(bytes).replace(server.baseUrl, frontUrl).toByteArray() else bytes
                        return reply.setBody(Buffer().write(own))
                    }
                }
            }
            start(InetAddress.getLoopbackAddress(), 0)
        }

        /** The app's version code, as BetaModule builds the beta check with it. */
        const val VERSION_CODE = 10083950L
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val appFactory = remoteParamsFactory()

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.stop()
        front.shutdown()
        forgetSession()
    }

    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /** The device's network, validated Wi-Fi, as Android tells it to each network callback registered (WorkManager's constraint's). */
    private fun reportNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(caps).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        shadowOf(connectivity).networkCallbacks.filter { told.add(it) }.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, caps) }
    }

    @Test
    fun idleMainScreenAsksLittleAndItsChecksEnd() {
        awaitOnMain("the start-up block signals done") { AppInitHelper.awaitInit(20).takeIf { it } }
        Preferences.getInstance().init(app)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_lost_files_enabled" to true)))))
        runWorkInThisProcess()
        synchronized(server.state) { server.state.blobs.remove(CloudState.hex((server.state.find("/plan.txt") as FileNode).hash)) }

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            // 20 s of the main looper's clock, in 2 s of real time for the network's threads
            val before = asked.size
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(100)
            }
            val idle = synchronized(asked) { asked.drop(before) }
            assertTrue(idle.toString(), idle.size <= 5 && "GET /" !in idle)
            assertFalse(runBlocking { main.get().betaInfo.isBeta() })
            val lostFiles = awaitOnMain("the lost-files work ends") {
                reportNetwork()
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("lost_files_job_tag").get().singleOrNull()?.takeIf { it.state.isFinished }
            }
            assertEquals(WorkInfo.State.SUCCEEDED, lostFiles.state)

            server.releases.publish(VERSION_CODE)
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab") { main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as? FileListFragment }
            awaitOnMain("the beta check answers the published release") { runBlocking { files.betaInfoHelper.isBeta() }.takeIf { it } }
            assertTrue(asked.toString(), asked.count { it == "GET /app/chart.json" } <= 10 && "GET /" !in asked)
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
