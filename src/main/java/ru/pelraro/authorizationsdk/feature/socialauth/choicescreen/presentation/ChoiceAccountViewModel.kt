/*
 * Drives the account-choice screen that follows a social or ESIA credentials exchange. Launch
 * options come from a Bundle in the saved state, and the exchange result is read from the holder
 * that matches the mode. That result becomes the list of mail accounts, plus the title, message
 * and banner texts. User actions turn into ChoiceAccountResult values on resultEvents, errors on
 * errorEvents and settings links on navigationEvents. Each is sent from a coroutine on the
 * injected dispatcher, and analytics are reported along the way. When the model is cleared, it
 * clears the same holder it read from.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation

import android.os.Bundle
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.callbacks.AuthFlowListener
import app.auth.email.EmailCheckUseCase
import auth.bind.BindResult
import auth.vkid.ExchangeResultHolder
import accounts.MailAccount
import authsdk.vkid.VkidResultHolder
import app.ralnolin.exchange.EsiaExchangeInteractor
import errors.ErrorDelegateOwner
import errors.ShowErrorDelegate
import strings.StringIds
import res.ids.db.DrawableIds
import res.ids.db.StringIds2
import ui.systembars.SystemBarsHelper
import util2.LazyFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.domain.model.exchange.AuthState
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthResultHandler
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation.model.ChoiceMode
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger.SocialBindType
import ru.pelraro.march.viewmodel.createEventFlow
import ru.pelraro.social_auth.utils.extractToken
import ru.pelraro.util.log.Logger

internal class ChoiceAccountViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    accountManagerUseCase: EmailCheckUseCase,
    private val resources: Resources,
    private val analytics: AuthFlowListener,
    private val vkAutologinUseCase: ExchangeResultHolder,
    private val restoreVkUseCase: VkidResultHolder,
    private val esiaUseCase: EsiaExchangeInteractor,
    private val jaldeVanUseCase: VkAuthResultHandler,
    private val errorDelegateSubscriber: ErrorDelegateOwner,
    private val bindNewMailUseCase: MailTokenAuthUseCase,
    val statusNavBarHelper: SystemBarsHelper,
    val isTest: Boolean,
) : ChoiceScreenState, ViewModel() {

    /**
     * Becomes true on the first bind-token failure, so onAuthCancelled is reported once per view
     * model however many failures follow.
     */
    private var initialized: Boolean = false

    val logger = baseLogger.createLogger("ChoiceAccountViewModel")

    /**
     * Every launch option below is read from this Bundle. If it is absent, the Boolean options
     * fall back to false and the strings to empty values.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    private val enteredEmail = params?.getString("CHOICE_ACC_ENTERED_EMAIL") ?: ""
    private val socialBindType = SocialBindType.fromString(params?.getString("CHOICE_ACC_SOCIAL_BIND_TYPE"))

    /**
     * Registered in onResume. Any error shown through the owner is turned into an Error result on
     * resultEvents rather than errorEvents.
     */
    private val errorDelegate = object : ShowErrorDelegate {
        override fun showError(message: String, isLoginPasswordError: Boolean) {
            emit(ChoiceAccountResult.Error(message))
        }

        override val tag: String = "ChoiceAccountViewModel"
    }

    /**
     * The settings link for ESIA or for VK. onClickSettings sends it through navigationEvents.
     */
    private val hintText by LazyFactory.create { resources.getString(if (socialBindType == SocialBindType.ESIA) StringIds2.esiaSettingsLink else StringIds2.vkSettingsLink) }
    /**
     * The Bundle must hold a valid ChoiceMode name. If the key is missing, valueOf receives an
     * empty string and throws, so the view model is never built.
     */
    val mode: ChoiceMode = ChoiceMode.valueOf(params?.getString("CHOICE_ACC_IS_MODE") ?: "")
    val isSimpleChoice: Boolean = params?.getBoolean("CHOICE_ACC_IS_SIMPLE_CHOICE_FRAGMENT") ?: false
    val isSocialAccountEnabled: Boolean = params?.getBoolean("CHOICE_ACC_IS_SOCIAL_ACCOUNT_ENABLED") ?: false
    val isVkMailApp: Boolean = params?.getBoolean("CHOICE_ACC_IS_VK_MAIL_APP") ?: false
    val isVkIdWithoutPassword: Boolean = params?.getBoolean("CHOICE_ACC_IS_VK_ID_WITHOUT_PASSWORD_ENABLED") ?: false

    /**
     * Passed unchanged into the Register and EnterAnotherAccount results.
     */
    private val vkAccessToken = params?.getString("CHOICE_ACC_VK_ACCESS_TOKEN", "") ?: ""

    val navigationEvents = viewModelScope.createEventFlow<String>(viewModelDispatcher, logger)
    val isLoading = MutableStateFlow(false)
    val errorEvents = viewModelScope.createEventFlow<String>(viewModelDispatcher, logger)
    val resultEvents = viewModelScope.createEventFlow<ChoiceAccountResult>(viewModelDispatcher, logger)

    /**
     * True only for the two VK bind types, with VK ID without password enabled, outside the VK
     * mail app. When true, the bind message replaces the limit banner.
     */
    val isVkBindRequired: Boolean by LazyFactory.create {
        (socialBindType == SocialBindType.VK || socialBindType == SocialBindType.VK_BIND_IN_LOGIN_PROMO)
            .and(isVkIdWithoutPassword).and(!isVkMailApp)
    }

    /**
     * Lazy, so it reads choices only when createBannerData first asks for it, after choices has
     * been assigned.
     */
    private val hasEmailAccount: Boolean by LazyFactory.create { choices.any { it.type == "e" } }

    val titleResId: Int by LazyFactory.create {
        if (socialBindType == SocialBindType.ESIA) {
            StringIds.esiaTitle
        } else {
            StringIds.vkTitle
        }
    }

    val actionText: String by LazyFactory.create {
        resources.getString(
            if (socialBindType == SocialBindType.ESIA) {
                StringIds.esiaAction
            } else {
                StringIds.vkAction
            }
        )
    }

    /**
     * Makes onResume check for a missing exchange result only once, not on every return to the
     * screen.
     */
    private var errorPending = true

    /**
     * Runs at construction, before the exchange result is read, so the opening event is reported
     * even when no result exists.
     */
    init {
        if (mode == ChoiceMode.AUTOLOGIN) {
            analytics.onAuthSourceSelected("autologin")
        }
        analytics.onChoiceScreenOpened(socialBindType.stringToken)
    }

    /**
     * In the VK mail app the fixed mail icon is used. Otherwise the app icon resource from the
     * Bundle is used, and a value of -1 or a missing Bundle means there is no icon.
     */
    override val image: ImageBitmap? = if (isVkMailApp) {
        resources.getDrawable(DrawableIds.vkMailIcon)?.toBitmap()?.asImageBitmap()
    } else {
        val appIcon = lazy {
            val iconResId = params?.getInt("CHOICE_ACC_APP_ICON_RES")
            if (iconResId != null && iconResId != -1) {
                resources.getDrawable(iconResId)?.toBitmap()
            } else {
                null
            }
        }
        // Fallback icon: the use case is queried, but no bitmap is produced
        val vkIco: Lazy<Bitmap?> = LazyFactory.create {
            // The holder is still asked, but this branch always yields null, so with no app icon
            // the image is null.
            vkAutologinUseCase.noResult()
            null
        }
        appIcon.value?.asImageBitmap() ?: vkIco.value?.asImageBitmap()
    }

    /**
     * Reads the stored success result from the holder for the current mode; onCleared clears that
     * same holder. The result can be null, which onResume reports as an error.
     */
    private val exchangeResult = when (mode) {
        ChoiceMode.AUTOLOGIN -> vkAutologinUseCase.successResult()
        ChoiceMode.RESTORE -> restoreVkUseCase.getSuccessResult()
        ChoiceMode.ESIA -> esiaUseCase.getExchangeSuccess()
        ChoiceMode.VK_ID -> jaldeVanUseCase.getSuccessResult()
    }

    /**
     * Compares the unfiltered account count with the server limit. With 5 accounts and accountsMax
     * 5 this is true. With no result it is 0 >= Int.MAX_VALUE, which is false.
     */
    val hasMoreAccounts = (exchangeResult?.accounts?.size ?: 0) >= (exchangeResult?.accountsMax ?: Int.MAX_VALUE)

    /**
     * Assigned after exchangeResult because properties initialize in declaration order, and the
     * init blocks below depend on it.
     */
    override val choices: List<MailAccount> = run {
        // When social accounts are disabled, accounts of type "vk" are dropped before ids are
        // assigned.
        val filteredChoices = if (this.isSocialAccountEnabled) {
            this.exchangeResult?.accounts
        } else {
            this.exchangeResult?.accounts?.filter { it.type != "vk" }
        }
        // Logins are checked in one batch. The returned map marks accounts already on the device,
        // and a login missing from the map counts as not authorized.
        val logins = filteredChoices?.map { it.login } ?: emptyList()
        val installedEmailsMap = accountManagerUseCase.checkEmails(logins)
        // Each id is the account's position in the filtered list, so ids run from 0 with no gaps.
        filteredChoices?.mapIndexed { i, choice ->
            MailAccount(
                id = i,
                image = choice.avatarUrl ?: "",
                authUrl = choice.authUrl,
                type = choice.type,
                login = choice.login,
                name = choice.name,
                authState = when(choice.authState) {
                    // Maps the domain AuthState onto the credentials-exchanger entity enum
                    // one-to-one. The when is exhaustive, so a new domain value will not compile
                    // until it is mapped here.
                    AuthState.TWO_FA -> ru.pelraro.credentialsexchanger.data.entity.AuthState.TWO_FA
                    AuthState.BLOCKED -> ru.pelraro.credentialsexchanger.data.entity.AuthState.BLOCKED
                    AuthState.UNKNOWN -> ru.pelraro.credentialsexchanger.data.entity.AuthState.UNKNOWN
                    AuthState.NONE -> ru.pelraro.credentialsexchanger.data.entity.AuthState.NONE
                },
                failUrl = choice.failUrl,
                isAuthorized = installedEmailsMap[choice.login] ?: false
            )
        } ?: emptyList()
    }

    /**
     * Filled from createMessage: message2 is the title, message is the body, and showDefault is
     * true only for the default VK bind text.
     */
    val message2: String?
    val message: String?
    val showDefault: Boolean

    /**
     * This block must stay below choices, because createMessage reads choices and would otherwise
     * see it uninitialized.
     */
    init {
        val messageData = createMessage()
        message2 = messageData.first
        message = messageData.second
        showDefault = messageData.third
    }

    /**
     * Both stay null unless the account limit is reached and no bind message is shown.
     */
    val bannerText: String?
    val bannerUrl: String?

    init {
        val bannerData = createBannerData()
        bannerText = bannerData.first
        bannerUrl = bannerData.second
    }

    /**
     * Returns all nulls and false unless VK binding is required. Otherwise it reports the screen
     * type and looks for an account whose login equals the entered email. A BLOCKED match wins
     * over a TWO_FA match, so if the entered email is blocked, the title is formatted with its
     * login and showDefault is false.
     */
    private fun createMessage(): Triple<String?, String?, Boolean> {
        if (!isVkBindRequired) return Triple(null, null, false)
        analytics.onScreenTypeChanged("mail_choice")
        val title = resources.getString(StringIds.vkBindTitle)
        val message = resources.getString(StringIds.vkBindMessage)

        val blockAccounts = choices.filter { it.authState == ru.pelraro.credentialsexchanger.data.entity.AuthState.BLOCKED || it.authState == ru.pelraro.credentialsexchanger.data.entity.AuthState.TWO_FA }
        val blockAccount = blockAccounts.find { it.login == enteredEmail && it.authState == ru.pelraro.credentialsexchanger.data.entity.AuthState.BLOCKED }
        val twoFAAccount = blockAccounts.find { it.login == enteredEmail && it.authState == ru.pelraro.credentialsexchanger.data.entity.AuthState.TWO_FA }
        return if (blockAccount != null) {
            val blockTitle = resources.getString(StringIds2.blockedAccountTitle, blockAccount.login)
            val blockMessage = resources.getString(StringIds2.blockedAccountMessage)
            Triple(blockTitle, blockMessage, false)
        } else if (twoFAAccount != null) {
            val twoFAAccountTitle = resources.getString(StringIds2.twoFaAccountTitle)
            val twoFAAccountMessage = resources.getString(StringIds2.twoFaAccountMessage)
            Triple(twoFAAccountTitle, twoFAAccountMessage, false)
        } else {
            Triple(title, message, true)
        }
    }

    /**
     * For the VK bind types, the banner links to a trouble page only when an email account is
     * among the choices. The URL is built from the scheme and host resources. The other bind types
     * get text without a URL and also report onAuthSuccess.
     */
    private fun createBannerData(): Pair<String?, String?> {
        if (hasMoreAccounts && !isVkBindRequired) {
            val url = when (socialBindType) {
                SocialBindType.VK, SocialBindType.VK_BIND_IN_LOGIN_PROMO -> {
                    if (hasEmailAccount) {
                        resources.getString(StringIds.vkBannerLimitWithEmail) to "${resources.getString(StringIds2.scheme)}://${resources.getString(StringIds2.host)}/mail/account/signup/trouble/vkconnect/max"
                    } else {
                        resources.getString(StringIds.vkBannerLimit) to null
                    }
                }
                else -> {
                    val text = if (hasEmailAccount) resources.getString(StringIds.bannerLimitWithEmail) else resources.getString(StringIds.bannerLimit)
                    analytics.onAuthSuccess()
                    text to null
                }
            }
            return url
        } else {
            return null to null
        }
    }

    /**
     * Every result goes through here. The result class's simple name, upper-cased, is sent to
     * analytics before the result is emitted; for example, BackClick is reported as "BACKCLICK".
     * The returned Job is not awaited by the callers shown.
     */
    private fun emit(result: ChoiceAccountResult): Job {
        return viewModelScope.launch(viewModelDispatcher) {
            analytics.onResult(result::class.java.simpleName.uppercase())
            resultEvents.emit(result)
        }
    }

    /**
     * Reports the chosen login with all logins joined by commas, then applies the checks in
     * onAccountSelected inside the same coroutine.
     */
    fun onAccountClicked(account: MailAccount) {
        viewModelScope.launch(viewModelDispatcher) {
            analytics.onLoginEmailsUpdated(
                account.login,
                choices.joinToString(",") { it.login }
            )
            onAccountSelected(account)
        }
    }

    fun onBackClick() {
        emit(ChoiceAccountResult.BackClick)
    }

    /**
     * Exchanges the mail token for a bind token, falling back to an empty string when there is no
     * exchange result. Loading is switched off on both branches before the result or the error is
     * sent.
     */
    fun onClickEnterAnotherAccount() {
        viewModelScope.launch(viewModelDispatcher) {
            isLoading.emit(true)
            logger.d("onLoginOtherAccountClicked")
            analytics.onBindAction("bind_other", socialBindType.stringToken)
            val bindTokenResult = bindNewMailUseCase.fetchMailAuthResult(exchangeResult?.mailToken ?: "")
            when(bindTokenResult) {
                is BindResult.BindSuccess -> {
                    val result = ChoiceAccountResult.EnterAnotherAccount(
                        bindToken = bindTokenResult.bindToken,
                        bindType = socialBindType.stringToken,
                        vkAccessToken = vkAccessToken
                    )

                    isLoading.emit(false)
                    emit(result)
                }
                is BindResult.BindFailure -> {
                    logger.e("get bindToken error ${bindTokenResult.throwable.message}")
                    isLoading.emit(false)
                    onGetBindTokenError()
                }
            }
        }
    }

    /**
     * Same bind-token flow as onClickEnterAnotherAccount, but it reports "bind_new" and succeeds
     * with a Register result.
     */
    fun onClickRegister() {
        viewModelScope.launch(viewModelDispatcher) {
            isLoading.emit(true)
            analytics.onBindAction("bind_new", socialBindType.stringToken)
            val bindTokenResult = bindNewMailUseCase.fetchMailAuthResult(exchangeResult?.mailToken ?: "")
            when(bindTokenResult) {
                is BindResult.BindSuccess -> {
                    val result = ChoiceAccountResult.Register(
                        bindToken = bindTokenResult.bindToken,
                        bindType = socialBindType.stringToken,
                        vkAccessToken = vkAccessToken
                    )
                    isLoading.emit(false)
                    emit(result)
                }
                is BindResult.BindFailure -> {
                    logger.e("get bindToken error ${bindTokenResult.throwable.message}")
                    isLoading.emit(false)
                    onGetBindTokenError()
                }
            }
        }
    }

    /**
     * Shows the error text on every failure. onAuthCancelled is reported only on the first
     * failure.
     */
    private suspend fun onGetBindTokenError() {
        errorEvents.emit(resources.getString(StringIds.bindTokenError))
        if (!initialized) {
            initialized = true
            analytics.onAuthCancelled()
        }
    }

    /**
     * Emits straight away with no token request, carrying only the login to restore.
     */
    fun onRestoreAccount(account: MailAccount) {
        analytics.onBindTypeSelected(socialBindType.stringToken)
        emit(ChoiceAccountResult.RestoreAccount(account.login))
    }

    fun onClickSettings() {
        viewModelScope.launch(viewModelDispatcher) {
            navigationEvents.emit(hintText)
            analytics.onBindTypeRetry(socialBindType.stringToken)
        }
    }

    /**
     * Registers the delegate again on every resume, so the errors this owner reports keep reaching
     * this screen.
     */
    fun onResume() {
        errorDelegateSubscriber.setShowErrorDelegate(errorDelegate)
        if (errorPending) {
            errorPending = false
            if (exchangeResult == null) {
                emit(ChoiceAccountResult.Error(resources.getString(StringIds.exchangeResultMissing)))
            }
        }
    }

    /**
     * The checks run in order: a "vk" account while social accounts are disabled, then an account
     * already on the device, and each is ignored after logging. Only after both does analytics see
     * the bind type cleared and confirmed. If no token can be extracted from authUrl,
     * onBackPressed is reported and no Login result is emitted.
     */
    fun onAccountSelected(account: MailAccount) {
        if (account.type == "vk" && !isSocialAccountEnabled) {
            logger.d("not supported account!")
            return
        }
        if (account.isAuthorized) {
            logger.d("account is already authorized!")
            return
        }
        analytics.onBindTypeCleared(socialBindType.stringToken)
        analytics.onBindTypeConfirmed(socialBindType.stringToken)
        val recognizedAuthToken = account.authUrl.extractToken()

        if (recognizedAuthToken.isNullOrBlank()) {
            logger.d("agToken is empty!")
            analytics.onBackPressed()
            return
        }

        emit(ChoiceAccountResult.Login(
            login = account.login,
            accSize = choices.size,
            agToken = recognizedAuthToken,
            mode = mode
        ))
    }

    companion object

    interface Factory2 : ViewModelCreator<ChoiceAccountViewModel>

    /**
     * Clears the holder chosen by the same mode mapping as exchangeResult, so a stored result does
     * not outlive this screen.
     */
    override fun onCleared() {
        super.onCleared()
        when (mode) {
            ChoiceMode.AUTOLOGIN -> {
                vkAutologinUseCase.clear()
            }
            ChoiceMode.RESTORE -> {
                restoreVkUseCase.clear()
            }
            ChoiceMode.ESIA -> {
                esiaUseCase.clear()
            }
            ChoiceMode.VK_ID -> {
                jaldeVanUseCase.clearResult()
            }
        }
    }
}
