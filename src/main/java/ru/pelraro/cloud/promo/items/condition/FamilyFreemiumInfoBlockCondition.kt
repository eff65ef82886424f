/*
 * Shows the family freemium block only on the cloud screen, when the feature is available and the
 * user is not logged in, and keeps no state between calls.
 */
package ru.pelraro.cloud.promo.items.condition

import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor

class FamilyFreemiumInfoBlockCondition(
    private val familyFreemiumInteractor: FamilyFreemiumInteractor,
    private val userInfoProvider: UserInfoProvider,
) : InfoBlockCondition {

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // Other screens return false before the interactor or login state is queried.
        if (screen != InfoBlocksManager.ROOT.CLOUD) return false

        return familyFreemiumInteractor.isAvailable() && !userInfoProvider.isLoggedIn()
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem =
        FamilyFreemiumAdapter()

    override suspend fun onShowed() {
    }
}
