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
     * Inflated in a property initializer. That runs after the super constructor and before init,
     * so the binding already exists when init wires the click.
     */
    private val binding = BillingItemNoGooglePlayBinding.inflate(LayoutInflater.from(context), this)

    override val activity: Activity = ContextUtils.findActivity(context)

    override var storeBillingHelper: StoreBillingHelper? = null

    override var text: CharSequence = ""
        set(value) {
            field = value
            textView.text = value
        }

    /**
     * The initializer sets the field without calling the setter, so the button starts with the
     * layout's visibility until a value is assigned.
     */
    override var showButton = false
        set(value) {
            field = value
            button.isGone = value.not()
        }

    init {
        binding.apply {
            // A button tap starts store billing through the BillingHost default implementation.
            button.setOnClickListener {
                startStoreBilling()
            }
        }
    }

    override fun startStoreBilling() {
        super<BillingHost>.startStoreBilling()
    }

    override fun setVisible(visible: Boolean) {
        super<BillingHost>.setVisible(visible)
    }

    override val button by lazy {
        binding.button
    }

    override val textView by lazy {
        binding.textView
    }
}
