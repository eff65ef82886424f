/*
 * Shows a bottom sheet offering a bigger storage plan: an image, a size description and a title
 * above up to three buy buttons. show packs plan, period and theme id into the arguments and sets
 * the listener directly. onCreate reads plan and period back, then onViewCreated fills the list
 * and binds buttons, dismissing at once when plan or context is missing. Every dismissal logs a
 * close event.
 */
package ru.pelraro.cloud.deeplink_popup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.onboarding.items.OnBoardingImageItem as ImageItem
import app.onboarding.items.OnBoardingDescriptionItem as TextItem
import app.onboarding.items.OnBoardingTitleItem as TitleItem
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.databinding.TariffBySizeDialogBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.base.BaseBottomSheetDialog
import appearance.PlanViewBinder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.utils.BundleMapper

class TariffBySizeBottomSheetDialog : BaseBottomSheetDialog(R.layout.tariff_by_size_dialog) {

    companion object {

        /**
         * The listener goes into a field, not the arguments, so a fragment recreated from its
         * arguments keeps plan and period but has a null action.
         */
        fun show(fragmentManager: FragmentManager, plan: Plan, themeId: Int, action: ActionListener2, period: ProductPeriod?) {
            val dialog = TariffBySizeBottomSheetDialog().apply {
                this.action = action
                arguments = BundleMapper(
                    "EXTRA_THEME_ID" to themeId,
                    "EXTRA_DATA" to plan,
                    "EXTRA_MESSAGE" to period
                )
            }
            dialog.show(fragmentManager, "TariffBySizeBottomSheetDialog")
        }
    }

    private val binding by viewBinding<TariffBySizeDialogBinding>(CreateMethod.BIND)
    private val gAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    private var plan: Plan? = null
    private var action: ActionListener2? = null
    private var period: ProductPeriod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields null, which leads onViewCreated to dismiss.
        plan = arguments?.getSerializable("EXTRA_DATA") as Plan?
        period = arguments?.getSerializable("EXTRA_MESSAGE") as ProductPeriod?
    }

    /**
     * This also runs for the dismiss that onViewCreated triggers when there is no plan, so a close
     * event can be logged with no show event before it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "TariffBySizeBottomSheetDialog"))
        super.onDismiss(dialog)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            featuresList.adapter = gAdapter
            updateAdapter()

            // The let block yields Unit, so the elvis dismiss runs only when plan is null or
            // context is gone.
            plan?.takeIf { context != null }?.let { plan ->

                setButtonsVisible(plan.isActive.not())

                AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "TariffBySizeBottomSheetDialog"))

                if (!plan.isActive) {

                    PlanViewBinder.run {
                        bindYearDiscount(planDialogBtn1YearDiscount, plan)

                        // The year discount is bound for every period. A requested period binds
                        // only its own button, and other non-null periods reach the empty else.
                        when (period) {
                            ProductPeriod.YEARLY -> {
                                bindBuyButton(planDialogBtn1Year, plan.getProduct(ProductPeriod.YEARLY), action)
                            }
                            ProductPeriod.MONTH_3 -> {
                                bindBuyButton(planDialogBtn3Month, plan.getProduct(ProductPeriod.MONTH_3), action)
                            }
                            ProductPeriod.MONTHLY -> {
                                bindBuyButton(planDialogBtnMonth, plan.getProduct(ProductPeriod.MONTHLY), action)
                            }
                            null -> {
                                // With no period, all three buttons are bound with the extra true
                                // argument that the single-period branches omit.
                                bindBuyButton(planDialogBtnMonth, plan.getProduct(ProductPeriod.MONTHLY), action, true)
                                bindBuyButton(planDialogBtn3Month, plan.getProduct(ProductPeriod.MONTH_3), action, true)
                                bindBuyButton(planDialogBtn1Year, plan.getProduct(ProductPeriod.YEARLY), action, true)
                            }
                            else -> {}
                        }
                    }
                }

            } ?: dismiss()
        }

    }

    private fun updateAdapter() {
        gAdapter.O(buildItems())
    }

    /**
     * This receives the inverse of isActive, so an active plan shows no buy buttons.
     */
    private fun setButtonsVisible(isVisible: Boolean) {
        with(binding) {
            planDialogBtn1Year.setVisible(isVisible)
            planDialogBtn3Month.setVisible(isVisible)
            planDialogBtnMonth.setVisible(isVisible)
        }
    }

    /**
     * This reads plan, so it must run after onCreate. A planSizeGB of 100 fills in "100", and a
     * null plan or size fills in the text "null".
     */
    private fun buildItems(): List<BindableItem<*>> = listOf(
        ImageItem(R.drawable.tariff_deeplink_image),
        TextItem(getString(R.string.tariff_need_more_space_description, plan?.localPlanInfo?.planSizeGB.toString())),
        TitleItem(getString(R.string.tariff_need_more_space))
    )
}
