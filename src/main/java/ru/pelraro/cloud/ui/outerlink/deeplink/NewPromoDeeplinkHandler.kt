/*
 * Routes tariff links either to a new promo splash or, for users who already pay, to a bottom
 * sheet. Unlike the other handlers here it extends BaseDeepLink with the tariff path and adds its
 * own rule that a tariff_id query key be present. After a match, open checks a remote flag, the id
 * and touch trial availability, then the paid state, tracking each outcome through
 * NewPromoSplashTracker.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import access.SourceAccessGate
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.splash.newpromo.NewPromoSplashActivity
import ru.pelraro.cloud.promo.splash.newpromo.NewPromoSplashTracker
import ru.pelraro.cloud.promo.splash.newpromo.UserAlreadyPaidBottomSheetDialogFragment
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class NewPromoDeeplinkHandler(
    private val context: Context,
    private val touchTrialHelper: TouchTrialScreenAvailabilityHelper,
    private val isUserPaidUseCase: SourceAccessGate,
) : BaseDeepLink(context.getString(R.string.app_host), context.getString(R.string.deeplink_tariff)) {

    private val logTag = "NewPromoDeeplink"

    /**
     * These getters query their sources on every read, so each link sees current values.
     */
    private val isNewPromoSplashEnabled: Boolean
        get() = RemoteParams.getInstance().isNewPromoSplashScreenEnabled

    private val isUserPaid: Boolean
        get() = isUserPaidUseCase.isSourceAllowed(logTag)

    private val isTouchTrialAvailable: Boolean
        get() = touchTrialHelper.isTouchAvailable()

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // Only the key's presence is checked: tariff_id= with an empty value passes here and is
        // then ignored by open.
        val isValid = super.isOpenFolderUri(activity, uri) &&
            uri?.queryParameterNames?.contains("tariff_id") == true

        CloudLogger.cLogD(clazz = NewPromoDeeplinkHandler::class.java, enabled = true) {
            buildLogMessage(isValid, uri)
        }

        return isValid
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val tariffId = uri.getQueryParameter("tariff_id")

        // Ignored links still return true and count as handled; the paid check comes after this,
        // so the access gate is not queried for ignored links.
        if (!isNewPromoSplashEnabled ||
            tariffId.isNullOrEmpty() ||
            !isTouchTrialAvailable
        ) {
            NewPromoSplashTracker.trackDeeplinkIgnored(tariffId)
            return true
        }

        if (!isUserPaid) {
            NewPromoSplashTracker.trackWillBeShown(tariffId)
            NewPromoSplashActivity.start(
                activity,
                tariffId
            )
        } else {
            NewPromoSplashTracker.trackUserAlreadyPaid(tariffId)
            val fragment = UserAlreadyPaidBottomSheetDialogFragment()
            fragment.show(
                activity.supportFragmentManager,
                fragment.tag
            )
        }
        return true
    }

    companion object {
        private fun buildLogMessage(isValid: Boolean, uri: Uri?): String {
            return "[DEEPLINK] NewPromoDeeplink is valid = $isValid uri = $uri"
        }
    }
}
