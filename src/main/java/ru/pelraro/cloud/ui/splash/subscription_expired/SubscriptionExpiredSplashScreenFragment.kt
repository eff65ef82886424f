/*
 * Shows the subscription-expired screen and forwards taps to its view model, which decides what
 * each tap leads to. The layout is inflated in onCreateView and bound afterwards. In onViewCreated
 * the close icon is wired, each state model fills the title and action button, and each
 * ScreenAction event is performed against the host activity.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import billing.action.ScreenAction
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ScreenSubscriptionExpiredBinding
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import subscription.SubscriptionExpiredSplashScreenModel as SubscriptionExpiredSplashModel

class SubscriptionExpiredSplashScreenFragment : SubscriptionExpiredBaseFragment() {

    /**
     * CreateMethod.BIND binds to the view already inflated in onCreateView instead of inflating
     * its own, so it is usable only from onViewCreated until the view is destroyed.
     */
    private val viewBinding: ScreenSubscriptionExpiredBinding by viewBinding(CreateMethod.BIND)

    private val viewModel by viewModels<SubscriptionExpiredSplashScreenViewModel>()

    private fun onCloseClicked(view: View) {
        viewModel.onCloseClick()
    }

    private fun onBuyClicked(view: View) {
        viewModel.onBuyClick()
    }

    /**
     * This runs on every state emission, so the buy listener is set again each time. The button
     * text puts the quota label and the resolved unit string into one format string, and the title
     * shows the current cloud space formatted as a file size.
     */
    private fun bindState(context: Context, model: SubscriptionExpiredSplashModel) {
        viewBinding.actionButton.apply {
            text = context.getString(
                R.string.subscription_success_screen_action,
                model.subscriptionQuotaLabel,
                context.getString(model.infoUnitRes)
            )
            setOnClickListener {
                onBuyClicked(it)
            }
        }
        viewBinding.titleText.apply {
            text = context.getString(
                R.string.subscription_success_welcome,
                MenuHelper.formatFileSize(context, model.cloudSpace)
            )
        }
    }

    /**
     * requireActivity throws if the fragment is not attached; the observer below calls this only
     * while the view lifecycle is active.
     */
    private fun handleEvent(action: ScreenAction) = action.perform(requireActivity())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.screen_subscription_expired, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.iconImage.setOnClickListener {
            onCloseClicked(it)
        }

        val context = viewBinding.root.context
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.state.observe(viewLifecycleOwner) {
            bindState(context, it)
        }
        viewModel.events.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    companion object Factory {
        fun newInstance(): SubscriptionExpiredSplashScreenFragment {
            return SubscriptionExpiredSplashScreenFragment()
        }
    }
}
