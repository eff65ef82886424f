/*
 * Plugs deep link handling into the promo flow as a LifecycleAwarePromo. It caches the latest
 * intent from DeepLinkViewModel, and checkCondition reports whether DeepLinkManager accepts that
 * intent's URI. execute then posts work that dismisses the menu sheet, processes the cached
 * intent, and clears both the view model's deep link and the cache. If nothing is cached when that
 * work runs, it only dismisses the menu and clears state.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import ru.pelraro.cloud.presentation.livedata.DeepLinkViewModel
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog
import ru.pelraro.cloud.ui.views.MainActivity
import vk.team.cloud.logger.facade.CloudLogger

class DeepLinkPromoCondition(
    private val activity: MainActivity,
    private val deeplinkViewModel: DeepLinkViewModel,
    private val deepLinkManager: DeepLinkManager
) : LifecycleAwarePromo(activity) {

    private var pendingIntent: Intent? = null

    init {
        // Observed with the activity as lifecycle owner, so emissions arrive only while it is
        // active and stop once it is destroyed. Each emission overwrites the previous pending
        // intent.
        deeplinkViewModel.getDeepLink().observe(activity) { intent ->
            CloudLogger.cLogD(clazz = this::class.java, force = true) { describeIntent(intent) }
            pendingIntent = intent
        }
    }

    override fun getId(): String = "DeeplinkCondition"
    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // No cached intent, or an intent without data, makes the condition false.
        val deeplinkUri = pendingIntent?.data ?: return false
        // The manager's answer becomes the condition result and is logged before being returned.
        return deepLinkManager.processUri(activity, deeplinkUri).also {
            CloudLogger.cLogD(clazz = DeepLinkPromoCondition::class.java, force = true) { describeCheckResult(it) }
        }
    }

    override fun execute(): Boolean {
        CloudLogger.cLogD(clazz = DeepLinkPromoCondition::class.java, force = true) { describeWorkResult(this) }
        // Processing is deferred through postRunnable, and execute reports true at once whatever
        // the later outcome.
        postRunnable { performPendingWork(this) }
        return true
    }

    /**
     * Clearing both the view model and the field keeps the same deep link from matching again on a
     * later check.
     */
    private fun performPendingWork(deeplink: DeepLinkPromoCondition) {
        MenuBottomSheetDialog.dismiss(deeplink.activity)
        deeplink.pendingIntent?.let { deeplink.deepLinkManager.processIntent(deeplink.activity, it) }
        deeplink.deeplinkViewModel.clearDeepLink()
        deeplink.pendingIntent = null
    }

    companion object {
        private fun describeIntent(intent: Intent) =
            "[DEEPLINK] DeeplinkCondition deeplinkIntentLiveData.observe = $intent"

        private fun describeCheckResult(result: Boolean) =
            "[DEEPLINK] DeeplinkCondition check result = $result"

        private fun describeWorkResult(deeplink: DeepLinkPromoCondition) =
            "[DEEPLINK] DeeplinkCondition doWork result = $deeplink"
    }
}
