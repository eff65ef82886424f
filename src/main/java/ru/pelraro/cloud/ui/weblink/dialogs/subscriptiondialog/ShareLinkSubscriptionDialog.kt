/*
 * Shows a subscription offer for the public-link password case and sends the user either to
 * billing or away. The companion puts string resource ids into the arguments of a new instance,
 * sets its style and shows it under a fixed tag in the target's parent fragment manager. When the
 * view is created, those ids replace the layout's texts, and the tariff is read from remote params
 * and captured by the action button's listener. The action button reports a click and opens
 * billing. The first icon reports a close. Both paths dismiss the dialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.subscriptiondialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutSubscriptionBinding
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.utils.bundleOf
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ShareLinkSubscriptionDialog : ShareLinkSubscriptionDialogBase() {

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    companion object {
        private const val TAG = "ShareLinkSubscriptionDialog"
        private const val EXTRA_TITLE_ID = "EXTRA_TITLE_ID"
        private const val EXTRA_DESCRIPTION_ID = "EXTRA_DESCRIPTION_ID"
        private const val EXTRA_BUTTON_ID = "EXTRA_BUTTON_ID"

        // Does nothing if a dialog with the same tag is already attached.
        private fun showDialog(targetFragment: Fragment, titleId: Int, descriptionId: Int, buttonText: Int) {
            // When no dialog is found, the lambda yields the new instance, and the style and show
            // calls that follow apply to it.
            targetFragment.parentFragmentManager.findFragmentByTag(TAG).let {
                if (it != null) {
                    return
                } else {
                    ShareLinkSubscriptionDialog().apply {
                        arguments = bundleOf(
                            EXTRA_TITLE_ID to titleId,
                            EXTRA_DESCRIPTION_ID to descriptionId,
                            EXTRA_BUTTON_ID to buttonText
                        )
                    }
                }
            }
                .apply {
                    // The style is set on the new instance before show is called.
                    setStyle(
                        STYLE_NORMAL,
                        R.style.shareLinkDialogSubscriptionStyle
                    )
                }
                .show(targetFragment.parentFragmentManager, TAG)
        }

        // This is the only way in from outside, because showDialog is private; it passes a fixed
        // title, description and button text.
        fun showPublicPassword(targetFragment: Fragment) {
            showDialog(
                targetFragment,
                titleId = R.string.dialog_share_link_subscription_title,
                descriptionId = R.string.dialog_share_link_subscription_description,
                buttonText = R.string.common_try_for_free
            )
        }
    }

    /**
     * BIND attaches to the view that onCreateView inflates rather than inflating its own, so that
     * layout must be the one this binding class was generated for.
     */
    private val binding: DialogShareLinkLayoutSubscriptionBinding by viewBinding(
        CreateMethod.BIND
    )

    private fun onSubscribeClick(
        arg: String,
        view: View,
    ) {
        // The dialog is dismissed first. The report and the billing call then run only if the
        // fragment still has a context; when it is null, the click just closes the dialog.
        dismiss()
        context?.let {
            reportPacket(
                ReportDsl.namedWithParams(
                    "event_splashscreen_alert_click",
                    mapOf("name" to "mnz_password_public")
                )
            )
            val utmParams = UtmParams(
                "cloud_and",
                "fast_checkout",
                "password_public_splash"
            )
            billing.openBillingForSource(
                it,
                Billing.OpenSource.PUBLIC_PASSWORD,
                Billing.Params(
                    arg,
                    utmParams
                )
            )
        }
    }

    /**
     * The close is reported before dismissing, with the same name parameter as the click event.
     */
    private fun onCloseClick(view: View) {
        reportPacket(
            ReportDsl.namedWithParams(
                "event_splashscreen_alert_close",
                mapOf("name" to "mnz_password_public")
            )
        )
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.dialog_share_link_layout_subscription,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogTexts()
        // The tariff is read once per view creation. A change to the remote params later has no
        // effect on a dialog that is already shown.
        val arg = remoteParamsProvider.get().getSharedLinkPasswordTariff()
        binding.actionButton.setOnClickListener {
            onSubscribeClick(arg, it)
        }
        binding.firstIconView.setOnClickListener {
            onCloseClick(it)
        }
    }

    // A zero resource id keeps the text from the layout.
    private fun applyDialogTexts() {
        // getInt gives 0 for a missing key, and a null arguments bundle gives null; both keep the
        // layout text. The title goes to secondTextView and the description to firstTextView.
        val titleId = arguments?.getInt(EXTRA_TITLE_ID)
        if (titleId != null && titleId != 0) {
            binding.secondTextView.setText(titleId)
        }

        val descriptionId = arguments?.getInt(EXTRA_DESCRIPTION_ID)
        if (descriptionId != null && descriptionId != 0) {
            binding.firstTextView.setText(descriptionId)
        }

        val buttonId = arguments?.getInt(EXTRA_BUTTON_ID)
        if (buttonId != null && buttonId != 0) {
            binding.actionButton.setText(buttonId)
        }
    }
}
