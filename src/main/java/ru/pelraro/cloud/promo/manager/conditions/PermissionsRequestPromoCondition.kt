/*
 * Posts the auto-upload permissions request promo whenever the use case allows it. The launch
 * happens only when the stored activity is a MainActivity. isSingle returns true, and
 * getBlockedType returns -2.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.CanShowAutouploadRequestPermissionsUseCase
import team.vk.cloud.upload.permissionsrequest.promo.api.presentation.PermissionsRequestPromoActivityLauncher

class PermissionsRequestPromoCondition(
    private val activity: FragmentActivity,
    private val canShowAutouploadRequestPermissionsUseCase: CanShowAutouploadRequestPermissionsUseCase,
    private val permissionsRequestPromoActivityLauncher: PermissionsRequestPromoActivityLauncher
) : LifecycleAwarePromo(activity) {

    companion object;

    override fun getId() = "PermissionsRequestPromoFragment"

    override fun getBlockedType() = -2

    /**
     * The use case is invoked directly, and its result is the whole condition.
     */
    override fun checkCondition() = canShowAutouploadRequestPermissionsUseCase()

    override fun isSingle() = true

    override fun execute(): Boolean {
        postRunnable { openPermissionsRequest() }
        return true
    }

    private fun openPermissionsRequest() {
        (activity as? MainActivity)?.let(permissionsRequestPromoActivityLauncher::canLaunch)
    }
}
