/*
 * Hands the application to the promo manager, the resources utility and the interactor provider,
 * in that order, each through a static call.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.utils.CResourcesUtils

class PromoStartup(
    private val application: CloudBaseApplication,
) {
    fun execute() {
        PromoManager.init(application)
        CResourcesUtils.setApplication(application)
        InteractorProvider.setApplication(application)
    }
}
