/*
 * Shows an error as an inflated view in a passive-view setup: init builds the views, and an
 * ErrorPresenter holding the error data pushes the title and message back through ErrorView once
 * the view is attached. A tap on the close view goes to the presenter, which calls retry, which
 * just runs dismissCallback.
 */
package errors2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.error.ErrorInfo
import app.ids.common.CommonIds
import app.ids.common.CommonIdsExtra
import app.resids.ResourceIds
import com.vk.superapp.ext.c_2
import com.vk.superapp.ui.i_2
import com.vk.superapp.utils.wrapWithSakTheme

@SuppressLint("ViewConstructor")
class ErrorLayout(
    context: Context,
    data: ErrorInfo.DialogError,
    val dismissCallback: () -> Unit
) : ConstraintLayout(context.wrapWithSakTheme()), ErrorView {
    /**
     * Initialised before init assigns the text views, but the presenter only calls the view after
     * attach or on a click, when both views exist.
     */
    private val presenter = ErrorPresenter(this, data)
    private val titleView: TextView
    private val messageView: TextView

    init {
        // The same i_2.b check picks the layout here and decides below whether the c_2.a calls
        // run.
        val idLayout = if(i_2.b(context)) {
                CommonIdsExtra.EXTRA_ID_TWO
            } else {
                CommonIdsExtra.EXTRA_ID_ONE
            }

        LayoutInflater.from(context.wrapWithSakTheme())
            .inflate(idLayout, this)

        titleView = findViewById(CommonIds.SECONDARY_ID)
        messageView = findViewById(CommonIds.PRIMARY_ID)
        val closeView: View = findViewById(CommonIds.TERTIARY_ID)
        if (i_2.b(context)) {
            c_2.a(this, CommonIds.SECONDARY_ID, ResourceIds.resIdX1)
            c_2.a(this, CommonIds.PRIMARY_ID, ResourceIds.resIdH1)
        }
        closeView.setOnClickListener(::onRetryClick)
    }

    /**
     * Title and message are set again on every attach, not at construction.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.showData()
    }

    override fun showTitle(errorTitle: String) {
        titleView.text = errorTitle
    }

    override fun retry() {
        dismiss()
    }

    override fun showMessage(errorMessage: String) {
        messageView.text = errorMessage
    }

    fun dismiss() {
        dismissCallback.invoke()
    }

    private fun onRetryClick(view: View) {
        presenter.onRetry()
    }
}
