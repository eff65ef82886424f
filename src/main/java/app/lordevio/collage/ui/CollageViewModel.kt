/*
 * Keeps the collage editor's state in SavedStateHandle-backed LiveData, so each value is restored
 * by key after the process is recreated. The UI changes state through the setters. Changes to the
 * cell list run updateGrid, which may swap the grid or fire exitEvent. The background setters
 * update one shared CollageBackground instance. saveCollage converts the on-screen layout to the
 * ratio's output resolution, renders it on the IO dispatcher and reports the file through
 * resultUri. One-shot signals (filter, exit, result) use SingleLiveEvent, so an observer that
 * re-subscribes does not replay them.
 */
package app.lordevio.collage.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.entity.CollageBackground
import app.lordevio.collage.entity.CollageImage
import app.lordevio.collage.entity.CollageImageAsset
import app.lordevio.collage.entity.CollageItem
import app.lordevio.collage.entity.CollageOption
import app.lordevio.collage.entity.CollageProcessingData
import app.lordevio.collage.entity.grid.Grid
import app.lordevio.collage.image.ImageLoader
import app.lordevio.collage.ui.utils.CollageUtils
import app.lordevio.common.item.GradientItem
import app.lordevio.common.item.Ratio
import app.lordevio.item.Filter
import app.lordevio.ui.widget.seeker.ColorRamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resolution.RatioResolution
import java.io.File

class CollageViewModel(
    state: SavedStateHandle
) : ViewModel() {
    private val _isProcessing = state.getLiveData("isProcessing", false)
    val isProcessing: LiveData<Boolean> get() = _isProcessing

    private val _isEditMode = state.getLiveData("isEditMode", false)
    val isEditMode: LiveData<Boolean> get() = _isEditMode

    private val _cells = state.getLiveData("cells", emptyList<CellModel>())
    val cells: LiveData<List<CellModel>> get() = _cells

    private val _grids = state.getLiveData<List<Grid>>("grids")
    val grids: LiveData<List<Grid>> get() = _grids

    private val _grid = state.getLiveData<Grid>("grid")
    val grid: LiveData<Grid> get() = _grid

    private val _ratio = state.getLiveData("ratio", Ratio.Instagram1x1)
    val ratio: LiveData<Ratio> get() = _ratio

    private val _cornerRadius = state.getLiveData("cornerRadius", 0f)
    val cornerRadius: LiveData<Float> get() = _cornerRadius

    private val _spacing = state.getLiveData("spacing", 0.1f)
    val spacing: LiveData<Float> get() = _spacing

    private val _currentBackground = state.getLiveData("currentBackground", CollageBackground(color = Color.BLACK))
    val currentBackground: LiveData<CollageBackground> get() = _currentBackground

    private val _backgroundColor = state.getLiveData("backgroundColor", 0f)
    val backgroundColor: LiveData<Float> get() = _backgroundColor

    private val _backgroundGradient = state.getLiveData("backgroundGradient", GradientItem.GRADIENT_1)
    val backgroundGradient: LiveData<GradientItem> get() = _backgroundGradient

    private val _backgroundImage = state.getLiveData("backgroundImage", CollageImage.CITRUS)
    val backgroundImage: LiveData<CollageImage> get() = _backgroundImage

    private val _paramsType = state.getLiveData("paramsType", CollageOption.Color)
    val paramsType: LiveData<CollageOption> get() = _paramsType

    private val _isSelectedMode = state.getLiveData("isSelectedMode", false)
    val isSelectedMode: LiveData<Boolean> get() = _isSelectedMode

    private val _selectedCell = state.getLiveData<CellModel?>("selectedCell")
    val selectedCell: LiveData<CellModel?> get() = _selectedCell

    val filterEvent = SingleLiveEvent<Filter>()
    val exitEvent = SingleLiveEvent<Unit>()
    val resultUri = SingleLiveEvent<Uri>()
    private val result = state.getLiveData<Uri>("result")

    private val _isWatermarkClosed = state.getLiveData("isWatermarkClosed", true)
    val isWatermarkClosed: LiveData<Boolean> get() = _isWatermarkClosed

    /**
     * A null grid counts as one cell, so this is true before any grid is chosen.
     */
    val isSingleCellGrid: Boolean
        get() = (grid.value?.cells?.size ?: 1) <= 1

    /**
     * The first close request only leaves edit mode, and a second request exits; isEditMode always
     * has a value because its key has a default.
     */
    fun onCloseRequested() {
        if (isEditMode.value!!) {
            setEditMode(false)
        } else {
            exitEvent.setEvent(Unit)
        }
    }

    fun closeWatermark() {
        _isWatermarkClosed.value = true
    }

    fun selectCell(cell: CellModel?) {
        _selectedCell.value = cell
    }

    fun removeCell(cell: CellModel) {
        // Removing cells can bring the count to zero, and updateGrid then fires exitEvent.
        _cells.value = _cells.value!! - cell
        updateGrid()
    }

    fun saveCollage(
        context: Context,
        boundCollage: RectF,
        cells: List<CellModel>,
        imageLoader: ImageLoader
    ) {
        // Blocks a second save while one is still rendering; the flag is cleared only after the
        // coroutine finishes.
        if (_isProcessing.value!!) {
            return
        }

        val finalSize = RatioResolution.sizeOf(ratio.value!!)
        // Scales are output pixels per view pixel: with an output width of 1080 and a view width
        // of 540, scaleX is 2, so a cell at view left 100 with collage left 20 maps to
        // (100-20)*2=160.
        val scaleX = finalSize.x / boundCollage.width()
        val scaleY = finalSize.y / boundCollage.height()
        // Maps cell bounds from view coordinates to output image coordinates
        val matrix = Matrix().apply {
            setTranslate(-boundCollage.left, -boundCollage.top)
            postScale(scaleX, scaleY)
        }

        val newItems = cells.map {
            val bound = RectF().also { bound -> matrix.mapRect(bound, it.bound) }
            CollageItem(
                item = it.item,
                bound = bound,
                scale = it.scale,
                offsetX = (it.offsetX * scaleX).toInt(),
                offsetY = (it.offsetY * scaleY).toInt(),
                filter = it.filter
            )
        }

        // The corner path is built from the mapped bounds, so it is in output coordinates like the
        // items.
        val path = CollageUtils.calculateCornerRadius(
            items = newItems.map { it.bound },
            cornerRadius = cornerRadius.value!!
        )

        val data = CollageProcessingData(
            items = newItems,
            path = path,
            background = currentBackground.value!!,
            width = finalSize.x,
            height = finalSize.y,
            watermarkRes = getWatermarkId(),
            watermarkScale = scaleX
        )

        val dir = context.externalCacheDir
        val name = "collage_${System.currentTimeMillis()}.jpg"
        // The millisecond timestamp makes the name unique, and any file already at that path is
        // deleted before writing.
        val file = File(dir, name).apply { delete() }

        // Set synchronously on the main thread before launching, so a tap right after this one
        // already sees the guard.
        _isProcessing.value = true
        viewModelScope.launch {
            val outputFile = withContext(Dispatchers.IO) {
                CollageUtils.saveCollage(context, data, file.path, imageLoader)
            }
            if (outputFile != null) {
                resultUri.postValue(Uri.fromFile(outputFile))
            } else {
                onSaveFailed()
            }
            // Runs after both the success and failure branches, so the guard is always released
            // once the save returns.
            _isProcessing.postValue(false)
        }
    }

    private fun onSaveFailed() {
    }

    fun applyFilter(filter: Filter) {
        filterEvent.setEvent(filter)
    }

    fun setBackgroundAlpha(value: Float) {
        _backgroundColor.value = value
        // The stored value is the slider position, and the actual color comes from ColorRamp at
        // that position.
        updateBackgroundValue(ColorRamp.colorAt(value))
    }

    fun setEditMode(isEditMode: Boolean) {
        _isEditMode.value = isEditMode
    }

    fun setBackgroundGradient(gradient: GradientItem) {
        _backgroundGradient.value = gradient
        updateBackgroundValue(gradient)
    }

    fun setGrid(grid: Grid) {
        _grid.value = grid
    }

    fun setBackgroundImage(image: CollageImage) {
        _backgroundImage.value = image
        updateBackgroundValue(image)
    }

    fun setCells(assets: List<CollageImageAsset>) {
        val cellModels = assets.map { asset ->
            CellModel(
                item = asset
            )
        }
        // The new cells replace the whole list, so earlier per-cell edits are dropped.
        _cells.value = cellModels

        // This runs before updateGrid, so the watermark state is set before any exit or grid
        // change.
        hideWatermarkIfPaid()
        updateGrid()
    }

    fun setParamsType(paramType: CollageOption) {
        _paramsType.value = paramType
    }

    fun setCornerRadius(radius: Float) {
        _cornerRadius.value = radius
    }

    fun setRatio(ratio: Ratio) {
        _ratio.value = ratio
    }

    fun setSelectedMode(isSelectedMode: Boolean) {
        _isSelectedMode.value = isSelectedMode
    }

    fun setSpacing(spacing: Float) {
        _spacing.value = spacing
    }

    fun swapCells(cell1: CellModel, cell2: CellModel) {
        val list = _cells.value ?: return
        // Cells are matched by id, and the list keeps its order except that the two positions
        // trade entries. If both ids are the same, the first branch wins and that slot gets cell2.
        _cells.value = list.map { cell ->
            when (cell.id) {
                cell1.id -> cell2
                cell2.id -> cell1
                else -> cell
            }
        }
    }

    private fun hideWatermarkIfPaid() {
        // Opens the watermark only when the config value is present. isWatermarkClosed defaults to
        // true, so otherwise no watermark is passed to saving.
        if (CollageDependencies.config?.toolbarTextSize != null) {
            _isWatermarkClosed.value = false
        }
    }

    private fun getWatermarkId() = if (!_isWatermarkClosed.value!!) {
        // Returns null when the config is missing, even if the watermark is open.
        CollageDependencies.config?.toolbarTextSize
    } else {
        null
    }

    private fun updateBackgroundValue(value: Any) {
        val background = _currentBackground.value
        // setBackground changes the instance in place, and assigning the same object back fires
        // the observers and stores it again in the saved state.
        background?.setBackground(value)
        _currentBackground.value = background
    }

    // Picks grids matching the cell count; keeps the current grid if it already fits
    private fun updateGrid() {
        val cellCount = _cells.value!!.count()
        val gridList = Grid.gridsForCellCount(cellCount)
        val currentGrid = _grid.value

        // A single cell gets no spacing.
        if (cellCount == 1) {
            _spacing.value = 0f
        }

        if (cellCount == 0) {
            // An empty collage closes the screen, but the grid check below still runs.
            exitEvent.setEvent(Unit)
        }

        // A user-picked grid with the right cell count is kept, and any other case resets both the
        // grid choices and the current grid to the first option.
        if (currentGrid == null || currentGrid.cells.size != cellCount) {
            _grids.value = gridList
            _grid.value = gridList[0]
        }
    }
}
