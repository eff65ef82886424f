package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import app.lordevio.collage.databinding.CollageLayoutBinding
import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.image.ImageLoader
import app.lordevio.item.Filter

/**
 * The collage being edited: a background, one [CollageCellView] per cell laid out by the grid, and
 * the watermark. [spacing] and [cornerRadius] are fractions [0..1] of their largest size.
 */
class CollageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGridView(context, attrs, defStyleAttr) {

    private val layoutBinding = CollageLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val cellViews = mutableListOf<CollageCellView>()
    private val density = resources.displayMetrics.density
    private var editingMode = false
    private var selectionMode = false

    val watermarkView: WatermarkView get() = layoutBinding.watermark

    var cells: List<CellModel>? = null
        set(value) {
            field = value
            syncCellViews()
        }

    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            cellViews.forEach { it.setImageLoader(value) }
        }

    var onRemoveCellListener: ((CellModel) -> Unit)? = null
    var onSwapCellListener: ((CellModel, CellModel) -> Unit)? = null
    var onSelectCellListener: ((CellModel) -> Unit)? = null

    var spacing: Float = 0f
        set(value) {
            field = value
            updateCells()
        }

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            cellViews.forEach { it.setCornerRadius(value * MAX_RADIUS_DP * density) }
        }

    /** True when every cell has its place in the current grid. */
    fun hasMatchingRects(): Boolean = cells != null && cells?.size == cellsRect?.size

    fun setEditingMode(editing: Boolean) {
        editingMode = editing
        cellViews.forEach { it.editing = editing }
    }

    fun setSelectionMode(selecting: Boolean) {
        selectionMode = selecting
        if (!selecting) cellViews.forEach { it.selecting = false }
    }

    fun selectCell(cell: CellModel?) {
        cellViews.forEach { it.selecting = selectionMode && cell != null && it.cell == cell }
    }

    fun setCellFilter(cell: CellModel, filter: Filter) {
        cell.filter = filter
        cellViews.firstOrNull { it.cell == cell }?.refreshCell()
    }

    fun setCollageBackground(background: Any) {
        layoutBinding.background.setCollageBackground(background)
    }

    /** Keeps one cell view per cell, in order, above the background and below the watermark. */
    private fun syncCellViews() {
        val list = cells.orEmpty()
        while (cellViews.size > list.size) {
            removeView(cellViews.removeAt(cellViews.size - 1))
        }
        while (cellViews.size < list.size) {
            val view = CollageCellView(context)
            view.setImageLoader(imageLoader)
            view.setCornerRadius(cornerRadius * MAX_RADIUS_DP * density)
            view.editing = editingMode
            view.onSelectListener = { onSelectCellListener?.invoke(it) }
            view.onCloseListener = { onRemoveCellListener?.invoke(it) }
            addView(view, indexOfChild(layoutBinding.watermark))
            cellViews.add(view)
        }
        list.forEachIndexed { i, cell -> cellViews[i].cell = cell }
        onCellsChanged()
    }

    override fun mapCellRect(dest: RectF, src: RectF) {
        super.mapCellRect(dest, src)
        val gap = spacing * MAX_SPACING_DP * density / 2
        dest.inset(gap, gap)
    }

    override fun onCellsChanged() {
        val rects = cellsRect ?: return
        cells?.forEachIndexed { i, cell ->
            if (i < rects.size) {
                cell.bound.set(rects[i])
                cellViews.getOrNull(i)?.animateToCell()
            }
        }
    }

    private companion object {
        const val MAX_SPACING_DP = 24f
        const val MAX_RADIUS_DP = 32f
    }
}
