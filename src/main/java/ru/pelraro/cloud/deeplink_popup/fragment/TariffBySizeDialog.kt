/*
 * Shows a deep-link dialog that offers a storage plan. show() puts the Plan, an optional
 * ProductPeriod and a theme id into the arguments and keeps the purchase listener on the instance.
 * onCreate reads the plan and period back. onViewCreated fills a Groupie list with an image, a
 * title and a description, then binds buy buttons through PlanViewBinder. Without a plan or a
 * context the dialog dismisses itself, and analytics events under one name record showing and
 * closing.
 */
package ru.pelraro.cloud.deeplink_popup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.onboarding.items.OnBoardingDescriptionItem
import app.onboarding.items.OnBoardingImageItem
import app.onboarding.items.OnBoardingTitleItem
import appearance.PlanViewBinder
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
import ru.pelraro.cloud.ui.base.BaseDialogFragment
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.utils.BundleUtils

class TariffBySizeDialog : BaseDialogFragment(R.layout.tariff_by_size_dialog) {

    /**
     * Both are read from the arguments in onCreate. Each is null if show() was not used or if its
     * key holds nothing.
     */
    private var plan: Plan? = null
    private var productPeriod: ProductPeriod? = null

    private val binding: TariffBySizeDialogBinding by viewBinding(CreateMethod.BIND)

    /**
     * show() sets this directly instead of putting it in the arguments bundle, so it is not part
     * of the state the FragmentManager restores. A recreated dialog passes null to bindBuyButton.
     */
    private var action: ActionListener2? = null
    /**
     * Created on first access, which is the assignment in onViewCreated, so each dialog instance
     * has its own adapter.
     */
    private val adapter by lazy { createAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys must match the ones written in show(). A missing key gives null, and a value of
        // another type makes the cast throw.
        plan = arguments?.getSerializable("EXTRA_DATA") as Plan?
        productPeriod = arguments?.getSerializable("EXTRA_MESSAGE") as ProductPeriod?
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logged on every dismissal, including the ones onViewCreated triggers when the plan or
        // context is missing, and before the base class handles the dismissal.
        AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "TariffBySizeBottomSheetDialog"))
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is filled before the plan check. With a null plan the title is still built, and
        // its size text becomes the string "null", before the dialog dismisses.
        binding.featuresList.adapter = adapter
        populateAdapter()
        plan?.let {
            // Without a context nothing is bound and the show event is not logged.
            context ?: run {
                dismiss()
                return
            }

            // An active plan hides all three buy buttons. An inactive one shows all three,
            // whichever period was requested.
            setButtonsVisible(!it.isActive)

            AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "TariffBySizeBottomSheetDialog"))
            // Only an inactive plan gets the yearly discount label and buy buttons bound. For an
            // active plan the dialog shows only the list.
            if (!it.isActive) {
                PlanViewBinder.bindYearDiscount(binding.planDialogBtn1YearDiscount, it)
                // A requested period binds only its own button, without the trailing true argument
                // used when no period is given. The other two buttons stay visible but unbound;
                // for example, MONTH_3 binds only planDialogBtn3Month. Any other ProductPeriod
                // value falls to else and binds nothing.
                when (productPeriod) {
                    // No preselected period: offer every purchase option
                    null -> {
                        PlanViewBinder.bindBuyButton(
                            binding.planDialogBtnMonth,
                            it.getProduct(ProductPeriod.MONTHLY),
                            action,
                            true
                        )
                        PlanViewBinder.bindBuyButton(
                            binding.planDialogBtn3Month,
                            it.getProduct(ProductPeriod.MONTH_3),
                            action,
                            true
                        )
                        PlanViewBinder.bindBuyButton(
                            binding.planDialogBtn1Year,
                            it.getProduct(ProductPeriod.YEARLY),
                            action,
                            true
                        )
                    }
                    ProductPeriod.MONTHLY -> {
                        PlanViewBinder.bindBuyButton(
                            binding.planDialogBtnMonth,
                            it.getProduct(ProductPeriod.MONTHLY),
                            action
                        )
                    }
                    ProductPeriod.MONTH_3 -> {
                        PlanViewBinder.bindBuyButton(binding.planDialogBtn3Month, it.getProduct(
                            ProductPeriod.MONTH_3),
                            action,
                        )
                    }
                    ProductPeriod.YEARLY -> {
                        PlanViewBinder.bindBuyButton(
                            binding.planDialogBtn1Year,
                            it.getProduct(ProductPeriod.YEARLY),
                            action
                        )
                    }
                    else -> {}
                }
            }
        } ?: dismiss()
    }

    private fun setButtonsVisible(isVisible: Boolean) = with(binding){
        planDialogBtn1Year.setVisible(isVisible)
        planDialogBtn3Month.setVisible(isVisible)
        planDialogBtnMonth.setVisible(isVisible)
    }

    private fun populateAdapter() {
        adapter.X(buildItems())
    }

    /**
     * The items appear in this order: image, title, then description. The plan size is turned into
     * text with toString() and inserted into the title string.
     */
    private fun buildItems(): List<BindableItem<*>> = listOf(
        OnBoardingImageItem(R.drawable.tariff_by_size_feature),
        OnBoardingTitleItem(getString(R.string.deep_link_tariff_by_size_dialog_title, plan?.localPlanInfo?.planSizeGB.toString())),
        OnBoardingDescriptionItem(getString(R.string.deep_link_tariff_by_size_dialog_description)),
    )

    companion object {
        // Used only by the lazy adapter property, and each call makes a new, empty adapter.
        private fun createAdapter(): GroupAdapter<GroupieViewHolder> {
            return GroupAdapter<GroupieViewHolder>()
        }

        fun show(
            fragmentManager: FragmentManager,
            plan: Plan,
            themeId: Int,
            action: ActionListener2,
            productPeriod: ProductPeriod?
        ) {
            val dlg = TariffBySizeDialog()
            dlg.action = action
            // EXTRA_THEME_ID is not read in this class. The plan and period are read back in
            // onCreate under the same keys.
            dlg.arguments = BundleUtils.createBundle(
                "EXTRA_THEME_ID" to themeId,
                "EXTRA_DATA" to plan,
                "EXTRA_MESSAGE" to productPeriod
            )
            // The fragment tag is the same name that the analytics events carry.
            dlg.show(fragmentManager, "TariffBySizeBottomSheetDialog")
        }
    }
}
