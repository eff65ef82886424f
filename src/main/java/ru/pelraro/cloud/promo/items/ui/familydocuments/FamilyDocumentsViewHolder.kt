/*
 * Hosts the documents info block in a RecyclerView row through Compose. bind sets the row's
 * content. The composable gets its view model through Hilt, renders that view model's state, and
 * turns resume and the block's two clicks into events sent to it.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import family.documents.familyDocumentsInfoBlock
import java.lang.ref.WeakReference
import theme2.AppTheme

class FamilyDocumentsViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    fun bind() {
        // Keeps the composition alive when the window detaches, as happens when rows scroll off.
        // It is disposed only when the view tree's lifecycle owner is destroyed.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            FamilyDocumentsContent(composeView)
        }
    }

    @Composable
    private fun FamilyDocumentsContent(
        view: ComposeView
    ) {
        AppTheme(darkTheme = false) {
            FamilyDocumentsBlock(view)
        }
    }

    @Composable
    private fun FamilyDocumentsBlock(
        view: ComposeView,
    ) {
        // The view model comes from the nearest ViewModelStoreOwner, not from the row, so it
        // outlives recycling of this holder.
        val viewModel: FamilyDocumentsInfoBlockViewModel = hiltViewModel()
        val viewState by viewModel.state.collectAsStateWithLifecycle()
        // Runs on every ON_RESUME of the host lifecycle, so each return to the screen is tracked
        // again.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.onResume()
        }
        familyDocumentsInfoBlock(
            isDocumentsRecognitionEnabled = viewState.isDocumentsRecognitionEnabled,
            onEnableRecognitionClick = { viewModel.onEnableRecognitionClick() },
            onOpenDocumentsClick = { viewModel.onOpenDocumentsClick(view) }
        )
    }

    private fun FamilyDocumentsInfoBlockViewModel.onResume() {
        this.sendEvent(FamilyDocumentsEvent.Resume)
    }

    private fun FamilyDocumentsInfoBlockViewModel.onEnableRecognitionClick() {
        this.sendEvent(FamilyDocumentsEvent.EnableRecognition)
    }

    private fun FamilyDocumentsInfoBlockViewModel.onOpenDocumentsClick(view: ComposeView) {
        this.sendEvent(
            FamilyDocumentsEvent.OpenDocuments(
                weakContext = WeakReference(view.context)
            )
        )
    }
}
