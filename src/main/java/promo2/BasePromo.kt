/*
 * Holds the shared logic for promos; subclasses supply the id, keys, show configs and per-user
 * checks. Two PromoStateHelper instances, one keyed by infoBlockKey and one by screenKey, decide
 * whether the info block and the full screen may show. loadPromoData creates the products
 * interactor and feeds both helpers a Single of checkEnabled. Open, show and purchase paths report
 * events to Analytics under promoId. clearPrefs drops both helper keys.
 */
package promo2

import access.SourceAccessGate
import android.content.Context
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber
import ru.pelraro.cloud.ui.billing.common_promo.images.ImageManager
import ru.pelraro.cloud.ui.billing.helper.PromoStateHelper
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.ui.billing.helper.State
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsHelper

abstract class BasePromo : PromoGate {
    protected abstract val context: Context
    protected abstract fun logDebug(msg: String)

    protected abstract fun createShowConfig(): ShowConfig
    protected abstract fun createScreenShowConfig(): ShowConfig

    protected abstract val promoId: String

    protected abstract fun isAvailableForUser(): Boolean
    protected abstract val isPromoConfigured: Boolean
    protected abstract val disabledReason: String
    protected abstract fun isVersionSupported(): Boolean
    protected abstract val appVersionCode: Int
    protected abstract val infoBlockKey: String
    protected abstract val screenKey: String
    protected abstract fun isPromoShown(promoId: String): Boolean
    protected abstract fun shouldShowObsessive(): Boolean

    protected abstract fun openPromoScreen(context: Context, source: String)
    abstract fun isSupportedByApp(): Boolean

    protected val preferences: Preferences = Preferences.getInstance()
    /**
     * Lazy creation keeps the abstract keys and config factories from being read while the
     * subclass is still uninitialized during base construction.
     */
    private val infoBlockHelper: PromoStateHelper by lazy { newInfoBlockHelper() }
    private val screenHelper: PromoStateHelper by lazy { newScreenHelper() }

    private fun newInfoBlockHelper(): PromoStateHelper {
        return PromoStateHelper(
            createShowConfig = { createShowConfig() },
            infoBlockKey = infoBlockKey
        )
    }

    private fun newScreenHelper(): PromoStateHelper {

        return PromoStateHelper(
            createShowConfig = { createScreenShowConfig() },
            infoBlockKey = screenKey
        )
    }

    protected fun isBillingEnabled(): Boolean = BillingPrefs.hasTariffFlag()

    /**
     * Only the info-block state becomes Closed; the screen helper's state is untouched.
     */
    fun markClosed() {
        infoBlockHelper.updateState(state = State.Closed::class.java)
    }

    protected val imageManager: ImageManager? by lazy { ImageManager(context) }

    open fun loadPromoData() {
        loadProductsInteractor = GetSkiesInteractor.create30()

        // enabledSingle evaluates checkEnabled immediately, so each helper receives the value
        // computed at this call.
        infoBlockHelper.observeEnabled(enabledSingle())
        screenHelper.observeEnabled(enabledSingle())
    }


    private var loadProductsInteractor: LoadProductsInteractorInterface? = null

    /**
     * An email ending in corpDomain counts as corporate; a missing email yields false.
     */
    protected val isCorpUser: Boolean
        get() = preferences.userEmail?.endsWith(corpDomain) ?: false

    open fun isPromoAvailable(): Boolean {
        // Because && binds tighter than ||, the debug flag alone returns true; otherwise
        // checkEnabled, per-user availability, the info-block schedule and isEnabledForUser must
        // all pass.
        return DebugBillingHelper.isKzDebugDisabled() ||
                checkEnabled()
                && isAvailableForUser()
                && infoBlockHelper.isShowAllowed(
            lockStates = "infoBLock",
            checkOfferExpire = promoId
        )
                && isEnabledForUser()
    }

    fun shouldShowPromo(): Boolean {
        // The screen schedule is checked first with a leading false argument, and its result is
        // kept for the log message.
        val position = screenHelper.isShowAllowed(
            false,
            lockStates = "screen",
            checkOfferExpire = promoId
        )

        return (checkEnabled()
                && shouldShowObsessive()
                && position).also {
            if (!it)
                // shouldShowObsessive is called again here, so the logged value comes from a
                // second evaluation.
                logDebug("promo not shown schedule: $position, showObsessive: ${shouldShowObsessive()}")
        }
    }

    protected fun isTester(): Boolean =
        RemoteParamsHelper.isUserInWhiteList().also {
            logDebug("user is tester $it")
        }

    /**
     * 1024^3 × 1023.5 = 1,098,974,756,864 bytes; isStorageBelowLimit is true only when totalSpace
     * is known and under it.
     */
    private val spaceLimit = 1024.0.pow(3) * 1023.5
    protected fun isStorageBelowLimit(): Boolean = preferences.totalSpace?.let { space ->
        space.toDouble() < spaceLimit
    } ?: false

    protected fun loadImages(it: List<ImageDescriber>): Boolean =
        (imageManager!!.checkImages(it) ?: false).also { loaded ->
            if (!loaded) imageManager!!.loadImages(it)
        }

    protected fun trackPromoEnabled(
        enabled: Boolean,
        isUserPaidUseCase: SourceAccessGate,
    ) {
        val configured: Boolean = isPromoConfigured
        // The reason is "enbld" when enabled, "nECnf" when not configured, and otherwise the
        // subclass's disabledReason.
        val enbldState: String =
            if (enabled) "enbld"
            else if (!configured) "nECnf"
            else disabledReason
        val status: String =
            if (isUserPaidUseCase.isSourceAllowed("PelsaTecManager")) "pay"
            else "fre"
        // The pattern gives eight digits: hour, day of month, month and two-digit year.
        val promoDate: String = dateFormat.format(Date().time)
        Analytics.getInstance().trackPelsaTec(promoId, enbldState, status, promoDate)
        logDebug("$promoId enabled reason $enbldState")
    }

    protected val isNonStandardAuth: Boolean
        get() = preferences.authInfo?.let { info ->
            !listOf(AuthInfo.AuthType.OK, AuthInfo.AuthType.VKID, AuthInfo.AuthType.FB)
                .contains(info.authType)
        } ?: false

    private val corpDomain = "corp.example"
    private val dateFormat = SimpleDateFormat("HHddMMyy", Locale.ENGLISH)

    open fun onPromoOpened(context: Context, source: String) {
        // A push source records an extra "opened_from_push" event before the normal open path.
        if (source == "push") {
            logDebug("opened from push")
            logEvent("opened_from_push")
        }
        // When the promo is not enabled, the user lands on the billing screen with source "none".
        if (checkEnabled())
            openPromo(context, source)
        else
            BillingActivity.launch(context, "none")

    }

    open fun showIfNeeded(context: Context, source: String): Boolean {
        // After the screen opens, the screen helper is set to Closed, so showing and recording
        // happen together.
        if (shouldShowPromo()) {
            openPromo(context, source)
            screenHelper.updateState(state = State.Closed::class.java)
            return true
        } else
            return false
    }

    /**
     * The time argument is not read; the result is just the inverse of isPromoConfigured.
     */
    fun isPromoEnded(time: Long? = null): Boolean = (!isPromoConfigured).also {
        logDebug("promo end check $it")
    }


    fun logEvent(event: String) {
        Analytics.getInstance().trackRawEvent(
            promoId,
            event
        )
    }


    fun openPromo(context: Context, source: String) {
        // The event name embeds the source; "push" becomes "open_push".
        logEvent("open_$source")
        openPromoScreen(context, source)
    }

    protected val currentTime: Long
        get() = Date().time

    /**
     * True only when the version is supported, this promo has not been shown and appVersionCode is
     * above 10083950.
     */
    fun isOutdated(): Boolean = (isVersionSupported()
            && !isPromoShown(promoId)
            && 10083950 < appVersionCode).also {
            logDebug("outdated check $it")
    }



    open fun logSkuAction(skuId: String, source: String) {
        Analytics.getInstance().trackBoughtEvent(
            promoId,
            skuId,
            source
        )
    }

    fun clearImages() {
        // Does nothing when imageManager is null.
        imageManager?.haltProcess()
    }

    open fun clearPrefs() {
        // Removes the preference entries under both helper keys.
        preferences.removeKey(infoBlockKey)
        preferences.removeKey(screenKey)
    }

    /**
     * Single.just captures the checkEnabled result now rather than on subscription.
     */
    protected fun enabledSingle(): Single<Boolean> = Single.just(checkEnabled())

    val promoTag: String
        get() = promoId
}
