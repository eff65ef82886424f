package ru.pelraro.cloud.ui.views.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.presentation.BillingViewModel

/**
 * The general billing screen: hosts a [BillingFragment] (tariff list) and shows the progress and
 * messages its fragments ask for. A pending instant buy passed in the extras is handed to the
 * fragment once it is running.
 */
class BillingActivity : BillingActivityHiltBase<ServiceEventsActivityPresenter<*>>(), BillingActivityView,
    LastClickedSubscriptionHolder, ProductSelectionListener {

    companion object {
        private const val FRAGMENT_TAG = "BillingFragment"

        @JvmStatic
        fun launch(context: Context?, source: String?) = launch(context, null, source, null)

        @JvmStatic
        fun launch(context: Context?, expId: String?, source: String?, args: Bundle?) {
            context ?: return
            val intent = Intent(context, BillingActivity::class.java)
            args?.let { intent.putExtras(it) }
            intent.putExtra("EXTRA_SOURCE", source)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    private var restoredFromState = false
    private var lastClickedSubscription: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val args = Bundle(intent.extras ?: Bundle())
            args.putString("BILLING_FRAGMENT_TYPE", BillingFragment.BILLING_SCREEN_TYPE.NORMAL.name)
            val fragment = BillingFragment()
            fragment.arguments = BillingLauncher.PurchaseData.clearFromBundle(args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, fragment, FRAGMENT_TAG)
                .commit()
        } else {
            restoredFromState = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The instant buy runs once, on the first start only, then its extras are dropped.
        val extras = intent.extras ?: return
        val purchase = BillingLauncher.PurchaseData.fromBundle(extras) ?: return
        intent.replaceExtras(BillingLauncher.PurchaseData.clearFromBundle(extras))
        if (!restoredFromState) BillingLauncher.resumePurchase(purchase, getBillingFragment())
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun getBillingFragment(): BillingFragment? =
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BillingFragment

    fun setRestoredFromState(restored: Boolean) {
        restoredFromState = restored
    }

    /** Buys the plan's yearly product, or its monthly one when it has no yearly. */
    fun selectPlan(plan: Plan) {
        val yearly = plan.getProduct(ProductPeriod.YEARLY)
        val product = yearly ?: plan.getProduct(ProductPeriod.MONTHLY) ?: return
        BillingLauncher.launchPurchase(product, yearly != null, "tariff_card", "tariff_card", getBillingFragment())
    }

    override fun setLastClickedSubscription(product: Product) {
        lastClickedSubscription = product
    }

    override fun getSelectedProduct(): Product? = lastClickedSubscription

    override fun showBuyProgress(inProgress: Boolean) = setLoading(inProgress)

    override fun retryPurchase(skuDetails: CloudSkuDetails) {
        ViewModelProvider(this, billingVmFactory).get(BillingViewModel::class.java).buy(this, skuDetails)
    }

    override fun showLoading(isLoading: Boolean) = setLoading(isLoading)

    override fun showBillingMessage(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}
