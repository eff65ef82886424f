/*
 * Renders one search result as a clickable rounded card. ObjectListItem is the entry point: when
 * selected it draws an empty shimmer card, and otherwise it draws the full item only if the
 * result's count is non-zero. ObjectListItemWithContent layers a background image, a Shadow, an
 * optional count badge and a two-line subtitle inside an ObjectCard. The image comes from a usable
 * bitmap if one is given, else from a drawable resource for map albums, a URL for categories, or a
 * node id for everything else. ObjectCard and objectBorder both take their outline from objectBox,
 * so the card and its border share one shape.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme2.LocalSearchColors
import resources.R
import ui.shapes.localCloudShapes as CloudShapesLocal
import ui.shapes.objectBox
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.getCount
import vk.search.torlevan.cloud.utils.getResultType
import vk.search.torlevan.cloud.utils.getSubtitle
import vk.search.torlevan.cloud.utils.getText

/**
 * Draws the card body without checking selection or count; ObjectListItem does that filtering
 * before calling it.
 */
@Composable
fun ObjectListItemWithContent(
    item: SearchResultUi,
    modifier: Modifier = Modifier,
    onItemAction: (SearchResultUi, Int) -> Unit = { _, _ -> },
    bitmap: Bitmap? = null,
    onDrawable: (Drawable) -> Unit = {},
) {
    // Clicks report the item with a fixed 0 as the second argument.
    ObjectCard(modifier = modifier, onClick = { onItemAction(item, 0) }) {
        // Built once and shared by every image branch, so each source gets the same full-size
        // bordered frame.
        val imageModifier = Modifier
            .fillMaxSize()
            .objectBorder()

        // A recycled Bitmap cannot be drawn, so it falls through to the other sources as if no
        // bitmap were passed.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
            )
        } else {
            // Branches are tried top to bottom, so a MAP album takes its resource icon even if its
            // result type would also match CATEGORIES.
            when {
                item is SearchResultUi.Album && item.type == SearchResult.AlbumResult.AlbumType.MAP -> {
                    Image(
                        painter = painterResource(id = item.iconResId),
                        contentDescription = null,
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop,
                    )
                }

                // For categories getText() is passed as a URL, while the else branch passes the
                // same value as a node id; in both cases onDrawable becomes the loader's onLoaded
                // callback.
                item.getResultType() == SearchResultUi.Type.CATEGORIES -> {
                    bitmapImage(
                        url = item.getText(),
                        modifier = imageModifier,
                        onLoaded = onDrawable,
                    )
                }

                else -> {
                    image(
                        nodeId = item.getText(),
                        modifier = imageModifier,
                        onLoaded = onDrawable,
                        placeholder = -1,
                    )
                }
            }
        }
        // Composed after the image and before the Box, so it sits between the picture and the
        // badge and subtitle in drawing order.
        Shadow(modifier = Modifier.fillMaxSize())
        Box(
            modifier = Modifier
                .fillMaxSize()
                .testTag("object-box-${item.getResultType()}")
        ) {
            // Hide counter for MAP item type
            if (!(item is SearchResultUi.Album && item.type == SearchResult.AlbumResult.AlbumType.MAP)) {
                // MediumCounter receives maxCount Int.MAX_VALUE, so no cap is applied to the count
                // from this side.
                val count = item.getCount()
                MediumCounter(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensionResource(R.dimen.count_badge_padding))
                        .testTag("CountBadge"),
                    count = count,
                    maxCount = Int.MAX_VALUE,
                    backgroundColor = colorResource(R.color.count_badge)
                )
            }
            // The subtitle is pinned to the bottom-left and cut with an ellipsis after two lines.
            Text(
                text = item.getSubtitle(),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 12.dp, bottom = 12.dp)
                    .testTag("ObjectListItemTitle"),
                color = LocalSearchColors.current.text.colorTextPrimaryNew,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalCloudTextStyles.current.objectTitle
            )
        }
    }
}

fun Modifier.objectBorder(): Modifier = composed {
    border(
        BorderStroke(dimensionResource(R.dimen.object_border_width), LocalSearchColors.current.stroke.colorImageBorderAlpha),
        CloudShapesLocal.current.objectBox()
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ObjectCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Uses zero elevation and the same objectBox shape that objectBorder draws around the image.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = CloudShapesLocal.current.objectBox(),
        elevation = 0.dp
    ) {
        content()
    }
}

@Composable
fun ObjectListItem(
    selected: Boolean,
    item: SearchResultUi,
    modifier: Modifier = Modifier,
    onItemAction: (SearchResultUi, Int) -> Unit = { _, _ -> },
    bitmap: Bitmap? = null,
    onDrawable: (Drawable) -> Unit = {},
) {
    // The type tag is shared by both branches; each branch then adds its own "shimmer" or
    // "content" testTag through semantics.
    val itemModifier = modifier
        .testTag("object-${item.getResultType()}")
    // A selected item is drawn as the placeholder shimmer instead of its content.
    if (selected) {
        ObjectListItemShimmer(
            itemModifier.semantics {
                this.testTag = "shimmer"
            }
        )
    } else {
        // Items without a count are not shown
        val count = item.getCount()
        // A zero-count item composes nothing, so no card is shown for it; for example, count 0
        // yields no card while count 3 renders one.
        if (count != 0) {
            ObjectListItemWithContent(
                item = item,
                modifier = itemModifier.semantics {
                    this.testTag = "content"
                }, onItemAction = onItemAction,
                bitmap = bitmap,
                onDrawable = onDrawable
            )
        }
    }
}

@Composable
fun ObjectListItemShimmer(modifier: Modifier = Modifier) {
    // Has the same card shape as a real item but a no-op click and empty content.
    ObjectCard(modifier = modifier, onClick = {}) {
    }
}
