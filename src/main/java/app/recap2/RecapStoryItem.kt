/*
 * Groupie list item that draws a recap story card with Compose inside its view-binding root. The
 * placement sets the root's size and picks the card to draw. The carousel card is dimmed while the
 * elvaZo flow holds true. A click calls onViewed before onOpen.
 */
package app.recap2

import stories.ui.StoryCarouselItemViewParams
import theme2.AppTheme
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.flow.StateFlow
import recap.impl.ui.RecapStoryCard
import recap.impl.ui.RecapStoryListCard
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ActionComposeItemBinding

internal class RecapStoryItem(
    private val placement: Placement,
    private val elvaZo: StateFlow<Boolean>,
    private val onViewed: () -> Unit,
    private val onOpen: () -> Unit,
) : BindableItem<ActionComposeItemBinding>() {
    sealed interface Placement {
        data class Carousel(
            val viewParams: StoryCarouselItemViewParams,
        ) : Placement

        data object StoryList : Placement
    }

    override fun bind(viewBinding: ActionComposeItemBinding, position: Int) {
        viewBinding.root.run {
            when (placement) {
                is Placement.Carousel -> {
                    // Carousel items take their pixel size from the carousel's view params.
                    layoutParams.width = placement.viewParams.width
                    layoutParams.height = placement.viewParams.height
                }

                Placement.StoryList -> {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // List items fill the parent's width and get a fixed pixel height from a
                    // dimension resource.
                    layoutParams.height = resources.getDimensionPixelSize(2131166938)
                }
            }
        }
        // Content is set again on every bind, which replaces whatever the previous bind composed.
        viewBinding.root.setContent {
            RecapStoryContent()
        }
    }

    @Composable
    private fun RecapStoryContent() {
        // Collects the flow while composed, so a new value recomposes the content.
        val elvaZo = elvaZo.collectAsState()
        // Keyed on this item, the click lambda stays the same across recompositions and changes
        // only when a different item instance composes.
        val onStoryClick = remember(this) {
            { onStoryClick() }
        }
        AppTheme(isSystemInDarkTheme()) {
            PlacementContent(
                onStoryClick = onStoryClick,
                elvaZo = elvaZo
            )
        }
    }

    @Composable
    private fun PlacementContent(
        onStoryClick: () -> Unit,
        elvaZo: State<Boolean>,
    ) {
        when (placement) {
            is Placement.Carousel -> {
                RecapStoryCard(
                    isContentDimmed = elvaZo.readViewed(),
                    onClick = onStoryClick
                )
            }

            Placement.StoryList -> {
                RecapStoryListCard(onClick = onStoryClick)
            }
        }
    }

    /**
     * The value is read inside PlacementContent, so a change to the flag recomposes that scope.
     */
    private fun State<Boolean>.readViewed(): Boolean {
        return value
    }

    private fun onStoryClick() {
        onViewed()
        onOpen()
    }

    override fun getLayout() = R.layout.action_compose_item

    override fun initializeViewBinding(view: View) = ActionComposeItemBinding.bind(view)

    /**
     * Every instance returns the same id, so diffing treats any two of these items as the same
     * item.
     */
    override fun getId() = 1297L

    private companion object
}
