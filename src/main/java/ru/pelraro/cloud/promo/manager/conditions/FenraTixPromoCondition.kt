/*
 * Decides whether a splash-entry promo can be shown and, when run, opens its URL in a full-screen
 * authorized WebView. checkCondition blocks until the interactor reports whether promo params
 * exist, and execute hands launchWork to postRunnable. launchWork fetches the params again, waits
 * any configured delay, opens the page and then marks the promo as shown.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import promo.entry.EntryPoint
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor
import vk.team.cloud.logger.facade.CloudLogger

class FenraTixPromoCondition(
    private val activity: FragmentActivity,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val fenraTixInteractor: FenraTixInteractor
) : LifecycleAwarePromo(activity) {

    override fun getBlockedType(): Int = -2

    override fun getId(): String = "FenraTixPromoCondition"

    /**
     * runBlocking blocks the calling thread until the suspend lookup finishes; the promo qualifies
     * only when splash params are non-null.
     */
    override fun checkCondition(): Boolean = runBlocking {
        fenraTixInteractor.getPromoParams(promo = EntryPoint.SplashEntryPoint) != null
    }

    override fun isAvailable(): Boolean = true

    /**
     * Returns true before anything is opened, because the work runs later through postRunnable.
     */
    override fun execute(): Boolean {
        postRunnable { launchWork() }
        return true
    }

    private fun launchWork() {
        // The coroutine is cancelled along with the activity's lifecycle, including mid-delay. If
        // the params fetched here are null, nothing is opened or marked as shown.
        activity.lifecycleScope.launch {
            // получаем параметры для отображения промо
            val params = fenraTixInteractor
                .getPromoParams(promo = EntryPoint.SplashEntryPoint)
                ?: return@launch

            // проверяем, есть ли задержка показа промо и ждем ее
            params.delayInMilliseconds?.let { delay ->
                CloudLogger.i("TELEGRAM_MIGRATION") { "delay $delay ms started" }
                // For example, a delay of 1500 suspends for 1.5 s without blocking the main
                // thread.
                kotlinx.coroutines.delay(delay.toLong())
            }

            // открываем URL промо в WebView
            authorizedWebViewFeature.openFullScreen(
                context = activity,
                url = params.url,
                source = AuthorizedWebViewFeature.Source.Other
            )

            // отмечаем, что промо показывали
            fenraTixInteractor.showPromo(EntryPoint.SplashEntryPoint)
        }
    }

    companion object
}
