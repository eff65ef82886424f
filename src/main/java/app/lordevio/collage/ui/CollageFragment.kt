/*
 * Runs a collage editor screen. It reads up to nine image assets from its arguments and hands them
 * to a CollageViewModel. It then mirrors that ViewModel's LiveData (cells, grid, ratio, spacing,
 * corner radius, filter, background and the mode flags) onto the collage view and its controls.
 * Taps on the toolbar, the collage view and the four option labels go back to the ViewModel as
 * calls, and the bottom sheet is bound to the same ViewModel. A saved result leaves through
 * resultUri to the activity, and exitEvent restyles the toolbar and goes back. The binding is held
 * only between onViewCreated and onDestroyView.
 */
package app.lordevio.collage.ui

import resources.CollageImageRes
import resources.CollageLayoutRes
import resources.ColorRes
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.display.displayWidth
import app.display.dpToPx
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.entity.CollageImageAsset
import app.lordevio.common.item.AppProvider
import app.lordevio.common.item.AppProvider.ItemSource
import app.lordevio.collage.databinding.CollageEditFragmentBinding
import app.lordevio.ui.button.IconActionButton

public open class CollageFragment : Fragment(CollageLayoutRes.collageEditFragment) {

  public interface CollageListener {
    public fun onCollageSaved(uri: Uri)
  }

  public companion object {
    /**
     * The list is stored under the "items" key, which getInitialItems reads back, so both places
     * must use the same key.
     */
    public fun newInstance(items: List<CollageImageAsset>): Fragment {
      return CollageFragment().apply {
        arguments = Bundle().apply {
          putParcelableArrayList("items", ArrayList(items))
        }
      }
    }
  }

  /**
   * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
   * keep the destroyed view hierarchy.
   */
  private var binding: CollageEditFragmentBinding? = null
  private var viewModel: CollageViewModel? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Fragment-centric subscription to AppProvider
    val contextGlobal = requireContext().applicationContext

    StatusBarController.setStatusBarColor(
      requireActivity(),
      ContextCompat.getColor(requireContext(), ColorRes.systemBarColor)
    )

    StatusBarController.setNavigationBarColor(
      requireActivity(),
      ContextCompat.getColor(requireContext(), ColorRes.systemBarColor)
    )

    // The anonymous source returns the application context captured above, not the fragment's
    // context, so it stays valid after this view is destroyed.
    AppProvider.setItemSource(
      object :
        ItemSource {
        override fun getAppContext(): Context {
          return contextGlobal
        }
      }
    )

    val binding = CollageEditFragmentBinding.bind(view).also {
      this.binding = it
    }

    val config = CollageDependencies.config

    // With no config, the watermark, toolbar theme and apply-button tint all keep their layout
    // defaults.
    config?.let {
      it.toolbarTextSize?.let {
        binding.collageView.watermarkView.watermark = it
      }

      binding.toolbar.setTheme(it)

      // The background is tinted and then assigned again, so the button picks up the tinted
      // drawable.
      it.primaryColor?.let { primaryColor ->
        val background = binding.editApply.background
        background.setTint(primaryColor)
        binding.editApply.background = background
      }
    }

    val collageViewModel = ViewModelProvider(this)[CollageViewModel::class.java].also {
      viewModel = it
    }

    // These two calls reset selection on every view creation, including after recreation, so a
    // restored screen starts with no selected cell.
    collageViewModel.selectCell(null)
    collageViewModel.setSelectedMode(false)

    val imageLoader = CollageDependencies.imageLoader

    val toolbar = binding.toolbar.binding

    // The undo button asks the ViewModel to close; the screen leaves through the exitEvent
    // observer below.
    toolbar.undoButton.setOnClickListener {
      collageViewModel.onCloseRequested()
    }

    toolbar.redoButton.setOnClickListener {
      collageViewModel.setEditMode(true)
      binding.bottomSheet.collapse()
    }

    // Saving starts only when the collage view reports matching rects; otherwise the tap does
    // nothing. The non-null assertion on cells throws if the view has none yet.
    toolbar.doneButton.setOnClickListener {
      if (binding.collageView.hasMatchingRects()) {
        collageViewModel.saveCollage(
          requireContext(),
          binding.collageView.boundCollage,
          binding.collageView.cells!!,
          imageLoader,
        )
      }
    }

    // This call comes after binding is set, because updateToolbarIcons returns early while binding
    // is null.
    updateToolbarIcons()

    collageViewModel.resultUri.observe(viewLifecycleOwner, Observer { uri -> deliverCollage(uri) })

    collageViewModel.exitEvent.observe(viewLifecycleOwner, Observer { finishEditing() })

    binding.collageView.imageLoader = imageLoader

    val sheet = binding.bottomSheet
    sheet.bindViewModel(viewLifecycleOwner, collageViewModel)
    binding.editApply.setOnClickListener { collageViewModel.setEditMode(false) }
    binding.collageView.watermarkView.closeListener = { collageViewModel.closeWatermark() }
    binding.collageView.onRemoveCellListener = { cell: CellModel -> collageViewModel.removeCell(cell) }
    binding.collageView.onSwapCellListener = { cell1, cell2 -> collageViewModel.swapCells(cell1, cell2) }
    binding.collageView.onSelectCellListener = { cell -> collageViewModel.selectCell(cell) }
    binding.valueText.setOnClickListener { binding.bottomSheet.showRatioPanel() }
    binding.labelText.setOnClickListener { binding.bottomSheet.showGridPanel() }
    binding.titleText.setOnClickListener { binding.bottomSheet.showSelectedOption() }
    binding.subtitleText.setOnClickListener { binding.bottomSheet.showFilterPanel() }

    collageViewModel.isEditMode
      .observe(viewLifecycleOwner, Observer { isEditMode ->
        binding.editApply.visibility = if (isEditMode) View.VISIBLE else View.GONE

        binding.valueText.isVisible = !isEditMode
        // The grid option stays hidden for a single-cell grid even outside edit mode.
        binding.labelText.isVisible = !isEditMode && !collageViewModel.isSingleCellGrid
        binding.titleText.isVisible = !isEditMode
        binding.subtitleText.isVisible = !isEditMode
        binding.collageView.setEditingMode(isEditMode)

        with(binding.toolbar.binding) {
          redoButton.isVisible = !isEditMode
          doneButton.isVisible = !isEditMode
        }
      })

    collageViewModel.isSelectedMode
      .observe(viewLifecycleOwner, Observer { isSelectedMode ->
        binding.collageView.setSelectionMode(isSelectedMode)
      })

    collageViewModel.isWatermarkClosed
      .observe(viewLifecycleOwner, Observer { isWatermarkClosed ->
        binding.collageView.watermarkView.isVisible = !isWatermarkClosed
      })

    collageViewModel.isProcessing
      .observe(viewLifecycleOwner, Observer { isProcessing ->
        binding.processingBinding.progressContainer.isVisible = isProcessing
      })

    collageViewModel.cells
      .observe(viewLifecycleOwner, Observer { binding.collageView.cells = it })

    collageViewModel.grid
      .observe(viewLifecycleOwner, Observer { binding.collageView.grid = it })

    collageViewModel.ratio
      .observe(viewLifecycleOwner, Observer { binding.collageView.ratio = it })

    // Selection is forwarded to the view only when the grid has more than one cell.
    collageViewModel.selectedCell.observe(viewLifecycleOwner, Observer { cell ->
      if (!collageViewModel.isSingleCellGrid) {
        binding.collageView.selectCell(cell)
      }
    })

    // Each filter event applies to the currently selected cell, and is ignored when no cell is
    // selected.
    collageViewModel.filterEvent
      .observe(viewLifecycleOwner, Observer { filter ->
        collageViewModel.selectedCell.value?.let { cell ->
          binding.collageView.setCellFilter(cell, filter)
        }
      })

    collageViewModel.currentBackground
      .observe(viewLifecycleOwner, Observer { bg ->
        binding.collageView.setCollageBackground(bg)
      })

    collageViewModel.spacing.observe(viewLifecycleOwner, Observer { spacing ->
      binding.collageView.spacing = spacing
    })

    collageViewModel.cornerRadius.observe(viewLifecycleOwner, Observer { cornerRadius ->
      binding.collageView.cornerRadius = cornerRadius
    })

    // Cells are seeded only on first creation. After recreation, the fragment-scoped ViewModel
    // still holds them, and seeding again would overwrite the user's edits.
    if (savedInstanceState == null) {
      val initialItems = getInitialItems()
      collageViewModel.setCells(initialItems)
    }
  }

  private fun getInitialItems(): List<CollageImageAsset> {
    val items = arguments?.getParcelableArrayList<CollageImageAsset>("items") ?: emptyList()
    // This caps the collage at nine images. Fewer are kept as they are, and missing arguments give
    // an empty list.
    return items.take(9)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * The URI reaches the activity only if it implements CollageListener; otherwise it is dropped.
   * Subclasses may override this method to route it elsewhere.
   */
  public open fun deliverCollage(uri: Uri) {
    (requireActivity() as? CollageListener)?.onCollageSaved(uri)
  }

  public open fun finishEditing() {
    // The toolbar style is applied before the back press, while the activity is still attached.
    activity?.let { CollageDependencies.CollageConfig.applyToolbarStyle(it) }
    requireActivity().onBackPressed()
  }

  public fun updateToolbarIcons() {
    val context = requireContext()
    // Four equal buttons fit the display width minus 16 dp margins on each side and three 12 dp
    // gaps, using integer division. At a density where dpToPx doubles, a 1080 px display gives
    // (1080 - 64 - 72) / 4 = 236. The icon size is then min(236, 144) = 144.
    val defaultWidth = (context.displayWidth() - dpToPx(16) * 2 - dpToPx(12) * 3) / 4
    val iconSize = minOf(defaultWidth, dpToPx(72))
    val cornerRadius = dpToPx(28.0f)
    val backgroundColor = ContextCompat.getColor(context, ColorRes.buttonBackgroundColor)
    val shape = IconActionButton.Shape2.RoundedShape(cornerRadius)

    // The four drawables differ only in their icon resource; they share the same shape, colour and
    // size.
    val drawable1 = createIconDrawable(
      context = context,
      iconRes = CollageImageRes.ratioIcon,
      shape = shape,
      shapeColor = backgroundColor,
      width = iconSize,
      height = iconSize,
    )

    val drawable2 = createIconDrawable(
      context = context,
      iconRes = CollageImageRes.gridIcon,
      shape = shape,
      shapeColor = backgroundColor,
      width = iconSize,
      height = iconSize,
    )

    val drawable3 = createIconDrawable(
      context = context,
      iconRes = CollageImageRes.selectedOptionIcon,
      shape = shape,
      shapeColor = backgroundColor,
      width = iconSize,
      height = iconSize,
    )

    val drawable4 = createIconDrawable(
      context = context,
      iconRes = CollageImageRes.filterIcon,
      shape = shape,
      shapeColor = backgroundColor,
      width = iconSize,
      height = iconSize,
    )

    // The drawables are built before this check, so a call after onDestroyView creates them and
    // then discards them.
    val binding = binding ?: return

    // setCompoundDrawables uses each drawable's existing bounds, which is why createIconDrawable
    // sets them. The label width is set to match the icon.
    binding.valueText.setCompoundDrawables(null, drawable1, null, null)
    binding.valueText.updateLayoutParams { width = iconSize }

    binding.labelText.setCompoundDrawables(null, drawable2, null, null)
    binding.labelText.updateLayoutParams { width = iconSize }

    binding.titleText.setCompoundDrawables(null, drawable3, null, null)
    binding.titleText.updateLayoutParams { width = iconSize }

    binding.subtitleText.setCompoundDrawables(null, drawable4, null, null)
    binding.subtitleText.updateLayoutParams { width = iconSize }
  }

  /**
   * Builds a ripple whose content is a solid shape background with the icon centred on top, and
   * whose mask is the same shape. Taps therefore ripple only inside the rounded or circular
   * outline.
   */
  private fun createIconDrawable(
    context: Context,
    iconRes: Int,
    shape: IconActionButton.Shape2,
    @ColorInt shapeColor: Int,
    width: Int?,
    height: Int?,
  ): RippleDrawable {
    // The padding centres the icon. For example, a 144 px box and a 48 px icon give (144 - 48) / 2
    // = 48 px on each side. An icon larger than the box gets negative padding.
    val baseDrawable = ContextCompat.getDrawable(context, iconRes)
      // Дополнительно: добавляем паддинг к иконке
      ?.let { if (width != null && height != null) PaddedDrawable(it, ((width - it.intrinsicWidth) / 2f).toInt(), ((height - it.intrinsicHeight) / 2f).toInt()) else it }

    // RoundRectShape takes eight radii, an x and y value for each of four corners, so every corner
    // gets the same radius.
    val outerShape = when (shape) {
      is IconActionButton.Shape2.RoundedShape -> RoundRectShape(FloatArray(8) { shape.cornerRadius }, null, null)
      is IconActionButton.Shape2.CircleShape -> OvalShape()
      is IconActionButton.Shape2.SquareShape -> RectShape()
    }

    // The mask only limits where the ripple draws, so its colour just has to be opaque.
    val maskDrawable = ShapeDrawable(outerShape).apply {
      paint.color = Color.WHITE
    }

    val backgroundDrawable = ShapeDrawable(outerShape).apply {
      paint.color = shapeColor
    }

    val layerDrawable =
      LayerDrawable(arrayOf(backgroundDrawable, baseDrawable))

    return RippleDrawable(
      ColorStateList.valueOf(Color.WHITE),
      layerDrawable,
      maskDrawable,
    ).apply {
      // When no size is given, IconActionButton.SIZE is used for that dimension.
      setBounds(
        0,
        0,
        width ?: IconActionButton.SIZE,
        height ?: IconActionButton.SIZE,
      )
    }
  }

  /**
   * Draws an icon offset by fixed padding, so it sits centred inside a larger layer.
   */
  public class PaddedDrawable(
    private val icon: Drawable,
    horPadding: Int,
    vertPadding: Int,
  ) : Drawable() {

    /**
     * The icon's bounds are fixed here, once, at its intrinsic size shifted by the padding. Later
     * bounds given to this drawable do not move or resize the icon.
     */
    init {
      icon.setBounds(
        horPadding,
        vertPadding,
        icon.intrinsicWidth + horPadding,
        icon.intrinsicHeight + vertPadding,
      )
    }

    override fun draw(canvas: Canvas) { icon.draw(canvas) }
    /**
     * Alpha and colour filter are not passed to the wrapped icon.
     */
    override fun setAlpha(alpha: Int) { /* no-op */ }
    override fun setColorFilter(colorFilter: ColorFilter?) { /* no-op */ }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Only the superclass is called, so the icon keeps the bounds set in init.
     */
    override fun onBoundsChange(bounds: Rect) {
      super.onBoundsChange(bounds)
    }
  }

}
