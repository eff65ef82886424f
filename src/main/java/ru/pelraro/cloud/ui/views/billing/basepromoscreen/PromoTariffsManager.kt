/*
 * Combines several promo offers behind one set of queries for the billing screens. Construction
 * starts loading every offer's data on the I/O dispatcher in the supplied scope, and returns
 * before that work finishes, so queries can run against offers that are not loaded yet. Some
 * methods pick the first offer, in the collection's iteration order, that reports itself available
 * or enabled, and delegate to it. Others combine every offer's answer with all, any or none.
 */
package ru.pelraro.cloud.ui.views.billing.basepromoscreen

import android.app.Activity
import android.content.Context
import promo2.BasePromo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.Preferences

/**
 * Менеджер для управления несколькими промо-предложениями
 */
class PromoTariffsManager(
    private val managers: Collection<BasePromo>,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {}

    init {
        // A single runCatching wraps the whole loop, so an exception from one offer skips loading
        // for the offers after it. The exception is sent as a report instead of reaching the
        // scope.
        coroutineScope.launch(ioDispatcher) {
            runCatching {
                managers.forEach { it.loadPromoData() }
            }.onFailure {
                reportPacket(
                    ReportDsl.specifyAs(
                        ReportDsl.withThrowable(it),
                        TracerVisitor::class,
                    )
                )
            }
        }
    }

    fun isAllAvailable(): Boolean {
        return managers.all { it.isPromoAvailable() }
    }

    fun canShowAnyPromo(): Boolean {
        // True only when at least one offer is outdated and no offer is enabled. For example, one
        // outdated offer plus one enabled offer gives false.
        return managers.any { it.isOutdated() } && managers.none { it.checkEnabled() }
    }

    fun getActiveTitle(): String {
        // If no offer is available, the nullable toString turns the missing tag into the text
        // "null".
        return managers.firstOrNull { it.isPromoAvailable() }?.promoTag.toString()
    }

    fun getActionAdapter(
        action: PromoResultListener,
        root: InfoBlocksManager.ROOT
    ): ClickableAdapterItem? {
        return managers.firstOrNull { it.isPromoAvailable() }?.createPromoView(action, root)
    }

    fun isAnyActive(): Boolean {
        return managers.any { it.isPromoAvailable() }
    }

    fun launchActive() {
        managers.firstOrNull { it.isPromoAvailable() }?.let {
            it.markClosed()
        }
    }

    /**
     * Returns true only on the tariffs screen, when the first enabled offer is supported by the
     * app. Off the tariffs screen the offer still opens but false is returned. On the tariffs
     * screen an unsupported offer is not opened at all.
     */
    fun showPromo(ctx: Context, funnel: String, onTariffs: Boolean): Boolean {
        val active = managers.firstOrNull { it.checkEnabled() } ?: return false
        if (onTariffs && active.isSupportedByApp()) {
            active.onPromoOpened(ctx, funnel)
            return true
        }
        if (!onTariffs) {
            active.onPromoOpened(ctx, funnel)
        }
        return false
    }

    fun showPromoFromActivity(ctx: Activity, funnel: String): Boolean {
        return managers.firstOrNull { it.checkEnabled() }?.showIfNeeded(ctx, funnel) ?: false
    }

    fun isEnabled(): Boolean {
        // The debug check runs before the account check and the offers, so when it holds the
        // result is true whatever they say.
        if (DebugBillingHelper.isKzDebugDisabled()) {
            return true
        }
        if (Preferences.getInstance().isPddAccount()) {
            return false
        }

        return managers.any { it.checkEnabled() }
    }
}
