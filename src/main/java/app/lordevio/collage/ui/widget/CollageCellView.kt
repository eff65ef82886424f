/*
 * Shows one CellModel. The inflated collageImage view receives the model, the editing and
 * selecting flags, the image loader and the corner radius, and the image view serves as a close
 * button. Assigning a different cell rebinds the model, the click listeners and the close button's
 * visibility. Editing rebinds on every assignment, while selecting rebinds only on change.
 * animateToCell and snapToCell move the view to cell.bound and do nothing when cell or its bound
 * is null.
 */
package app.lordevio.collage.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.lordevio.collage.databinding.CollageBlockLayoutBinding
import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.entity.CollageImageAsset
import app.lordevio.collage.image.ImageLoader
import kotlin.properties.Delegates

class CollageCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BoundAnimatedView(context, attrs, defStyleAttr) {

    private val binding = CollageBlockLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Cells are compared with ==, so assigning an equal cell skips the rebinding.
     */
    var cell: CellModel? by Delegates.observable<CellModel?>(null) { _, old, new ->
        if (old == new) return@observable
        bindCell()
        bindListeners()
        updateCloseButton()
    }

    var onSelectListener: ((CellModel) -> Unit)? = null

    var onCloseListener: ((CellModel) -> Unit)? = null

    var editing = false
        set(value) {
            field = value
            bindEditing()
            updateCloseButton()
        }
    var selecting = false
        set(value) {
            if (field != value) {
                field = value
                binding.collageImage.setSelecting(value)
            }
        }

    /**
     * Binds the initial null cell, so the close button starts hidden.
     */
    init {
        bindCell()
        bindListeners()
        updateCloseButton()
        bindEditing()
    }

    private fun bindCell() {
        binding.collageImage.model = cell
    }

    private fun bindEditing() {
        binding.collageImage.editing = editing
    }

    private fun bindListeners() {
        // The cell's item is captured here. A close click therefore fires only if the cell had an
        // item when it was bound, but it passes the cell current at click time.
        cell?.item.also { asset ->
            binding.image.setOnClickListener { onCloseClick(asset, this, it) }
        }
        // onSelectListener is read on each select, so replacing it later needs no rebinding.
        binding.collageImage.onSelectCellListener = { onSelectListener?.invoke(it) }
    }

    private fun onCloseClick(asset: CollageImageAsset?, cellView: CollageCellView, v: View) {
        if (asset != null) {
            cellView.onCloseListener?.invoke(cellView.cell!!)
        }
    }

    // The close button is shown only for a cell with an image while editing.
    private fun updateCloseButton() {
        binding.image.visibility = if (cell?.item != null && editing) View.VISIBLE else View.GONE
    }

    fun animateToCell() {
        cell?.bound?.let(::setBoundAnimate)
    }

    fun snapToCell() {
        cell?.bound?.let(::setBound)
    }

    fun getImageLoader(): ImageLoader? = binding.collageImage.imageLoader

    fun setImageLoader(value: ImageLoader?) {
        binding.collageImage.imageLoader = value
    }


    fun refreshCell() {
        binding.collageImage.refresh()
    }

    fun setCornerRadius(radius: Float) {
        binding.collageImage.cornerRadius = radius
    }
}
