/*
 * Builds full-width rounded list cells from a title and optional left and right slots. The public
 * entry points resolve their inputs (string or vector resource ids, plain vectors, or
 * vector-and-size pairs) and end in VkUiCellBody, which lays out the row. VkUiCellWithStringId
 * passes through VkUiCellWithIconId, which, like VkUiCell, goes through VkUiCellWithIcons;
 * VkUiCellWithIconPairs calls the body directly. The enabled flag reaches every part: it is passed
 * to conditional around the debounced ripple click and, negated, around the 0.4 alpha on the text
 * and icons. One textColor tints both the title and the icons.
 */
package app.ui.components

import uikit.compose.conditional

import app.cloud.colors.LocalCloudColors

import theme.textstyles.LocalCloudTextStyles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Создаёт ячейку.
 *
 * @param text Заголовок ячейки.
 * @param leftIcon Иконка слева.
 * @param rightIcon Иконка справа.
 * @param textColor Цвет текста и иконок.
 * @param enabled Доступность ячейки.
 * @param onClick Действие нажатия.
 */
@Composable
public fun VkUiCellWithIcons(
    modifier: Modifier = Modifier,
    text: String,
    leftIcon: ImageVector? = null,
    rightIcon: ImageVector? = null,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // A null icon gives a null slot, so the body skips both the icon and the spacer beside it.
    // Icons built here are sized by wrapContentSize rather than an explicit Dp.
    VkUiCellBody(
        modifier = modifier,
        text = text,
        textColor = textColor,
        enabled = enabled,
        leftContent = leftIcon?.let { icon ->
            @Composable {
                drawLeftIcon(
                    enabled = enabled,
                    icon = icon,
                    tint = textColor,
                )
            }
        },
        rightContent = rightIcon?.let { icon ->
            @Composable {
                drawRightIcon(
                    enabled = enabled,
                    icon = icon,
                    tint = textColor,
                )
            }
        },
        onClick = onClick,
    )
}

/**
 * A cell with one icon on the left and a title.
 */
@Composable
public fun VkUiCell(
    icon: ImageVector?,
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Only the left slot is used. The title becomes the cell text, and a null icon leaves a
    // text-only cell.
    VkUiCellWithIcons(modifier = modifier, text = title, leftIcon = icon, textColor = textColor, enabled = enabled, onClick = onClick)
}

/**
 * Works like VkUiCellWithIcons, except that each icon is a vector paired with an explicit size and
 * the spacing is exposed. paddingStart is forwarded as the row's minimum height and paddingEnd as
 * the gap after the left icon.
 */
@Composable
public fun VkUiCellWithIconPairs(
    modifier: Modifier = Modifier,
    text: String,
    leftIcon: Pair<ImageVector, Dp>? = null,
    rightIcon: Pair<ImageVector, Dp>? = null,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    paddingStart: Dp = 48.dp,
    paddingEnd: Dp = 16.dp,
    onClick: () -> Unit = {},
) {
    VkUiCellBody(
        modifier = modifier,
        text = text,
        textColor = textColor,
        enabled = enabled,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd,
        leftContent = leftIcon?.let { icon ->
            @Composable {
                // The pair's second value becomes the icon size, so a pair with 20.dp draws a 20
                // by 20 dp icon.
                leftIconContent(
                    icon = icon,
                    enabled = enabled,
                    tint = textColor,
                )
            }
        },
        rightContent = rightIcon?.let { icon ->
            @Composable {
                rightIconContent(
                    icon = icon,
                    enabled = enabled,
                    tint = textColor,
                )
            }
        },
        onClick = onClick,
    )
}

/**
 * Resolves textId to a string with stringResource during composition and forwards everything else
 * unchanged to VkUiCellWithIconId.
 */
@Composable
public fun VkUiCellWithStringId(
    modifier: Modifier = Modifier,
    textId: Int,
    leftIconId: Int? = null,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    VkUiCellWithIconId(
        modifier = modifier,
        text = stringResource(
            textId,
        ),
        leftIconId = leftIconId,
        textColor = textColor,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Turns leftIconId into a vector with ImageVector.vectorResource during composition. A null id
 * leaves the left slot empty, and this builder never shows a right icon.
 */
@Composable
public fun VkUiCellWithIconId(
    modifier: Modifier = Modifier,
    text: String,
    leftIconId: Int? = null,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    VkUiCellWithIcons(
        modifier = modifier,
        text = text,
        leftIcon = leftIconId?.let { id ->
            ImageVector.vectorResource(
                id,
            )
        },
        rightIcon = null,
        textColor = textColor,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * @param paddingStart Минимальная высота ячейки.
 * @param paddingEnd Отступ между левым слотом и текстом.
 */
@Composable
public fun VkUiCellBody(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = LocalCloudColors.current.text.primary,
    enabled: Boolean = true,
    paddingStart: Dp = 48.dp,
    paddingEnd: Dp = 16.dp,
    leftContent: (@Composable () -> Unit)? = null,
    rightContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // Order matters here. Height and clip come before the click modifier, so the ripple stays
    // within the 12.dp rounded shape. The 16.dp horizontal padding comes after it, so the padded
    // edges stay tappable. The caller's modifier is appended last, so it acts inside that padding
    // rather than on the whole row; for example, a caller's padding adds to the 16.dp.
    val rowModifier = Modifier
        .fillMaxWidth()
        .heightIn(
            min = paddingStart,
        )
        .clip(
            RoundedCornerShape(12.dp),
        )
        .conditional(enabled) {
            // The click handler and its ripple are supplied only through conditional with the
            // enabled flag, while the semantics below are set regardless of that flag.
            clickableWithRipple(
                onClick = onClick,
            )
        }
        .semantics {
            // These semantics apply to the whole row, so the title serves as the cell's content
            // description. The icons carry no description of their own.
            clickableSemantics(
                text = text,
            )
        }
        .padding(
            horizontal = 16.dp,
        )
        .then(modifier)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer after the left slot uses paddingEnd, so with the default 16.dp the text
        // starts 16.dp after the icon. With no left slot, the text starts right at the row
        // padding.
        if (leftContent != null) {
            leftContent()
            Spacer(
                modifier = Modifier.width(paddingEnd),
            )
        }

        // weight(1f) gives the text whatever width the slots leave, so the right slot sits at the
        // row's end.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .conditional(!enabled) {
                    // The disabled state is shown by fading only the text and icons to 40%
                    // opacity; the row itself is not faded.
                    alpha(0.4f)
                },
            color = textColor,
            fontWeight = FontWeight.Normal,
            style = LocalCloudTextStyles.current.body,
        )

        // The gap before the right slot is a fixed 16.dp, unlike the left gap, which paddingEnd
        // controls.
        if (rightContent != null) {
            Spacer(
                modifier = Modifier.width(16.dp),
            )
            rightContent()
        }
    }
}

/**
 * Pair-sized icon used by VkUiCellWithIconPairs. It shares its test tag with drawLeftIcon, so the
 * left icon carries the same tag whichever builder made the cell.
 */
@Composable
private fun leftIconContent(
    icon: Pair<ImageVector, Dp>,
    enabled: Boolean,
    tint: Color,
) {
    Icon(
        imageVector = icon.first,
        contentDescription = null,
        modifier = Modifier
            .size(icon.second)
            .conditional(!enabled) {
                alpha(0.4f)
            }
            .testTag("vk_ui_cell_left_icon"),
        tint = tint,
    )
}

/**
 * Right-side counterpart of leftIconContent, differing only in its test tag.
 */
@Composable
private fun rightIconContent(
    icon: Pair<ImageVector, Dp>,
    enabled: Boolean,
    tint: Color,
) {
    Icon(
        imageVector = icon.first,
        contentDescription = null,
        modifier = Modifier
            .size(icon.second)
            .conditional(!enabled) {
                alpha(0.4f)
            }
            .testTag("vk_ui_cell_right_icon"),
        tint = tint,
    )
}

/**
 * Adds a debounced click with a bounded ripple. The interaction source and ripple are remembered
 * in the calling composition, while the last-click time is remembered inside composed, so each
 * modified element keeps its own timestamp across recompositions.
 */
@Composable
private fun Modifier.clickableWithRipple(
    onClick: () -> Unit,
): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(
        bounded = true,
    )

    // Повторные нажатия в течение 300 мс игнорируются.
    return composed {
        // Starts at 0, so the first tap always passes, because the current time minus 0 is far
        // above 300.
        var lastClickTime by remember { mutableLongStateOf(0L) }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
        ) {
            val now = System.currentTimeMillis()
            // Example: taps at 1000 ms and 1200 ms are 200 ms apart, so the second is dropped; a
            // tap at 1300 ms is 300 ms after the accepted one, so it runs. The timestamp moves
            // only on an accepted tap. The ripple still shows for dropped taps, because the press
            // is handled by clickable before this check.
            if (now - lastClickTime >= 300L) {
                lastClickTime = now
                onClick()
            }
        }
    }
}

/**
 * Sets the same fixed tag on every cell, so a screen with several cells has several "vk_ui_cell"
 * nodes that differ only by their content description, which is the title.
 */
private fun SemanticsPropertyReceiver.clickableSemantics(
    text: String,
) {
    testTag = "vk_ui_cell"
    contentDescription = text
}

/**
 * Icon for VkUiCellWithIcons. It is sized by wrapContentSize rather than a Dp, has no description
 * so only the row's title is announced, and fades to 0.4 alpha when disabled.
 */
@Composable
private fun drawLeftIcon(
    icon: ImageVector,
    enabled: Boolean,
    tint: Color,
) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .wrapContentSize()
            .conditional(!enabled) {
                alpha(0.4f)
            }
            .testTag("vk_ui_cell_left_icon"),
        tint = tint,
    )
}

/**
 * Right-side counterpart of drawLeftIcon, differing only in its test tag.
 */
@Composable
private fun drawRightIcon(
    icon: ImageVector,
    enabled: Boolean,
    tint: Color,
) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .wrapContentSize()
            .conditional(!enabled) {
                alpha(0.4f)
            }
            .testTag("vk_ui_cell_right_icon"),
        tint = tint,
    )
}
