/*
 * Shows a blocking over-quota screen with a day count, a cleaning explanation, a close button and
 * a button that opens billing. The companion starts it only when the watcher's current pair has
 * true as its second element and there is no saved state, so a recreated caller does not launch it
 * again. onCreate reads the same watcher singleton and expects its value to be present. Immersive
 * mode is turned on in onResume, and the returned undo callback runs in onPause.
 */
package ru.pelraro.cloud.overquota

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.utils.enableImmersiveMode
import javax.inject.Inject

class OverQuotaActivity() : OverQuotaActivityBase() {

    @Inject lateinit var billingBoot: BillingBoot
    private var unsubscribeCallback: (() -> Unit)? = null

    companion object {

        @JvmStatic
        fun startIfNeeded(
            activity: Context,
            savedInstanceState: Bundle?
        ): Boolean {
            return startIfNeededWith(activity, savedInstanceState)
        }

        fun startIfNeededWith(
            activity: Context,
            savedInstanceState: Bundle?,
            overQuotaWatcher: OverQuotaWatcher = OverQuotaWatcher.instance
        ): Boolean {
            // The value may be null; the null-safe comparison below then yields false and nothing
            // is started.
            val pair = overQuotaWatcher.needShowOverQuotaScreen().value
            // A non-null savedInstanceState, as after a rotation, returns false even when the
            // watcher asks for the screen.
            return if (pair?.second == true && savedInstanceState == null) {
                activity.startActivity(Intent(activity, OverQuotaActivity::class.java))
                true
            } else {
                false
            }
        }
    }

    private val closeButton: View by lazy { findViewById(R.id.close) }
    private val billingButton: View by lazy { findViewById(R.id.btn_billing) }

    //quota text
    private val quotaText: TextView by lazy { findViewById(R.id.info) }

    //going to cleaning explanation
    private val descriptionText: TextView by lazy { findViewById(R.id.description) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_over_quota_block)
        closeButton.setOnClickListener(this::onCloseClick)
        billingButton.setOnClickListener(this::onBillingClick)
        // Throws if the watcher has no value yet; launching through startIfNeededWith checks the
        // same value first.
        val pair = OverQuotaWatcher.instance.needShowOverQuotaScreen().value!!
        // Negative day counts are clamped, so -3 becomes 0 before choosing the plural form.
        val overQuotaCountDays = pair.first.let { if (it < 0) 0 else it }

        val warningState = OverQuotaWatcher.instance.getCleanState()

        // The watcher's clean state is used as a plurals resource id. The day count picks the
        // plural form and is also passed as the format argument.
        quotaText.text = resources.getQuantityString(
            warningState,
            overQuotaCountDays,
            overQuotaCountDays.toString()
        )

        @StringRes val cleaningDescription = OverQuotaWatcher.instance.getOverQuotaState()
        descriptionText.text = resources.getString(cleaningDescription)
    }

    override fun onPause() {
        super.onPause()
        unsubscribeCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Kept so onPause can undo exactly the mode set here.
        unsubscribeCallback = enableImmersiveMode()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Opens billing with fixed promo and source values, then closes this screen.
     */
    private fun onBillingClick(view: View) {
        billingBoot.openBillingScreenWithPromoFlag(
            this,
            "none",
            "over_quota_screen"
        )
        finish()
    }
}
