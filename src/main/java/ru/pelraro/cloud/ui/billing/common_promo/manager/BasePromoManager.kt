/*
 * Base for promo managers: each subclass supplies the promo id, keys, show configs and its own
 * enable and disable-reason checks, and this class combines them with account data from
 * CloudSettings (paid subscription, quota, auth type, login) to decide whether the infoblock or
 * the full screen may appear. Opening goes through openPromoFromSource, which logs an analytics
 * event and then calls the subclass's showPromo. Show history for the infoblock and the screen is
 * kept in two separate PairUtils state managers, each keyed by a subclass-supplied key. Call init
 * before anything that touches the image manager, because ensureImagesLoaded dereferences it with
 * !! and throws otherwise.
 */
package ru.pelraro.cloud.ui.billing.common_promo.manager

import android.app.Application
import android.content.Context
import io.reactivex.w_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ok.PromoTariffs
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import ru.pelraro.cloud.interactors.common_promo.SkiesInteractor
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber
import ru.pelraro.cloud.ui.billing.common_promo.images.ImageManager
import ru.pelraro.cloud.ui.billing.helper.PairUtils
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.ui.billing.helper.State
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper
import ta.TariffRepository
import va.PromoOverride

/**
 * Класс для обработки логики и создания промо.
 */
abstract class BasePromoManager : AutoUploadChecker {
    /**
     * Shared settings instance read by every account check below (paid flag, quota, auth info,
     * login).
     */
    private val settings: CloudSettings = CloudSettings.getInstance()

    // 1023.5 ГБ в байтах
    private val quotaLimit = 1023.5 * 1024 * 1024 * 1024

    private val corpDomain = "corp.example"

    /**
     * Lazy, so the abstract getPromoKey() runs on first access, after the subclass is constructed,
     * and not from the base constructor. The config goes in as a lambda, so getInfoblockConfig()
     * runs whenever PairUtils invokes the provider, not once here.
     */
    private val infoblockStateManager by lazy {
        PairUtils(configProvider = { getInfoblockConfig() }, key = getPromoKey())
    }

    private val screenStateManager by lazy {
        PairUtils(configProvider = { getScreenConfig() }, key = getScreenId())
    }

    /**
     * Two digits each for hour, day, month and year, eight characters with no minutes, so every
     * report made within the same hour carries the same string.
     */
    private val dateFormat = SimpleDateFormat("HHddMMyy", Locale.ENGLISH)

    private var skiesInteractor: SkiesInteractor? = null

    /**
     * Volatile, so a value stored by init on one thread is visible to readers on other threads.
     * The other mutable fields have no such guarantee.
     */
    @Volatile
    private var application: Application? = null
    private var imageManager: ImageManager? = null

    protected abstract fun getPromoId(): String

    protected abstract fun isPromoAllowed(promoId: String): Boolean

    protected abstract fun shouldShowObsessive(): Boolean
    protected abstract fun getScreenId(): String

    protected fun getCurrentTimeMillis(): Long { return Date().time }

    /**
     * Returns true only if the images are already loaded. Otherwise it starts a load and returns
     * false, so a caller must check again later. A null from isLoaded counts as not loaded.
     */
    protected fun ensureImagesLoaded(images: List<ImageDescriber>): Boolean {
        val hasImages = imageManager!!.isLoaded(images) ?: false
        if (!hasImages) {
            imageManager!!.load(images)
        }
        return hasImages
    }

    protected abstract fun getRequiredVersionCode(): Int

    protected abstract fun getPromoKey(): String

    protected fun getImageManager(): ImageManager? { return imageManager }

    protected fun getSettings(): CloudSettings { return settings }

    protected abstract fun log(message: String)

    protected fun isPaidUser(): Boolean { return settings.hasPaidSubscription() }

    /**
     * Unknown quota (null) gives false. Example: a 512 GiB quota passes, while 1024 GiB
     * (1099511627776 bytes) is above the limit of 1098974756864 bytes and fails.
     */
    protected fun isUnderQuota(): Boolean {
        return settings.getTotalQuota()?.let { it.toDouble() < quotaLimit } ?: false
    }

    /** Особый случай пользователей соцсетей: false, если вход через OK, VK или FB */
    protected fun isNotSocialAuth(): Boolean {
        // Missing auth info also gives false, the same result as a social login.
        return (settings.getAuthInfo()?.let { it.authType !in listOf(AuthInfo.AuthType.OK, AuthInfo.AuthType.VK, AuthInfo.AuthType.FB) } ?: false)
    }

    /**
     * The reason is chosen in priority order: a true argument wins, then a failed config check,
     * then the subclass's own reason. isEnabled2() is evaluated even when enabled is true.
     */
    protected fun reportEnabledState(enabled: Boolean) {
        val configEnabled = isEnabled2()
        val disabledReason = if (enabled) {
            "enbld"
        } else if (!configEnabled) {
            "nECnf"
        } else {
            getDisabledReason()
        }
        val userType = if (isPaidUser()) "pay" else "fre"
        val dateString = dateFormat.format(getCurrentTimeMillis())
        Analytics.getInstance().trackPromoEnabled(getPromoId(), disabledReason, userType, dateString)
        log("${getPromoId()} enabled reason $disabledReason")
    }

    protected abstract fun getDisabledReason(): String

    /**
     * isEnabled() is evaluated eagerly when this method is called and then passed to w_2.G.
     */
    protected fun getEnabledState(): w_2<Boolean> {
        return w_2.G(isEnabled())
    }

    protected abstract fun isOutdatedCheckEnabled(): Boolean

    open fun trackPurchaseClick(skuId: String, source: String) {
        Analytics.getInstance().trackPromoPurchase(getPromoId(), skuId, source)
    }

    /**
     * A push source is logged before the enabled check, so it is recorded even when the promo is
     * off. A disabled promo falls back to the general billing screen with source "none".
     */
    open fun openFromSource(context: Context, source: String) {
        if (source == PromoTariffs.getPushSource()) {
            log("opened from push")
            logAnalyticsEvent("opened_from_push")
        }
        if (isEnabled()) {
            openPromoFromSource(context, source)
        } else {
            BillingActivity.launch(context, "none")
        }
    }

    /**
     * After a successful open, the screen is marked Closed in its state manager. Returns false
     * without side effects when canShowScreen() fails.
     */
    open fun tryOpen(context: Context, source: String): Boolean {
        return if (canShowScreen()) {
            openPromoFromSource(context, source)
            screenStateManager.setState(clazz = State.Closed::class.java)
            true
        } else {
            false
        }
    }

    /**
     * The result depends only on isEnabled2(): it is true as soon as the config check fails.
     */
    fun promoEnd(timeNow: Long? = null) : Boolean {
        val result = !isEnabled2()
        log("promo end check $result")
        return result
    }

    protected abstract fun getScreenConfig(): ShowConfig?

    fun logAnalyticsEvent(event: String) {
        Analytics.getInstance().trackPromoEvent(getPromoId(), event)
    }

    /**
     * All three conditions must hold. Example: with the check enabled and the promo not allowed, a
     * required version of 10008400 gives true because 10008307 is lower, and a required version of
     * 10008307 gives false.
     */
    fun isOutdated(): Boolean {
        val currVersion = 10008307
        val result = isOutdatedCheckEnabled() && !isPromoAllowed(getPromoId()) && currVersion < getRequiredVersionCode()
        log("outdated check $result")
        return result
    }

    protected abstract fun showPromo(context: Context, source: String)

    /**
     * Source "banner" logs "open_banner" before the subclass shows the promo.
     */
    fun openPromoFromSource(context: Context, source: String) {
        logAnalyticsEvent("open_$source")
        showPromo(context, source)
    }

    protected abstract fun isEnabled2(): Boolean

    protected fun isTester(): Boolean {
        val result = FireBaseRemoteParamsHelper.isTester()
        log("user is tester $result")
        return result
    }

    /**
     * Substring match anywhere in the login, so any login containing corpDomain counts. A null
     * login gives false.
     */
    protected fun isCorpUser(): Boolean {
        val email = settings.getLogin()
        return (email != null) && email.contains(corpDomain)
    }

    fun closeInfoblock() {
        infoblockStateManager.setState(clazz = State.Closed::class.java)
    }

    protected abstract fun isInfoblockAllowed(): Boolean

    protected abstract fun getInfoblockConfig(): ShowConfig?

    open fun init(application: Application) {
        if (imageManager == null) {
            imageManager = ImageManager(application)
        }
        this.application = application
        skiesInteractor = GetSkiesInteractor.create(application)
        infoblockStateManager.setEnabledSource(getEnabledState())
        screenStateManager.setEnabledSource(getEnabledState())
    }

    protected fun getApplication(): Application? { return application }

    protected fun isFeatureOn(): Boolean { return TariffRepository.isEnabled() }

    /**
     * A forced override skips every other check. Otherwise the checks run left to right and stop
     * at the first false, so the state manager and readiness are consulted only for an enabled,
     * allowed infoblock.
     */
    open fun canShowInfoblock(): Boolean {
        return PromoOverride.isForced() || (isEnabled() && isInfoblockAllowed()
                && infoblockStateManager.canShow(type = "infoBLock", promoId = getPromoId())
                && isInfoblockReady()
                )
    }

    /**
     * The schedule is queried before isEnabled(), so it runs on every call. On failure,
     * shouldShowObsessive() is evaluated a second time for the log line.
     */
    fun canShowScreen(): Boolean {
        val canShowScheduled: Boolean = screenStateManager.isScheduled(false, "screen", getPromoId())
        val canShowResult = (isEnabled() && shouldShowObsessive() && canShowScheduled)
        if (!canShowResult) { log("promo not shown schedule: $canShowScheduled, showObsessive: ${shouldShowObsessive()}") }
        return canShowResult
    }

}
