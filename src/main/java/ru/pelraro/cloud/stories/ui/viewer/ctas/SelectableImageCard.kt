package ru.pelraro.cloud.stories.ui.viewer.ctas

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import ru.pelraro.cloud.stories.di.StoriesInjector
import ru.pelraro.cloud.uikit.compose.components.LoadingAnimation

/**
 * One story preview in the CTA strip: the thumbnail at [thumbUrl] (a loading animation until it
 * arrives), a check mark in the top-end corner showing [selected], and the highlight mark in the
 * bottom-start corner when the item is a [favorite]. A tap calls [onClick].
 */
@Composable
fun SelectableImageCard(
    thumbUrl: String,
    selected: Boolean,
    favorite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var bitmap by remember(thumbUrl) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(thumbUrl) {
        bitmap = StoriesInjector.imageLoader().loadBitmap(thumbUrl, false)
    }
    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        val loaded = bitmap
        if (loaded != null) {
            Image(
                bitmap = loaded.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.cta_image_width))
                    .height(dimensionResource(R.dimen.cta_image_height)),
                contentScale = ContentScale.FillWidth,
            )
        } else {
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.cta_image_width))
                    .height(dimensionResource(R.dimen.cta_image_height))
                    .background(color = LocalCloudColors.current.icon.secondary),
            ) {
                LoadingAnimation(
                    Modifier
                        .size(28.dp)
                        .align(Alignment.Center),
                )
            }
        }
        Image(
            painter = painterResource(if (selected) R.drawable.ic_cta_checked else R.drawable.ic_cta_unchecked),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .padding(8.dp),
        )
        if (favorite) {
            Image(
                painter = painterResource(R.drawable.ic_cta_highlighted),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomStart)
                    .padding(8.dp),
            )
        }
    }
}
