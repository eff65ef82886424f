/*
 * Builds the paid rollback interactor by passing the given context, preferences and billing
 * repository straight to PaidRollbackInteractorImpl, exposed only as the interface.
 */
package ru.pelraro.cloud.ui.splash.paidrollback

import android.content.Context
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.utils.Preferences

class PaidRollbackModule {

    fun providePaidRollbackInteractor(
        context: Context,
        preferences: Preferences,
        webBillingRepository: WebBillingRepository
    ): PaidRollbackInteractor {
        return PaidRollbackInteractorImpl(context, preferences, webBillingRepository)
    }
}
