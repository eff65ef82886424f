package ru.pelraro.cloud.universalpromo.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.synolio.runtime.ui.MountPointView

/**
 * Infoblock item that hosts a Synolio mount point: the block's content comes from the mount point
 * named [mountPointId], and every result it sets (e.g. "CLOSE_INFOBLOCK_RESULT") goes to [onResult].
 */
class MountPointAdapter(
    mountPointId: String,
    private val onResult: (String) -> Unit,
) : ClickableAdapterItem() {

    /** The mount point name; infoblock logic recognises the block by it. */
    val promoId: String = mountPointId

    /** Parameters passed to the mount point (e.g. the current "screen"). */
    var properties: Map<String, String> = emptyMap()

    init {
        clickable = false
    }

    override fun getLayoutId(): Int = VIEW_TYPE

    override fun getViewType(): Int = VIEW_TYPE

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = MountPointView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int, itemsCount: Int, isSelected: Boolean) {
        val view = holder?.itemView as? MountPointView ?: return
        view.setMountPointProperties(promoId, properties)
        view.onResult = { result -> onResult(result) }
    }

    private companion object {
        // Not a layout id: the view is built in code, so one fixed view type serves every mount point;
        // 67 is the type the recycle bin header looks its mount-point block up by.
        const val VIEW_TYPE = 67
    }
}
