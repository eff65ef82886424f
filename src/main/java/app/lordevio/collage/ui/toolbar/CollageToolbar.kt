package app.lordevio.collage.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.lordevio.collage.databinding.CollageToolbarBinding
import app.lordevio.collage.di.CollageDependencies

/**
 * Top bar of the collage screens with the undo, redo and done buttons.
 */
class CollageToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: CollageToolbarBinding = CollageToolbarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * With no config the toolbar keeps its layout styling; otherwise the bar takes the toolbar
     * colour and the icon buttons the configured shape.
     */
    fun setTheme(config: CollageDependencies.CollageConfig?) {
        config ?: return
        config.toolbarColor?.let { setBackgroundColor(it) }
        binding.undoButton.setShape(config.iconButtonStyle)
        binding.redoButton.setShape(config.iconButtonStyle)
    }
}
