/*
 * Supplies the shared decision and logging logic for a promotion, leaving subclasses to provide
 * ids, show configs, enable flags and the actual screen. init stores the application, creates the
 * image manager once and seeds two PromoStateManager instances, one for the infoblock and one for
 * the screen, with the current enabled value. The shouldShow checks then combine subclass flags
 * with those managers' schedules, and openPromo and showIfScheduled pass control to the subclass
 * showPromo. Every analytics call is tagged with promoId, and init must run before
 * checkAndLoadImages, which dereferences the image manager with !!.
 */
package ru.pelraro.cloud.ui.billing.blackfriday.manager

import android.app.Application
import android.content.Context
import io.reactivex.Single
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.billing.core.manager.BillingManager
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import ru.pelraro.cloud.interactors.common_promo.SkiesInteractor
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber
import ru.pelraro.cloud.ui.billing.common_promo.images.ImageManager
import ru.pelraro.cloud.ui.billing.helper.PromoStateManager
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.ui.billing.helper.State
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.ui.views.billing.BillingConstants
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper
import ru.pelraro.cloud.utils.Preferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow

abstract class BasePromoManager : PromoManager {

    protected abstract val disabledReason : String
    protected abstract val promoId: String
    protected abstract val infoblockId: String
    protected abstract val screenId: String
    protected abstract val infoblockConfig: ShowConfig
    protected abstract val screenConfig: ShowConfig
    protected abstract fun isInfoblockEnabled() : Boolean
    protected abstract fun isScreenEnabled() : Boolean
    protected abstract fun isPromoEnabled()  : Boolean
    abstract fun isPromoAvailable(): Boolean

    protected abstract val versionCode: Int
    protected abstract fun isOutdatedCheckEnabled(): Boolean
    protected abstract fun isOutdatedSku(sku: String): Boolean
    protected abstract fun showPromo(context: Context, source: String)
    protected abstract fun logDebug(debugText: String)

    /**
     * Lazy so the abstract infoblockConfig and infoblockId are read only after the subclass has
     * initialised them; reading them while this base class is being constructed would see unset
     * subclass fields. The config is passed as a lambda, so its current value is read whenever the
     * manager invokes it.
     */
    private val infoblockStateManager by lazy{
        PromoStateManager(infoblockConfig = {infoblockConfig},
            stateName = infoblockId
        )
    }

    /**
     * Same lazy setup as the infoblock manager, bound to screenConfig and screenId.
     */
    private val screenStateManager by lazy{
        PromoStateManager(infoblockConfig = {screenConfig},
            stateName = screenId
        )
    }

    /**
     * The pattern joins two-digit hour, day, month and year with no separators; it is used only
     * for the date field sent by logEnabled.
     */
    private val dateFormat = SimpleDateFormat("HHddMMyy", Locale.ENGLISH)

    protected val preferences = Preferences.getInstance()
    @Volatile
    protected var application: Application? = null
        private set
    private var skies: SkiesInteractor? = null
    protected val imageManager: ImageManager? get() = _imageManager
    private var _imageManager: ImageManager? = null

    protected val currentTime: Long
        get() = Date().time


    /**
     * The limit is 1024 cubed multiplied by 1023.5, compared as a Double.
     */
    private val storageLimit = 1024.0.pow(3) * 1023.5
    /**
     * A missing stored size counts as not below the limit, so the result is false.
     */
    protected fun isStorageBelowLimit() =
        preferences.storageSize()?.let { it.toDouble() < storageLimit } ?: false

    protected fun isTester(): Boolean {
        val test = FireBaseRemoteParamsHelper.isTester()
        logDebug("user is tester $test")
        return test
    }

    /**
     * True only when a stored email exists and contains the corporate domain substring; with no
     * email the result is false.
     */
    protected fun isCorpEmail() = preferences.email()?.contains("corp.pelraro.ru") ?: false
    protected fun isPaidUser() = preferences.isPaidAccount()

    protected fun isBillingSupported() = BillingManager.isBillingSupported
    /**
     * Returns whether the images were already available. A null result from loadImagesOrSubscribe
     * counts as not found, and in that case the manager is also asked to subscribe for them.
     * Throws if init has not run, because imageManager is still null.
     */
    protected fun checkAndLoadImages(photoInfoList: List<ImageDescriber>): Boolean {
        val resourcesFound = imageManager!!.loadImagesOrSubscribe(photoInfoList)
            ?: false
        if (!resourcesFound) {
            imageManager!!.subscribeForImages(photoInfoList)
        }
        return resourcesFound
    }

    /**
     * True for any stored auth type other than OK, VK and FB; with no stored auth info the result
     * is false.
     */
    protected fun isNonSocialAuth() = preferences.getAuthInfo()?.let {
        !listOf(AuthInfo.AuthType.OK, AuthInfo.AuthType.VK, AuthInfo.AuthType.FB).contains(
            it.authType
        )
    }
        ?: false

    /**
     * The image manager is created only on the first call and kept on later calls, while
     * application and the skies interactor are replaced each time. Both state managers receive a
     * Single holding isEnabled() as it is evaluated now.
     */
    override fun init(application: Application) {
        if (_imageManager == null) {
            _imageManager = ImageManager(application)
        }
        this.application = application
        this.skies = GetSkiesInteractor.getInstance(application)
        infoblockStateManager.init(isEnabledSingle())
        screenStateManager.init(isEnabledSingle())
    }

    override fun openFromSource(context: Context, source: String) {
        // A RATE source is logged as an open from a push before the enabled check.
        if (source == BillingConstants.BillingSource.RATE.sourceName) {
            logDebug("opened from push")
            logEvent("opened_from_push")
        }
        if (isEnabled()) {
            openPromo(context, source)
        } else {
            BillingActivity.launch(context, "none")
        }
    }


    /**
     * && short-circuits left to right, so infoblockStateManager.show is reached only when the
     * promo and its infoblock are enabled, and isInfoblockAllowed runs only after the schedule
     * allows showing.
     */
    override fun shouldShowInfoblock() =
        isEnabled() && isInfoblockEnabled() && infoblockStateManager.show(type = "infoBLock", id = promoId) && isInfoblockAllowed()
    fun shouldShowScreen(): Boolean {
        // Unlike the infoblock check, show runs first whatever the enabled flags are, and its
        // result is kept for the debug log written when the screen is not shown.
        val scheduled = screenStateManager.show(false, "screen", promoId)
        return (isEnabled() && isScreenEnabled() && scheduled)
            .also {
                if (!it) logDebug("promo not shown schedule: $scheduled, showObsessive: ${isScreenEnabled()}")
            }
    }

    override fun showIfScheduled(context: Context, source: String): Boolean {
        if (shouldShowScreen()) {
            openPromo(context, source)
            // After opening, the screen state is set to Closed; this is the only path that returns
            // true.
            screenStateManager.setState(stateClass = State.Closed::class.java)
            return true
        }
        return false
    }

    /**
     * True exactly when isPromoEnabled is false; the result is also logged.
     */
    fun isPromoEnded(currentTime: Long? = null) = isPromoEnabled().not().also {
        logDebug("promo end check $it")
    }

    /**
     * Single.just takes a value that is already computed, so the Single carries isEnabled() as of
     * this call, not as of subscription.
     */
    protected  fun isEnabledSingle() = Single.just(isEnabled())

    fun logEvent(event: String) {
        Analytics.getInstance()
            .pelsaTecEvent(promoId, event)
    }

    protected fun logEnabled(isEnabled: Boolean) {
        val promoEnabled = isPromoEnabled()
        // Reason code: "enbld" when enabled, "nECnf" when the promo itself is disabled, otherwise
        // the subclass's disabledReason. For example, isEnabled false with isPromoEnabled true
        // sends disabledReason.
        val enabledState = when {
            isEnabled -> "enbld"
            promoEnabled.not() -> "nECnf"
            else -> disabledReason
        }

        // Sends the promo id, the reason code, "pay" or "fre" by account type, and the current
        // time in the HHddMMyy pattern.
        Analytics.getInstance().pelsaTecEnabled(
            promotionName = promoId,
            promoEnabled = enabledState,
            paySatus = if (isPaidUser()) "pay" else "fre",
            date = dateFormat.format(Date())
        )

        logDebug("$promoId enabled reason $enabledState")

    }

    override fun logBuyClick(skuId: String, source: String) {
        Analytics.getInstance().pelsaTecBuyClick(promoId, skuId,  source)
    }

    fun closePromo() {
        // Only the infoblock state is closed; the screen state is left as it is.
        infoblockStateManager.setState(stateClass = State.Closed::class.java)
   }

    fun openPromo(context: Context, source: String) {
        // The event name embeds the source, so source "menu" gives "open_menu"; it is logged
        // before the subclass shows the promo.
        logEvent("open_$source")
        showPromo(context, source)
    }

    /**
     * True only when the check is enabled, isOutdatedSku does not report promoId as outdated, and
     * versionCode exceeds the threshold; the result is logged.
     */
    fun isOutdated(): Boolean {
        // a versionCode newer than this build's 12237 means the app is outdated
        return (isOutdatedCheckEnabled() && !isOutdatedSku(promoId) && versionCode > 12237)
            .also { logDebug("outdated check ${it}") }
    }
}
