/*
 * Draws one face card with Jetpack Compose: a clipped, square thumbnail with a photo-count counter
 * over its bottom-end corner, and an optional name line under it. FaceCard shows the image in one
 * of three ways. It shows a shimmer for placeholder items, a still-usable cachedBitmap directly,
 * or otherwise loads item.thumb through CloudImage. A remembered loading flag starts equal to
 * isShimmeringItem and is cleared when a cached or loaded bitmap is shown. drawFaceName reads that
 * flag to decide whether a shimmer placeholder covers the name. Each successful load is handed to
 * onCachedBitmapNeeded so the caller can supply it back as cachedBitmap on later compositions.
 */
package ru.pelraro.cloud.albums.ui.common.face

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import kotlinx.coroutines.launch
import app.models.FaceModel
import uikit.compose.conditional
import resources.ColorIds
import resources.DefaultResourceIds
import resources.PromoDimens
import resources.StringResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSmallCounter
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.CloudImage
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Reads the flag during FaceCard's composition, so a later change to it recomposes FaceCard and
 * updates the name placeholder.
 */
private fun getBooleanState(state: MutableState<Boolean>): Boolean = state.value
private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
/**
 * The card's tap is routed through runFirstCallback and its long press through runSecondCallback;
 * both simply invoke the given lambda.
 */
private fun runFirstCallback(callback: () -> Unit) : Unit = callback()
private fun runSecondCallback(callback: () -> Unit) : Unit = callback()
/**
 * Runs inside the Column's semantics block with its receiver. The item's name is exposed as
 * contentDescription only for loaded items, so shimmer items report just selection, state
 * "shimmer" and the shared test tag.
 */
private fun applyItemSemantics(
    isSelected: Boolean,
    isShimmeringItem: Boolean,
    item: FaceModel,
    semantics: SemanticsPropertyReceiver
): Unit {
    semantics.selected = isSelected
    if (isShimmeringItem) {
        semantics.stateDescription = "shimmer"
    } else {
        semantics.stateDescription = "loaded"
        semantics.contentDescription = item.name
    }
    semantics.testTag = "face-list-item"
}
/**
 * Builds the name text under the card. With faceEnabled on and an empty name, it shows the
 * face_name_hint string in the hint color. With faceEnabled on and a non-empty name, it uses the
 * primary color. With faceEnabled off, the color is Color.Unspecified, so the colour comes from
 * the body text style. The text is centered, limited to two lines and ellipsized.
 */
@Composable
private fun drawFaceName(faceModifier: Modifier, item: FaceModel, isLoading: Boolean, shape: RoundedCornerShape, onNameClick: (() -> Unit)? = null, onLongClick: (() -> Unit)? = null): Unit {
    val faceNamePaddingTopDp = dimensionResource(PromoDimens.face_name_padding_top)
    val faceNamePaddingBottomDp = dimensionResource(PromoDimens.face_name_padding_bottom)
    val faceNamePaddingHorizontalDp = dimensionResource(PromoDimens.face_name_padding_horizontal)
    val faceEnabled = faceEnabledLocal.current
    // The minimum height comes from a different dimension when faceEnabled is on.
    val faceNameHeightDp = dimensionResource(if (faceEnabled) PromoDimens.face_name_height_enabled else PromoDimens.face_name_height)
    // Пустое имя в этом режиме заменяется подсказкой
    val shouldUseFallback = faceEnabled && item.name.isEmpty()
    val interactionSource = remember { MutableInteractionSource() }
    val faceNameText = if (shouldUseFallback) stringResource(StringResources.face_name_hint) else item.name
    val finalTextColor = if (shouldUseFallback) {
        LocalCloudColors.current.text.hint
    } else if (faceEnabled) {
        LocalCloudColors.current.text.primary
    } else {
        Color.Unspecified
    }
    // Modifier order matters here. The clickable comes before padding, so taps on the padding
    // count too. The placeholder comes after padding, so the shimmer covers only the inner area.
    // heightIn keeps that area tall enough to show even for a short or empty text. When
    // onNameClick is null, the name gets no click handler of its own and onLongClick is not used
    // here.
    val modifier = faceModifier
        .conditional(onNameClick != null) {
            combinedClickable(
                interactionSource = interactionSource,
                indication = null, // Убираем ripple
                onLongClick = { onLongClick?.invoke() },
                onClick = { onNameClick?.invoke() }
            )
        }
        .padding(
            start = faceNamePaddingHorizontalDp,
            top = faceNamePaddingTopDp,
            end = faceNamePaddingHorizontalDp,
            bottom = faceNamePaddingBottomDp
        )
        .placeholder(
            visible = isLoading,
            color = LocalCloudColors.current.placeholder.background,
            shape = shape,
            highlight = PlaceholderHighlight.shimmer(
                highlightColor = LocalCloudColors.current.placeholder.highlight
            )
        )
        .heightIn(min = faceNameHeightDp)
    val textStyle = LocalCloudTextStyles.current.body
    Text(
        text = faceNameText,
        modifier = modifier,
        color = finalTextColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyle
    )
}

/**
 * Компонент для отображения карточки лица
 * Логика:
 * 1. Если isShimmeringItem = true - сразу показываем shimmer
 * 2. Иначе - изображение с именем снизу
 */
@Composable
fun FaceCard(
    modifier: Modifier = Modifier,
    item: FaceModel,
    isSelected: Boolean = false,
    isShimmeringItem: Boolean = false,
    isInteractionEnabled: Boolean = true,
    showName: Boolean = true,
    showCounter: Boolean = true,
    size: Dp = dimensionResource(PromoDimens.face_card_size),
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onNameClick: (() -> Unit)? = null,
    cachedBitmap: Bitmap? = null, // Кэшированная картинка
    onCachedBitmapNeeded: (Bitmap) -> Unit = {},
) {
    val cloudColors = LocalCloudColors.current
    // remember has no key, so the starting value is fixed at first composition. A card first
    // composed as a shimmer keeps the flag true until a cached or loaded bitmap clears it. A card
    // first composed as a normal item starts false, and its name never shows the placeholder.
    val isLoadingState = remember { mutableStateOf(isShimmeringItem) }
    val coroutineScope = rememberCoroutineScope()

    // A selected card gets a 2dp accent border; an unselected one gets a 0.5dp regular border.
    val borderWidth: Dp = if (isSelected) 2.dp else 0.5.dp

    val cardCornerRadius = dimensionResource(PromoDimens.face_card_corner_radius)
    val cardShape = RoundedCornerShape(cardCornerRadius)

    // Starts from a fresh Modifier rather than the caller's, so clip and size apply only to the
    // image area. The caller's modifier goes on the whole Column through clickableModifier.
    val baseModifier = Modifier
        .clip(cardShape)
        .size(size)

    val interactionSource = remember { MutableInteractionSource() }
    // indication = null removes the ripple. Long press and tap go to separate callbacks.
    // isInteractionEnabled = false turns the card's tap and long press off (FaceGrid passes it for shimmer items).
    val clickableModifier = modifier.combinedClickable(
        enabled = isInteractionEnabled,
        interactionSource = interactionSource,
        indication = null,
        onLongClick = { runSecondCallback(onLongClick) },
        onClick = { runFirstCallback(onClick) }
    )

    // The Column stacks the image box above the name. Semantics are added after the clickable, on
    // the same node chain as the caller's modifier.
    Column(
        modifier = clickableModifier
            .semantics {
                applyItemSemantics(isSelected, isShimmeringItem, item, this)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The Box centers the image horizontally and lets the counter overlay the image's
        // bottom-end corner.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // Placeholder items get only a shimmer, no border and no image load; the loading flag
            // is not changed on this path.
            if (isShimmeringItem) {
                drawLoadedBorder(baseModifier, cardShape)
            } else {
                // Only real images get the selection border; the shimmer paths use baseModifier
                // without it.
                val imageModifier = baseModifier
                    .border(
                        borderWidth,
                        selectColor(isSelected, cloudColors.border.accent, cloudColors.border.regular),
                        cardShape
                    )
                    .align(Alignment.Center)
                // A recycled Bitmap can no longer be drawn, so a recycled cache entry falls
                // through to a fresh CloudImage load. While loading, and in the fallback case,
                // CloudImage shows the same shimmer as placeholder items; on error it shows the
                // face placeholder drawable with the selection border.
                if (cachedBitmap != null && !cachedBitmap.isRecycled) {
                    Image(
                        bitmap = cachedBitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = imageModifier,
                        contentScale = ContentScale.Crop
                    )
                    // Картинка из кэша уже готова — снимаем состояние загрузки
                    setLoaded(isLoadingState, false)
                } else {
                    // Изображение через CloudImage
                    CloudImage(
                        item.thumb,
                        loading = {
                            drawLoadingBorder(baseModifier, cardShape)
                        },
                        success = { bitmap ->
                            // Передаём загруженную картинку наружу для кэширования
                            LaunchedEffect(item.thumb) {
                                // The effect is keyed on item.thumb, so this runs once per
                                // thumbnail while the success content stays composed. The work is
                                // launched in the card's remembered scope. The caller receives the
                                // bitmap and can pass it back as cachedBitmap, which moves the
                                // next composition to the cached branch above.
                                coroutineScope.launch {
                                    setLoaded(isLoadingState, false)
                                    onCachedBitmapNeeded(bitmap)
                                }
                            }
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = imageModifier,
                                contentScale = ContentScale.Crop
                            )
                        },
                        fallback = {
                            drawLoadingBorder(baseModifier, cardShape)
                        },
                        error = {
                            drawPlaceholderImage(imageModifier)
                        }
                    )
                }
            }

            // The counter is drawn for placeholder items as well, unless showCounter is false.
            if (showCounter) {
                // The counter colour is read as an integer resource and passed through unchanged.
                FaceCardCounter(Modifier.align(Alignment.BottomEnd), item, integerResource(ColorIds.face_counter), isSelected)
            }
        }

        // Надпись под карточкой
        if (showName && (faceEnabledLocal.current || item.name.isNotEmpty())) {
            // The name is drawn when showName is true and either faceEnabled is on (where an empty
            // name becomes the hint) or the name is non-empty. Placeholder items pass null
            // callbacks, so their name gets no click handling of its own.
            drawFaceName(
                Modifier.align(Alignment.CenterHorizontally).testTag("face-list-item-name"),
                item,
                getBooleanState(isLoadingState),
                cardShape,
                if (!isShimmeringItem) onNameClick else null,
                if (!isShimmeringItem) onLongClick else null
            )
        }
    }
}

/**
 * Uses the label style when faceEnabled is on and the caption style otherwise, both at medium
 * weight. The text and background colours switch between accent and regular tokens by selection.
 * The border colour is transparent in faceEnabled mode and the regular border colour otherwise,
 * with a 1dp width.
 */
@Composable
private fun FaceCardCounter(
    modifier: Modifier,
    item: FaceModel,
    color: Int,
    isSelected: Boolean
) {
    val faceEnabled = faceEnabledLocal.current
    val baseStyle = if (faceEnabled) LocalCloudTextStyles.current.label else LocalCloudTextStyles.current.caption
    CloudSmallCounter(
        modifier,
        item.photosCount,
        color,
        baseStyle.copy(fontWeight = FontWeight.Medium),
        selectColor(isSelected, LocalCloudColors.current.text.onAccent, LocalCloudColors.current.text.primary),
        selectColor(isSelected, LocalCloudColors.current.background.accent, LocalCloudColors.current.background.secondary),
        if (faceEnabled) Color.Transparent else LocalCloudColors.current.border.regular,
        1.dp
    )
}

private fun selectColor(
    isSelected: Boolean,
    selected: Color,
    unselected: Color
): Color = if (isSelected) selected else unselected

/**
 * Draws CloudImageShimmer over the clipped, sized image area; the transparent 0.5dp border draws
 * nothing visible.
 */
@Composable
private fun drawLoadingBorder(baseModifier: Modifier, cardShape: RoundedCornerShape) {
    CloudImageShimmer(baseModifier.border(0.5.dp, Color.Transparent, cardShape), cardShape)
}

/**
 * Same body as drawLoadingBorder; FaceCard uses it for placeholder items.
 */
@Composable
private fun drawLoadedBorder(baseModifier: Modifier, cardShape: RoundedCornerShape) {
    CloudImageShimmer(baseModifier.border(0.5.dp, Color.Transparent, cardShape), cardShape)
}

/**
 * Loads the face_placeholder drawable and crops it to the given modifier. On error, FaceCard
 * passes imageModifier here, so the placeholder keeps the selection border.
 */
@Composable
private fun drawPlaceholderImage(baseModifier: Modifier) {
    Image(
        bitmap = ImageBitmap.imageResource(DefaultResourceIds.face_placeholder),
        contentDescription = null,
        modifier = baseModifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Only writes the flag; every caller in FaceCard passes false to hide the name placeholder.
 */
private fun setLoaded(isLoadingState: MutableState<Boolean>, value: Boolean) {
    setBooleanState(isLoadingState, value)
}
