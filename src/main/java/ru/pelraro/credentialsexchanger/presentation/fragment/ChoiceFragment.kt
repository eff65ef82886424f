/*
 * Shows a screen that lists the accounts passed in through fragment arguments, so the user can
 * authorize one of them, bind another or a new one, or follow the no-password JaldeVan path.
 * newInstance and createArguments pack every input into a Bundle, onCreate unpacks the Bundle and
 * takes the ChoiceCallback from AuthUiRegistry, and onCreateView runs setupViews. setupViews picks
 * a header variant, adds one AccountView per shown account, wires the buttons and tracks
 * analytics. User actions are forwarded to the callback and tracked through ConfigHolder.config,
 * while window bar colors are applied when the view is created or started and restored in onStop.
 * A final destroy, meaning one that is not caused by a configuration change, clears the shared
 * holders.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import component.holder.ComponentsProvider
import app.credentials.exchange.AuthUiRegistry
import app.credentials.exchange.ClientHolder
import app.credentials.exchange.ConfigHolder
import app.logging.LogCallbackHolder
import navigation2.ErrorRouter
import navigation2.RouterProvider
import res.R
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.data.entity.Account
import ru.pelraro.credentialsexchanger.data.entity.AuthState
import app.credentials.exchange.NetworkHolder
import ru.pelraro.credentialsexchanger.domain.Client
import ru.pelraro.credentialsexchanger.presentation.view.AccountView
import theme.ThemeColors.isDarkTheme
import app.esia.ui.WindowColorHelper

/**
 * The screen state comes entirely from the arguments Bundle, so an instance should be created
 * through newInstance or given createArguments output.
 */
class ChoiceFragment : Fragment() {

    /**
     * Read in onCreate; in setupViews it selects the limit banner, but only when the no-password
     * check does not win first.
     */
    private var isAccountLimitExceeded = false
    /**
     * Set from AuthUiRegistry in onCreate and nulled only on a final destroy; every use goes
     * through ?., so user actions after that point reach no callback, and routeAuthFailure falls
     * back to errorRouter.
     */
    var callback: ChoiceCallback? = null
        private set
    /**
     * Bitmap rebuilt from the Drawable given to createArguments; it is shown only when appIconRes
     * is -1.
     */
    private var appIcon: Bitmap? = null
    private var errorRouter: ErrorRouter? = null
    private var windowColorHelper: WindowColorHelper? = null
    /**
     * Grows in onAuthorized and is written back into arguments, so a fragment recreated from the
     * same Bundle marks those accounts as authorized again.
     */
    var authorizedEmails = arrayListOf<String>()
        private set
    /**
     * Shared Account objects whose isAuthorized flag createAccountView overwrites before binding.
     */
    var accounts = arrayListOf<Account>()
        private set

    /**
     * Makes callback.onResumed fire on the first resume of this instance only; later pause and
     * resume cycles skip it.
     */
    private var wasResumed: Boolean = false

    /**
     * Set in onStop once the bar colors are restored, so onStart knows it must apply the colors
     * again.
     */
    private var windowColorsRestored: Boolean = false

    private lateinit var choiceHeader: LinearLayout
    private lateinit var choiceHeaderErrorLimit: LinearLayout
    private lateinit var choiceHeaderErrorDetails: TextView
    private lateinit var choiceHeaderJaldeVanWithoutPassword: LinearLayout
    private lateinit var jaldeVanWithoutPasswordTitle: TextView
    private lateinit var jaldeVanWithoutPasswordSubtitle: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var btnLogin: Button
    private lateinit var btnSignup: Button
    private lateinit var btnBack: ImageView
    private lateinit var btnChoiceJaldeVan: Button

    /**
     * Not cached: each access parses the stored stringToken again through
     * SocialBindType.fromString.
     */
    private val socialBindType: CredentialsExchanger.SocialBindType
        get() = CredentialsExchanger.SocialBindType.fromString(
            arguments?.getString(SOCIAL_BIND_TYPE_KEY)
        )

    /**
     * Read once on first access; LazyThreadSafetyMode.NONE skips locking, so first access must not
     * race across threads (the same holds for the lazy values below).
     */
    private val socialAccountEnabled by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(EXTRA_SOCIAL_ACCOUNT_ENABLED, false) ?: false
    }

    private val isSimpleChoiceFragment by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(EXTRA_IS_SIMPLE_CHOICE_FRAGMENT, false) ?: false
    }

    /**
     * -1 means no resource; createArguments stores -1 when appIconRes is null, and updateAppIcon
     * tests for exactly that value.
     */
    private val appIconRes by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(EXTRA_APP_ICON_RES, -1) ?: -1
    }

    private val isJaldeVanWithoutPasswordEnabled by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(EXTRA_IS_VKID_AUTH_WITHOUT_PASSWORD_ENABLED, false) ?: false
    }

    /**
     * Compared with Account.login to find an account for the entered email that is blocked or
     * needs two-FA.
     */
    private val enteredEmail by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(EXTRA_ENTERED_EMAIL, null)
    }

    /**
     * When true, onAuthorized also reports the account count to ComponentsProvider.components.
     */
    private val isAutoLogin by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(EXTRA_IS_AUTO_LOGIN, false) ?: false
    }

    /**
     * Runs before onCreateView, so accounts, the limit flag, the icon and the authorized list are
     * ready when setupViews reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            accounts = getSerializable(EXTRA_ACCOUNTS) as ArrayList<Account>
            isAccountLimitExceeded = getBoolean(EXTRA_IS_ACCOUNT_LIMIT_EXCEEDED)
            appIcon = getParcelable(EXTRA_APP_ICON)
            authorizedEmails = getSerializable(EXTRA_AUTHORIZED_EMAILS) as ArrayList<String>
        }
        // The callback is read once per instance; a later change in AuthUiRegistry does not reach
        // this fragment.
        callback = AuthUiRegistry.choiceCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stays null if the activity does not implement RouterProvider; it is only the fallback in
        // routeAuthFailure.
        errorRouter = (activity as? RouterProvider)?.getErrorNavigator()
        val view = inflater.inflate(R.layout.fragment_login_choice, container, false)
        // The keyboard left open by the previous screen is hidden before the choice list is built.
        hideKeyboard()
        setupViews(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change the fragment is recreated, and the registry, NetworkHolder
        // and callback must survive it; only a final destroy resets them and tells the callback.
        if (!requireActivity().isChangingConfigurations) {
            AuthUiRegistry.clear()
            NetworkHolder.reset()
            // The field still holds the callback after AuthUiRegistry.clear(), so onDestroy is
            // delivered before the reference is dropped.
            callback?.onDestroy()
            callback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; onCreateView fetches it again for the next view.
        errorRouter = null
    }

    override fun onResume() {
        super.onResume()
        // Example: resume, pause, resume calls onResumed once; a new instance created after
        // rotation starts with false and calls it again.
        if (!wasResumed) {
            callback?.onResumed()
            wasResumed = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Colors restored in onStop are applied again when the same view comes back.
        if (windowColorsRestored) {
            // Cleared first so that a second onStart with no onStop in between does not apply the
            // colors twice.
            windowColorsRestored = false
            applyWindowColors()
        }
    }

    override fun onStop() {
        super.onStop()
        // Set before the restore so the next onStart reapplies the colors even if no activity is
        // attached now.
        windowColorsRestored = true
        activity?.run {
            val isDarkTheme = isDarkTheme(this)
            // Restores through the helper that saved the colors; if applyWindowColors never
            // created one, nothing is restored.
            windowColorHelper?.restoreStatusBarColor(this, isDarkTheme)
            windowColorHelper?.restoreNavigationBarColor(this, isDarkTheme)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation this runs before onStart, so the flag is false and onStart skips
        // applying; on return from the back stack the view is rebuilt here and onStart again
        // skips.
        windowColorsRestored = false
        applyWindowColors()
    }

    /**
     * Проверка для кейса ChoiceForVkidWithoutPassword
     */
    private fun shouldShowJaldeVanWithoutPassword(): Boolean {
        // True only if the feature flag is set, the client is not Client.VK and the bind type is
        // VK or VK_BIND_IN_LOGIN_PROMO; for example, Client.VK with the flag on still yields
        // false.
        return isJaldeVanWithoutPasswordEnabled
            && ClientHolder.client != Client.VK
            && (socialBindType == CredentialsExchanger.SocialBindType.VK ||
                socialBindType == CredentialsExchanger.SocialBindType.VK_BIND_IN_LOGIN_PROMO)
    }

    /**
     * Swaps the standard header and the login and signup buttons for the no-password header and
     * its single button.
     */
    private fun showJaldeVanWithoutPassword() {
        ivIcon.visibility = View.GONE
        choiceHeader.visibility = View.GONE
        choiceHeaderJaldeVanWithoutPassword.visibility = View.VISIBLE

        btnLogin.visibility = View.GONE
        btnSignup.visibility = View.GONE
        btnChoiceJaldeVan.visibility = View.VISIBLE

        // A blocked account for the entered email takes precedence over a two-FA one; if neither
        // matches, the title and subtitle keep the texts from the layout.
        val vkidWithBlockError = accounts.firstOrNull {
            it.login == enteredEmail && it.authError == AuthState.BLOCKED
        }

        val vkidWithTwoFaError = accounts.firstOrNull {
            it.login == enteredEmail && it.authError == AuthState.TWO_FA
        }

        if (vkidWithBlockError != null) {
            jaldeVanWithoutPasswordTitle.text = getString(
                R.string.vkid_auth_without_password_block_account_choice_title,
                vkidWithBlockError.login
            )
            jaldeVanWithoutPasswordSubtitle.text = getString(
                R.string.vkid_auth_without_password_block_account_choice_text
            )
            jaldeVanWithoutPasswordSubtitle.setTextColor(resources.getColor(R.color.colorErrorText, context?.theme))
        } else if (vkidWithTwoFaError != null) {
            jaldeVanWithoutPasswordTitle.text = getString(R.string.vkid_auth_without_password_two_fa_account_choice_title)
            jaldeVanWithoutPasswordSubtitle.text = getString(R.string.vkid_auth_without_password_two_fa_account_choice_text)
            jaldeVanWithoutPasswordSubtitle.setTextColor(resources.getColor(R.color.colorErrorText, context?.theme))
        }

        // Applied in every case of this mode, including when no error account was found.
        btnBack.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorBackButtonTint, context?.theme))

        // Tracked every time a view is built in this mode, so once more after each view
        // recreation.
        val event = CredAnalyticsEvent.ForceJaldeVanErrorEvent("mail_choice")
        ConfigHolder.config?.track(event)
    }

    /**
     * The views must be looked up first, because every helper below writes these lateinit fields,
     * and reading one before assignment throws UninitializedPropertyAccessException.
     */
    private fun setupViews(rootView: View) {
        ivIcon = rootView.findViewById(R.id.ivIcon)
        btnLogin = rootView.findViewById(R.id.btnLogin)
        btnSignup = rootView.findViewById(R.id.btnSignup)
        btnBack = rootView.findViewById(R.id.btnBack)
        btnChoiceJaldeVan = rootView.findViewById(R.id.btnChoiceJaldeVan)
        choiceHeader = rootView.findViewById(R.id.choiceHeader)
        choiceHeaderErrorLimit = rootView.findViewById(R.id.choiceHeaderErrorLimit)
        choiceHeaderErrorDetails = rootView.findViewById(R.id.choiceHeaderErrorDetails)
        choiceHeaderJaldeVanWithoutPassword = rootView.findViewById(R.id.choiceHeaderJaldeVanWithoutPassword)
        jaldeVanWithoutPasswordTitle = rootView.findViewById(R.id.jaldeVanWithoutPasswordTitle)
        jaldeVanWithoutPasswordSubtitle = rootView.findViewById(R.id.jaldeVanWithoutPasswordSubtitle)

        // Only the first true branch runs, so the no-password header hides the limit banner even
        // when isAccountLimitExceeded is true.
        when {
            shouldShowJaldeVanWithoutPassword() -> {
                showJaldeVanWithoutPassword()
            }

            isAccountLimitExceeded -> {
                showAccountLimitExceeded(rootView)
            }
        }

        // Runs after the when block and overrides it for Client.VK: the limit header is shown and
        // its details are hidden even when no limit is flagged; the simple mode applies only to
        // other clients.
        if (ClientHolder.client == Client.VK) {
            showVkLimitHeader(rootView)
        } else if (isSimpleChoiceFragment) {
            hideNavigationButtons()
        }
        // Account rows are added in every header variant, including the limit and no-password
        // ones.
        addAccountViews(rootView)
        setupButtonListeners()
        // Runs after showVkLimitHeader, so a given app icon resource or bitmap replaces the VK
        // drawable set there.
        updateAppIcon()
        // The view event carries the stringToken of the bind type taken from arguments.
        val event = CredAnalyticsEvent.ChoiceFragmentViewEvent(socialBindType.stringToken)
        ConfigHolder.config?.track(event)
    }

    private fun showVkLimitHeader(rootView: View) {
        // Resolved with the root view's theme so that theme attributes inside the drawable match
        // the inflated layout.
        val vkDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_note_vk_linked_max,
            rootView.context.theme
        )
        ivIcon.setImageDrawable(vkDrawable)
        choiceHeader.visibility = View.GONE
        choiceHeaderErrorLimit.visibility = View.VISIBLE
        choiceHeaderErrorDetails.visibility = View.GONE

        btnLogin.visibility = View.GONE
        btnSignup.visibility = View.GONE
    }

    private fun hideNavigationButtons() {
        // INVISIBLE keeps the back button's space in the layout, while GONE collapses the login
        // and signup buttons.
        btnBack.visibility = View.INVISIBLE
        btnLogin.visibility = View.GONE
        btnSignup.visibility = View.GONE
    }

    private fun updateAppIcon() {
        // A resource id wins over the bitmap; if neither is given, ivIcon keeps whatever the
        // layout or an earlier step set.
        if (appIconRes != -1) {
            val drawable = ContextCompat.getDrawable(requireContext(), appIconRes)
            ivIcon.setImageDrawable(drawable)
            return
        }

        appIcon?.let {
            ivIcon.setImageBitmap(it)
        }
    }

    private fun openUrl(url: String) {
        // An implicit ACTION_VIEW intent, so the system picks the app that handles the URL's
        // scheme.
        val intent = Intent(ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun setupButtonListeners() {
        // Each button first notifies the callback, then tracks a ChoiceActionEvent for the current
        // bind type.
        btnLogin.setOnClickListener {
            LogCallbackHolder.callback.invoke("onLoginOtherAccountClicked")
            callback?.onBindOther()
            val event = CredAnalyticsEvent.ChoiceActionEvent(
                CredAnalyticsEvent.BindAction.BIND_OTHER,
                socialBindType.stringToken
            )
            ConfigHolder.config?.track(event)
        }
        btnSignup.setOnClickListener {
            callback?.onBindNew()
            val event = CredAnalyticsEvent.ChoiceActionEvent(
                CredAnalyticsEvent.BindAction.BIND_NEW,
                socialBindType.stringToken
            )
            ConfigHolder.config?.track(event)
        }

        btnBack.setOnClickListener {
            // Hands the press to the activity's back handling instead of closing the fragment
            // directly.
            activity?.onBackPressed()
        }

        btnChoiceJaldeVan.setOnClickListener {
            //отправляем аналитику о нажатии на вход через вкид без пароля
            ConfigHolder.config?.track(
                CredAnalyticsEvent.ForceJaldeVanOtherVkidChangeClickEvent()
            )

            // The analytics event is sent before the callback, so it is recorded even when the
            // callback is null.
            callback?.onJaldeVanClicked()
        }
    }

    /**
     * Used only for the limit case: it hides the normal header and buttons, then fills the error
     * details for the bind type.
     */
    private fun showAccountLimitExceeded(rootView: View) {
        choiceHeader.visibility = View.GONE
        choiceHeaderErrorLimit.visibility = View.VISIBLE

        btnLogin.visibility = View.GONE
        btnSignup.visibility = View.GONE

        // VK and VK_BIND_IN_LOGIN_PROMO get the VK details; every other type, ESIA for instance,
        // gets the generic text and the EsiaAccountLimitErrorEvent.
        if (socialBindType == CredentialsExchanger.SocialBindType.VK ||
            socialBindType == CredentialsExchanger.SocialBindType.VK_BIND_IN_LOGIN_PROMO
        ) {
            showVkErrorDetails(rootView)
        } else {
            showGenericErrorDetails(rootView)
        }
    }

    /**
     * The header text depends on whether any account has the email type; the details link is
     * hidden in both cases.
     */
    private fun showGenericErrorDetails(rootView: View) {
        when {
            hasEmailAccounts() -> {
                val errorDetailsText = rootView.resources.getString(R.string.text_choice_header_error_details_email)
                rootView.findViewById<TextView>(R.id.choiceHeaderErrorText).text = errorDetailsText
            }

            else -> {
                val errorDetailsText = rootView.resources.getString(R.string.text_choice_header_error_details)
                rootView.findViewById<TextView>(R.id.choiceHeaderErrorText).text = errorDetailsText
            }
        }
        choiceHeaderErrorDetails.visibility = View.GONE
        val event = CredAnalyticsEvent.EsiaAccountLimitErrorEvent()
        ConfigHolder.config?.track(event)
    }

    private fun showVkErrorDetails(rootView: View) {
        // With email accounts the details view stays visible and opens a URL built from the agent
        // scheme and vk_host resources; without them, the text is replaced and the details view is
        // hidden.
        if (hasEmailAccounts()) {
            choiceHeaderErrorDetails.setOnClickListener {
                val agent = rootView.resources.getString(R.string.agent)
                val vkHost = rootView.resources.getString(R.string.vk_host)
                openUrl("$agent://$vkHost/mail/account/signup/trouble/vkconnect/max")
            }
        } else {
            val errorDetailsText = rootView.resources.getString(R.string.text_choice_header_vk_error_details)
            rootView.findViewById<TextView>(R.id.choiceHeaderErrorText).text = errorDetailsText
            choiceHeaderErrorDetails.visibility = View.GONE
        }
    }

    private fun hasEmailAccounts(): Boolean {
        // An account counts when its type equals TYPE_EMAIL; for example, types "vk" and "e" give
        // a count of 1, so the result is true.
        return accounts.count { it.type == TYPE_EMAIL } > 0
    }

    private fun createAccountView(view: View, account: Account): AccountView {

        // Recomputed from authorizedEmails on every build, so logins added in onAuthorized show as
        // authorized after the view is rebuilt.
        account.isAuthorized = authorizedEmails.any {
            it == account.login
        }
        return AccountView(view.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            bind(
                socialBindType,
                account,
                socialAccountEnabled,
                object : AccountView.Listener {
                    // Notifies the callback, records the login, stores the updated list in
                    // arguments, tracks the login and, in auto-login mode, reports the count.
                    override fun onAuthorized(mailAccount: Account) {
                        callback?.onAccountAuthorized(mailAccount)
                        authorizedEmails.add(mailAccount.login)
                        arguments?.putSerializable(
                            EXTRA_AUTHORIZED_EMAILS,
                            authorizedEmails
                        )
                        val event =
                            CredAnalyticsEvent.ChoiceLoginEvent(socialBindType.stringToken)
                        ConfigHolder.config?.track(event)
                        if (isAutoLogin) {
                            // accounts.size counts every account passed in, including ones with
                            // type VK that addAccountViews skipped.
                            ComponentsProvider.components?.onAuthorized(accounts.size)
                        }
                    }

                    override fun onSettingsClicked() {
                        // The ESIA bind type opens the esia_host resource; every other type opens
                        // vk_settings_url.
                        openUrl(
                            if (socialBindType == CredentialsExchanger.SocialBindType.ESIA)
                                view.context.resources.getString(R.string.esia_host)
                            else
                                view.context.resources.getString(R.string.vk_settings_url)
                        )
                        ConfigHolder.config?.track(
                            CredAnalyticsEvent
                                .ChoiceSettingsEvent(socialBindType.stringToken)
                        )
                    }

                    //аналитика для вкид, когда пользователь выбрал другую учетку
                    override fun onOtherVkidEmailClicked(mailAccount: Account) {
                        // Runs the whole authorize path first; loggedInEmail then comes from the
                        // account this view was built for, not from mailAccount.
                        onAuthorized(mailAccount)

                        val loggedInEmail = account.login
                        val otherVkidEmailList = accounts.map { it.login }

                        ConfigHolder.config?.track(
                            CredAnalyticsEvent.ForceJaldeVanOtherVkidEmailClickEvent(
                                loggedInEmail = loggedInEmail,
                                otherVkidEmailList = otherVkidEmailList,
                            )
                        )
                    }

                    override fun onAuthFailed(email: String, failUrl: String) {
                        // The failure is routed before the unblock event is tracked.
                        routeAuthFailure(email, failUrl)
                        ConfigHolder.config?.track(
                            CredAnalyticsEvent.ChoiceUnblockEvent(socialBindType.stringToken)
                        )
                    }
                },
                isJaldeVanWithoutPasswordEnabled
            )
        }
    }

    private fun routeAuthFailure(email: String, failUrl: String) {
        // apply returns the non-null callback, so the run branch executes only when callback is
        // null, and then errorRouter opens failUrl.
        callback?.apply {
            onAuthFailed(email, failUrl)
        } ?: run {
            errorRouter?.openFailUrl(failUrl, true)
        }
    }

    private fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
            // Uses the token of the activity's focused view; the call hides the keyboard only when
            // it was not forced open, as HIDE_NOT_ALWAYS requires.
            hideSoftInputFromWindow(activity?.currentFocus?.windowToken, HIDE_NOT_ALWAYS)
        }
    }

    private fun addAccountViews(view: View) {
        val accountsLayout = view.findViewById<LinearLayout>(R.id.accountsLayout)
        accounts.forEach {
            // Accounts with type VK are skipped unless social accounts are enabled; for example,
            // types e, vk, e with the flag off give two rows in list order.
            if (!socialAccountEnabled && it.type == VK) {
                return@forEach
            }
            accountsLayout.addView(createAccountView(view, it))
        }
    }

    private fun applyWindowColors() {
        // The first call creates the helper and saves and sets both bars; later calls reuse it,
        // calling setStatusBarColor2 for the status bar and saveAndSetNavigationBarColor for the
        // navigation bar.
        activity?.also { activity ->
            val color = ContextCompat.getColor(activity, R.color.colorBarBackground)
            windowColorHelper?.apply {
                setStatusBarColor2(activity, color)
                saveAndSetNavigationBarColor(activity, color)
            } ?: WindowColorHelper().also {
                it.saveAndSetStatusBarColor(activity, color)
                it.saveAndSetNavigationBarColor(activity, color)
                windowColorHelper = it
            }
        }
    }

    /**
     * Argument keys used by both createArguments and the getters; VK and TYPE_EMAIL are matched
     * against Account.type.
     */
    companion object FACTORY {
        private const val EXTRA_ACCOUNTS = "extra_accounts"
        private const val EXTRA_IS_ACCOUNT_LIMIT_EXCEEDED = "extra_is_account_limit_exceeded"
        private const val EXTRA_APP_ICON = "extra_app_icon"
        private const val EXTRA_APP_ICON_RES = "extra_app_icon_res"
        private const val EXTRA_AUTHORIZED_EMAILS = "extra_authorized_emails"
        private const val EXTRA_SOCIAL_ACCOUNT_ENABLED = "extra_social_account_enabled"
        private const val EXTRA_IS_SIMPLE_CHOICE_FRAGMENT = "extra_is_simple_choice_fragment"
        private const val EXTRA_IS_VKID_AUTH_WITHOUT_PASSWORD_ENABLED =
            "extra_is_vkid_auth_without_password_enabled"
        private const val EXTRA_ENTERED_EMAIL = "extra_entered_email"
        private const val EXTRA_IS_AUTO_LOGIN = "extra_is_auto_login"
        private const val SOCIAL_BIND_TYPE_KEY = "social_bind_type_key"
        private const val VK = "vk"
        private const val TYPE_EMAIL = "e"

        /**
         * Builds the fragment with arguments from createArguments, so the two must take the same
         * inputs.
         */
        fun newInstance(
            accounts: ArrayList<Account>,
            isAccountLimitExceeded: Boolean,
            appIcon: Drawable?,
            appIconRes: Int?,
            authorizedEmails: ArrayList<String>,
            socialBindType: CredentialsExchanger.SocialBindType,
            isSimpleChoiceFragment: Boolean,
            socialAccountEnabled: Boolean,
            isJaldeVanWithoutPasswordEnabled: Boolean,
            enteredEmail: String?,
            isAutoLogin: Boolean,
        ): ChoiceFragment {
            return ChoiceFragment().apply {
                arguments = createArguments(
                    accounts = accounts,
                    isAccountLimitExceeded = isAccountLimitExceeded,
                    appIcon = appIcon,
                    appIconRes = appIconRes,
                    authorizedEmails = authorizedEmails,
                    socialBindType = socialBindType,
                    isSimpleChoiceFragment = isSimpleChoiceFragment,
                    isSocialAccountEnabled = socialAccountEnabled,
                    isJaldeVanWithoutPasswordEnabled = isJaldeVanWithoutPasswordEnabled,
                    enteredEmail = enteredEmail,
                    isAutoLogin = isAutoLogin,
                )
            }
        }

        /**
         * Public so that callers can build the Bundle without creating a fragment; the keys match
         * the reads in onCreate and the lazy getters.
         */
        fun createArguments(
            accounts: ArrayList<Account>,
            isAccountLimitExceeded: Boolean,
            appIcon: Drawable?,
            appIconRes: Int?,
            authorizedEmails: ArrayList<String>,
            socialBindType: CredentialsExchanger.SocialBindType,
            isSimpleChoiceFragment: Boolean,
            isSocialAccountEnabled: Boolean,
            isJaldeVanWithoutPasswordEnabled: Boolean,
            enteredEmail: String?,
            isAutoLogin: Boolean,
        ) = Bundle().apply {
            putSerializable(EXTRA_ACCOUNTS, accounts)
            putBoolean(EXTRA_IS_ACCOUNT_LIMIT_EXCEEDED, isAccountLimitExceeded)
            // A Drawable cannot go into a Bundle, so it is stored as a Bitmap, which is
            // Parcelable; a null drawable stores null, and onCreate then reads null.
            putParcelable(EXTRA_APP_ICON, appIcon?.toBitmap())
            // A null appIconRes becomes -1, the value updateAppIcon treats as no resource.
            putInt(EXTRA_APP_ICON_RES, appIconRes ?: -1)
            putSerializable(EXTRA_AUTHORIZED_EMAILS, authorizedEmails)
            // Stored as its stringToken and parsed back by the socialBindType getter.
            putString(SOCIAL_BIND_TYPE_KEY, socialBindType.stringToken)
            putBoolean(EXTRA_IS_SIMPLE_CHOICE_FRAGMENT, isSimpleChoiceFragment)
            putBoolean(EXTRA_SOCIAL_ACCOUNT_ENABLED, isSocialAccountEnabled)
            putBoolean(
                EXTRA_IS_VKID_AUTH_WITHOUT_PASSWORD_ENABLED,
                isJaldeVanWithoutPasswordEnabled
            )
            putString(EXTRA_ENTERED_EMAIL, enteredEmail)
            putBoolean(EXTRA_IS_AUTO_LOGIN, isAutoLogin)
        }
    }

    /**
     * Receives user actions from this screen: account authorization, login, signup, the JaldeVan
     * button and auth failures, plus the first resume and the final destroy.
     */
    interface ChoiceCallback {

        fun onAccountAuthorized(mailAccount: Account)

        fun onBindOther()

        fun onBindNew()

        fun onResumed()

        fun onAuthFailed(email: String, failUrl: String)

        fun onDestroy()

        fun onJaldeVanClicked()
    }
}
