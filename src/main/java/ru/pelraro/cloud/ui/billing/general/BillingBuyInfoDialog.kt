/*
 * Shows the details of one plan in a dialog. show puts the Info and a theme id into the arguments,
 * and onCreate reads the Info back. onViewCreated dismisses the dialog if the Info or the context
 * is missing. Otherwise it binds the icon, size and title through PlanViewBinder, and binds the
 * status only for active or purchased products. The cancel-description text is turned into HTML
 * whose links open the app's store listing.
 */
package ru.pelraro.cloud.ui.billing.general

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import appearance.PlanViewBinder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.databinding.BillingV2BuyInfoDialogBinding
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import ru.pelraro.cloud.utils.HtmlLinkUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Dialog with the details of a plan to buy.
 */
internal class BillingBuyInfoDialog : BaseDialog() {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so this binding can be used
     * only from onViewCreated onward.
     */
    private val binding by viewBinding<BillingV2BuyInfoDialogBinding>(CreateMethod.BIND)

    data class Info(val product: Product, val localPlanInfo: LocalPlanInfo) : Serializable

    private var info: Info? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // The key must match the one that show uses when it writes the arguments.
        info = arguments?.getSerializable("EXTRA_DATA") as Info
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.billing_v2__buy_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy of the mutable property lets the compiler smart-cast it to non-null after
        // the check.
        val info = info
        if (info == null || context == null) {
            CloudLogger.logDebug(BillingBuyInfoDialog::class.java.name) { "BillingBuyInfoDialog onViewCreated no info" }
            dismiss()
            return
        }
        val cardIcon: ImageView = view.findViewById(R.id.cardIcon)
        val cardSize: TextView = view.findViewById(R.id.cardSize)
        val cardSizeUnit: TextView = view.findViewById(R.id.cardSizeUnit)
        val cardTitle: TextView = view.findViewById(R.id.cardTitle)
        val cardSubtitle: TextView = view.findViewById(R.id.cardSubtitle)
        val cancelDescriptionTxt: TextView = view.findViewById(R.id.cancelDescriptionTxt)

        PlanViewBinder.bindPlanCard(
            cardIcon, cardSize, cardSizeUnit,
            info.localPlanInfo.planSizeGB
        )
        PlanViewBinder.bindTitle(cardTitle, info.localPlanInfo)
        // For products that are neither active nor purchased, the subtitle keeps its layout text.
        if (info.product.isActive || info.product.hasPurchase()) {
            PlanViewBinder.bindStatus(cardSubtitle, info.product)
        }
        setupCancelDescription(cancelDescriptionTxt)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    private fun setupCancelDescription(cancelDescriptionTxt: TextView) {
        // The HTML source is the text the view already holds. The callback ignores its three
        // arguments, so any link in that text opens the store listing.
        HtmlLinkUtils.setHtmlText(context, cancelDescriptionTxt, cancelDescriptionTxt.text.toString()) { _, _, _ ->
            openStoreListing()
        }
    }

    private fun openStoreListing() {
        // If the dialog is no longer attached to an activity, a link tap does nothing.
        if (activity != null) {
            val packageName = requireActivity().packageName
            try {
                // The market scheme is tried first. If no installed app handles it, the web store
                // page for the same package is opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }

        }
    }

    companion object {

        /**
         * The info is stored as a Serializable argument, so it can be restored from the arguments
         * when the fragment is recreated.
         */
        fun show(fragmentManager: FragmentManager, info: Info, themeId: Int) = BillingBuyInfoDialog()
            .apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_THEME_ID", themeId)
                    putSerializable("EXTRA_DATA", info)
                }
            }.show(fragmentManager, "BillingBuyInfoDialog")

    }
}
