/*
 * Supplies the body shown in the book error screen's empty-state layout. A function-valued
 * property wraps a private composable so the body can be passed into a content slot. The
 * composable draws an illustration tile in portrait only, then an orientation-dependent gap, then
 * the error title and description.
 */
package team.vk.viewer.core.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.reader.ui.TitleAndDescription
import androidx.compose.ui.res.painterResource
import resources.ErrorDrawables
import resources.ErrorStrings
import ixrinor.IxriNorLocal
import uikit.compose.isPortrait
import uikit.compose.selectByOrientation

internal object BookErrorComposables {

    /**
     * Exposed as a function value so it can be passed directly into a content slot, as
     * BookErrorScreen does with EmptyScreen.
     */
    val content: @Composable () -> Unit = @Composable {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        // In landscape the 80dp rounded illustration tile is left out, so only the spacer and the
        // text remain.
        if (isPortrait()) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(
                        color = IxriNorLocal.current.background.colorBackgroundSecondary,
                        shape = RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = ErrorDrawables.illustration),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        }
        // selectByOrientation chooses between the 56dp and 20dp gaps based on the current
        // orientation.
        Spacer(Modifier.height(selectByOrientation(56.dp, 20.dp)))

        TitleAndDescription(
            title = ErrorStrings.title,
            description = ErrorStrings.description,
        )
    }
}
