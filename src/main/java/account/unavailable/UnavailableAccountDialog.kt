package account.unavailable

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import attrs.ThemeAttrs
import g8.LayoutIds
import authui.ResourceIds
import g8.ViewIds
import app.ui.callback.SelectionListener
import com.vk.auth.base.A0_2
import com.vk.core.extensions.t_2
import com.vk.core.ui.bottomsheet.I_2
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.button.VkButton
import com.vk.superapp.ext.c_2
import com.vk.superapp.ext.d_2
import icons.IconResources
import lego.screen.LegoScreenGate
import theme.ThemeColors

internal class UnavailableAccountDialog(
    private val phone: String,
    private val tracker: A0_2? = null,
) {

    fun show(context: Context) {
        val presenter = UnavailablePresenter(phone)
        // The modal card gets the themed context; the bottom sheet keeps the original one.
        val themedContext = com.vk.superapp.utils.a_2.b(context)
        if (LegoScreenGate.isLegoVisible(themedContext)) {
            showModal(themedContext, presenter)
        } else {
            showBottomSheet(context, presenter)
        }
    }

    private fun showBottomSheet(context: Context, presenter: UnavailablePresenter) {
        // Held in a var so the dismiss callback can reach the sheet once built.
        var sheet: I_2? = null

        val enter2FaCode2 =
            ThemeColors.tintedDrawable(context, IconResources.headerIcon, ThemeAttrs.headerIconTint)
        val sosIcon2 =
            ThemeColors.tintedDrawable(context, IconResources.endIcon, ThemeAttrs.endIconTint)

        val parameterized: String = context.getString(ResourceIds.sheetMessageText, phone)
        val phoneColor = t_2.h(context, ThemeAttrs.phoneHighlightColor)
        // indexOf gives -1 if the formatted text lacks the phone, and setSpan would then be given
        // a negative start.
        val phoneIndex = parameterized.indexOf(phone)
        val coloredString: SpannableString = SpannableString(parameterized)
        coloredString.setSpan(
            ForegroundColorSpan(phoneColor),
            phoneIndex,
            phoneIndex + phone.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // One listener serves both buttons; onSheetAction tells them apart by the button code.
        val listener: SelectionListener = SelectionListener { option ->
            onSheetAction(presenter, option)
        }
        val builder: I_2.b_2 =
            d_2.a(I_2.b_2(context, tracker))
        var bottomSheet: I_2.b_2 =
            builder.Z(enter2FaCode2)
                .O0(ResourceIds.sheetTitle)
                .q(ResourceIds.primaryButtonText, listener)
        bottomSheet = bottomSheet.g0(coloredString)
        bottomSheet = bottomSheet.A0(ResourceIds.secondaryButtonText, listener)
        bottomSheet = bottomSheet.P(sosIcon2, context.getString(ResourceIds.iconDescription))
        // The sheet is assigned only here, after the dismiss lambda is set up; that lambda reads
        // the variable when it runs.
        sheet = bottomSheet.s0 { dismissSheet(sheet, it) }.W0("UnavailableAccount")
    }

    private fun showModal(context: Context, presenter: UnavailablePresenter) {
        val content: View = LayoutInflater.from(context).inflate(
            LayoutIds.unavailableAccountModal,
            null,
            false,
        )

        c_2.a(content, ViewIds.modalTitle, ThemeAttrs.modalTitleColor)
        c_2.a(content, ViewIds.modalMessage, ThemeAttrs.modalMessageColor)
        val messageText = content.findViewById<TextView>(ViewIds.modalMessage)
        val parameterized: String = context.getString(ResourceIds.modalMessageText, phone)
        val phoneColor = t_2.h(context, ThemeAttrs.phoneHighlightColor)
        // Same colouring as the sheet, with the same -1 case if the phone is missing.
        val phoneIndex = parameterized.indexOf(phone)
        val coloredString: SpannableString = SpannableString(parameterized)
        coloredString.setSpan(
            ForegroundColorSpan(phoneColor),
            phoneIndex,
            phoneIndex + phone.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        messageText.setText(coloredString)
        val card = com.vk.core.ui.modal.b_2.a_2.a_3(content)
        val modalBuilder: VkModal.Mode = VkModal.Mode.Card
        // Closing the modal by any route reports b to the tracker.
        val modal: VkModal = VkModal(
            mode = modalBuilder,
            modalContent = card,
            onDismissListener = { onTrackerClose() },
        )

        content.findViewById<VkButton>(ViewIds.continueButton)
            .setOnClickListener { onModalContinue(modal, presenter, it) }
        content.findViewById<VkButton>(ViewIds.cancelButton)
            .setOnClickListener { onModalCancel(modal, presenter, it) }

        // The tracker hears a only after the modal is shown.
        modal.k(context, "UnavailableAccount")
        tracker?.a()
    }

    private fun onModalContinue(
        modal: VkModal,
        presenter: UnavailablePresenter,
        view: View?,
    ) {
        // Order: tracker c, close the modal, then go to sign-in.
        tracker?.c()
        modal.d()
        presenter.goToSignIn()
    }

    private fun onModalCancel(
        modal: VkModal,
        presenter: UnavailablePresenter,
        view: View?,
    ) {
        tracker?.c()
        modal.d()
        presenter.finish()
    }

    private fun onSheetAction(presenter: UnavailablePresenter, option: Int) {
        tracker?.c()
        // Other button codes are ignored; tracker c is still called for them.
        when (option) {
            DialogInterface.BUTTON_NEUTRAL -> presenter.finish()
            DialogInterface.BUTTON_POSITIVE -> presenter.goToSignIn()
        }
    }

    private fun onTrackerClose() {
        tracker?.b()
    }

    private fun dismissSheet(sheet: I_2?, v: View?) {
        // Dismiss tolerates a null sheet.
        sheet?.dismiss()
    }

    companion object
}
