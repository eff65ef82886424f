/*
 * Lets the user drag one collage cell onto another to swap them. A touch down picks the cell under
 * the finger. Each move shifts that cell by the pointer delta and makes the cell now under the
 * finger the swap target, animating both into a preview. Up or cancel makes the delegate either
 * swap the two models or cancel the drag, and then the drag state is cleared.
 */
package gesture2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import app.lordevio.collage.ui.widget.CollageCellView

class CellDragListener(private val cellsDelegate: CellsDelegate) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    private var touchedCell: CollageCellView? = null
    private var selectedCell: CollageCellView? = null
    private var cellViews: List<CollageCellView>? = null

    private fun bringViewToFront(newViewAtTop: View?) {
        val parent = newViewAtTop?.parent as? ViewGroup ?: return
        if (parent.indexOfChild(newViewAtTop) == parent.childCount - 1) return
        newViewAtTop?.bringToFront()
    }

    /**
     * Matches against each cell's model bound, not its view position. Cells without a model or
     * bound never match, and the first hit in list order wins.
     */
    private fun findCellAt(x: Float, y: Float): CollageCellView? =
        cellViews?.find { it.cell?.bound?.contains(x, y) == true }

    private fun translateSelectedBound(dx: Float, dy: Float) {
        touchedCell?.translateBy(dx, dy)
    }

    private fun updateSelection(x: Float, y: Float) {
        val cell = touchedCell ?: return
        val rect = cell.cell?.bound ?: return
        // Over a gap between cells the current target is kept unchanged.
        val newSelection = findCellAt(x, y) ?: return
        when {
            // Back over the dragged cell itself: drop the current target, if any
            newSelection == cell -> if (selectedCell != null) {
                selectedCell?.animateToCell()
                selectedCell2 = null
                cell.animateToCell()
            }

            // When the target changes, the old one animates back and the new one animates into the
            // dragged cell's bound as a swap preview.
            newSelection != selectedCell -> {
                selectedCell?.animateToCell()
                selectedCell2 = newSelection
                selectedCell?.setBoundAnimate(rect)
            }
        }
    }

    var selectedCell2: CollageCellView?
        get() = selectedCell
        set(value) {
            // Only a real change does anything, and a non-null target also pulls the dragged cell
            // toward that target's bound.
            if (selectedCell != value) {
                selectedCell = value
                if (value != null) {
                    touchedCell?.setBoundAnimate(value.cell!!.bound)
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                cellViews = cellsDelegate.cellViews
                touchedCell = findCellAt(lastX, lastY)
                // Returning false when no cell is hit means the view is not sent the later events
                // of this gesture.
                if (touchedCell == null) return false
            }

            ACTION_UP, ACTION_CANCEL -> {
                val touchedCell = touchedCell
                val selectedCell = selectedCell
                val touchedCellModel = touchedCell?.cell
                val selectedCellModel = selectedCell?.cell

                // The cells are swapped only when both views still carry a model; anything else
                // counts as a cancelled drag.
                if (touchedCell != null && touchedCellModel != null &&
                    selectedCell != null && selectedCellModel != null
                ) {
                    cellsDelegate.swapCells(touchedCellModel, selectedCellModel)
                } else {
                    cellsDelegate.onDragCancelled()
                }

                this.touchedCell = null
                selectedCell2 = null
            }

            ACTION_MOVE -> {
                bringViewToFront(touchedCell)
                translateSelectedBound(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                updateSelection(event.x, event.y)
            }
        }
        return true
    }
}
