/*
 * A RecyclerView adapter with at most one row, a full-width ComposeView that shows SyncBarContent
 * while the visible flag is set. setVisible changes the flag and reports an insert or removal at
 * position 0, so RecyclerView adds or drops the row and binds it. Binding then sets or disposes
 * the holder's composition.
 */
package ru.pelraro.cloud.ui.syncbar

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import vk.team.cloud.logger.facade.CloudLogger2

class AutoUploadInfoAdapter : RecyclerView.Adapter<AutoUploadInfoAdapter.AutoUploadInfoViewHolder>() {

    private var visible = false

    fun isVisible() = visible

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoUploadInfoViewHolder {
        val context = parent.context
        return AutoUploadInfoViewHolder(
            composeView = ComposeView(context).apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    override fun onBindViewHolder(holder: AutoUploadInfoViewHolder, position: Int) {
        holder.render(visible = visible)
    }

    fun setVisible(visible: Boolean) {
        CloudLogger2.debug("AU_sdkAdapter") { "visability $visible" }
        // Repeated calls with the same value return early, so position 0 is never inserted twice
        // or removed when absent.
        if (this.visible == visible) return
        this.visible = visible
        if (visible) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    /**
     * The count must follow the flag set in setVisible, or the insert and remove notices would not
     * match it.
     */
    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onViewRecycled(holder: AutoUploadInfoViewHolder) {
        super.onViewRecycled(holder)
        // The composition is freed on recycle as well as when the view tree lifecycle is
        // destroyed.
        holder.composeView.disposeComposition()
    }

    class AutoUploadInfoViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

        fun render(visible: Boolean) {

            if (visible) {
                composeView.setContent(SyncBarContent.content())
            } else {
                composeView.disposeComposition()
            }
        }
    }
}
