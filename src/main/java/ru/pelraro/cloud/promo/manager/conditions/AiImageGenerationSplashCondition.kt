/*
 * Decides whether the AI image generation splash is due and, if so, shows it as a dialog at the
 * SPLASH mount point. checkCondition must run first; execute then shows the dialog and records the
 * impression.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.synolio.ui.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

class AiImageGenerationSplashCondition(
    private val activity: FragmentActivity,
    private val shouldShowUseCase: ShouldShowAiImageGenerationPromoUseCase,
    private val showedUseCase: AiImageGenerationPromoShowedUseCase,
) : LifecycleAwarePromo(activity) {

    override fun getId() = "AiImageGenerationSplash"
    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // runBlocking holds the calling thread until the use case answers, even though the work
        // itself runs on IO.
        return runBlocking(Dispatchers.IO) {
            shouldShowUseCase.shouldShowPromo(PromoType.SPLASH)
        }
    }

    override fun execute(): Boolean {
        // Recording runs without waiting; it is tied to the activity lifecycle and is cancelled if
        // that lifecycle ends first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            showedUseCase.markPromoShown(PromoType.SPLASH)
        }
        DialogHelper.show(activity.supportFragmentManager, PromoType.SPLASH.mountPoint)
        return true
    }
}
