/*
 * Screen that offers two ways to bind an email, taking its bind type from fragment arguments and
 * its listener from a shared registry. Creating the view wires three buttons and adjusts the
 * titles. Each button action is forwarded to the listener and reported to the optional analytics
 * config. While the view exists, the fragment paints the status and navigation bars in its
 * background colour. On final destruction it clears the registry, notifies and drops the listener,
 * and restores the bar colours it saved.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.credentials.exchange.AuthUiRegistry
import app.credentials.exchange.ConfigHolder
import res.ids.db.ColorIds
import res.ids.db.StringIds
import res.ids.db.StringIds2
import res.ids.db.ViewIds
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import app.esia.ui.WindowColorHelper
import theme.ThemeColors.isDarkTheme

class BindEmailFragment : Fragment() {

    companion object {
        /**
         * The bind type travels in the argument bundle, so it survives the fragment being
         * recreated by the system.
         */
        fun newInstance(socialBindType: CredentialsExchanger.SocialBindType): BindEmailFragment =
            BindEmailFragment().apply {
                arguments = createArguments(socialBindType)
            }

        /**
         * Stores only the type's string token, and socialBindType reads the same key back.
         */
        fun createArguments(socialBindType: CredentialsExchanger.SocialBindType): Bundle {
            return Bundle().apply {
                putString("social_bind_type_key", socialBindType.stringToken)
            }
        }
    }

    /**
     * Comes from AuthUiRegistry in onCreate and is set back to null on final destruction.
     */
    private var listener: BindEmailListener? = null
    /**
     * Holds the bar colours saved before this screen changed them, so they can be restored later.
     */
    private var statusBarHelper: WindowColorHelper? = null

    /**
     * This getter parses the arguments again on every access; a missing key passes null to
     * fromStringToken.
     */
    private val socialBindType: CredentialsExchanger.SocialBindType
        get() {
            val stringToken = arguments?.getString("social_bind_type_key")
            return CredentialsExchanger.SocialBindType.fromStringToken(stringToken)
        }

    interface BindEmailListener {
        fun onBindOther()
        fun onBindNew()
        fun onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, so a listener registered after onCreate is not picked
        // up.
        listener = AuthUiRegistry.bindEmailCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(StringIds.fragmentBindEmail, container, false)
        setupButtons(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // A destroy caused by rotation or another configuration change skips cleanup, so the
        // registry and listener stay available to the recreated screen.
        if (!requireActivity().isChangingConfigurations) {
            AuthUiRegistry.clear()
            listener?.onDestroy()
            listener = null

            // Restoration uses the helper's saved colours; if the view never got an activity, the
            // helper is null and nothing is restored.
            activity?.let { activity ->
                val darkTheme = isDarkTheme(activity)
                statusBarHelper?.restoreStatusBarColor(activity, darkTheme)
                statusBarHelper?.restoreNavigationBarColor(activity, darkTheme)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarColor()
    }

    /**
     * Returns without effect when the fragment is detached.
     */
    private fun applyStatusBarColor() {
        val currentActivity = activity ?: return
        val backgroundColor = ContextCompat.getColor(currentActivity, ColorIds.bindEmailBackground)
        val existingHelper = statusBarHelper
        // When a helper already exists, only the colours are set again, so the originally saved
        // colours are not overwritten with this screen's colour.
        if (existingHelper != null) {
            existingHelper.setStatusBarColor2(currentActivity, backgroundColor)
            currentActivity.window.navigationBarColor = backgroundColor
            return
        }
        // First call: the current bar colours are saved before the background colour is applied,
        // and the helper is kept for restoration in onDestroy.
        val helper = WindowColorHelper()
        helper.saveAndSetStatusBarColor(currentActivity, backgroundColor)
        helper.saveAndSetNavigationBarColor(currentActivity, backgroundColor)
        statusBarHelper = helper
    }

    private fun setupButtons(view: View?) {
        view?.let {
            val config = ConfigHolder.config

            val bindOtherButton = it.findViewById<Button>(ViewIds.bindOtherButton)
            val bindNewButton = it.findViewById<Button>(ViewIds.bindNewButton)
            val backButton = it.findViewById<ImageView>(ViewIds.backButton)

            // Each handler first forwards to the listener, then tracks the action with the current
            // bind type's token; either call is skipped when its target is null.
            bindOtherButton.setOnClickListener { _ ->
                listener?.onBindOther()
                config?.track(
                    CredAnalyticsEvent.BindEmailActionEvent(
                        CredAnalyticsEvent.BindAction.BIND_OTHER,
                        socialBindType.stringToken
                    )
                )
            }

            bindNewButton.setOnClickListener { _ ->
                listener?.onBindNew()
                config?.track(
                    CredAnalyticsEvent.BindEmailActionEvent(
                        CredAnalyticsEvent.BindAction.BIND_NEW,
                        socialBindType.stringToken
                    )
                )
            }

            backButton.setOnClickListener { _ ->
                config?.track(CredAnalyticsEvent.BindEmailBackEvent(socialBindType.stringToken))
                // Tracking happens before back navigation, so the event is sent even if the screen
                // closes.
                activity?.onBackPressed()
            }

            setupTitles(it)
            // Fires on every view creation, including when the view is recreated.
            config?.track(CredAnalyticsEvent.BindEmailViewEvent(socialBindType.stringToken))
        }
    }

    private fun setupTitles(view: View) {
        val title = view.findViewById<TextView>(ViewIds.title)
        val subtitle = view.findViewById<TextView>(ViewIds.subtitle)
        val hint = view.findViewById<TextView>(ViewIds.hint)
        // Only the ESIA type replaces the texts; any other type keeps the texts defined in the
        // layout.
        if (socialBindType == CredentialsExchanger.SocialBindType.ESIA) {
            title.text = view.context.getString(StringIds2.esiaTitle)
            subtitle.text = view.context.getString(StringIds2.esiaSubtitle)
            hint.text = view.context.getString(StringIds2.esiaHint)
        }
    }
}
