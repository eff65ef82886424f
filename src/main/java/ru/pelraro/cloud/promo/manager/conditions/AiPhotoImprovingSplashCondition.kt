/*
 * Chooses one of two photo-improving splash promos and shows it. checkCondition stores the chosen
 * promo in the promo field, and execute reads that field, so the two must be called in that order.
 * ImproveSplash opens as a dialog, while FullscreenSplash starts a separate activity.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.synolio.ui.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GeneralPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase

class AiPhotoImprovingSplashCondition(
    private val activity: FragmentActivity,
    private val shouldShowUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val showedUseCase: PhotoImprovingPromoShownUseCase,
) : LifecycleAwarePromo(activity) {

    /**
     * Stays null until checkCondition finds a promo; while it is null, getId returns an empty
     * string.
     */
    var promo: GeneralPromo.SynolioPromo? = null

    override fun getId(): String = promo?.mountPoint.orEmpty()
    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        return runBlocking(Dispatchers.IO) {
            // Order matters: if both promos are due, ImproveSplash wins and FullscreenSplash is
            // not asked.
            promo = when {
                shouldShowUseCase.shouldShow(GeneralPromo.SynolioPromo.ImproveSplash) -> {
                    GeneralPromo.SynolioPromo.ImproveSplash
                }

                shouldShowUseCase.shouldShow(GeneralPromo.SynolioPromo.FullscreenSplash) -> {
                    GeneralPromo.SynolioPromo.FullscreenSplash
                }

                else -> null
            }
            promo != null
        }
    }

    override fun execute(): Boolean {
        // Returns false when execute runs without a successful check first.
        val targetPromo = promo ?: return false

        when (targetPromo) {
            GeneralPromo.SynolioPromo.ImproveSplash -> {
                DialogHelper.show(
                    activity.supportFragmentManager,
                    targetPromo.mountPoint
                )
            }
            GeneralPromo.SynolioPromo.FullscreenSplash -> {
                activity.startActivity(
                    SynolioActivity.createIntent(activity, targetPromo.mountPoint, true)
                )
            }
            else -> return false
        }
        // The promo is marked shown only after the dialog or activity has been started; the else
        // branch returns before this.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            showedUseCase.markShown(targetPromo)
        }
        return true
    }
}
