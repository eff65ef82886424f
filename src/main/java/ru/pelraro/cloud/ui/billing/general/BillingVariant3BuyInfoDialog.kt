/*
 * Dialog showing one plan's icon, name and description, then either the active subscription's
 * expiry with a cancel hint or buy buttons for the plan's periods. The companion show creates the
 * instance, puts the theme, plan and optional period into arguments, and hands the click listener
 * over directly. onCreate reads the plan and period back, and onViewCreated binds every view
 * through PlanViewBinder. Offer analytics goes out as Open once binding finishes and as Closed
 * from the close button, both keyed on the plan's yearly product.
 */
package ru.pelraro.cloud.ui.billing.general

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import appearance.PlanViewBinder
import ru.pelraro.cloud.ui.base.BaseDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.OfferState
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.databinding.BillingV3BuyInfoDialogBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.utils.bundleOf
import javax.inject.Inject

class BillingVariant3BuyInfoDialog : BaseDialogFragment() {
    private var plan: Plan? = null
    /**
     * Click listener given to each bound buy button; show sets it on the field directly rather
     * than putting it in arguments.
     */
    private var action: ActionListener2? = null
    private var productPeriod: ProductPeriod? = null

    /**
     * Only the close button is reached through this binding; the other views are looked up with
     * findViewById in onViewCreated.
     */
    private val binding: BillingV3BuyInfoDialogBinding by viewBinding()

    @Inject lateinit var offerAnalytics: OfferAnalytics

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            plan: Plan,
            theme: Int,
            action: ActionListener2,
            productPeriod: ProductPeriod?
        ) {

            val billingBuyInfoDialog = BillingVariant3BuyInfoDialog()
            billingBuyInfoDialog.action = action

            // The plan and period keys must match the ones read in onCreate, while the theme id is
            // not read in this class.
            billingBuyInfoDialog.arguments =
                bundleOf(
                    "EXTRA_THEME_ID" to theme,
                    "EXTRA_DATA" to plan,
                    "EXTRA_MESSAGE" to productPeriod
                )

            billingBuyInfoDialog.show(fragmentManager, "BillingBuyInfoDialog")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // Both casts yield null when there are no arguments, and a null period later means all
        // three buy buttons are bound.
        plan = arguments?.getSerializable("EXTRA_DATA") as Plan?
        productPeriod = arguments?.getSerializable("EXTRA_MESSAGE") as ProductPeriod?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.billing_v3_buy_info_dialog, container, false)
    }

    private fun close() {
        sendOfferAnalytics(OfferState.Closed)
        dismiss()
    }

    /**
     * Tracks nothing when the plan has no yearly product, so Open and Closed events exist only for
     * plans that offer one.
     */
    fun sendOfferAnalytics(state: OfferState) {
        plan?.getProduct(ProductPeriod.YEARLY)?.let {
            offerAnalytics.trackOfferCard(state, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copies let the compiler treat plan and context as non-null after the check below.
        // If either is missing, the dialog closes before any view is bound or any analytics is
        // sent.
        val plan = plan
        val context = context
        if (plan == null || context == null) {
            dismiss()
            return
        }


        val planNameText: TextView = view.findViewById(R.id.planName)
        val expiryText: TextView = view.findViewById(R.id.expiryText)
        val cancelDescriptionTxt: TextView = view.findViewById(R.id.cancelDescriptionTxt)
        val planIcon: ImageView = view.findViewById(R.id.planInactiveImage)
        val itemsList: TextView = view.findViewById(R.id.itemsList)
        val existenceLayout: Group = view.findViewById(R.id.existenceLayout)
        val layoutExpiry: Group = view.findViewById(R.id.layoutExpiry)

        val buyMonthlyBtn: CloudBuyButtonView = view.findViewById(R.id.buyMonthlyBtn)
        val buy3MonthlyBtn: CloudBuyButtonView = view.findViewById(R.id.buy3MonthlyBtn)
        val buyYearlyBtn: CloudBuyButtonView = view.findViewById(R.id.buyYearlyBtn)

        PlanViewBinder.bindIconTint(planIcon, plan.localPlanInfo)
        PlanViewBinder.bindPlanName(planNameText, plan.localPlanInfo)
        PlanViewBinder.bindDescription(itemsList, plan.localPlanInfo)

        binding.closeButton.setOnClickListener { close() }

        // All three buttons share one rule, hidden for an active plan and shown otherwise,
        // whatever period was requested.
        buyMonthlyBtn.isVisible = !plan.isActive
        buy3MonthlyBtn.isVisible = !plan.isActive
        buyYearlyBtn.isVisible = !plan.isActive
        if (plan.isActive) {
            existenceLayout.setVisible(false)
            layoutExpiry.setVisible(true)
            // single() throws unless exactly one product in the map is active. For example, an
            // active plan with two active products crashes here.
            val activeProduct = plan.productMap.values.filter { it.isActive }.single()
            PlanViewBinder.bindExpiry(expiryText, view, activeProduct!!)
            // The cancel hint reuses the text already in the view, so the layout supplies the HTML
            // and its link.
            showCancelText(cancelDescriptionTxt)

        } else {
            existenceLayout.setVisible(true)
            layoutExpiry.setVisible(false)
            // With a requested period only its button is bound, otherwise all three are
            when (productPeriod) {
                ProductPeriod.MONTHLY -> {
                    PlanViewBinder.bindBuyButton(
                        buyMonthlyBtn,
                        plan.getProduct(ProductPeriod.MONTHLY),
                        action
                    )
                }
                ProductPeriod.MONTH_3 -> {
                    PlanViewBinder.bindBuyButton(
                        buy3MonthlyBtn,
                        plan.getProduct(ProductPeriod.MONTH_3),
                        action
                    )
                }
                ProductPeriod.YEARLY -> {
                    PlanViewBinder.bindBuyButton(
                        buyYearlyBtn,
                        plan.getProduct(ProductPeriod.YEARLY),
                        action
                    )
                }
                null -> {
                    PlanViewBinder.bindBuyButton(
                        buyMonthlyBtn,
                        plan.getProduct(ProductPeriod.MONTHLY),
                        action
                    )
                    PlanViewBinder.bindBuyButton(
                        buy3MonthlyBtn,
                        plan.getProduct(ProductPeriod.MONTH_3),
                        action
                    )
                    PlanViewBinder.bindBuyButton(
                        buyYearlyBtn,
                        plan.getProduct(ProductPeriod.YEARLY),
                        action
                    )
                }
                else -> Unit
            }
        }
        // Reached only after a successful bind, so a dialog dismissed for a missing plan or
        // context never reports Open.
        sendOfferAnalytics(OfferState.Open)
    }

    /**
     * Re-parses the view's current text as HTML. A click on any link in it opens the store
     * listing, because the three callback arguments are ignored.
     */
    private fun showCancelText(cancelDescriptionTxt: TextView) {
        HtmlLinkUtils.setHtmlText(
            context,
            cancelDescriptionTxt,
            cancelDescriptionTxt.text.toString()
        ) { _, _, _ ->
            openStoreListing()
        }
    }

    /**
     * Tries the market scheme first and falls back to the web store page only when no activity
     * handles that scheme. Both URLs use this app's own package name.
     */
    private fun openStoreListing() {
        val appPackageName: String = requireActivity().packageName
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, "market://details?id=$appPackageName".toUri())
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                )
            )
        }
    }
}
