package com.vk.auth

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.VkOAuthRouterInfo
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.emailforwarding.api.VkEmailForwardingConfig

/**
 * The activity that shows the sign-in screens. Callers start it with one routing extra (the put*
 * helpers below); once the subclass has attached its flow to [AuthLib], that extra picks the
 * first screen. The end of the flow goes to the [AuthLib] callbacks.
 */
open class DefaultAuthActivity : AppCompatActivity() {

    /** Same activity, shown over the caller as a bottom sheet (its theme comes from the manifest). */
    class BottomSheetActivity : DefaultAuthActivity()

    private val credentialsSaver by lazy { CredentialsActivitySaverDelegate(this) }

    private var authCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        handleIntent(intent)
        setTheme(getAuthThemeRes())
        super.onCreate(savedInstanceState)
        setupWindow()
        initActivity(savedInstanceState)
    }

    /** Reads what the activity was started with; called before anything else in onCreate. */
    protected open fun handleIntent(intent: Intent?) {
    }

    /** The theme the activity is shown in: the one the manifest gives it. */
    protected open fun getAuthThemeRes(): Int = packageManager.getActivityInfo(componentName, 0).themeResource

    /** Sets the window up once the activity is created. */
    protected open fun setupWindow() {
    }

    /** Sets the activity up once its window is. */
    protected open fun initActivity(savedInstanceState: Bundle?) {
    }

    /** Opens the first screen of the flow when the activity was started with no routing extra. */
    protected open fun openStartScreen() {
        AuthScreenOpenerDelegate(this, AuthLib.getAuthStep()).openStartScreen()
    }

    /** Whether a sign-in was reported through [completeAuth]. */
    fun isAuthCompleted(): Boolean = authCompleted

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A restored activity keeps the screens it had; only a fresh start is routed.
        if (savedInstanceState == null) {
            openRoutedScreen(AuthScreenOpenerDelegate(this, AuthLib.getAuthStep()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        credentialsSaver.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        credentialsSaver.saveState(outState)
        AuthLib.saveState(outState)
    }

    private fun openRoutedScreen(router: AuthRouter) {
        val extras = intent?.extras
        val phoneInfo = extras.parcelable<VkValidatePhoneRouterInfo>(KEY_ROUTER_INFO)
        val accountData = extras.parcelable<ValidateAccountRoutingData>(KEY_VALIDATE_ACCOUNT)
            ?: extras.parcelable<ValidateAccountRoutingData>(KEY_ROUTING_DATA)
        val extendTokenData = extras.parcelable<VkExtendTokenData>(KEY_EXTEND_TOKEN)
        when {
            phoneInfo != null -> router.openPhoneValidation(phoneInfo)
            accountData != null -> router.openAccountValidation(accountData)
            extendTokenData != null -> router.openExtendToken(extendTokenData)
            else -> openStartScreen()
        }
    }

    /** Reports a finished sign-in to the flow's callbacks. */
    fun completeAuth(authResult: AuthResult) {
        authCompleted = true
        AuthLib.notifyAuthResult(authResult)
    }

    /** Credentials are saved (or there was nothing to save): the flow is over. */
    fun finishSaving() {
        finish()
    }

    /** Hands a sign-up held back during credential saving to the flow's callbacks. */
    fun handleDeferredSignUp(userId: Long, signUpData: SignUpData) {
        AuthLib.forEachCallback { it.onSignUpData(userId, signUpData) }
    }

    companion object {
        private const val KEY_OAUTH_ROUTER_INFO = "oauth_router_info"
        private const val KEY_TRACKING_ELEMENTS = "tracking_elements"
        private const val KEY_EXTEND_TOKEN = "extend_token_data"
        private const val KEY_ROUTING_DATA = "routing_data"
        private const val KEY_ROUTER_INFO = "validate_phone_router_info"
        private const val KEY_EXTERNAL_SCREEN_PARAMS = "external_screen_start_params"
        private const val KEY_VALIDATE_ACCOUNT = "validate_account_routing_data"
        private const val KEY_EMAIL_FORWARDING = "email_forwarding_config"

        fun putOAuthRouterInfo(intent: Intent, info: VkOAuthRouterInfo): Intent =
            intent.putExtra(KEY_OAUTH_ROUTER_INFO, info)

        fun putTrackingElements(intent: Intent, elements: List<RegistrationTrackingElement>): Intent =
            intent.putParcelableArrayListExtra(KEY_TRACKING_ELEMENTS, ArrayList(elements))

        fun putExtendTokenData(intent: Intent, data: VkExtendTokenData): Intent =
            intent.putExtra(KEY_EXTEND_TOKEN, data)

        fun putRoutingData(intent: Intent, data: ValidateAccountRoutingData): Intent =
            intent.putExtra(KEY_ROUTING_DATA, data)

        fun putRouterInfo(intent: Intent, routerParams: VkValidatePhoneRouterInfo): Intent =
            intent.putExtra(KEY_ROUTER_INFO, routerParams)

        fun putExternalScreenStartParams(intent: Intent, externalScreenStartParams: VkEmailForwardingConfig): Intent =
            intent.putExtra(KEY_EXTERNAL_SCREEN_PARAMS, externalScreenStartParams)

        fun putValidateAccountRoutingData(intent: Intent, data: ValidateAccountRoutingData): Intent =
            intent.putExtra(KEY_VALIDATE_ACCOUNT, data)

        fun putEmailForwardingConfig(intent: Intent, config: VkEmailForwardingConfig): Intent =
            intent.putExtra(KEY_EMAIL_FORWARDING, config)

        private inline fun <reified T : Parcelable> Bundle?.parcelable(key: String): T? = when {
            this == null -> null
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
            else -> @Suppress("DEPRECATION") (getParcelable<Parcelable>(key) as? T)
        }
    }
}
