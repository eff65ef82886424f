/*
 * Shows a full-screen prompt over a grid of photo thumbnails and reports through resultSubject
 * whether the user deleted everything (true) or dismissed it (false). PhotoViewModel is built with
 * a cell count taken from the screen-sized grid, and each State it publishes updates the
 * thumbnails, the progress animation and the default or error texts. The grid is sized when
 * gridSize is first read, which also sets cellWidth. A global layout listener then keeps the grid
 * scrolled to a value computed from cellWidth. Thumbnail loads call back into onGridLayout so the
 * content redraws.
 */
package ru.pelraro.cloud.communications.tariffscreen.delete

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import analytics.AnalyticsTracker
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.math.ceil
import ru.pelraro.cloud.R
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.tariffscreen.DeleteAllFilesTask
import ru.pelraro.cloud.databinding.AutoauotaFragmentDeleteBinding
import ru.pelraro.cloud.utils.DimenUtils
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

class DeleteFragment : BaseScreenFragment(R.layout.autoauota_fragment_delete) {

    companion object Launcher {
        /**
         * Adds the new instance to the host's child fragment manager in fcvFragmentHost, tagged
         * with the class's simple name.
         */
        fun show(fragment: Fragment, arguments: Bundle): DeleteFragment =
            DeleteFragment().apply {
                this.arguments = arguments
                fragment
                    .childFragmentManager
                    .beginTransaction()
                    .add(R.id.fcvFragmentHost, this, DeleteFragment::class.java.simpleName)
                    .commit()
            }

        /**
         * Looks the fragment up by the same tag that show uses, so it must get the manager show
         * used; if nothing is found it does nothing.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            fragmentManager
                .findFragmentByTag(DeleteFragment::class.java.simpleName)
                ?.let {
                    fragmentManager
                        .beginTransaction()
                        .remove(it)
                        .commit()
                }
        }
    }

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    /**
     * Emits false from the dismiss button and true on every State whose deleted flag is set; no
     * other path emits.
     */
    val resultSubject = PublishSubject.create<Boolean>()

    /**
     * Throws on first access if the arguments carry no key.
     */
    private val argKey: String by lazy {
        MessageExtras.getKey(requireArguments())!!
    }

    private val argId: Int by lazy {
        MessageExtras.getId(requireArguments())
    }

    private val CELL_WIDTH_DP = 125
    private var cellWidth: Int = 0
    /**
     * Reading it runs computeGridSize, which also sets cellWidth, so it must be read before
     * computeScrollY uses cellWidth; onViewCreated reads it before adding the layout listener.
     */
    private val gridSize by lazy {
        computeGridSize(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
    }

    /**
     * Both thumb counts are the full cell count, columns times rows, for example 2 × 4 = 8.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                override fun <V : ViewModel> create(modelClass: Class<V>): V {
                    return PhotoViewModel(
                        thumbsMatchHorizontal = gridSize.first * gridSize.second,
                        thumbsMatchVertical = gridSize.first * gridSize.second,
                        feedService = FeedService.getInstance(),
                        deleteAllFilesTask = DeleteAllFilesTask(requireContext(), userAgentProvider)
                    ) as V
                }
            }).get(PhotoViewModel::class.java)
    }

    private val gridSpacing: Int by lazy {
        DimenUtils.dpToPx(requireContext(), 6f)
    }

    /**
     * Negates the computed offset and writes it only when it differs from the current scrollY, so
     * repeated layout passes do not set the same value again.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        computeScrollY()
            ?.let { it * -1 }
            ?.takeIf { it != binding.backgroundGrid.scrollY }
            ?.let { binding.backgroundGrid.scrollY = it }
    }

    private val binding by viewBinding<AutoauotaFragmentDeleteBinding>(CreateMethod.BIND)

    class ScreenDescription(
        @StringRes val headerRes: Int,
        @StringRes val subtitleRes: Int,
        @DrawableRes val errorIconRes: Int?,
        @StringRes val buttonRes: Int
    )

    private val defaultScreen =
        ScreenDescription(
            headerRes = R.string.autoupload_suggestions_default_header,
            subtitleRes = R.string.autoupload_suggestions_default_subtitle,
            errorIconRes = null,
            buttonRes = R.string.autoupload_suggestion_default_button
        )

    private val errorScreen =
        ScreenDescription(
            headerRes = R.string.autoupload_suggestions_error_header,
            subtitleRes = R.string.autoupload_suggestions_error_subtitle,
            errorIconRes = R.drawable.ic_32_alert_circle,
            buttonRes = R.string.autoupload_suggestion_error_button
        )

    private fun bindScreenDescription(screenDescription: ScreenDescription) {
        if (screenDescription.errorIconRes == null) {
            binding.imageView.setImageDrawable(null)
        } else {
            binding.imageView.setImageResource(screenDescription.errorIconRes)
        }
        binding.descriptionView.setText(screenDescription.headerRes)
        binding.footerView.setText(screenDescription.subtitleRes)
        binding.titleView.setText(screenDescription.buttonRes)
    }

    private fun computeScrollY(): Int? {
        // Activity can be null here
        if (activity == null)
            return null

        return (cellWidth * gridSize.first + gridSize.first * gridSpacing / requireActivity().window.decorView.height) / 2
    }

    /**
     * Works in dp from displayMetrics: columns = width dp / CELL_WIDTH_DP, cellWidth = width dp /
     * columns, and rows = ceil(height dp / cellWidth). For 360 × 640 dp that gives 2 columns,
     * cellWidth 180 and ceil(3.56) = 4 rows.
     */
    private fun computeGridSize(width: Int, height: Int): Pair<Int, Int> {
        val adaptiveScreenWidth =
            (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        val numColumn = adaptiveScreenWidth / CELL_WIDTH_DP
        cellWidth = adaptiveScreenWidth / numColumn
        val numRows = ceil(
            (resources.displayMetrics.heightPixels / resources.displayMetrics.density).toDouble() / cellWidth
        ).toInt()
        return numColumn to numRows
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener added in onViewCreated, so it no longer reads the binding once the
        // view is gone.
        binding.backgroundGrid.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindScreenDescription(defaultScreen)
        binding.backgroundGrid.arrayAdapter =
            binding.backgroundGrid.ThumbAdapter(thumbBind)
        // Each thumbnail load or failure in the grid triggers onGridLayout.
        binding.backgroundGrid.setRetryAction { onGridLayout(view) }
        binding.backgroundGrid.numColumns = gridSize.first
        binding.backgroundGrid.verticalSpacing = gridSpacing
        binding.backgroundGrid.horizontalSpacing = gridSpacing
        binding.backgroundGrid.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.button.setOnClickListener(::onDismissClick)
        binding.frameLayout.setOnClickListener(::onActionClick)

        viewModel.setOrientation(PhotoViewModel.Orientation.Vertical)
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
    }

    private fun onDismissClick(v: View) {
        AnalyticsTracker.trackDismissed(argKey, argId)
        resultSubject.onNext(false)
    }

    private fun onActionClick(v: View) {
        // Taps are ignored while a delete is running, so deleteAll is not started twice.
        if (viewModel.state.value?.wait == true)
            return
        viewModel.deleteAll()
    }

    private fun onStateChanged(state: PhotoViewModel.State) {
        binding.backgroundGrid.thumbs = state.thumbs
        binding.titleView.isInvisible = state.wait
        binding.animationView.isVisible = state.wait
        bindScreenDescription(if (state.error == null) defaultScreen else errorScreen)

        if (state.deleted) {
            AnalyticsTracker.trackDeleted(argKey, argId)
            resultSubject.onNext(true)
        }
    }

    /**
     * Redraws contentView now and again 300 ms later, skipping both when the fragment's view no
     * longer exists.
     */
    private fun onGridLayout(v: View) {
        if (view == null) return
        binding.contentView.invalidate()
        v.postDelayed({ if (view != null) binding.contentView.invalidate() }, 300)
    }
}
