/*
 * Screen that asks the user to confirm or change the phone number from its
 * ValidationDialogMetaInfo argument, and forwards each user choice to
 * PhoneValidationOfferPresenter. The presenter is built from the arguments, with a router from
 * AuthConfigHolder.phoneValidator. onCreateView wires the buttons, and onViewCreated then attaches
 * this view to the presenter. showOffer uses a tablet or phone dialog style, and a progress dialog
 * is created lazily, shown or dismissed on request, and dropped in onDetach.
 */
package com.vk.auth.validation.fullscreen.offer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.core.dialogs.alert.AlertButton
import com.vk.core.dialogs.alert.AlertDialogBuilder
import com.vk.core.dialogs.alert.base.AlertDialogs.BaseAuthAlertDialogBuilder
import com.vk.core.extensions.gone
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.visible
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.ui.DelayedHideDialog
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.superapp.utils.wrapWithSakTheme
import resources.R

internal class PhoneValidationOfferFragment : BaseAuthFragment<PhoneValidationOfferPresenter>(), PhoneValidationOfferView {

    /**
     * Created on the first setProgressVisible call from the current activity and reused after
     * that; cleared in onDetach.
     */
    private var dialog: DelayedHideDialog? = null

    override fun getEventScreen(): EventScreen = EventScreen.VERIFICATION_ASK_NUMBER

    override fun setLocked(lock: Boolean) {
    }

    override fun createPresenter(savedInstanceState: Bundle?): PhoneValidationOfferPresenter {
        // The arguments must hold the meta info under KEY_META_INFO, as newInstance stores it;
        // otherwise the assertion throws.
        val metaInfo: ValidationDialogMetaInfo = arguments?.getParcelable<ValidationDialogMetaInfo>(KEY_META_INFO)!!
        return PhoneValidationOfferPresenter(
            metaInfo = metaInfo,
            router = AuthConfigHolder.phoneValidator.invoke(requireActivity())
        )
    }

    override fun showOffer(meta: ValidationDialogMetaInfo) {
        val phoneWithMask = meta.phone
        // Formatting depends on whether the device is a tablet; a null result becomes an empty
        // string, and that is inserted into the dialog title.
        val currentMask = VkPhoneFormatUtils.formatPhone(phoneWithMask, DeviceTypeHelper.isTablet(requireContext()))
            .orEmpty()

        // Tablets get the dialog from showChangeNumberDialog; other devices get a SAK-themed alert
        // whose positive button calls onSkipPressed and whose negative button calls onBackPressed.
        if (DeviceTypeHelper.isTablet(requireContext())) {
            showChangeNumberDialog(currentMask)
        } else {
            val style = requireActivity().wrapWithSakTheme()
            BaseAuthAlertDialogBuilder(style)
                .setTitle(getString(R.string.vk_auth_confirmation_phone_validation_prompt_phone_number, currentMask))
                .setMessage(getString(R.string.vk_auth_confirmation_phone_validation_prompt_message))
                .setPositiveButton(R.string.vk_auth_confirmation_phone_validation_prompt_positive_button) { _, _ -> presenter.onSkipPressed() }
                .setNegativeButton(R.string.vk_auth_confirmation_phone_validation_prompt_negative_button) { _, _ -> presenter.onBackPressed() }
                .show()
        }
    }

    override fun setProgressVisible(active: Boolean) {
        // A dialog created here stays in place until onDetach clears it, so later calls toggle the
        // same instance.
        if (dialog == null) {
            dialog = DelayedHideDialog(SuperappBridges.superappUiRouter.createProgressDialog(requireActivity(), false))
        }
        if (active) {
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Hides at once, without the delay, so the dialog does not stay on screen after the
        // fragment detaches; a later setProgressVisible call would build a new one.
        dialog?.hideImmediately()
        dialog = null
    }

    private fun showChangeNumberDialog(currentMask: String) {
        // Declared before it is assigned so the button lambdas can refer to the dialog being
        // built; each handler notifies the presenter first and then dismisses the dialog.
        var dialog: DialogInterface? = null
        dialog = AlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.vk_auth_confirmation_phone_validation_prompt_phone_number, currentMask))
            .setDescriptionRes(R.string.vk_auth_confirmation_phone_validation_prompt_message)
            .setPositiveButton(
                AlertButton.NeutralButton(getString(R.string.vk_auth_confirmation_phone_validation_prompt_positive_button)) {
                    presenter.onSkipPressed()
                    dialog?.dismiss()
                }
            )
            .setNeutralButton(
                AlertButton.NeutralButton(getString(R.string.vk_auth_confirmation_phone_validation_prompt_negative_button)) {
                    presenter.onBackPressed()
                    dialog?.dismiss()
                }
            )
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val metaInfo: ValidationDialogMetaInfo = arguments?.getParcelable<ValidationDialogMetaInfo>(KEY_META_INFO)!!
        // The layout must contain dialog_title, dialog_body, vk_change_number_button,
        // vk_continue_button and vk_call_me_button, which are looked up below.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.vk_auth_fragment_dialog_text, container, false)
        val toolbar: VkAuthToolbar = view.findViewById(R.id.dialog_title)
        toolbar.setPicture(AuthConfigHolder.authRouter.getToolbarPicture(requireContext()))
        // Leaving through the toolbar ends validation with the LATER reason; the mandatory branch
        // below hides this navigation icon.
        toolbar.setNavigationOnClickListener {
            presenter.finishValidation(VkPhoneValidationErrorReason.LATER)
        }
        val bodyText: TextView = view.findViewById(R.id.dialog_body)
        // Formatted with the same tablet check as in showOffer and inserted into the body prompt.
        val currentMask = VkPhoneFormatUtils.formatPhone(metaInfo.phone, DeviceTypeHelper.isTablet(requireContext()))
        bodyText.text = getString(R.string.vk_auth_confirmation_phone_validation_prompt_text, currentMask)

        val changePhoneButton: Button = view.findViewById(R.id.vk_change_number_button)
        changePhoneButton.setThrottledClickAction {
            presenter.onChangePhoneClicked()
        }
        val continueButton: TextView = view.findViewById(R.id.vk_continue_button)
        continueButton.setThrottledClickAction {
            presenter.onContinueClicked()
        }

        val callMeButton: Button = view.findViewById(R.id.vk_call_me_button)
        // For an optional dialog, the separate change-number button is hidden, and the call-me
        // button is relabelled to act as change-number. For a mandatory dialog, both buttons stay
        // visible, and the call-me button forwards to presenter.onViewAttached.
        if (metaInfo.dialogType.isOptional) {
            changePhoneButton.gone()

            callMeButton.text = getString(R.string.vk_auth_confirmation_phone_validation_prompt_change_number_button)
            callMeButton.setThrottledClickAction {
                presenter.onChangePhoneClicked()
            }
        } else {
            changePhoneButton.visible(true)

            callMeButton.text = getString(R.string.vk_auth_confirmation_phone_validation_prompt_call_me_button)
            callMeButton.setThrottledClickAction {
                presenter.onViewAttached()
            }

            // убираем возможность уйти с экрана
            toolbar.setNavigationIconVisible(false)
        }
        return view
    }

    companion object {
        private const val KEY_META_INFO = "meta_info"

        /**
         * Returns only the argument bundle; the caller sets it on the fragment, and
         * createPresenter and onCreateView read it back under the same key.
         */
        fun newInstance(
            info: ValidationDialogMetaInfo,
        ): Bundle = bundleOf(KEY_META_INFO to info)
    }
}
