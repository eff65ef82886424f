/*
 * Adapts one server-driven EvsaNix view into a list item. Each new view holder asks the helper to
 * build content from the config string and the host activity, and the action, close, error and
 * browser callbacks are passed through. The setter from the latest built content is kept so that
 * setVariable can update the view, and onEvsaNixCreated hands that content out. Without an
 * activity or built content, the item shows an empty placeholder. Binding only attaches the show
 * callback.
 */
package ru.pelraro.cloud.promo.items.ui.paidrollback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.EvsaNixContent
import ru.pelraro.cloud.promo.items.ui.viewholders.EvsaNixViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.BaseItemAdapter

open class EvsaNixInfoBlock internal constructor(
    private val onShowAction: () -> Unit,
    private val onActionListener: (String) -> Unit,
    private val onCloseListener: () -> Unit,
    private val onErrorListener: (Throwable) -> Unit,
    private val activity: ComponentActivity?,
    private val evsaNixConfig: String,
    private val viewType: Int,
    private val openInternalBrowser: (String) -> Unit = {},
    private val evsaNixCloudHelper: EvsaNixCloudHelper,
    private var onEvsaNixCreated: (EvsaNixContent) -> Unit = {}
) : BaseItemAdapter() {
    // Stays a no-op until a EvsaNix view is built, so earlier setVariable calls are dropped.
    private var variableSetter: (String, Any) -> Unit = { _, _ -> }

    // Used only as the fallback item view; it shows nothing because no text is ever set on it.
    class PlaceholderTextView(context: Context) : AppCompatTextView(context)

    fun setVariable(key: String, value: Any) {
        variableSetter(key, value)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Builds a fresh view for each holder; the viewType argument is ignored and the stored
        // config is always used.
        return EvsaNixViewHolder(createDivView(parent, evsaNixConfig))
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean
    ) {
        // Only EvsaNix holders get the show listener; a holder of any other type is left unbound.
        if (holder is EvsaNixViewHolder) {
            // Set on every bind; position, item count and selection are not used.
            holder.setOnShowListener { onShowAction() }
        }
    }

    override fun getViewType(): Int {
        return viewType
    }

    override fun getLayoutRes(): Int {
        return R.layout.frame_layout_wrap_with_full_width_match_parent_height
    }

    // Runs for each created view holder, so variableSetter and onEvsaNixCreated always reflect the
    // latest view built.
    private fun createDivView(parent: ViewGroup, evsaNixConfig: String): View {
        // A null activity skips the helper entirely, which leaves the content null and leads to
        // the placeholder.
        val evsaNixContent: EvsaNixContent? = activity?.let { activity ->
            evsaNixCloudHelper.createEvsaNixContent(
                activity = activity,
                payload = evsaNixConfig,
                onAction = { actionUrl -> onActionListener(actionUrl) },
                onClose = onCloseListener,
                cardId = "",
                onError = onErrorListener,
                isInCollection = false,
                openInternalBrowser = openInternalBrowser
            )
        }
        // Only built content updates the setter and callback; a failed build keeps the previous
        // setter, which may belong to an older view.
        if (evsaNixContent != null) {
            variableSetter = evsaNixContent.variableSetter
            onEvsaNixCreated(evsaNixContent)
        }
        evsaNixContent?.view?.apply {
            // Sets full width and content height; the ConstraintLayout params are copied into
            // plain ViewGroup params, so only width and height carry over.
            layoutParams = ViewGroup.LayoutParams(
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Fall back to an empty text view when no EvsaNix view could be built
        return evsaNixContent?.view ?: PlaceholderTextView(parent.context)
    }
}
