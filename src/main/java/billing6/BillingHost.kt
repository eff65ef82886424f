/*
 * Describes a host that starts store billing for its activity and shows text, a button and itself;
 * only startStoreBilling and setVisible have default bodies.
 */
package billing6

import android.app.Activity
import android.view.View
import android.widget.Button
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.library.extensions.view.updateVisibility

interface BillingHost {
    val activity: Activity?
    val button: Button
    val storeBillingHelper: StoreBillingHelper?

    fun startStoreBilling() {
        val billingActivity = activity ?: return
        // A missing activity ends the call silently, but a missing helper counts as a setup error
        // and throws.
        val storeBillingHelper =
            storeBillingHelper ?: throw IllegalStateException("StoreBillingHelper must be set")
        storeBillingHelper.isReadyFor(billingActivity)
    }

    fun setText(text: CharSequence)

    fun setShowButton(showStoreButton: Boolean)

    fun setVisible(visible: Boolean) {
        // Implementations are expected to be views.
        (this as View).updateVisibility(visible)
    }
}
