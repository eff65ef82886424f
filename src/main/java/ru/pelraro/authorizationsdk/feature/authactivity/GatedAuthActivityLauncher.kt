/*
 * Starts the auth activity at once when the readiness checks already pass, otherwise waits for
 * them in a coroutine before starting it. On a failed check, launch tracks a wait event, runs
 * onWaitingStart, then runs awaitReady in waitScope under a 10-second timeout. onWaitingEnd runs
 * after every wait, before either the launch or the timeout event and onTimeout.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import com.vk.mail.auth.analytics.AnalyticsConsumer as AuthActivityAnalytics
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.function.BooleanSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * [AuthActivity] launcher with a readiness gate before the activity starts.
 *
 * If [AuthLaunchReadiness] is not ready, the launcher waits up to 10 seconds and reports a
 * timeout if readiness is not reached in time.
 */
class GatedAuthActivityLauncher @JvmOverloads constructor(
    private val launcher: ActivityResultLauncher<AuthMode>,
    private val lifecycleOwner: LifecycleOwner,
    private val readinessGate: AuthReadinessGate,
    private val onWaitingStart: Runnable,
    private val onWaitingEnd: Runnable,
    private val onTimeout: Runnable,
    private val isSuperAppKitRequired: BooleanSupplier,
    private val readiness: AuthLaunchReadiness = AuthLaunchReadiness.create(),
    private val waitScope: () -> kotlinx.coroutines.CoroutineScope = { lifecycleOwner.lifecycleScope },
    private val analytics: AuthActivityAnalytics? = null,
) {

    fun launch(mode: AuthMode) {
        if (isReadyToLaunch()) {
            launcher.launch(mode)
            return
        }

        analytics?.track("NewAuthSdk_ActivityGate_Wait", buildLaunchParams(mode))
        onWaitingStart.run()

        waitScope().launch {
            val initialized = try {
                // withTimeoutOrNull gives null on timeout, so false covers both timeout and
                // awaitReady reporting not ready.
                withTimeoutOrNull(WAIT_TIMEOUT_MS) { awaitReady() } ?: false
            } finally {
                onWaitingEnd.run()
            }

            if (initialized) {
                launcher.launch(mode)
            } else {
                analytics?.track("NewAuthSdk_ActivityGate_Timeout", buildLaunchParams(mode))
                onTimeout.run()
            }
        }
    }

    private fun isReadyToLaunch(): Boolean {
        // The super-app-kit supplier is read on each call, so its answer may differ between calls.
        if (!readinessGate.isReady() || !readiness.isSdkInitialized()) {
            return false
        }
        if (!isSuperAppKitRequired.asBoolean) {
            return true
        }
        return readiness.isLaunchReady()
    }

    private suspend fun awaitReady(): Boolean {
        readiness.awaitSdkInitialized()
        // The gate is polled every 100 ms, so within the 10-second timeout there are at most about
        // 100 polls.
        while (!readinessGate.isReady()) delay(GATE_POLL_MS)
        if (!isSuperAppKitRequired.asBoolean) {
            return true
        }
        // A false result here ends the wait immediately and takes the timeout path.
        return readiness.checkLaunchReadiness()
    }

    private fun buildLaunchParams(mode: AuthMode): Map<String, String> {
        // Anonymous mode classes have no simple name and are reported as "unknown".
        return mapOf("mode" to (mode::class.simpleName ?: "unknown"))
    }

    private companion object {
        private const val WAIT_TIMEOUT_MS = 10_000L
        private const val GATE_POLL_MS = 100L
    }
}
