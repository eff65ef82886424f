/*
 * Shows a full-screen promo splash whose layout is bound to a Promo80VM; the view model calls back
 * through Promo80View to open billing. onCreate sets up the binding, styles the error view, and
 * wires the retry and close buttons. onStart hides the system bars and re-hides them whenever they
 * reappear, starts loading, and subscribes to the view model state. onStop removes that
 * subscription and cancels any pending re-hide. When the state carries an error, a clickable
 * support line is shown that sends a report with that exception.
 */
package ru.pelraro.cloud.promo.items.ui.promo80

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.databinding.ActivityPromo80gbSplashBinding
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.ui.views.billing.instantbuy.InstantBuyData
import ru.pelraro.cloud.utils.AppSchedulers
import ru.pelraro.cloud.utils.ErrorReportUtils
import ru.pelraro.cloud.utils.PriceFormatter
import ru.pelraro.cloud.utils.SpannableUtils
import ru.pelraro.cloud.utils.ViewUtils

class Promo80gbSplashActivity : AppCompatActivity(), Promo80View {

    companion object {
        /**
         * Starts the splash. The FROM_INFO_BLOCK extra is read back in onStart and on retry, and
         * passed to the view model's load.
         */
        @JvmStatic
        fun launch(activity: Context, fromInfoBlock: Boolean) {
            val intent = Intent(activity, Promo80gbSplashActivity::class.java)
            intent.putExtra("FROM_INFO_BLOCK", fromInfoBlock)
            activity.startActivity(intent)
        }

        /**
         * Called from the layout bindings. Returns VISIBLE only when every flag is true, so (true,
         * false) gives GONE. With no arguments, all() is true and the result is VISIBLE.
         */
        @JvmStatic
        fun flagsToVisibility(vararg exp: Boolean): Int = if (exp.all { it }) View.VISIBLE else View.GONE
    }

    /**
     * Scoped to this activity by ViewModelProviders. Its view field is pointed back at this
     * activity in onCreate so it can call openBilling.
     */
    private lateinit var viewModel: Promo80VM
    /**
     * Holds the pending re-hide of the system bars. It is replaced each time the bars reappear and
     * disposed in onStop.
     */
    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityPromo80gbSplashBinding = DataBindingUtil.setContentView(this, R.layout.activity_promo80gb_splash)

        viewModel = ViewModelProviders.of(this).get(Promo80VM::class.java)
        viewModel.view = this
        binding.setViewModel(viewModel)
        binding.setActivity(this)

        // Adding Icon for error view
        findViewById<ImageView>(ViewIds.TariffViewIds.error_simple_icon).setImageResource(R.drawable.ic_folder_err_light)
        findViewById<TextView>(ViewIds.TariffViewIds.error_simple_text).setTextColor(resources.getColor(R.color.UIKit54PercentWhite))
        findViewById<TextView>(ViewIds.TariffViewIds.error_simple_btn).setTextColor(getColorCompat(R.color.UIKitWhite))
        // Retry from the error view reloads with the same FROM_INFO_BLOCK flag that onStart uses.
        findViewById<TextView>(ViewIds.TariffViewIds.error_simple_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.load(intent.getBooleanExtra("FROM_INFO_BLOCK", false))
            }
        })
        findViewById<ImageButton>(ViewIds.TariffViewIds.promo_80gb_activity_close).setOnClickListener { finish() }
    }

    /**
     * Copies the instant-buy choice into separate extras plus a fixed source tag, then finishes
     * the splash so it is not left behind billing.
     */
    override fun openBilling(data: InstantBuyData) {
        val billingIntent = Intent(this, BillingActivity::class.java)

        val extras = Bundle(billingIntent.javaClass.classLoader)
        extras.putSerializable("EXTRA_INSTANT_BUY_SUBSCRIPTION", data.subscription)
        extras.putBoolean("EXTRA_INSTANT_BUY_IS_YEAR", data.isYear)
        extras.putString("EXTRA_INSTANT_BUY_TYPE_TAP_SOURCE", data.tapSource)
        extras.putString("EXTRA_INSTANT_BUY_TYPE_HIT_SOURCE", data.hitSource)

        billingIntent.putExtras(extras)
        billingIntent.putExtra("EXTRA_SOURCE", "promo80gbSplashScreen")
        // If a BillingActivity is already in the task, the activities above it are cleared rather
        // than stacking a second billing screen.
        billingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        startActivity(billingIntent)
        finish()
    }

    /**
     * Uses the theme-aware getColor on API 23 and later, and the older overload below it.
     */
    private fun getColorCompat(color: Int) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(color, this.theme)
            else resources.getColor(color)

    override fun onStart() {
        super.onStart()

        hideSystemUi()
        ViewUtils.setSystemBarsColor(window, getColorCompat(R.color.promo_80gb_activity_bg_color))

        // In case of showing of systemBars, we start a timer
        // to hide them
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Cancels any earlier pending re-hide, so only one is queued at a time.
                timerDisposable?.dispose()
                timerDisposable = io.reactivex.b_2.a()
                        .a(TimeUnit.SECONDS)
                        .a(AppSchedulers.mainThread())
                        .d(Action { hideSystemUi() })
            }
        }

        // Both the load and the subscription run on every start, so returning from the background
        // reloads the state.
        viewModel.load(intent.getBooleanExtra("FROM_INFO_BLOCK", false))
        viewModel.state.addOnPropertyChangedCallback(stateObserver)
    }

    /**
     * Handles only the error part of each state change. A state without an error leaves these
     * views untouched.
     */
    private val stateObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val state = (sender as ObservableField<*>).get() as Promo80VM.State
            state.error?.let {
                val info = getString(R.string.ge_report_problem_two_lines)
                val extra = Bundle()
                extra.putSerializable("BUNDLE_EXCEPTION", it)
                // The support line is hidden for NoNetworkException, so no report is offered for a
                // connectivity failure.
                ViewUtils.setVisible(findViewById<TextView>(ViewIds.TariffViewIds.error_simple_support_text), it !is NoNetworkException)
                // The exception travels in the extra bundle so that the click listener below can
                // attach it to the report.
                SpannableUtils.setClickableText(this@Promo80gbSplashActivity, findViewById<TextView>(ViewIds.TariffViewIds.error_simple_support_text), info, spannableClickListener, extra, R.color.UIKitWhite)
            }
        }
    }
    private val spannableClickListener = object : SpannableUtils.SpannableClickListener {
        override fun onSpannableClicked(widget: View?, url: String, extra: Bundle) {
            // Only the report_error link target, compared case-insensitively, sends a report;
            // other targets are ignored.
            if ("report_error" == url.lowercase()) {
                val exception = extra.getSerializable("BUNDLE_EXCEPTION") as Exception
                ErrorReportUtils.sendReport(this@Promo80gbSplashActivity, getString(R.string.ge_report_subject), "", exception)
            }
        }
    }

    /**
     * Sticky immersive mode: the bars are hidden and the layout is drawn behind them with stable
     * insets.
     */
    private fun hideSystemUi() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
    }

    override fun onStop() {
        super.onStop()
        // Stops the re-hide and state updates from reaching a stopped activity. onStart sets both
        // up again.
        timerDisposable?.dispose()
        viewModel.state.removeOnPropertyChangedCallback(stateObserver)
    }

    /**
     * Called from the layout. Fills the single format placeholder in str with the formatted price
     * and makes it spannable. Returns null when the sku details or their price are missing.
     */
    fun buildFormattedText(str: String, skuDetails: CloudSkuDetails?): SpannableStringBuilder? {
        return if (skuDetails != null && skuDetails.price != null) {
            val textToCheapestPriceTemplate = String.format(str, PriceFormatter.formatPrice(skuDetails.price))
            PriceFormatter.toSpannable(this, textToCheapestPriceTemplate)
        } else {
            null
        }
    }
}
