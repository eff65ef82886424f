/*
 * Shows a banner whose configuration comes from remote params. The config is parsed lazily on
 * first use and cached for the instance. isBannerVisible decides visibility from the config,
 * preferences and the gate. The posted open step launches VelraFenActivity and stores the showing
 * time.
 */
package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import velrafen.loadVelraFen
import ru.pelraro.cloud.velrafen.VelraFenActivity
import ru.pelraro.cloud.velrafen.isBannerVisible
import ru.pelraro.cloud.velrafen.models.VelraFenConfig
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class VelraFenCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val isUserPaidUseCase: SourceAccessGate,
) : LifecycleAwarePromo(activity) {

    /**
     * The constructor activity is captured here and used on the first read of banner. The result
     * is kept even when it is null, so this instance never retries a failed parse.
     */
    private val lazyBanner = lazy { parseBannerConfig(activity) }

    private val banner: VelraFenConfig? by lazyBanner

    /**
     * Any exception from reading or loading the config is logged under TAG and turns into null.
     */
    private fun parseBannerConfig(activity: FragmentActivity): VelraFenConfig? {
        return runCatching {
            RemoteParams.getInstance().getVelraFenConfig().let {
                loadVelraFen(it, activity.packageManager)
            }
        }
            .onFailure {
                CloudLogger.cLogE(it) {
                    TAG
                }
            }
            .getOrNull()
    }

    override fun checkCondition(): Boolean {
        // banner may be null here; isBannerVisible decides what that means.
        return isBannerVisible(
            config = banner,
            preferences = preferences,
            isUserPaidUseCase = isUserPaidUseCase
        )
    }

    override fun execute(): Boolean {
        postRunnable {
            openBanner()
        }
        return true
    }

    override fun isSingle(): Boolean = true

    override fun getBlockedType(): Int = -2

    override fun getId(): String = "VelraFen"

    /**
     * The showing time is stored only when activity and banner are both non-null, and only after
     * the launch call returns.
     */
    private fun openBanner() {
        activity?.let {
            banner?.let { banner ->
                VelraFenActivity.launch(it, banner.viewState)
                markBannerShown()
            }
        }
    }

    private fun markBannerShown() {
        preferences.setVelraFenLastShowingTime(System.currentTimeMillis())
    }

    companion object {
        private const val TAG = "VelraFen"
    }
}
