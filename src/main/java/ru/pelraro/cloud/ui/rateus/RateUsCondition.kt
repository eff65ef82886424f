/*
 * Promo that decides whether to show the rate-us dialog and then shows it. checkCondition needs
 * the remote flag, then blocks the calling thread while the event manager evaluates a combined
 * query. The frequency limit, the schedule cooldown and the crash cooldown must all pass, and at
 * least one activity rule must pass too. The debug option forces the result to true. execute
 * builds the result listener, tracks the shown event and opens the dialog with the mode, style and
 * event names taken from remote config.
 */
package ru.pelraro.cloud.ui.rateus

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.runBlocking
import ru.pelraro.android.rateuslib.Mode
import ru.pelraro.android.rateuslib.RateUsDialog
import ru.pelraro.cloud.R
import ru.pelraro.cloud.debug.DebugOptions
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.appevents.EventManager
import ru.pelraro.cloud.utils.appevents.andWith
import ru.pelraro.cloud.utils.appevents.orWith
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RateUsCondition(
    private val remoteParamsProvider: Provider<RemoteParams>,
    liveCycleOwner: LifecycleOwner
) : LifecycleAwarePromo(liveCycleOwner) {

    override fun getId(): String = RateUsCondition::class.java.name

    override fun getBlockedType(): Int = -2

    override fun onActivate() {
    }

    override fun onDeactivate() {
    }

    /**
     * Here && binds tighter than ||, so events are queried only when the flag is on, and the debug
     * option alone still returns true.
     */
    override fun checkCondition(): Boolean =
        remoteParamsProvider.invoke().isRateUsEnabled() && runBlocking {
            val manager = EventManager.instance

            (manager.checkEvents(
                repeatedActionsCondition
                    .named("n times per year") andWith rateUsPromptCondition
                    .named("show by schedule") andWith crashCondition
                    .named("no crashes") andWith (autoUploadReady
                    .named("auto upload ready") orWith fileDownloadedCondition
                    .named("download files") orWith folderSharedCondition
                    .named("shared") orWith manualUploadCondition
                    .named("butch 50mb upload"))
            ))
        } || DebugOptions.forceRateUsDialog

    override fun execute(): Boolean {
        val dialog = RateUsListener(
            mode = resolveMode().text
        )
        dialog.trackDialogShown()
        // Assumes the hosting activity is a FragmentActivity; any other activity fails the cast.
        RateUsDialog.show(
            (activity as FragmentActivity).supportFragmentManager,
            dialog,
            resolveMode(),
            getDialogStyleRes(),
            getEventNames()
        )
        // Reports success unconditionally once the dialog has been requested.
        return true
    }

    override fun onDestroy() {
    }

    private fun resolveMode(): Mode {
        // Any value except "short", compared case-insensitively, falls back to LONG.
        return when (RemoteParams.getInstance().getRateUsMode().toLowerCaseUs()) {
            "short" -> Mode.SHORT
            else -> Mode.LONG
        }
    }

    fun getDialogStyleRes(): Int {
        // Each mode maps to its own theme, so adding a Mode value requires a branch here.
        return when (resolveMode()) {
            Mode.SHORT -> R.style.MailCloud_RateUsTheme_V2
            Mode.LONG -> R.style.MailCloud_RateUsTheme_V1
        }
    }

    private fun getEventNames() = RateUsSettings.getEventNameList()
}
