/*
 * Shows every item of the collage being edited in a three-column grid, so the user can pick a
 * replacement for one piece. onCreateView reads the piece and file positions from the arguments,
 * or from saved state when there are no arguments. It fails fast if either position is still -1,
 * then builds the list. The adapter and the CollageState come from lazy delegates, so the state is
 * fetched from the host activity only when the grid is first set up, after the positions are
 * known. Picking an image leaves through the activity's back press; tapping a video shows a short
 * snackbar.
 */
package ru.pelraro.cloud.ui.collage.replace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.snackbar.Snackbar

import ru.pelraro.cloud.R
import ru.pelraro.cloud.collage.utils.CollageDataProvider
import ru.pelraro.cloud.collage.utils.CollageState
import ru.pelraro.cloud.databinding.CollageReplaceFragmentBinding
import ru.pelraro.cloud.ui.collage.layout.SpacingItemDecoration
import ru.pelraro.cloud.ui.collage.replace.CollageReplaceAdapter.ImageChosenListener
import ru.pelraro.cloud.ui.collage.replace.VideoViewHolder.VideoSelectedListener
import ru.pelraro.cloud.ui.widget.SnackbarHelper
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import javax.inject.Inject

/**
 * Заменяет фотки при редактировании коллажа.
 */
class CollageReplaceFragment : CollageReplaceFragmentBase() {

    @Inject lateinit var thumbBind: ThumbBind

    private val binding by viewBinding<CollageReplaceFragmentBinding>(CreateMethod.INFLATE)
    /**
     * The adapter calls this only after it has written the new choice into the collage state.
     */
    private val backPressedListener = ImageChosenListener { navigateBack() }
    private val errorListener = VideoSelectedListener { showErrorFromLambda() }
    /**
     * Resolved on first use, which is when the adapter is created; it throws if the activity is
     * not a provider or returns null.
     */
    private val collageData by lazy { resolveCollageData() }

    private var selectedPiecePosition: Int = -1
    private var selectedCollageFilePosition: Int = -1 // позиция выбранной фотки, чтобы показать чек

    /**
     * The positions are copied into the adapter when it is created, so it must not be touched
     * before onCreateView has set them, or it would keep -1.
     */
    private val adapter by lazy {
        CollageReplaceAdapter(
            collageData,
            thumbBind,
            selectedPiecePosition,
            selectedCollageFilePosition,
            backPressedListener,
            errorListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        // Arguments win; saved state is read only when the fragment has no arguments.
        if (arguments != null) {
            selectedPiecePosition =
                requireArguments().getInt(EXTRA_SELECTED_PIECE_POSITION, -1)
            selectedCollageFilePosition =
                requireArguments().getInt(EXTRA_SELECTED_COLLAGE_FILE_POSITION, -1)
        } else if (savedInstanceState != null) {
            selectedPiecePosition =
                savedInstanceState.getInt(EXTRA_SELECTED_PIECE_POSITION, -1)
            selectedCollageFilePosition =
                savedInstanceState.getInt(EXTRA_SELECTED_COLLAGE_FILE_POSITION, -1)
        }

        // Passes only when both positions are known; otherwise it throws IllegalStateException
        // with this message.
        check(!(selectedCollageFilePosition == -1 || selectedPiecePosition == -1)) {
            "selectedCollageFilePosition or selectedPiecePosition can not be -1!"
        }
        setupRecyclerView()
        return binding.root
    }

    /**
     * Сохраняем позицию выбранной фотки, чтобы показывать чек на ней.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreateView reads back when arguments are null.
        outState.putInt(
            EXTRA_SELECTED_COLLAGE_FILE_POSITION,
            selectedCollageFilePosition
        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // The spacing is 3dp converted to pixels, or 0 when the fragment has no context.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context?.let {
                    ViewUtils2.dpToPixels(
                        it,
                        3
                    )
                } ?: 0
            )
        )
    }

    /**
     * Показываем сообщение при нажатии на видео
     */
    private fun showSnackbar() = view?.let {
        // Does nothing and returns null while the fragment has no view, since the let runs only on
        // a non-null view.
        SnackbarHelper.styleSnackbar(
            Snackbar.make(
                it,
                R.string.collage_replace_list_item_placeholder,
                Snackbar.LENGTH_SHORT
            )
        ).show()
    }

    companion object {
        private const val EXTRA_SELECTED_PIECE_POSITION = "EXTRA_SELECTED_PIECE_POSITION"
        private const val EXTRA_SELECTED_COLLAGE_FILE_POSITION = "EXTRA_SELECTED_COLLAGE_FILE_POSITION"

        /**
         * The bundle must hold int values under both EXTRA keys above, or the check in
         * onCreateView fails.
         */
        fun newInstance(args: Bundle): CollageReplaceFragment = CollageReplaceFragment().apply {
            arguments = args
        }

        /**
         * These are extensions declared in the companion, so the listener lambdas and lazy
         * delegates above can call them with the fragment as receiver.
         */
        private fun CollageReplaceFragment.resolveCollageData(): CollageState {
            check(activity is CollageDataProvider) {
                "Parent activity does not implement CollageDataKeeper"
            }
            return checkNotNull((activity as CollageDataProvider).getCollageData()) {
                "Collage data is null!"
            }
        }

        private fun CollageReplaceFragment.navigateBack() {
            // Does nothing when the fragment is not attached to an activity.
            activity?.onBackPressed()
        }

        private fun CollageReplaceFragment.showErrorFromLambda() {
            showSnackbar()
        }
    }
}
