package ru.pelraro.cloud.ui.billing.three_btn

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.BillingCardAdapter
import billing6.BillingHost
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.ui.billing.view.NoGooglePlayView
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.widget.ErrorStateView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView
import javax.inject.Inject

/**
 * Tariff cards in one list, each with its buy buttons; buying and plan loading live in
 * [TariffListBaseFragment].
 */
class BillingThreeBtnFragment : BillingThreeBtnFragmentBase() {

    companion object {
        const val TAG = "BillingThreeBtnFragment"

        @JvmStatic
        fun newInstance(args: Bundle?): BillingThreeBtnFragment =
            BillingThreeBtnFragment().apply { arguments = args }
    }

    @Inject override lateinit var rustoreBillingHelper: RustoreBillingHelper
    @Inject override lateinit var googleBillingHelper: GoogleBillingHelper
    @Inject override lateinit var huaweiBillingHelper: HuaweiBillingHelper
    @Inject lateinit var storeBillingHelper: StoreBillingHelper
    @Inject lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    private val adapter by lazy { BillingCardAdapter(this) }

    override val layoutResId: Int = R.layout.billing_three_btn_fragment
    override val tariffSource: String = "billing_fragment_three_btn"
    override val analyticsHelper: BillingAnalyticsHelper get() = billingAnalyticsHelper
    override val errorView: ErrorStateView get() = requireView().findViewById(R.id.errorArea)
    override val progressView: View get() = requireView().findViewById(R.id.billingPager)
    override val progressArea: CloudProgressAreaView get() = requireView().findViewById(R.id.progressArea)
    override val statusButtonView: BillingHost
        get() = requireView().findViewById<NoGooglePlayView>(R.id.noGooglePlayView)
            .also { it.storeBillingHelper = storeBillingHelper }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.billingPager)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun bindPlans(container: PlansContainer) {
        adapter.setItems(container.plans, true)
    }
}
