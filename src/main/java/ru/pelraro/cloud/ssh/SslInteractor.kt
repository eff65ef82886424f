/*
 * Decides whether to send the user to the certificate update screen. warmUp starts a background
 * sslManager.needsInstall check and keeps its pending result. needsInstall later reads that
 * result, waiting at most 500 ms, or checks directly when no warm-up ran. checkCertificates adds a
 * remote on/off switch and a remote show interval measured from the time saved in preferences.
 * Other SslInstaller members delegate to sslManager.
 */
package ru.pelraro.cloud.ssh

import android.app.Activity
import android.content.Context
import time.Clock
import time.ClockProvider
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ru.pelraro.cloud.analytics.SslUpdateAnalytics
import ru.pelraro.cloud.ui.ssl.SslUpdateActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class SslInteractor(private val sslManager: SslInstaller = SslManagerImpl(), private val preferences: Preferences = Preferences.getInstance(), private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO), private val clock: Clock = ClockProvider.get()) : SslInstaller by sslManager {

    /**
     * Pending result of the latest warm-up. It stays null until warmUp runs with SSL enabled.
     */
    private var certificatesInfo: Deferred<Boolean>? = null
    private var lastWarmUpTime: Long = 0L // время последнего прогрева

    private fun getCertificatesInfo(context: Context): Boolean {
        // Without a warm-up, the full check runs synchronously on the calling thread.
        val loader = certificatesInfo  ?: return sslManager.needsInstall(context)
        return if (loader.isCompleted) {
            loader.getCompleted()
        } else {
            // Blocks the caller until the result arrives or the timeout passes.
            runBlocking {
                try {
                    withTimeout(500) { // если сертификат не получен за 500ms - переходи дальше
                        loader.await()
                    }
                } catch (timeoutException: TimeoutCancellationException) {
                    CloudLogger.cLogD(clazz = javaClass, important = true) {
                        "Getting certificates info takes too long\n$timeoutException"
                    }
                    // A timed-out check counts as no install needed, so the update screen is not
                    // opened.
                    false // мы не можем проверить наличие сертификата
                }
            }
        }
    }

    override fun needsInstall(context: Context): Boolean {
        // When the remote switch is off, this returns false before any check runs.
        return isSslEnabled() && getCertificatesInfo(context)
    }

    /**
     * True while fewer than intervalMs milliseconds have passed since the saved check time. For
     * example, with a 5000 ms interval and a check saved 1000 ms ago, it is true.
     */
    fun isWithinInterval() =
        Date().time - preferences.getLastCheckTime() < intervalMs

    fun saveLastCheck() {
        preferences.saveLastCheckTime(Date().time)
        SslUpdateAnalytics.logSslUpdateShow()
    }

    fun trackClosed() {
        SslUpdateAnalytics.logSslUpdateClick()
    }

    fun trackOpened() {
        SslUpdateAnalytics.logSslUpdateClose()
    }

    fun warmUp(context: Context) {
        if (isSslEnabled()) {
            // A finished result counts as fresh for 60 000 ms after it was produced.
            val certInfoIsActual = clock.now() - lastWarmUpTime < 60 * 1000L
            // A new check starts only when none exists, or when the last one finished and is
            // stale. A check still running is never replaced, so repeated calls do not stack.
            if (certificatesInfo == null || (certificatesInfo!!.isCompleted && !certInfoIsActual)) {
                val deferred = CompletableDeferred<Boolean>()
                certificatesInfo = deferred
                scope.launch {
                    deferred.complete(sslManager.needsInstall(context))
                    // The timestamp is taken after completion, so freshness counts from when the
                    // result became ready.
                    lastWarmUpTime = clock.now()
                }
            }
        }
    }

    /**
     * Starts the certificate check in the background as the screen is created, so that
     * [checkCertificates] finds its result ready.
     */
    fun attach(activity: Activity) {
        warmUp(activity)
    }

    /**
     * Opens the certificate update screen when certificates are missing, unless it was shown
     * within the interval, as the promo condition for this screen decides.
     */
    fun checkCertificates(activity: Activity) {
        if (needsInstall(activity) && !isWithinInterval()) {
            SslUpdateActivity.start(activity)
        }
    }

    fun onCertificateInstalled() {
    }

    fun onCertificateInstallFailed() {
    }

    companion object {
        @JvmStatic
        val instance: SslInteractor by lazy {
            SslInteractor()
        }

        /**
         * The getter reads remote parameters on every access, so a changed value applies to the
         * next check.
         */
        val intervalMs: Int get() = RemoteParams.getInstance().getSslUpdateIntervalMs()

        fun isSslEnabled(): Boolean = RemoteParams.getInstance().isSslUpdateEnabled()
    }
}
