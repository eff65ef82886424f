/*
 * Draws a section heading row with the title on the left and, only when showAll is set, a tappable
 * "all albums" link that calls onAllClick. Text style and link colour come from the cloud theme's
 * composition locals.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import compat.stringResourceLegacy

import ru.pelraro.cloud.albums.R
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun AlbumListTitle(
    title: String,
    modifier: Modifier,
    showAll: Boolean = false,
    onAllClick: () -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // As the only weighted child, the title gets all width left after the link is measured,
        // whatever the 0.7 value, so the link sits at the row's end.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically).weight(0.7f, true),
            text = title,
            style = LocalCloudTextStyles.current.h3
        )
        // With showAll false, onAllClick is never called.
        if(showAll) {
            Text(
                modifier = Modifier.clickable { onAllClick() },
                text = stringResourceLegacy(R.string.all_albums),
                // Link colour as the twin AlbumsMainSectionTitle draws its "show all" link (text.action).
                color = LocalCloudColors.current.text.action
            )
        }
    }
}
