/*
 * Shows an account confirmation screen whose presenter is built from parcelable auth data in the
 * fragment arguments and attached once the views are found. The presenter fills the screen through
 * showJalsaVelInfo with title, subtitle, name, formatted phone and avatar, and toggles the
 * progress spinner through showProgress. Taps on the primary and next buttons go back to the
 * presenter. Whether the spinner is showing decides which event screen is reported.
 */
package com.vk.auth.whitelabelsatauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.AuthTextFormatter
import com.vk.auth.ui.AuthTextFormatterProvider
import com.vk.auth.utils.PlaceholderImageFactory
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.hide
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.show
import com.vk.core.ui.CircularProgressView
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.jalsavel.JalsaVelInfo
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperappBridges
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData
import g8.LayoutIds
import g8.ViewIds
import app.screen.ScreenEventProvider

internal class WhiteLabelAuthFragment : BaseAuthFragment<WhiteLabelAuthPresenterApi>(),
    WhiteLabelAuthView, ScreenEventProvider {

    private var progressView: CircularProgressView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var nameView: TextView? = null
    private var phoneView: TextView? = null

    private var nextButton: VkLoadingButton? = null

    /**
     * Resolved once, on first use, from whatever AuthConfigHolder.authRouter holds at that moment;
     * it stays null when that router does not implement AuthTextFormatterProvider.
     */
    private val textFormatter: AuthTextFormatter? by lazy {
        createTextFormatter()
    }

    private var imageController: VKImageController<out View>? = null

    private fun createTextFormatter(): AuthTextFormatter? {
        return (AuthConfigHolder.authRouter as? AuthTextFormatterProvider)?.getTextFormatter()
    }

    override fun createPresenter(savedInstanceState: Bundle?): WhiteLabelAuthPresenterApi {
        // With no arguments or no stored entry, the presenter still gets built, from
        // WhiteLabelAuthData("", "").
        val whiteLabelAuthData = arguments?.getParcelable<WhiteLabelAuthData>(ARG_AUTH_DATA) ?: WhiteLabelAuthData("", "")
        return WhiteLabelAuthPresenter(
            whiteLabelAuthData,
            requireActivity()
        )
    }

    override fun showJalsaVelInfo(profileInfo: JalsaVelInfo) {
        val context = requireContext()
        val placeholderOptions = PlaceholderImageFactory.createImageParams(context)

        titleView?.setText(textFormatter?.formatTitle(requireContext()))
        titleView?.show()

        subtitleView?.setText(textFormatter?.formatSubtitle(requireContext()))
        subtitleView?.show()

        nameView?.show()
        phoneView?.show()

        (profileInfo.photoUrl?.let { imageUrl ->
            imageController?.view?.show()
            imageController?.load(imageUrl, placeholderOptions)
        }) ?: run {
            imageController?.view?.hide()
        }

        nameView?.text = "${profileInfo.firstName} ${profileInfo.lastName}"
        phoneView?.text = VkPhoneFormatUtils.formatPhone(profileInfo.phone)

        // The primary button comes from the base fragment and is revealed together with the next
        // button, so both appear only after profile info arrives.
        getPrimaryButton()?.show()
        nextButton?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(inflater, container, LayoutIds.white_label_auth_fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(ViewIds.white_label_auth_progress)
        titleView = view.findViewById(ViewIds.white_label_auth_title)
        subtitleView = view.findViewById(ViewIds.white_label_auth_subtitle)
        nameView = view.findViewById(ViewIds.white_label_auth_name)
        phoneView = view.findViewById(ViewIds.white_label_auth_phone)
        nextButton = view.findViewById(ViewIds.white_label_auth_next_button)
        // The presenter is attached before the image controller exists, so any early
        // showJalsaVelInfo call leaves the avatar untouched, since imageController is still
        // null.
        presenter.attachView(this)

        // The layout holds a VKReplacerView placeholder that is swapped for the view of the image
        // controller from the superapp image bridge.
        val replacerView: VKReplacerView = view.findViewById(ViewIds.white_label_auth_avatar)
        val controller = SuperappBridges.getImageBridge().getImageControllerFactory().create(requireContext())
        replacerView.replaceWith(controller.view)
        imageController = controller

        // The primary button maps to onPrimaryClicked and the next button to onAlternativeClicked.
        getPrimaryButton()?.setThrottledClickAction { presenter.onPrimaryClicked() }
        nextButton?.setThrottledClickAction { presenter.onAlternativeClicked() }
        ViewUtils2.initialize(requireContext())
    }

    override fun setLocked(lock: Boolean) {}

    override fun createErrorPresenter(): BaseErrorPresenter {
        // Dismissing the error dialog leaves the screen through navigateBack.
        return DialogErrorPresenter(requireContext()) { navigateBack() }
    }

    override fun showProgress(active: Boolean) {
        super.showProgress(active)
        // Besides the base handling, this spinner's visibility follows the flag, and
        // getEventScreen reads that visibility.
        progressView?.setVisible(active)
    }

    override fun navigateBack() {
        // Delegates to the host activity's back handling and does nothing when the fragment is
        // detached and activity is null.
        activity?.onBackPressed()
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        // Reports the existing-account screen only when the spinner exists and is hidden; before
        // onViewCreated (progressView null) or while loading it reports the loading screen.
        return if (progressView != null && progressView?.visibility != View.VISIBLE) {
            SchemeStatSak.EventScreen.SILENT_AUTH_EXISTING_ACCOUNT
        } else {
            SchemeStatSak.EventScreen.SILENT_AUTH_LOADING
        }
    }

    companion object {
        private const val ARG_AUTH_DATA = "key_white_label_auth_data"

        fun buildArguments(whiteLabelAuthData: WhiteLabelAuthData): Bundle {
            // Capacity 1 fits the single auth data entry that createPresenter reads back under the
            // same key.
            return Bundle(1).apply {
                putParcelable(ARG_AUTH_DATA, whiteLabelAuthData)
            }
        }
    }

}
