/*
 * Holds one reusable composable lambda that draws the people grid's title as a lazy-grid item.
 * Callers pass the same lambda each time instead of building a new one, and it hands its receiver
 * scope on to a private title composable.
 */
package ru.pelraro.cloud.albums.ui.common.face

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import strings.Str
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Singleton composable lambdas for FaceGrid.
 */
internal object FaceGridSingletons {

    /**
     * Created once with the object, so every grid that uses it gets the same lambda reference on
     * each recomposition.
     */
    val titleLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        FaceGridTitle(this)
    }

    @Composable
    private fun FaceGridTitle(scope: LazyGridItemScope) {
        // The text comes from a string resource and the style from the current theme's text
        // styles. The test tag lets UI tests find the title.
        Text(
            text = stringResource(Str.photo_timeline_people_grid_screen_title),
            modifier = Modifier
                .padding(start = 8.dp, top = 15.dp, bottom = 6.dp)
                .testTag("faces_grid_screen_title"),
            style = LocalCloudTextStyles.current.titleStyle
        )
    }
}
