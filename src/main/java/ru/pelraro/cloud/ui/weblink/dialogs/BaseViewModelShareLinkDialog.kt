/*
 * Builds a share-link dialog base that drives its lock and back-confirmation state and passes
 * events from fragment-scoped view models to subclass hooks. View events reach onShareLinkEvent,
 * each live-state change reruns updateViewState, and UI effects reach onUiEffect. Subclasses
 * override these hooks, while the base registers every observer against the view lifecycle.
 */
package ru.pelraro.cloud.ui.weblink.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import app.livedata2.ChangeHandler
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffect
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsViewModel

abstract class BaseViewModelShareLinkDialog : BaseShareLinkDialog() {

    private val uiEffectsViewModel by viewModels<UiEffectsViewModel>()

    protected open fun onUiEffect(uiEffect: UiEffect) {}

    protected val shareLinkViewModel by viewModels<ShareLinkDialogViewModel>()

    /**
     * Asks for confirmation on back while work is in progress, and locks the dialog while share
     * info loads or once the flow has finished.
     */
    open fun updateViewState() {
        setConfirmOnBack(shareLinkViewModel.isProgress())
        setLocked(shareLinkViewModel.isLoadingShareInfo() || shareLinkViewModel.isFinished())
    }

    /**
     * The default handler returns NONE for every event.
     */
    open fun onShareLinkEvent(event: ShareLinkDialogViewModel.ViewEvent): EvoResult {
        return EvoResult.NONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        shareLinkViewModel.viewEvents.observeEvent(viewLifecycleOwner, object : ChangeHandler<ShareLinkDialogViewModel.ViewEvent?> {
            // A null event is never forwarded and yields NONE.
            override fun onChanged(t: ShareLinkDialogViewModel.ViewEvent?): EvoResult = t?.let(::onShareLinkEvent) ?: EvoResult.NONE
        })
        shareLinkViewModel.viewLiveState.observe(viewLifecycleOwner) {
            updateViewState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects UI effects only while the dialog is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffectsViewModel.effects.collect { uiEffect ->
                    onUiEffect(uiEffect)
                }
            }
        }
    }
}
