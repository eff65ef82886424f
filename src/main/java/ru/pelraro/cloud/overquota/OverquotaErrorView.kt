/*
 * Error-state view for the over-quota flow. It inflates a network-error layout into itself and
 * exposes that layout's refresh view as the ErrorStateView button. Visibility is handed to the
 * View extension, and showError ignores the exception.
 */
package ru.pelraro.cloud.overquota

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ViewOverQuotaNetworkErrorBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.widget.ErrorStateView

class OverquotaErrorView : ConstraintLayout, ErrorStateView {
    /**
     * Inflating with this as root attaches the layout while the properties are initialized, before
     * any constructor body runs.
     */
    private val binding: ViewOverQuotaNetworkErrorBinding =
        ViewOverQuotaNetworkErrorBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_over_quota_network_error, this))
    /**
     * The refresh view is read from the binding on the first access to button.
     */
    private val buttonLazy = lazy { binding.viewOverQuotaNetworkErrorRefresh }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val button: View by buttonLazy

    override fun setVisible(visible: Boolean) {
        // Cast so the View extension is called instead of this member
        (this as View).setVisible(visible)
    }

    override fun showError(e: Exception?) {
    }
}
