/*
 * Shows the fullscreen password screen, using a tablet layout with a back top bar on tablets and
 * the base layout on other devices. The screen arguments are unpacked from the fragment arguments
 * both to build the presenter and to fill the verification method selector. Button and selector
 * events are passed on to the presenter: the primary button calls onPrimaryClick, a chosen method
 * calls onTypeSelected and the restore-access entry calls onDismiss. The selector router is looked
 * up in the fragment's DI context the first time the selector is shown.
 */
package auth.fullscreenpassword

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import auth.screenargs.PasswordArgsBundler
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.impl.ActionDebouncer
import com.vk.auth.smartflow.impl.base.password.BasePasswordFragment
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.util.CoreLazy
import com.vk.core.view.components.button.VkButton
import com.vk.method.selector.api.MethodSelectorCallbackAdapter
import com.vk.method.selector.api.MethodSelectorComponent
import com.vk.method.selector.api.MethodSelectorRouter
import com.vk.method.selector.api.SelectMethodArgs
import com.vk.superapp.ui.DeviceTypeHelper
import di.fragmentDiContext
import availability.EmailAvailabilityCheck
import theme.ThemeColors
import g8.LayoutIds
import ids.ResourceIds
import g8.ViewIds

open class FullscreenPasswordFragment : BasePasswordFragment<FullscreenPasswordPresenter>() {

    /**
     * The presenter gets its own unpacked arguments; startPasswordFlow unpacks them again for the
     * selector.
     */
    override fun createPresenter(savedInstanceState: Bundle?): FullscreenPasswordPresenter = FullscreenPasswordPresenter(PasswordArgsBundler().unpack(requireArguments()))

    override fun getLayoutId(): Int = LayoutIds.passwordScreen

    override fun startPasswordFlow() {
        // The launch goes through flowHelper, and its returned handle is tied to this fragment's
        // destruction by disposeOnDestroy.
        disposeOnDestroy(flowHelper.launch(requireContext()) { showMethodSelector(PasswordArgsBundler().unpack(requireArguments())) }, this)
    }

    override fun setPublicLogin(publicLogin: String, isLoginPhone: Boolean) {
        val phone = publicLogin
            .run {
                // On tablets a phone login is formatted before it is shown; otherwise the login is
                // used as given.
                if (isLoginPhone && requireContext().isTablet()) VkPhoneFormatUtils.format(this, true)
                else this
            }
            .orEmpty()
        val subtitle = getString(
            ResourceIds.publicLoginSubtitle,
            getString(
                if (isLoginPhone) ResourceIds.phoneLabel
                else ResourceIds.loginLabel
            ),
            phone
        )
        // The span covers the first place the login appears in the subtitle; for example, subtitle
        // "Login: user1" with login "user1" gives a range from 7 to 12.
        val replaceFrom = subtitle.indexOf(phone)
        val replaceTo = replaceFrom + phone.length
        subtitleView().text = subtitle
            .run {
                SpannableStringBuilder(this).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ThemeColors.resolveColor(
                                requireContext(),
                                app.resids.ResourceIds.highlightColorAttr
                            )
                        ),
                        replaceFrom,
                        replaceTo,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
    }

    override fun setupViews(view: View) {
        // The primary button is shown only when the email availability check passes, and the
        // secondary button is restyled on tablets only if the primary button exists.
        view.findViewById<VkButton>(ViewIds.primaryButton)?.let { primaryButton ->
            primaryButton.isVisible = EmailAvailabilityCheck().isAvailable()
            primaryButton.setThrottledClickAction {
                onPrimaryButtonClick()
            }
            if (requireContext().isTablet()) {
                view.findViewById<VkButton>(ViewIds.secondaryButton)?.setAppearance(VkButton.Appearance.Neutral)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tablets inflate their own layout directly; other devices use the base implementation.
        return if (requireContext().isTablet()) {
            inflater.inflate(LayoutIds.passwordScreenTablet, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        if (context.isTablet()) {
            // In the tablet layout, the back top bar closes the screen.
            TopBarFactory.applyBackTopBar(view) {
                closeScreenAndGoBack()
            }
        }
    }

    override val isFullscreen: Boolean = true

    /**
     * Created through CoreLazy on first access, not when the fragment is constructed.
     */
    private val methodSelector: MethodSelectorRouter by CoreLazy.create {
        createMethodSelector(this)
    }

    private val methodSelectorCallback: MethodSelectorCallbackAdapter = MethodSelectorCallbackAdapter(
        onVerificationTypeClick = ::onMethodTypeSelected,
        onRestoreAccessClick = ::dismissSelector
    )

    private fun dismissSelector() {
        presenter.onDismiss()
    }

    private fun onPrimaryButtonClick() {
        presenter.onPrimaryClick()
    }

    private fun onMethodTypeSelected(type: VerificationMethodTypes) {
        presenter.onTypeSelected(type)
    }

    private val flowHelper: ActionDebouncer = ActionDebouncer()

    private fun Context.isTablet(): Boolean = DeviceTypeHelper.isTablet(this)

    private fun createMethodSelector(fragment: Fragment): MethodSelectorRouter = fragment.fragmentDiContext.get(MethodSelectorComponent::class).router

    private fun Fragment.closeScreenAndGoBack() {
        ViewUtils2.initialize(requireContext())
        // activity is null once the fragment is detached, and then no back navigation happens.
        activity?.onBackPressed()
    }

    /**
     * Missing screen data gives an empty sid and login, and PASSWORD is always passed as the
     * method type.
     */
    private fun showMethodSelector(data: FullscreenPasswordData?) {
        methodSelector.show(
            requireActivity().supportFragmentManager,
            methodSelectorCallback,
            SelectMethodArgs(data?.sid.orEmpty(), data?.login.orEmpty(), VerificationMethodTypes.PASSWORD)
        )
    }
}
