/*
 * Shows the trips promo bottom sheet when a use case allows it. checkCondition blocks the calling
 * thread until the suspending check finishes. execute posts the show. On success, the promo is
 * marked as shown in the application scope. Otherwise, PromoManager's unblock is called.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.albums.domain.promo.MarkPromoShownUseCase
import ru.pelraro.cloud.albums.domain.promo.ShouldShowTripsPromoUseCase
import ru.pelraro.cloud.albums.ui.promo.TripsPromoBottomSheet
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.promo.manager.PromoManager

internal class TripsPromoCondition(
    private val activity: FragmentActivity,
    private val shouldShowPromo: ShouldShowTripsPromoUseCase,
    private val promoShown: MarkPromoShownUseCase,
    private val applicationScope: CoroutineScope,
) : LifecycleAwarePromo(activity) {
    companion object;

    override fun getBlockedType() = -2

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted.
     */
    @Throws(InterruptedException::class)
    override fun checkCondition(): Boolean =
        runBlocking {
            shouldShowPromo.shouldShow()
        }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable {
            val shown = TripsPromoBottomSheet.show(activity.supportFragmentManager)
            if (shown) {
                // Using applicationScope lets markShown finish even if the activity is destroyed
                // first.
                applicationScope.launch {
                    promoShown.markShown()
                }
            } else {
                // When the sheet is not shown, no mark is recorded and the manager is unblocked
                // instead.
                PromoManager.getInstance().unblock()
            }
        }
        return true
    }

    override fun getId(): String = "TripsPromoCondition"
}
