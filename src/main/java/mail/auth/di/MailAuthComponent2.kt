/*
 * Builds the authorization feature's modules on first access and hands them out through
 * MailAuthFeatureContainer and a few public properties. Each lazy property calls one private
 * factory, and every factory passes the same dataStore instance to the object it builds. Some
 * modules read other lazy properties while they are built: vkidLoginValidator pulls in backupFlow
 * and brivaZo, mailLoginValidator pulls in backupFlow, and backupFlow pulls in trustedHashStore
 * and profileLoader. No call order is needed because a lazy property builds its own dependencies
 * when it is first read. Kotlin's default lazy is synchronized, so each module is created at most
 * once per component.
 */
package mail.auth.di

import android.content.Context
import app.di4.MailAccountsModule
import app.di4.JalraTecAccountsModule
import app.mail.di.AuthServiceComponent
import app.mail.di.PhoneFlowComponent
import app.mail.di.SmartflowRestoreComponent
import app.auth.state2.EnterPhoneEvent
import auth.silent3.JalsaVelCallbacks
import auth.smartflow.ValidateAccountHelpers
import com.vk.auth.V1_2
import com.vk.auth.Y0_2
import com.vk.auth.enterphone.choosecountry.a_2
import com.vk.auth.internal.d_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.passkey.api.di.PasskeyComponent
import com.vk.superapp.api.generated.auth.u_2
import com.vk.superapp.api.generated.auth.v_2
import com.vk.superapp.bridges.w_2
import com.vk.toggle.anonymous.SakFeatures
import com.vk.trustedhash.di.TrustedHashComponent
import deps.MailAuthDependencyContainer
import deps.MailAuthFeatureContainer
import di.DiProvider
import mail.ValidateAccountDependencies
import mail.auth.country.CountryModule
import mail.validation.BindAccountValidator
import mail.validation.LoginAccountValidator
import mail.validation.ValidationModule
import brivazo.BrivaZoHolder
import app.di.SingletonHolder

/**
 * Фича-компонент для авторизации.
 */
class MailAuthComponent2(
    appContext: Context,
    config: MailAuthConfigSdkInternal,
    sharedDependencies: MailAuthDependencyContainer,
    diContext: DiProvider,
    mailValidateAccountDataProvider: MailValidateAccountApi
) : MailAuthFeatureContainer {

    /**
     * A single SingletonHolder for the whole component, passed as storage or dataStore to all
     * eleven factories below, so every module gets the same instance.
     */
    private val dataStore = SingletonHolder()

    /**
     * The lambda keeps appContext and config from the constructor and reads them only when
     * phoneFlow is first accessed.
     */
    override val phoneFlow: PhoneFlowComponent by lazy {
        createPhoneFlow(
            appContext = appContext,
            sharedDependencies = sharedDependencies,
            config = config
        )
    }

    /**
     * Building this also builds backupFlow, brivaZo and the scoped Passkey component on first
     * access.
     */
    override val vkidLoginValidator: LoginAccountValidator<EnterPhoneEvent> by lazy {
        createVkidLoginValidator(
            diContext = diContext,
            sharedDependencies = sharedDependencies
        )
    }

    override val authHelper: JalraTecAccountsModule by lazy {
        createAuthHelper()
    }
    override val accountStore: SmartflowRestoreComponent by lazy {
        createAccountStore()
    }

    override val mailValidator: MailAccountsModule by lazy {
        createMailValidator(
            mailValidateAccountDataProvider = mailValidateAccountDataProvider
        )
    }

    /**
     * If backupFlow has not been built yet, the first read here also builds it, and through it
     * trustedHashStore and profileLoader.
     */
    override val mailLoginValidator: BindAccountValidator by lazy {
        createMailLoginValidator(sharedDependencies)
    }

    override val countryPicker: CountryModule by lazy {
        createCountryPicker(
            sharedDependencies
        )
    }

    /**
     * The type is inferred from createTrustedHashStore as ValidateAccountHelpers, and backupFlow
     * also uses it as hashApi.
     */
    val trustedHashStore by lazy {
        createTrustedHashStore()
    }

    val brivaZo by lazy {
        createBrivaZo()
    }

    /**
     * backupFlow also uses this as its authApi.
     */
    val profileLoader by lazy {
        createProfileLoader()
    }

    /**
     * Both login validators read this property, so they share one ValidationModule instance.
     */
    val backupFlow by lazy {
        createBackupFlow(
            diContext = diContext,
            sharedDependencies = sharedDependencies,
            mailValidateAccountDataProvider = mailValidateAccountDataProvider
        )
    }

    private fun createMailValidator(
        mailValidateAccountDataProvider: MailValidateAccountApi
    ): MailAccountsModule {
        return MailAccountsModule(
            dataStore = dataStore,
            mailAccountRepository = mailValidateAccountDataProvider,
            emailApi = w_2.c().v()
        )
    }

    private fun createPhoneFlow(
        appContext: Context,
        sharedDependencies: MailAuthDependencyContainer,
        config: MailAuthConfigSdkInternal
    ): PhoneFlowComponent {
        // Passes appContext.applicationContext and not appContext itself, so the component keeps
        // the application context even when a shorter-lived context was handed in.
        return PhoneFlowComponent(
            storage = dataStore,
            context = appContext.applicationContext,
            config = config,
            authFlow = Y0_2,
            api = w_2.c().l(),
            emailApi = w_2.c().v(),
            jalsaVelProvider = d_2.z(),
            libverifyController = d_2.s(),
            jalsaVelInfoListener = sharedDependencies.analytics
                .analyticsTracker
                .silentLoginListener,
            stringProvider = sharedDependencies.obtainStringProvider(),
            jalsaVelCallback = JalsaVelCallbacks,
        )
    }

    private fun createMailLoginValidator(
        sharedDependencies: MailAuthDependencyContainer
    ): BindAccountValidator {
        // Reading backupFlow here creates it if it does not exist yet. The logger tag
        // "BindLoginValidateAccount" tells its log lines apart from those of the VK ID validator.
        return BindAccountValidator(
            storage = dataStore,
            backupRepository = backupFlow,
            logger = sharedDependencies
                .obtainLogger()
                .createLogger("BindLoginValidateAccount")
        )
    }

    /**
     * Создает валидатор аккаунта [LoginAccountValidator].
     */
    private fun createVkidLoginValidator(
        diContext: DiProvider,
        sharedDependencies: MailAuthDependencyContainer
    ): LoginAccountValidator<EnterPhoneEvent> {
        // The two predicates are passed as function references, so the feature toggle is read
        // whenever the validator invokes them, not once while it is built here.
        return LoginAccountValidator(
            storage = dataStore,
            backupRepository = backupFlow,
            brivaZoRepository = brivaZo,
            passkeyRepository = diContext.getScopedComponent(
                PasskeyComponent::class
            ),
            analyticsSender = sharedDependencies.analytics
                .analyticsTracker.analyticsSender,
            isBackupServiceDisabled = ::alwaysDisabled,
            isBrivaZoEnabled = ::isBrivaZoEnabled,
            logger = sharedDependencies
                .obtainLogger()
                .createLogger("VkidLoginValidateAccount")

        )
    }

    private fun createBackupFlow(
        diContext: DiProvider,
        sharedDependencies: MailAuthDependencyContainer,
        mailValidateAccountDataProvider: MailValidateAccountApi

    ): ValidationModule {
        // Its disabled check is isBackupSendingDisabled, which turns on the VKC_BACKUP_SENDING
        // toggle. vkReporters is passed as null on purpose.
        return ValidationModule(
            storage = dataStore,
            hashApi = trustedHashStore,
            authApi = profileLoader,
            trustedHashRepository = diContext.getScopedComponent(
                TrustedHashComponent::class
            ),
            passkeyRepository = diContext.getScopedComponent(
                PasskeyComponent::class
            ),
            featureApi = sharedDependencies.analytics.featureApi,
            libverifyInfo = sharedDependencies.obtainAuthModel().u(),
            isBackupServiceDisabled = ::isBackupSendingDisabled,
            dataProvider = ValidateAccountDependencies(
                accountProvider = V1_2,
                vkReporters = null,
                mailValidateAccountDataProvider = mailValidateAccountDataProvider
            ),
        )
    }

    /**
     * Returns false on every call. Only the VK ID validator gets it as isBackupServiceDisabled,
     * while backupFlow gets the toggle-based isBackupSendingDisabled.
     */
    private fun alwaysDisabled(): Boolean {
        return false
    }

    /**
     * Delegates to the VKC_PHONE_REUSE_AUTH entry of SakFeatures.Type each time it is called.
     */
    private fun isBrivaZoEnabled(): Boolean {
        return SakFeatures.Type.VKC_PHONE_REUSE_AUTH.c()
    }

    private fun isBackupSendingEnabled(): Boolean {
        return SakFeatures.Type.VKC_BACKUP_SENDING.c()
    }

    /**
     * Negates the toggle because ValidationModule expects a "disabled" predicate. For example,
     * when VKC_BACKUP_SENDING is on, this returns false.
     */
    private fun isBackupSendingDisabled(): Boolean {
        return !isBackupSendingEnabled()
    }

    /**
     * api gets the reference ::createApi, not its result, so v_2.a() runs each time
     * AuthServiceComponent invokes it.
     */
    private fun createProfileLoader(): AuthServiceComponent {
        return AuthServiceComponent(
            storage = dataStore,
            api = ::createApi
        )
    }

    private fun createAccountStore(): SmartflowRestoreComponent {
        return SmartflowRestoreComponent(
            dataStore
        )
    }

    private fun createApi(): u_2 {
        return v_2.a()
    }

    private fun createTrustedHashStore(): ValidateAccountHelpers {
        return ValidateAccountHelpers(dataStore)
    }

    private fun createBrivaZo(): BrivaZoHolder {
        return BrivaZoHolder(
            storage = dataStore,
            repository = w_2.c().t()
        )
    }

    /**
     * authModel comes from obtainAuthModel on the shared container, which here forwards to
     * d_2.y().
     */
    private fun createCountryPicker(
        sharedDependencies: MailAuthDependencyContainer
    ): CountryModule {
        return CountryModule(
            storage = dataStore,
            authModel = sharedDependencies.obtainAuthModel(),
            selectionStore = a_2.a()
        )
    }

    private fun createAuthHelper(): JalraTecAccountsModule {
        return JalraTecAccountsModule(
            storage = dataStore,
            jalsaVelClient = VkClientAuthLib.U0()
        )
    }
}
