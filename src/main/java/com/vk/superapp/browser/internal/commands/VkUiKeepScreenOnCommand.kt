/*
 * Handles a web app's request to keep the screen awake for a given number of seconds.
 * handleRequest parses "time", checks the caller's app id against a fixed allow-list and the
 * 0..1800 range, and answers any failure with a bridge error. keepScreenOnFor then sets the flag
 * on the hosting activity, reports success at once and starts a timer whose completion or error
 * clears the flag. The timer's disposable joins the command's shared disposables.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal class VkUiKeepScreenOnCommand(private val fragment: Fragment) : Command() {

    /**
     * Success is sent before the timer starts, so the web app hears back immediately rather than
     * after the delay. If the fragment has no activity at either point, that flag change is
     * skipped.
     */
    private fun keepScreenOnFor(time: Int) {
        fragment.activity?.let { fragmentActivity ->
            Screen.setKeepScreenOn(fragmentActivity, true)
        }

        getBridge()?.let { bridge ->
            bridge.sendSuccess(
                JsApiMethodType.KEEP_SCREEN_ON,
                JSONObject().put(RESULT_KEY, true)
            )
        }

        // Math.min caps the delay at MAX_DURATION_SECONDS; for example, time 45 gives a 45-second
        // timer.
        Completable.timer(Math.min(time, MAX_DURATION_SECONDS).toLong(), TimeUnit.SECONDS)
            .n(AndroidSchedulers.mainThread())
            .h {
                fragment.activity?.let { fragmentActivity ->
                    Screen.setKeepScreenOn(fragmentActivity, false)
                }
            }.subscribe(
                {
                    fragment.activity?.let { fragmentActivity ->
                        Screen.setKeepScreenOn(fragmentActivity, false)
                    }
                },
                {
                    fragment.activity?.let { fragmentActivity ->
                        Screen.setKeepScreenOn(fragmentActivity, false)
                    }
                    getBridge()?.sendThrowableError(JsApiMethodType.KEEP_SCREEN_ON, it)
                    WebLogger.logGenericError(it)
                }
            )
            .let { disposable ->
                getDisposables()?.add(disposable)
            }
    }

    override fun handleRequest(data: String?) {
        if (data == null) return

        try {
            val commandParams = JSONObject(data)
            val time = commandParams.getInt(TIME_KEY)

            // If the bridge or its app info is null, appId is null, which is not in the list, so
            // the request is denied.
            val appId = getBridge()?.getAppInfo()?.getAppId()

            if (appId in allowedAppIds) {
                // Since time is an Int, this rejects exactly the negatives and values above 1800;
                // for example, 1800 passes and 1801 gets INVALID_PARAMS.
                if (time < 0 || time >= MAX_DURATION_SECONDS + 1) {
                    getBridge()?.let { bridge ->
                        bridge.sendError(
                            JsApiMethodType.KEEP_SCREEN_ON,
                            VkAppsErrors.Client.INVALID_PARAMS
                        )
                    }
                } else {
                    keepScreenOnFor(time)
                }
            } else {
                getBridge()?.let { bridge ->
                    bridge.sendError(
                        JsApiMethodType.KEEP_SCREEN_ON,
                        VkAppsErrors.Client.ACCESS_DENIED
                    )
                }
            }
        } catch (e: Exception) {
            // Reached on malformed JSON or a missing or non-integer time, both thrown by the
            // JSONObject calls above.
            getBridge()?.let { bridge ->
                bridge.sendError(
                    JsApiMethodType.KEEP_SCREEN_ON,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
            }
            WebLogger.logGenericError(e)
        }
    }

    internal companion object {
        private const val TIME_KEY = "time"
        private const val RESULT_KEY = "result"
        private const val MAX_DURATION_SECONDS = 1800

        // Only these apps may keep the screen on; others get ACCESS_DENIED.
        private val allowedAppIds = listOf(
            7573939L,
            7475344L,
            7405838L,
            7388073L,
            7942588L,
            7914181L
        )
    }
}
