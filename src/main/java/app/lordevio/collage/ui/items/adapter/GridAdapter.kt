/*
 * Lists Grid layouts as GridPreviewView cells and passes selectedPosition to the base adapter.
 * Items come from the constructor, onBind pushes each Grid into its preview, and an optional
 * secondary color is applied when each view is created.
 */
package app.lordevio.collage.ui.items.adapter

import res.LayoutRes
import recycler.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.grid.Grid
import app.lordevio.collage.ui.widget.GridPreviewView

class GridAdapter(
    layouts: List<Grid>? = null,
    selectedPosition: Int = 0
) : ItemAdapter<Grid, GridAdapter.GridViewHolder>(selectedPosition) {

    init {
        setItems(layouts)
    }

    override fun onBind(holder: GridViewHolder, model: Grid) {
        holder.preview.setGrid(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        // The cast requires the root of LayoutRes.gridItem to be a GridPreviewView; any other root
        // fails here with a ClassCastException.
        val gridPreviewView = LayoutInflater.from(parent.context).inflate(LayoutRes.gridItem, parent, false) as GridPreviewView

        // When config or its secondaryColor is null, the view keeps its own selected background
        // color.
        CollageDependencies.config?.secondaryColor?.let {
            gridPreviewView.setBackColorSelected(it)
        }

        return GridViewHolder(gridPreviewView)
    }

    inner class GridViewHolder(val preview: GridPreviewView) :
        RecyclerView.ViewHolder(preview)

}
