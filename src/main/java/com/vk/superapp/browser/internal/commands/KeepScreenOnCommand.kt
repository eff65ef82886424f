/*
 * Keeps the host activity's screen on for a requested number of seconds and clears the flag when a
 * timer ends. execute parses a JSON object with an integer time, checks access and the 0..1800
 * range, and then calls keepScreenOn. keepScreenOn sets the flag, reports success at once and
 * starts the timer, and at most one timer is kept.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.core.util.ScreenUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject
import app.util.AppLogger

internal class KeepScreenOnCommand(private val fragment: Fragment) : BaseCommand() {

    /**
     * The pending clear-flag timer, kept so a later call can cancel it.
     */
    private var timerDisposable: Disposable? = null

    override fun execute(data: String?) {
        try {
            // Null data returns with no event; malformed JSON or a missing time throws and is
            // reported as INVALID_PARAMS in the catch.
            val json = data?.let { JSONObject(it) } ?: return
            val secs = json.getInt("time")
            val apps = getBridge()?.getAppInfo()?.startTime

            // A null startTime, as when there is no bridge, never matches the list, so access is
            // denied.
            if (!allowedAppIds.contains(apps)) {
                getBridge()?.sendEventFailed(JsApiMethodType.KEEP_SCREEN_ON, VkAppsErrors.Client.ACCESS_DENIED)
                return
            }

            // For example, time 600 or 1800 passes, while 1801 or -1 fails with INVALID_PARAMS.
            if (secs !in 0..1800) {
                getBridge()?.sendEventFailed(JsApiMethodType.KEEP_SCREEN_ON, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }
            keepScreenOn(secs)
        } catch (e: Exception) {
            getBridge()?.sendEventFailed(JsApiMethodType.KEEP_SCREEN_ON, VkAppsErrors.Client.INVALID_PARAMS)
            AppLogger.logException(e)
        }
    }

    private fun keepScreenOn(seconds: Int) {
        // Cancels the earlier timer so it cannot clear the flag partway through the new period.
        if (timerDisposable?.isDisposed == false) {
            timerDisposable?.dispose()
        }

        fragment.activity?.let { ScreenUtils.setKeepScreenOn(it, true) }
        // Success is sent as soon as the flag is set, not when the timer ends.
        getBridge()?.sendEventSuccess(JsApiMethodType.KEEP_SCREEN_ON, JSONObject().put("result", true))

        // Clear the flag again after the requested time, capped at 1800 seconds
        timerDisposable = Completable.timer(min(seconds, 1800).toLong(), TimeUnit.SECONDS)
        .o(AndroidSchedulers.mainThread())
        .i {
            onTimeout()
        }.subscribe({
            onTimerComplete()
        }, { onKeepScreenError(it) }).also {
            getDisposables()?.b(it)
        }
    }

    private fun onTimeout() = fragment.activity?.let { ScreenUtils.setKeepScreenOn(it, false) }
    private fun onTimerComplete() = fragment.activity?.let { ScreenUtils.setKeepScreenOn(it, false) }

    /**
     * Clears the flag before reporting, so the screen is not left on after the timer fails.
     */
    private fun onKeepScreenError(t: Throwable) {
        fragment.activity?.let { ScreenUtils.setKeepScreenOn(it, false) }
        getBridge()?.sendEventFailed(JsApiMethodType.KEEP_SCREEN_ON, t)
        AppLogger.logException(t)
    }

    companion object {
        private val allowedAppIds = listOf(
            7573939L,
            7475344L,
            7405838L,
            7388073L,
            7942588L,
            7914181L,
            7058363L,
            51918563L,
            53770070L,
            7787819L,
            51903111L,
            53770071L
        )
    }

}
