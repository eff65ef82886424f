/*
 * Defines the UI operations a JS bridge drives on the screen hosting a mini app. These cover
 * activity access and activity-result listeners, navigation and reload, loading and placeholder
 * states, dialogs for discounts, onboarding, identity and permissions, and mode switches. Most
 * members are abstract, but hide does nothing by default, and requestUpdate and requestSilentMode
 * return false unless overridden. Outcomes of asynchronous requests come back through callbacks
 * such as PermissionsCallback and AuthDialogListener.
 */
package com.vk.superapp.base.js.bridge

import android.app.Activity
import android.content.Intent
import activityresult.ActivityResulter
import app.authevents.AuthDialogListener
import app.authevents.AuthEvent
import share.ShareMessage
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.base.js.bridge.data.OnboardingModalArguments
import com.vk.superapp.base.js.bridge.data.PersonalDiscountDialogType

interface JsBridgeView {
    fun getDisposables(): io.reactivex.rxjava3.disposables.CompositeDisposable
    fun getActivity(): Activity
    fun addActivityResulter(activityResulter: ActivityResulter)
    fun removeActivityResulter(activityResulter: ActivityResulter)
    /**
     * chooserFlags is vararg, so callers may pass no flags at all.
     */
    fun startActivityWithFlags(intent: Intent, vararg chooserFlags: Int)
    fun postMessage(url: String, message: ShareMessage)
    /**
     * Both callbacks default to null and both toast flags default to true, so a plain call shows
     * toasts and notifies no one.
     */
    fun sendRecommendation(appId: Long,
                           isRecommended: Boolean,
                           successCallback: (() -> Unit)? = null,
                           errorCallback: ((Throwable) -> Unit)? = null,
                           showToast: Boolean = true,
                           showErrorToast: Boolean = true
    )

    fun getCurrentUrl(): String
    fun requestUpdate(needUpdate: Boolean, updatedLink: String?): Boolean = false
    fun isModalOpened(): Boolean
    fun reload()
    fun showShortcut(url: String?, title: String?, logo: String?)
    fun showRetry()
    fun setViewMode(isMulti: Boolean, isLists: Boolean)
    fun openFragment(fragment: String?)
    fun applyFilters(filters: List<String>?)
    fun dismissLoading()
    fun showSplashScreen()
    fun showEmptyState()
    fun showErrorPlaceholder()
    fun hideBackButton()
    fun hide() {}
    fun sendIdentityRequest(requestTypes: List<String>?, identityCard: WebIdentityCardData, app: WebApiApplication)
    fun openGroupApp(appId: Long, groupId: Long, payload: String?)
    fun showDiscountDialog(personalDiscountDialogType: PersonalDiscountDialogType)
    fun showOnboarding(arguments: OnboardingModalArguments, callback: AuthDialogListener)
    fun getEventHandler(): (AuthEvent) -> Unit
    fun showPaymentScreen()
    fun showPermissionsScreen()
    fun showAppMenu()
    fun requestScopes(scopesList: List<String?>, groupId: Long?, app: WebApiApplication, callback: PermissionsCallback)
    fun setGameMode(isGame: Boolean)
    fun checkSilentMode(enabled: Boolean): Boolean
    fun requestSilentMode(isSilentModeEnabled: Boolean): Boolean = false
    fun setGeolocationEnabled(isEnable: Boolean, force: Boolean, noPermissionsCallback: () -> Unit)


    interface ViewStateMarker
    interface ViewMarker
}
