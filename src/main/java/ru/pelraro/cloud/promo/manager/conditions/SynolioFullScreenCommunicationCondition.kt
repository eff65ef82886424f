/*
 * Shows a remotely configured Synolio page when the main-screen communication use case reports it
 * enabled. execute launches SynolioActivity directly, without postRunnable, passing the mount
 * point and the fullscreen setting from the config repository.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository

/**
 * Opens a full-screen Synolio page whenever the communication use case reports it enabled; no
 * shown flag is kept here.
 */
open class SynolioFullScreenCommunicationCondition(
    activity: FragmentActivity,
    private val configRepo: MainScreenConfigRepository,
    private val useCase: MainScreenCommunicationStateUseCase,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "SynolioFullScreenCommunicationCondition"
    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        return useCase.isCommunicationEnabled()
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        // When the base class's activity is null, execute returns false and nothing is started.
        val activity = activity ?: return false

        activity.startActivity(
            SynolioActivity.createIntent(
                activity,
                configRepo.mountPointName,
                configRepo.getConfig().isFullscreen
            )
        )
        return true
    }
}
