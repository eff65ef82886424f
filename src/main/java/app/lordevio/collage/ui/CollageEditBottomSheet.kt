/*
 * Bottom-sheet view for editing a collage. It swaps one shared item list and three sliders between
 * panels for background options, ratio, grid and per-cell filters, and sends each pick to a
 * CollageViewModel. bindViewModel must run before any show method, because it sets the lateinit
 * view model, wires the listeners and subscribes to LiveData so adapter selections follow the view
 * model. Each show method hides every panel, reveals only its own views, sets the footer title,
 * expands the sheet and rebinds the negative button.
 */
package app.lordevio.collage.ui

import resources.CollageImageRes
import resources.CollageOptionRes
import resources.ColorRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.display.dpToPx
import app.lordevio.collage.databinding.CollageBottomSheetBinding
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.CollageOption
import app.lordevio.collage.entity.tracker.CollageTracker
import app.lordevio.collage.ui.items.adapter.CollageImageAdapter
import app.lordevio.collage.ui.items.adapter.CollageOptionAdapter
import app.lordevio.collage.ui.items.adapter.FilterAdapter
import app.lordevio.collage.ui.items.adapter.GridAdapter
import app.lordevio.common.item.Ratio
import app.lordevio.ui.bottom.BottomSheetView
import gradient.GradientAdapter
import ratio.RatioAdapter

class CollageEditBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetView(context, attrs, defStyleAttr) {

    private val binding = CollageBottomSheetBinding.inflate(LayoutInflater.from(context), this)
    private val defaultColor = ContextCompat.getColor(context, ColorRes.previewBackground)

    private val optionAdapter = CollageOptionAdapter(context)

    private val gridAdapter = GridAdapter()
    private val gradientAdapter = GradientAdapter(previewColor = defaultColor)
    private val imageAdapter = CollageImageAdapter()
    /**
     * The filter adapter is built with the same shared list that the image, gradient, ratio and
     * grid adapters take turns using.
     */
    private val filterAdapter = FilterAdapter(binding.itemsList)

    // Every ratio except Original
    private val ratioAdapter = RatioAdapter(
        context = context,
        data = Ratio.values().toList() - Ratio.Original,
        footerHeight = CollageDependencies.config?.footerHeight
    )

    /**
     * Both are set only in bindViewModel, so calling a show method or closing the sheet before
     * binding throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CollageViewModel
    private lateinit var lifecycleOwner: LifecycleOwner

    init {
        setBackgroundResource(CollageImageRes.bottomSheetBackground)
        // Only the top gets padding: 24 dp converted to pixels, left, right and bottom stay 0.
        setPadding(0, dpToPx(24), 0, 0)
    }

    fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: CollageViewModel) {
        this.lifecycleOwner = lifecycleOwner
        this.viewModel = viewModel

        setTheme(CollageDependencies.config)

        binding.optionsRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The non-null assertion requires the view model to already hold a params type; a null
        // value throws here.
        optionAdapter.selectItem(viewModel.paramsType.value!!)
        binding.optionsRecycler.adapter = optionAdapter

        binding.footer.binding.positiveButton.setOnClickListener { collapse() }

        // Falls back to 0f when the view model has no value. The listener reads the slider's
        // current value instead of a callback argument.
        binding.colorSeek.value = viewModel.backgroundColor.value ?: 0f
        binding.colorSeek.setOnColorListener { viewModel.setBackgroundAlpha(binding.colorSeek.value) }

        // Despite its name, this slider drives the corner radius and defaults to 0.1f.
        binding.opacitySeek.value = viewModel.cornerRadius.value ?: 0.1f
        binding.opacitySeek.setOnSeekListener { viewModel.setCornerRadius(it) }

        binding.sizeSeek.value = viewModel.spacing.value ?: 0f
        binding.sizeSeek.setOnSeekListener { viewModel.setSpacing(it) }

        gridAdapter.setOnItemPicked { viewModel.setGrid(it) }
        ratioAdapter.setOnItemPicked { viewModel.setRatio(it) }
        gradientAdapter.setOnItemPicked { viewModel.setBackgroundGradient(it) }
        imageAdapter.setOnItemPicked { viewModel.setBackgroundImage(it) }
        filterAdapter.setOnItemPicked { viewModel.applyFilter(it) }
        // The order is tracking first, then storing the option in the view model, then swapping
        // the visible panel to match it.
        optionAdapter.setOnItemPicked {
            CollageTracker.trackBackgroundTap(it)
            viewModel.setParamsType(it)
            showOption(it)
        }

        viewModel.grids.observe(lifecycleOwner) { gridAdapter.submitItems(it) }
        viewModel.grid.observe(lifecycleOwner) { gridAdapter.selectItem(it) }
        viewModel.ratio.observe(lifecycleOwner) { ratioAdapter.selectItem(it) }
        // Null selections are ignored. The list is revealed only while the filter adapter is
        // attached, so selecting a cell under another panel leaves that panel's visibility alone.
        viewModel.selectedCell.observe(lifecycleOwner) {
            if (it != null) {
                filterAdapter.setCell(it)
                filterAdapter.selectItem(it.filter)

                if (binding.itemsList.adapter == filterAdapter) {
                    binding.title.isVisible = false
                    binding.itemsList.isVisible = true
                }
            }
        }

        // The gradient and image selections are read once here and are not observed afterwards.
        viewModel.backgroundGradient.value?.let { gradientAdapter.selectItem(it) }
        viewModel.backgroundImage.value?.let { imageAdapter.selectItem(it) }
    }

    /**
     * Reopens the option the option adapter last had selected. The negative button captures that
     * option for the apply-tracking call.
     */
    fun showSelectedOption() {
        val option = optionAdapter.selectedItem()
        showOption(option)
        expand()

        binding.footer.binding.negativeButton.setOnClickListener {
            CollageTracker.trackBackgroundApply(option)
            collapse()
        }
    }

    fun showFilterPanel() {
        hideAllPanels()
        binding.itemsList.adapter = filterAdapter

        // A single-cell grid auto-selects its first cell, or null if there are no cells. Otherwise
        // selection mode is turned on so the user picks a cell.
        if (viewModel.isSingleCellGrid) {
            val cell = viewModel.cells.value?.firstOrNull()
            viewModel.selectCell(cell)
        } else {
            viewModel.setSelectedMode(true)
        }

        // With no cell yet, the title is shown instead of the list. A later selection swaps them
        // through the selectedCell observer.
        if (viewModel.selectedCell.value == null) {
            binding.title.isVisible = true
            binding.itemsList.isVisible = false
        } else {
            binding.title.isVisible = false
            binding.itemsList.isVisible = true
        }

        expand()
        binding.footer.binding.negativeButton.setOnClickListener { collapse() }
        binding.footer.binding.titleText.setText(CollageOptionRes.filterTitle)
    }

    /**
     * After the base close handling, selection mode is turned off and the cell is cleared. The
     * resulting null reaches the selectedCell observer, which ignores it.
     */
    override fun invokeCloseListener() {
        super.invokeCloseListener()
        viewModel.setSelectedMode(false)
        viewModel.selectCell(null)
    }

    /**
     * Unlike the background options, the ratio and grid panels leave the option row hidden.
     */
    fun showRatioPanel() {
        hideAllPanels()
        binding.itemsList.adapter = ratioAdapter
        binding.itemsList.isVisible = true
        expand()
        binding.footer.binding.negativeButton.setOnClickListener { collapse() }
        binding.footer.binding.titleText.setText(CollageOptionRes.ratioTitle)
    }

    fun showGridPanel() {
        hideAllPanels()
        binding.itemsList.adapter = gridAdapter
        binding.itemsList.isVisible = true
        expand()
        binding.footer.binding.negativeButton.setOnClickListener { collapse() }
        binding.footer.binding.titleText.setText(CollageOptionRes.gridTitle)
    }

    /**
     * A null config keeps the default button look. Each config field is applied only when
     * non-null, as written: textColor sets the positive icon and iconSize sets the negative icon.
     */
    fun setTheme(config: CollageDependencies.CollageConfig?) {
        config ?: return

        with(binding.footer.binding) {
            config.iconButtonStyle?.let {
                positiveButton.setShape(it)
                negativeButton.setShape(it)
            }
            config.textColor?.let { positiveButton.setIconResource(it) }
            config.iconSize?.let { negativeButton.setIconResource(it) }
            config.primaryColor?.let { negativeButton.setCircleColor(it) }
        }
    }

    /**
     * Also hides the option row, so each caller must re-show it if needed.
     */
    private fun hideAllPanels() {
        binding.title.isVisible = false
        binding.itemsList.isVisible = false
        binding.colorSeek.isVisible = false
        binding.opacitySeek.isVisible = false
        binding.sizeSeek.isVisible = false
        binding.optionsRecycler.isVisible = false
    }

    /**
     * The background options keep the option row visible. Color reapplies the current slider value
     * at once, and Image and Gradient apply their adapter's current selection as the panel opens.
     * Any other option ends with every panel hidden and only the title set.
     */
    private fun showOption(option: CollageOption) {
        hideAllPanels()
        binding.footer.binding.titleText.setText(option.titleRes)

        when (option) {
            CollageOption.Color -> {
                binding.optionsRecycler.isVisible = true
                binding.colorSeek.isVisible = true
                viewModel.setBackgroundAlpha(binding.colorSeek.value)
            }

            CollageOption.RoundCorners -> {
                binding.optionsRecycler.isVisible = true
                binding.opacitySeek.isVisible = true
            }

            CollageOption.Spacing -> {
                binding.optionsRecycler.isVisible = true
                binding.sizeSeek.isVisible = true
            }

            CollageOption.Image -> {
                binding.optionsRecycler.isVisible = true
                binding.itemsList.adapter = imageAdapter
                binding.itemsList.isVisible = true
                viewModel.setBackgroundImage(imageAdapter.selectedItem())
            }

            CollageOption.Gradient -> {
                binding.optionsRecycler.isVisible = true
                binding.itemsList.adapter = gradientAdapter
                binding.itemsList.isVisible = true
                viewModel.setBackgroundGradient(gradientAdapter.selectedItem())
            }

            else -> Unit
        }
    }
}
