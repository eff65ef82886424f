/*
 * Base for one media viewer page in a pager: it reads the page id and media item from its
 * arguments, observes the shared page view model and decides whether this page is the current one.
 * Each pageData change compares the state's position with pageId, and the base then calls the
 * subclass hooks updateTitle, applyFullScreen, showGuide and hideGuide. Full-screen requests go
 * through setFullScreen, which ignores pages that are not current. onCreate sets up the view model
 * and item before onActivityCreated, which first lets the subclass restore its views and then
 * starts observing.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments

import android.os.Bundle
import androidx.annotation.CallSuper
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.Resource
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.imageviewer.fragments.ViewerBaseFragment
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState
import javax.inject.Inject

abstract class BaseStateMediaViewerFragment : ViewerBaseFragment() {
    protected open fun onStateRestored(savedInstanceState: Bundle?) {
    }

    /**
     * Read lazily, so arguments must be set before first use; a missing key gives 0.
     */
    protected val pageId by lazy { requireArguments().getInt("EXTRA_PAGE_ID") }

    @Inject lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor

    /**
     * Является ли этот экран выбранным
     */
    var isCurrentPage: Boolean = false
        private set

    private var viewModel: ImagePageViewModel? = null
        private set

    protected var mediaItem: CloudMediaItem? = null

    /**
     * Sends the open-viewer event only when both the arguments and mediaItem exist; missing public
     * id or source keys are sent as none.
     */
    protected fun sendAnalytics(
        isEdit: Boolean,
        isFullRender: Boolean
    ) {
        val args = arguments ?: return
        val originPublicId = args.getString("args_public_id", "none")
        val openSource = args.getString("EXTRA_SOURCE", "none")
        val mediaItem = mediaItem ?: return
        filesAnalyticsInteractor.sendOpenViewerEvent(
            originPublicId!!,
            openSource!!,
            false,
            isEdit,
            isFullRender,
            false,
            null,
            null,
            mediaItem
        )
    }

    protected abstract fun applyFullScreen(fullscreen: Boolean)

    protected abstract fun updateTitle()

    protected fun setFullScreen(fullscreen: Boolean) {
        // нет смысла устанавливать полноэкранный режим, если это не текущий экран
        if (!isCurrentPage) return

        // если на экране ошибка - полноэкранный режим не включаем
        if (fullscreen && mErrorArea.isVisible()) return
        PageUtils.setFullScreen(context, fullscreen)
    }

    @CallSuper
    protected open fun observeViewModel() {
        viewModel?.apply {
            // Observed with the view lifecycle owner, so updates stop when the view is destroyed,
            // and the latest value is delivered once observation becomes active.
            pageData.observe(viewLifecycleOwner) { onResourceChanged(it) }
        }
    }

    protected fun toggleFullScreen() {
        setFullScreen(!PageUtils.isFullScreen(context))
    }

    protected fun refreshSystemUi() {
        if (isCurrentPage) {
            showGuide()
        }
    }

    protected abstract fun showGuide()

    protected abstract fun hideGuide()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subclass views are restored before observing, so the first page state finds them ready.
        onStateRestored(savedInstanceState)
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ImagePageViewModel.fromFragment(this)

        if (arguments != null) {
            mediaItem = requireArguments().getSerializable("EXTRA_C_MEDIA_DATA") as CloudMediaItem?
        }
    }

    private fun onResourceChanged(result: Resource<ViewerItemState>?) {
        if (result != null) {
            val state = result.data
            val wasCurrent = isCurrentPage
            // Example: with pageId 3, a state at position 3 makes this page current and a state at
            // position 4 makes it not current; a null state also counts as not current.
            if (state != null && state.position == this.pageId) {
                isCurrentPage = true
                updateTitle()
                applyFullScreen(state.isVisible)
                // The guide and error check run only on the switch to current, not on every update
                // for a page that is already current.
                if (!wasCurrent) {
                    showGuide()
                    exitFullScreenIfErrorShown()
                }
            } else {
                // The guide is hidden only when this page has just stopped being current.
                isCurrentPage = false
                // скроем иначе
                if (wasCurrent) {
                    hideGuide()
                }
            }
        }
    }

    private fun exitFullScreenIfErrorShown() {
        // выход из полноэкранного режима, если показана ошибка
        if (mErrorArea.isVisible() && PageUtils.isFullScreen(context)) {
            setFullScreen(false)
        }
    }

    companion object
}
