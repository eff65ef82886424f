/*
 * Shows a message and an optional store button as a BillingHost view. Button clicks go to
 * startStoreBilling, which defers to BillingHost's own implementation, as setVisible also does.
 * The text and the button visibility are written straight into the inflated layout.
 */
package ru.pelraro.cloud.ui.billing.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import billing6.BillingHost
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.databinding.BillingItemNoGooglePlayBinding
import ru.pelraro.cloud.utils.ContextUtils

class NoGooglePlayView : ConstraintLayout, BillingHost {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Declared before the init block, so the layout is already inflated into this view when init
     * attaches the click listener.
     */
    private val binding = BillingItemNoGooglePlayBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved once from the view's context while the view is constructed.
     */
    override val activity: Activity = ContextUtils.findActivity(context)

    override var storeBillingHelper: StoreBillingHelper? = null

    override fun setText(text: CharSequence) {
        textView.text = text
    }

    /**
     * The button keeps the layout's visibility until this is called.
     */
    override fun setShowButton(showStoreButton: Boolean) {
        // True shows the button. False sets it to GONE, so it takes no space in the layout.
        button.isGone = showStoreButton.not()
    }

    init {
        binding.apply {
            button.setOnClickListener {
                startStoreBilling()
            }
        }
    }

    override fun startStoreBilling() {
        // Names the interface explicitly so the BillingHost implementation runs.
        super<BillingHost>.startStoreBilling()
    }

    override fun setVisible(visible: Boolean) {
        super<BillingHost>.setVisible(visible)
    }

    /**
     * Lazy read of the already-inflated binding; the first access happens only after construction.
     */
    override val button by lazy {
        binding.button
    }

    val textView by lazy {
        binding.textView
    }
}
