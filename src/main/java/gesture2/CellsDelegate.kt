/*
 * Supplies the cells a drag can hit and receives the drag's outcome.
 */
package gesture2

import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.ui.widget.CollageCellView

interface CellsDelegate {
    val cellViews: List<CollageCellView>

    fun swapCells(first: CellModel, second: CellModel)
    fun onDragCancelled()
}
