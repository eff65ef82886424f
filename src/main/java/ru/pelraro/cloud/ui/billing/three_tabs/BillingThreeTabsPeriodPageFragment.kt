/*
 * Shows the plans for one billing period as a list, and turns item taps into purchases or info
 * dialogs. newInstance stores the period in the arguments, onCreate reads it back, and
 * onViewCreated builds a ProductPeriodAdapter for it. Plan states from PlansViewModel toggle the
 * list, refill the adapter, and open the buy-info dialog when a plan holds the product id passed
 * as EXTRA_OPEN_TARIFF. Item taps arrive through ActionListener2; a Product is tracked in
 * analytics and then bought through BillingViewModel.
 */
package ru.pelraro.cloud.ui.billing.three_tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import billing5.ProductPeriodAdapter
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.presentation.PlansViewModel
import ru.pelraro.cloud.databinding.BillingV2ThreeTabsPageFragmentBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.billing.general.BillingBuyInfoDialog
import ru.pelraro.cloud.ui.billing.general.BillingScreen
import ru.pelraro.cloud.ui.billing.general.BillingVariant3BuyInfoDialog
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

class BillingThreeTabsPeriodPageFragment : BillingThreeTabsPeriodPageFragmentHiltBase(),
    ActionListener2 {

    companion object {
        fun newInstance(period: ProductPeriod, data: Bundle?): BillingThreeTabsPeriodPageFragment =
            BillingThreeTabsPeriodPageFragment().apply {
                // Каждая страница получает свою копию аргументов
                arguments = (data?.let { Bundle(it) } ?: Bundle()).apply {
                    putSerializable("extra_period", period)
                }
            }
    }

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating a new one.
     */
    private val binding: BillingV2ThreeTabsPageFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Both view models are scoped to this fragment and built by the injected factories, so they
     * must not be touched before injection.
     */
    private val billingViewModel: BillingViewModel by viewModels {
        billingVmFactory
    }

    private val plansViewModel: PlansViewModel by viewModels {
        plansVmFactory
    }

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var plansVmFactory: PlansViewModel.Factory

    private lateinit var adapter: ProductPeriodAdapter
    private lateinit var period: ProductPeriod

    @Inject
    lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    /**
     * Visibility follows show even when the container is null; in that case the adapter keeps its
     * previous items.
     */
    private fun updatePlans(show: Boolean, plansContainer: PlansContainer?) = with(binding) {
        billingContentList.setVisible(show)

        plansContainer ?: return@with
        adapter.setItems(plansContainer.plans, true)
    }

    // Подписка на тарифы
    private fun observePlans() =
        plansViewModel
            .observePlans("billing_fragment_three_tabs")
            .observe(
                viewLifecycleOwner,
                ::handlePlansState
            )

    /**
     * Null states are ignored. A plan matches when any product in its productMap has the
     * EXTRA_OPEN_TARIFF id, and only the first match opens the dialog. With no such argument or no
     * plans, nothing opens. This runs for every emitted state that has a match.
     */
    private fun handlePlansState(data: PlansViewModel.State?) {
        data ?: return
        updatePlans(data.success, data.data)

        val params = arguments
        val openTariff = params?.getString("EXTRA_OPEN_TARIFF")

        val results = data.data?.plans?.filter { plan ->
            plan.productMap.values.any {
                it.skuDetails.productId == openTariff
            }
        } ?: listOf()

        if (results.isNotEmpty()) {
            val plan = results.first()
            BillingVariant3BuyInfoDialog.show(
                childFragmentManager,
                plan,
                2132148698,
                this,
                null
            )
        }

    }

    /**
     * Only action 1 is handled, and only while an activity is attached. Other actions, and args of
     * any other type, do nothing.
     */
    override fun onItemAction(
        action: Int,
        position: Int,
        arg: Any?
    ) {
        activity?.let {
            if (action == 1 && arg is Product) {
                Analytics.trackThreeTariffClickBtn(
                    source,
                    BillingScreen.THREE_BTN,
                    arg.skuDetails.productId
                )

                // The product id is set on the helper before trackBuyClick, and the static source
                // is set before the purchase starts.
                billingAnalyticsHelper.setProductId(arg.skuDetails.productId)

                billingAnalyticsHelper.trackBuyClick()
                BillingAnalyticsHelper.setSource("new_design_card_details")

                billingViewModel.buy(it, arg.skuDetails)
            } else if (action == 1 && arg is Plan) {
                BillingVariant3BuyInfoDialog.show(
                    childFragmentManager,
                    arg,
                    2132148698,
                    this,
                    null
                )
            } else if (action == 1 && arg is BillingBuyInfoDialog.Info) {
                BillingBuyInfoDialog.show(childFragmentManager, arg, 2132148692)
            }
        }
    }

    /**
     * This runs after onViewCreated, so the adapter is already set when the first state reaches
     * updatePlans.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observePlans()
    }

    /**
     * A fragment created without a period argument fails here. newInstance always supplies one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Получаем период страницы
        period =
            arguments?.getSerializable("extra_period") as ProductPeriod?
                ?: throw UnsupportedOperationException("No period")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.billing_v2_three_tabs_page_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A horizontal list is used only in landscape when isLargeScreen is false. Landscape with
        // a large screen stays vertical.
        val orientation = if (isLandscape() && !isLargeScreen())
            RecyclerView.HORIZONTAL
        else
            RecyclerView.VERTICAL

        // The adapter is rebuilt for each new view, using the period read in onCreate, and reports
        // item actions back to this fragment.
        adapter = ProductPeriodAdapter(period, this)

        binding.billingContentList.layoutManager = LinearLayoutManager(context, orientation, false)
        binding.billingContentList.itemAnimator = DefaultItemAnimator()
        binding.billingContentList.adapter = adapter
    }

}
