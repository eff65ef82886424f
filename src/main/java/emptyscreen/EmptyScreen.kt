package emptyscreen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.reader.ui.EmptyScreen

/**
 * The reader's empty state with a picture: [icon] in the upper area and the button of
 * [buttonProperties] (its text and action) at the bottom.
 */
@Composable
fun emptyScreen(
    buttonProperties: Pair<Int, () -> Unit>,
    @DrawableRes icon: Int,
) {
    EmptyScreen(buttonPair = buttonProperties) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
    }
}
