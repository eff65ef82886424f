/*
 * A list item that draws the cleanup informer with Jetpack Compose inside a RecyclerView row.
 * createViewHolder builds a bare ComposeView and does not inflate the layout that getLayoutId
 * returns. bindItem passes the stored content and both callbacks to the holder. The holder then
 * sets the composition, themed by the system dark-mode setting.
 */
package app.promo.cleanup

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.cleanup2.CleanupInformerContent
import dalvovex.Informer
import theme2.AppTheme
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class CleanupInformerItem(
    private val content: CleanupInformerContent,
    private val onButtonClick: (Activity) -> Unit,
    private val onCloseClick: () -> Unit,
) : ClickableAdapterItem() {

    override fun getLayoutId(): Int = R.layout.cleanup_informer_info_block

    override fun getViewType(): Int = 87

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No layout params are set on the ComposeView, so the RecyclerView's default params apply
        // when it is attached.
        val composeView = ComposeView(parent.context)
        return CleanupInformerViewHolder(composeView)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int, itemsCount: Int, isSelected: Boolean) {
        // Holders of any other class are skipped without error.
        if (holder is CleanupInformerViewHolder) {
            holder.bind(content, onButtonClick, onCloseClick)
        }
    }

    class CleanupInformerViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bind(
            content: CleanupInformerContent,
            onButtonClick: (Activity) -> Unit,
            onCloseClick: () -> Unit,
        ) {
            // Each bind calls setContent again, which replaces the previous composition with this
            // item's content and callbacks.
            composeView.apply {
                // Dispose of the Composition when the view is detached
                // from the window
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnDetachedFromWindow
                )
                setContent {
                    // isSystemInDarkTheme is read inside the composition, so the theme follows the
                    // system setting when the content is composed.
                    AppTheme(isSystemInDarkTheme()) {
                        Informer(content, onButtonClick, onCloseClick)
                    }
                }
            }
        }
    }
}
