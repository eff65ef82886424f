/*
 * Shows the over-quota tariff screen. When the view is created, it takes used space minus total
 * space from Preferences and puts that amount, plus the days count from OverQuotaWatcher, into the
 * title and footer. bindPlans later narrows the plan list using the same amount. Between onStart
 * and onStop, taps on list items go to the base class's item handler. A finished purchase reloads
 * the plans and opens the paid dialog.
 */
package ru.pelraro.cloud.overquota

import android.os.Bundle
import android.view.View
import billing6.BillingHost
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.databinding.FragmentOverQuotaTariffsBinding
import ru.pelraro.cloud.library.extensions.view.getStringFormatted
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.widget.ErrorStateView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class OverQuotaTariffFragment: OverQuotaTariffFragmentBase() {

    private val binding by viewBinding(FragmentOverQuotaTariffsBinding::class.java, CreateMethod.BIND)

    private val recycler: TariffRecycler? by lazy { binding.tariffList }
    private val rootView: View by lazy { binding.contentLayout as View }
    override val progressArea: CloudProgressAreaView by lazy { binding.progressArea }
    override val errorView: ErrorStateView by lazy { binding.errorView }
    /**
     * Lazy, so the injected storeBillingHelper is given to the view on first access, which must
     * happen after injection.
     */
    private val noGooglePlayView by lazy {
        binding.noGooglePlayView.also { it.storeBillingHelper = storeBillingHelper }
    }

    private val layoutRes: Int = R.layout.fragment_over_quota_tariffs

    @Inject lateinit var storeBillingHelper: StoreBillingHelper

    @Inject override lateinit var googleBillingHelper: GoogleBillingHelper
    @Inject override lateinit var huaweiBillingHelper: HuaweiBillingHelper
    @Inject override lateinit var rustoreBillingHelper: RustoreBillingHelper
    @Inject lateinit var billingAnalyticsHelper: BillingAnalyticsHelper
    override val analyticsHelper: BillingAnalyticsHelper get() = billingAnalyticsHelper

    override val tariffSource: String = "billing_fragment_over_quota"

    /**
     * Stays -1.0 until onViewCreated runs, so if bindPlans runs earlier, every plan with a
     * positive size passes its size filter.
     */
    private var overquotaBytes: Double = -1.0

    private var subscription: Disposable? = null

    override val progressView: View get() = this.rootView

    override val layoutResId: Int get() = layoutRes
    override val statusButtonView: BillingHost get() = this.noGooglePlayView

    /**
     * Plans are reloaded so the list reflects the new purchase state, and then the paid dialog is
     * shown.
     */
    override fun onPurchaseDone() {
        loadPlans()
        OverQuotaPaidDialog.show(childFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        // A new subscription is made on each start. Each tapped product goes to the base item
        // handler with the fixed arguments 1 and -1.
        subscription = recycler
            ?.onItemAction()
            ?.subscribe { product -> onItemAction(1, -1, product) }
    }

    override fun onStop() {
        super.onStop()
        // Disposing here means no tap is handled while the fragment is stopped.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every day-check stream of the watcher carries the same days-left count; this one also
        // gates the screen (OverQuotaTariffActivity.startIfNeeded).
        val overquotaInfo: Pair<Int, Boolean>? = OverQuotaWatcher.instance
            .needShowSpecialTariffView()
            .value
        val usedOn = Preferences.getInstance().usedSpace.toGigabytes()
        val freeOn = Preferences.getInstance().totalSpace.toGigabytes()
        // A negative result means used space does not exceed the total, so there is no overquota.
        overquotaBytes = usedOn - freeOn
        if (overquotaBytes < 0.0) {
            CloudLogger.w(OverQuotaTariffFragment::class.java.name) { "user without overquota there!!!" }
            activity?.finish()
        }
        // If the difference is above 1024, it is divided by 1024 and uses the GB string; otherwise
        // it uses the MB string as is. For example, 1536 becomes 1.5 in the GB string, and 700
        // stays 700 in the MB string.
        val amountOfOverquota =
            if (overquotaBytes > 1024.0)
                rootView.getStringFormatted(R.string.gigabytes_long_gb_value, overquotaBytes / 1024.0)
            else
                rootView.getStringFormatted(R.string.gigabytes_long_mb_value, overquotaBytes)
        val strippedAmount = amountOfOverquota.stripZeroPadding()

        // The text already set from the layout is used as the format template, and the stripped
        // amount fills its placeholder.
        binding.titleText?.text = String.format(
            binding.titleText?.text.toString(),
            strippedAmount
        )

        // Throws NullPointerException if the watcher has no current value.
        val (days, _) = overquotaInfo!!
        val calendar: Calendar = GregorianCalendar()
        calendar.time = Date(0L)
        calendar.set(Calendar.DAY_OF_YEAR, days)
        // The days count picks the plural form and also fills it in. The result goes into the
        // footer template after the amount.
        val deadlineDateString = resources.getQuantityString(R.plurals.about_days_before_delete_files_for_general, days, days)
        binding.footerText?.text = String.format(
            binding.footerText?.text.toString(),
            strippedAmount,
            deadlineDateString
        )
    }

    override fun bindPlans(plansContainer: PlansContainer) {
        // Keeps plans whose planSizeGB is greater than overquotaBytes. With an overquota of 30 and
        // plans of 16, 64 and 256, only 64 and 256 remain.
        val plansForAllOverquota = plansContainer.plans.filter { it.localPlanInfo.planSizeGB > overquotaBytes }
        // Prefer plans that cover the whole overquota, otherwise show all plans
        recycler?.setData(
            (plansForAllOverquota.takeIf(List<Plan>::isNotEmpty) ?: plansContainer.plans)
                .filter { p -> p.productMap.values.all(Product::inactive) }
        )
    }
}
