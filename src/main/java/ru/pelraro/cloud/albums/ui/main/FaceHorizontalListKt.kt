/*
 * Renders a titled horizontal row of face items, or a row of placeholder items while loading.
 * FaceHorizontalList chooses the data, either the real faces or `count` generated stubs, and
 * passes it to FaceHorizontalListContent, which draws a title above a lazily composed row. Each
 * item gets its bitmap by calling loadImage with the face id. Any image an item reports is passed
 * back through onFaceImage along with that face's id and name.
 */
package ru.pelraro.cloud.albums.ui.main

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import faces.FaceItem
import resources.R
import ru.pelraro.cloud.albums.ui.common.FaceListItemComposable

/**
 * Four fixed items, including a six-digit count and a long multi-word name.
 */
private val sampleFaces = listOf(
    FaceItem(
        id = "face-preview-id",
        name = "Leslie",
        count = 100000,
        previewBase64 = "",
        mediumBase64 = "",
        largeBase64 = ""
    ),
    FaceItem(
        id = "face-preview-id-1",
        name = "Messi",
        count = 633,
        previewBase64 = "",
        mediumBase64 = "",
        largeBase64 = ""
    ),
    FaceItem(
        id = "face-preview-id-2",
        name = "Gladys",
        count = 711,
        previewBase64 = "",
        mediumBase64 = "",
        largeBase64 = ""
    ),
    FaceItem(
        id = "face-preview-id-3",
        name = "Some Looong Name Nameee",
        count = 722,
        previewBase64 = "",
        mediumBase64 = "",
        largeBase64 = ""
    ),
)

@Composable
fun FaceHorizontalList(
    modifier: Modifier = Modifier,
    faces: List<FaceItem>,
    count: Int,
    loading: Boolean = false,
    onTitleClick: () -> Unit = {},
    onFaceClick: (FaceItem) -> Unit = {},
    loadImage: (String) -> Bitmap? = { null },
    onFaceImage: (String, String, Bitmap) -> Unit = { _,_,_ -> },
) {
    // While loading, the faces argument is ignored and `count` stubs with ids shimmer-1 to
    // shimmer-count are shown, so a count of 3 gives three stubs. A count of zero or less gives an
    // empty range and an empty row. Click handlers are not passed, so the stubs use the no-op
    // defaults.
    if (loading) {
        // Placeholder items shown while the faces are loading
        val stubs = (1..count).map { FaceItem("shimmer-$it", "stub", 0, "", "", "", false, false, 0) }

        FaceHorizontalListContent(
            modifier = modifier,
            faces = stubs,
            count = count,
            loading = true,
            loadImage = loadImage,
            onFaceImage = onFaceImage
        )
    } else if (faces.isNotEmpty()) {
        // This branch runs only when there is at least one face. An empty list outside loading
        // composes nothing, not even the title.
        FaceHorizontalListContent(
            modifier = modifier,
            faces = faces,
            count = count,
            onTitleClick = onTitleClick,
            onFaceClick = onFaceClick,
            loading = false,
            loadImage = loadImage,
            onFaceImage = onFaceImage
        )
    }
}

@Composable
private fun FaceHorizontalListContent(
    modifier: Modifier = Modifier,
    faces: List<FaceItem>,
    count: Int,
    onTitleClick: () -> Unit = {},
    onFaceClick: (FaceItem) -> Unit = {},
    loading: Boolean = false,
    loadImage: (String) -> Bitmap? = { null },
    onFaceImage: (String, String, Bitmap) -> Unit = { _,_,_ -> },
) {
    val horizontalPadding = dimensionResource(R.dimen.album_card_space)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The show-all action appears only once the loaded faces reach count. With a count of 10,
        // ten faces show it and nine do not. It never appears while loading.
        AlbumListTitle(
            title = stringResource(R.string.faces_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = horizontalPadding, end = 24.dp),
            showAll = !loading && (faces.size >= count),
            onAllClick = onTitleClick
        )
        // A single padding value pads all four sides by the same dimension that also spaces the
        // items.
        LazyRow(
            contentPadding = PaddingValues(horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
        ) {
            // Items are identified by position only, and loadImage runs for an item each time that
            // item is composed.
            items(faces.size) { index ->
                val bitmap = loadImage(faces[index].id)
                val item = faces[index]
                FaceListItemComposable(
                    face = faces[index],
                    onItemClick = onFaceClick,
                    loading = loading,
                    selected = false,
                    bitmap = bitmap,
                    onImage = remember(onFaceImage, item) {
                        { img: Bitmap ->
                            onFaceImage(item.id, item.name, img)
                        }
                    }
                )
            }
        }
    }
}
