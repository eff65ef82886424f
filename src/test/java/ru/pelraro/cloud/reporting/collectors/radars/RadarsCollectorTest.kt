package ru.pelraro.cloud.reporting.collectors.radars

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.reporting.ReportingFacade
import ru.pelraro.cloud.reporting.ReportsSender
import ru.pelraro.cloud.ui.splash.ScreenRoute
import ru.pelraro.cloud.ui.splash.SplashAlertReporter
import app.diagnostics.Logger2
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 38: a reported event reaches the radar host as GET /update with the base, type, id and dwh parameters. */
class RadarsCollectorTest {
    @Test
    fun reportedSplashAlertIsSentToRadar() = serverTest(200) {
        val config = object : RadarConfig {
            override val status = "free"
            override val platform = "android"
            override val email = ""
        }
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val collector = RadarsCollector("session-1", retrofit().create(RadarService::class.java), stub<Logger2>(), config)
        ReportingFacade.setSender(ReportsSender(scope, listOf(collector), 10))

        // The collector subscribes on its own IO thread and a shared flow drops what is sent before that, so the
        // alert is reported again until one reaches the server.
        var request: okhttp3.mockwebserver.RecordedRequest? = null
        repeat(50) {
            if (request == null) {
                SplashAlertReporter.reportSplashAlert(ScreenRoute.SourceScreenRoute("trial", "start", source = "push"))
                request = takeRequest(200, TimeUnit.MILLISECONDS)
            }
        }
        val url = request!!.requestUrl!!
        scope.cancel()
        assertEquals("/update", url.encodedPath)
        assertEquals(listOf("android", "free", "splashscreen_alert", "sourcescreenroute:0"), listOf("p", "aid", "t", "i").map(url::queryParameter))
        assertFalse(url.queryParameterNames.contains("e"))
        val dwh = url.queryParameter("dwh")!!
        assertTrue(dwh, listOf("\"name\":\"trial\"", "\"source\":\"push\"", "\"sid\":\"session-1\"").all(dwh::contains))
    }
}
