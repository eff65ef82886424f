/*
 * Shows a bottom sheet about moved documents when a use case says it should, and records that it
 * was shown. checkCondition blocks until the suspending check completes. execute posts the showing
 * step. The shown marker is written only when the sheet was actually added.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.documents.domain.promo.DocumentsMovedPromoMarker
import ru.pelraro.cloud.documents.domain.promo.ShouldShowDocumentsMovedPromoUseCase
import ru.pelraro.cloud.documents.ui.promo.DocumentsMovedPromoBottomSheet
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo

class DocumentsMovedPromoCondition(
    private val activity: FragmentActivity,
    private val shouldShowPromo: ShouldShowDocumentsMovedPromoUseCase,
    private val promoShown: DocumentsMovedPromoMarker,
    private val applicationScope: CoroutineScope
) : LifecycleAwarePromo(activity) {

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // runBlocking makes the suspending shouldShow usable from this non-suspending override by
        // blocking the calling thread until it returns.
        return runBlocking { shouldShowPromo.shouldShow() }
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable { showBottomSheet() }
        return true
    }

    override fun getId(): String = "DocumentsMovedPromoCondition"

    private fun showBottomSheet() {
        val fm = activity.supportFragmentManager

        // showIfAbsent reports whether a new sheet was added. That result decides whether the
        // promo is marked.
        val shown = DocumentsMovedPromoBottomSheet.showIfAbsent(
            fragmentManager = fm,
            source = "app_start"
        )

        if (shown) {
            // The write runs in the injected applicationScope rather than the activity's
            // lifecycleScope, so it is not tied to this activity's lifecycle.
            applicationScope.launch {
                promoShown.markShown()
            }
        }
    }

    companion object
}
