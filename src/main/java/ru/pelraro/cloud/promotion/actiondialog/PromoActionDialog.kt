/*
 * Shows a bottom sheet with the result of a promo action, built from navigation arguments.
 * onViewCreated inflates the layout, attaches a GroupieAdapter to the RecyclerView, and fills it
 * with an image item for the action type followed by a content item. The content item is a success
 * title or an error title. When the dialog is shown, the sheet is fully expanded. The close button
 * dismisses it, and the error item's action sends a support email report and then dismisses.
 */
package ru.pelraro.cloud.promotion.actiondialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import navargs.PromoActionDialogArgs
import promo.items.BottomDialogImageItem
import promo.items.PromoErrorTitleItem
import promo.items.PromoSuccessTitleItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promotion.model.ActionType
import ru.pelraro.cloud.utils.reportsender.ReportSender

class PromoActionDialog : BottomSheetDialogFragment() {

    private val args: PromoActionDialogArgs by navArgs()
    /**
     * Lazy, so one adapter is created on first use in onViewCreated and kept for the fragment's
     * lifetime.
     */
    private val adapter by lazy {
        GroupieAdapter()
    }

    override fun getTheme(): Int = R.style.ActionDialogRoundedCornerBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_banner_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Разворачиваем диалог полностью при показе
        dialog?.setOnShowListener { expandSheet(it) }

        view.findViewById<RecyclerView>(R.id.recycler_actiondialog_content).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@PromoActionDialog.adapter
        }

        // The list always holds two items: the image for args.type first, then the item picked by
        // createContentItem.
        adapter.D(
            listOf(BottomDialogImageItem(args.type, true)) +
                createContentItem(args.type, args.gbCount)
        )

        view.findViewById<Button>(R.id.button_iap_error_close).setOnClickListener { dismissOnClick(this) }
    }

    /**
     * Nothing happens if the dialog is not a BottomSheetDialog or if the design_bottom_sheet
     * container is missing.
     */
    private fun expandSheet(di: DialogInterface) {
        (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun dismissOnClick(dialog: PromoActionDialog) {
        dialog.dismiss()
    }

    /**
     * Only SUCCESS gets the success title with sizeGb and the description. Every other type, such
     * as NETWORK_ERROR, OFFER_FAIL or PURCHASE, gets the error title, whose callback sends a
     * report.
     */
    private fun createContentItem(type: ActionType, sizeGb: Int): BindableItem<out ViewBinding> {
        return when (type) {
            ActionType.SUCCESS -> PromoSuccessTitleItem(sizeGb, args.description)
            else -> PromoErrorTitleItem { sendReport(this@PromoActionDialog) }
        }
    }

    /**
     * Builds the email from the dialog's context, the support address and the error-theme string
     * from resources. It then dismisses, so the sheet closes once the report is handed off.
     */
    private fun sendReport(dialog: PromoActionDialog) {
        ReportSender.sendReportEmail(
            dialog.requireContext(),
            "support@app.example",
            dialog.getString(R.string.iap_informer_email_error_theme),
            null,
            null,
        )
        dialog.dismiss()
    }
}
