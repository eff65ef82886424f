/*
 * Shows a notice about an unavailable account for one phone number, either as a card modal or as a
 * bottom sheet, depending on a LegoScreenGate check on the themed context. Both paths build a
 * message around the phone and color the phone's first occurrence with a span. They then send two
 * buttons to one UnavailablePresenter, where one calls goToSignIn and the other calls finish. The
 * optional tracker gets dismissByButton before any button action, and the modal path also reports
 * onShow after showing and onHide on dismissal.
 */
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
import com.vk.auth.base.FunnelSheetListener
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.button.VkButton
import com.vk.superapp.ext.BottomSheetExt
import com.vk.superapp.ext.c_2
import com.vk.superapp.utils.wrapWithSakTheme
import icons.IconResources
import lego.screen.LegoScreenGate
import theme.ThemeColors

/**
 * The phone is both inserted into the message text and handed to the presenter; with a null
 * tracker every tracking call is skipped.
 */
internal class UnavailableAccountDialog(
    private val phone: String,
    private val tracker: FunnelSheetListener? = null,
) {

    fun show(context: Context) {
        // A fresh presenter is built on each call and shared by whichever path runs.
        val presenter = UnavailablePresenter(phone)
        // The modal card gets the themed context; the bottom sheet keeps the original one.
        val themedContext = context.wrapWithSakTheme()
        if (LegoScreenGate.isLegoVisible(themedContext)) {
            showModal(themedContext, presenter)
        } else {
            showBottomSheet(context, presenter)
        }
    }

    private fun showBottomSheet(context: Context, presenter: UnavailablePresenter) {
        // Declared before the builder so the close lambda can capture it; the lambda reads it when
        // close is clicked, after show has assigned it.
        var sheet: BottomSheet? = null

        val enter2FaCode2 =
            ThemeColors.tintedDrawable(context, IconResources.headerIcon, ThemeAttrs.headerIconTint)
        val sosIcon2 =
            ThemeColors.tintedDrawable(context, IconResources.endIcon, ThemeAttrs.endIconTint)

        val parameterized: String = context.getString(ResourceIds.sheetMessageText, phone)
        val phoneColor = resolveColorAttr(context, ThemeAttrs.phoneHighlightColor)
        // The span needs the formatted text to contain the phone exactly as given; indexOf takes
        // the first match, so for the text "Call 12345 now" and the phone "12345" the span covers
        // indices 5 to 10.
        val phoneIndex = parameterized.indexOf(phone)
        val coloredString: SpannableString = SpannableString(parameterized)
        coloredString.setSpan(
            ForegroundColorSpan(phoneColor),
            phoneIndex,
            phoneIndex + phone.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // Both sheet buttons go through this listener; the second button sends BUTTON_NEUTRAL
        // rather than BUTTON_NEGATIVE, and onSheetAction maps that to finish.
        val listener: SelectionListener = SelectionListener { option ->
            onSheetAction(presenter, option)
        }
        // The default style is applied to the new builder before any content setters run.
        val builder: BottomSheet.Builder =
            BottomSheetExt.applyDefaultStyle(BottomSheet.Builder(context, tracker))
        var bottomSheet: BottomSheet.Builder =
            builder.setIcon(enter2FaCode2)
                .setTitle(ResourceIds.sheetTitle)
                .setPositiveButton(ResourceIds.primaryButtonText) { listener.onSelected(DialogInterface.BUTTON_POSITIVE) }
        bottomSheet = bottomSheet.setMessage(coloredString)
        bottomSheet = bottomSheet.setNegativeButton(ResourceIds.secondaryButtonText) { listener.onSelected(DialogInterface.BUTTON_NEUTRAL) }
        bottomSheet = bottomSheet.setEndIcon(sosIcon2, context.getString(ResourceIds.iconDescription))
        sheet = bottomSheet.setOnCloseClickListener { dismissSheet(sheet, it) }.show("UnavailableAccount")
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
        val phoneColor = resolveColorAttr(context, ThemeAttrs.phoneHighlightColor)
        // Same highlighting as the sheet path, but using the modal's own message resource.
        val phoneIndex = parameterized.indexOf(phone)
        val coloredString: SpannableString = SpannableString(parameterized)
        coloredString.setSpan(
            ForegroundColorSpan(phoneColor),
            phoneIndex,
            phoneIndex + phone.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        messageText.setText(coloredString)
        val card = ModalContent.CardContent.CustomCardContent(content)
        val modalBuilder: VkModal.Mode = VkModal.Mode.Card
        // Closing the modal by any route reports onHide to the tracker.
        val modal: VkModal = VkModal(
            mode = modalBuilder,
            modalContent = card,
            onDismissListener = { onTrackerClose() },
        )

        // The listeners are set after the modal exists so that their lambdas can capture it for
        // dismissal.
        content.findViewById<VkButton>(ViewIds.continueButton)
            .setOnClickListener { onModalContinue(modal, presenter, it) }
        content.findViewById<VkButton>(ViewIds.cancelButton)
            .setOnClickListener { onModalCancel(modal, presenter, it) }

        // The tracker hears onShow only after the modal is shown.
        modal.show(context, "UnavailableAccount")
        tracker?.onShow()
    }

    private fun onModalContinue(
        modal: VkModal,
        presenter: UnavailablePresenter,
        view: View?,
    ) {
        // Order: tracker dismissByButton, close the modal, then go to sign-in.
        tracker?.dismissByButton()
        modal.dismiss()
        presenter.goToSignIn()
    }

    /**
     * Same order as the continue handler, but ends the flow with finish instead of goToSignIn.
     */
    private fun onModalCancel(
        modal: VkModal,
        presenter: UnavailablePresenter,
        view: View?,
    ) {
        tracker?.dismissByButton()
        modal.dismiss()
        presenter.finish()
    }

    private fun onSheetAction(presenter: UnavailablePresenter, option: Int) {
        tracker?.dismissByButton()
        // Other button codes are ignored; tracker dismissByButton is still called for them.
        when (option) {
            DialogInterface.BUTTON_NEUTRAL -> presenter.finish()
            DialogInterface.BUTTON_POSITIVE -> presenter.goToSignIn()
        }
    }

    /**
     * Wired only to the modal's dismiss listener; the sheet path passes the tracker to its builder
     * instead.
     */
    private fun onTrackerClose() {
        tracker?.onHide()
    }

    /**
     * Does nothing if sheet is still null.
     */
    private fun dismissSheet(sheet: BottomSheet?, v: View?) {
        sheet?.dismiss()
    }

    companion object
}
