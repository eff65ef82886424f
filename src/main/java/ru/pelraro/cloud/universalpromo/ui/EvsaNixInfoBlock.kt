package ru.pelraro.cloud.universalpromo.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.mediafile.holders.EvsaNixItemHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

/**
 * EvsaNix infoblock
 */
open class EvsaNixInfoBlock(
        private val onShowAction: () -> Unit,
        private val onActionListener: (actionUrl: String) -> Unit,
        private val onCloseListener: () -> Unit,
        private val onErrorListener: (Throwable) -> Unit,
        private val activity: ComponentActivity?,
        private val evsaNixConfig: String,
        private val viewType: Int,
        private val openInternalBrowser: (String) -> Unit = {},
        private val evsaNixCloudHelper: EvsaNixCloudHelper,
        private var onEvsaNixCreated: (DivViewResult) -> Unit = {},
) : ClickableAdapterItem() {

    override fun getLayoutId(): Int = R.layout.list_item_evsanix_containerview

    override fun getViewType(): Int = viewType

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            EvsaNixItemHolder(createEvsaNixView(parent, evsaNixConfig))

    // Binding is where the infoblock counts as shown, so onShowAction runs on every bind that
    // passes the holder's runIfNotEvsaNix check, not once per item.
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int, itemsCount: Int, isSelected: Boolean) {
        (holder as? EvsaNixItemHolder)?.runIfNotEvsaNix {
            onShowAction()
        }
    }

    // Until a EvsaNix view has been created this is a no-op, so setVariable calls made earlier are
    // dropped, not queued.
    private var _setVariable: (String, Any) -> Unit = { _, _ -> }

    fun setVariable(key: String, value: Any) = _setVariable(key, value)

    // With no activity, or when the helper returns no result, a blank PlaceholderTextView keeps
    // the holder non-null; the listeners and onEvsaNixCreated never fire in that case.
    private fun createEvsaNixView(parent: ViewGroup, evsaNixConfig: String): View {
        var view = activity?.let { notNullActivity ->
            evsaNixCloudHelper.createDivViewWithState(
                    notNullActivity,
                    evsaNixConfig,
                    { actionUrl -> onActionListener(actionUrl) },
                    onCloseListener,
                    "",
                    onErrorListener,
                    false,
                    openInternalBrowser = openInternalBrowser,
            )
        }

        // The setter is captured from the most recent created view, so a later createViewHolder
        // call redirects setVariable to the newer view.
        view?.let { result ->
            _setVariable = result.variableUpdate

            onEvsaNixCreated(result)
        }

        // Full width and wrap-content height, so the row sizes itself to the EvsaNix content.
        view?.view?.layoutParams = ViewGroup.LayoutParams(
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))

        return view?.view
                ?: PlaceholderTextView(parent.context)
    }

    class PlaceholderTextView(context: Context) : AppCompatTextView(context)
}
