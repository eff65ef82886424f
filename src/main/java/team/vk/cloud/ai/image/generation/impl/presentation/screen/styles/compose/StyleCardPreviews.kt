/*
 * Renders sample style cards and a blank background for use as previews, each reached through a
 * composable lambda on one object. The lambdas wrap private composables, so callers get ready
 * content without the preview functions being public. Every card gets a fixed sample item and a
 * click handler that discards the item, so taps do nothing.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StyleItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object StyleCardPreviews {

    val styleCardLambda: @Composable () -> Unit = { StyleCardPreview() }
    val styleCardRowLambda: @Composable () -> Unit = { StyleCardRowPreview() }
    val backgroundBoxLambda: @Composable () -> Unit = { BackgroundBoxPreview() }

    @Composable
    private fun StyleCardPreview() {
        // The height is fixed on the row here, while the card itself gets no modifier of its own.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp)
        ) {
            StyleCard(
                state = StyleItem(
                    id = "preview",
                    title = "Картина маслом",
                    imageUrl = "https://ya.ru"
                ),
                onClick = ::ignorePreviewClick
            )
        }
    }

    @Composable
    private fun StyleCardRowPreview() {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // weight(1f) on both cards splits the row width equally, and since the row sets no
            // height, each card sets its own 192dp.
            StyleCard(
                state = StyleItem(
                    id = "preview",
                    title = "Картина маслом",
                    imageUrl = "https://ya.ru"
                ),
                onClick = ::ignoreFirstPreviewClick,
                modifier = Modifier
                    .weight(1f)
                    .height(192.dp)
            )
            // The Spacer has no size of its own, so 3dp of padding on each side gives a 6dp gap
            // between the cards.
            Spacer(modifier = Modifier.padding(horizontal = 3.dp))
            StyleCard(
                state = StyleItem(
                    id = "preview",
                    title = "Картина маслом",
                    imageUrl = "https://ya.ru"
                ),
                onClick = ::ignoreSecondPreviewClick,
                modifier = Modifier
                    .weight(1f)
                    .height(192.dp)
            )
        }
    }

    @Composable
    private fun BackgroundBoxPreview() {
        // Fills all the space the caller gives it with white and draws nothing else.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        )
    }

    /**
     * Each handler takes the clicked item and returns Unit, which matches the onClick parameter
     * type without doing anything.
     */
    private fun ignorePreviewClick(item: StyleItem) = Unit
    private fun ignoreFirstPreviewClick(item: StyleItem) = Unit
    private fun ignoreSecondPreviewClick(item: StyleItem) = Unit
}
