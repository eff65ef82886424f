/*
 * Renders the bottom prompt panel of an image generation screen: a row of suggestion chips, a text
 * field with a placeholder, and a row with a style button and a generate button. No composable
 * here keeps the prompt or the style; PromptContent takes both from its caller and reports edits,
 * chip taps, style actions and generate taps through callbacks. The caller must pass each new
 * TextFieldValue back in, or typing won't show. Whether the prompt text is empty decides what is
 * visible: the chips and placeholder while it is empty, the generate button once it is not. The
 * style string sets the style button's label, colours, padding and close icon.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts
import icons.Close
import icons.Icons
import resources.Drawables
import resources.StringRes
import screen.isCompactScreen
import app.aiimage.PromptSuggestion
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Passes the full TextFieldValue only to the field, which needs the cursor and selection, and
 * passes just its text to the action buttons, which only test it for emptiness.
 */
@Composable
fun PromptContent(
    aiImageGenerationSuggestions: List<PromptSuggestion>,
    promptTextFieldValue: TextFieldValue,
    // The chosen style; empty when none is chosen.
    style: String,
    // The prompt as plain text; accepted and not read, since the field shows promptTextFieldValue.
    text: String = "",
    modifier: Modifier = Modifier,
    onTextChange: (TextFieldValue) -> Unit,
    onChipClick: (String) -> Unit,
    onGenerateClick: () -> Unit,
    onChooseStyleClick: () -> Unit,
    onDisableStyleClick: () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // Visibility comes from promptTextFieldValue.text, not the text parameter: typing the
        // first character hides the chips and deleting the last one shows them again. The height
        // expands and shrinks, so the panel below moves with the chips.
        AnimatedVisibility(promptTextFieldValue.text.isEmpty(), enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
            PromptSuggestionsCarousel(
                aiImageGenerationSuggestions = aiImageGenerationSuggestions,
                onChipClick = onChipClick,
                modifier = Modifier.padding(
                    start = 12.dp,
                    bottom = 12.dp,
                )
            )
        }
        // Only the top corners are rounded. The background comes before navigationBarsPadding, so
        // it fills the area under the system navigation bar while the content stays above the bar
        // with a further 16 dp inset.
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = LocalCloudColors.current.background.primary,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            // The field shows only the value the caller passes back, so the caller decides whether
            // each edit is kept.
            PromptTextField(
                promptTextFieldValue = promptTextFieldValue,
                onTextChange = onTextChange,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
            )
            PromptActionButtons(
                prompt = promptTextFieldValue.text,
                style = style,
                onGenerateClick = onGenerateClick,
                onChooseStyleClick = onChooseStyleClick,
                onDisableStyleClick = onDisableStyleClick,
                modifier = Modifier.padding(top = 20.dp)
            )
        }
    }
}

/**
 * Shows each suggestion as a tappable chip and hands the tapped suggestion's text, not the
 * PromptSuggestion itself, to onChipClick. An empty list gives an empty row that still takes its
 * modifier's padding.
 */
@Composable
fun PromptSuggestionsCarousel(
    aiImageGenerationSuggestions: List<PromptSuggestion>,
    onChipClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
    ) {
        // No key is given, so items are matched to slots by their position in the list.
        items(aiImageGenerationSuggestions) { item ->
            val suggestion = item.text
            Text(
                text = suggestion,
                fontFamily = LocalCloudFonts.current.fontFamily,
                color = LocalCloudColors.current.text.primary,
                fontSize = 16.sp,
                lineHeight = 20.sp,
                modifier = Modifier
                    .testTag("generation_suggestion")
                    .padding(
                        horizontal = 4.dp
                    )
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 12.dp))
                    .clickable(
                        interactionSource = remember(suggestion) { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onChipClick(suggestion) }
                    )
                    .background(
                        color = LocalCloudColors.current.background.primary,
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    )
            )
        }
    }
}

@Composable
fun PromptTextField(
    promptTextFieldValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The requester is remembered so the same instance stays attached to the field's
    // focusRequester modifier across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, the effect runs once, when the field first enters composition, so the field
    // takes focus as soon as the panel appears. Later recompositions don't request focus again.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Box(
        modifier = modifier,
    ) {
        // The handle and selection highlight colours are changed only for this field.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = LocalCloudColors.current.text.primary,
                backgroundColor = LocalCloudColors.current.background.selectedItem
            )
        ) {
            // The field grows to at most 6 lines. The minimum is 1 line on compact screens and 2
            // otherwise, so an empty field keeps at least that height.
            BasicTextField(
                value = promptTextFieldValue,
                onValueChange = {
                    onTextChange(it)
                },
                modifier = Modifier
                    .testTag("generation_text_field")
                    .focusable()
                    .focusRequester(focusRequester)
                    .fillMaxWidth(),
                textStyle = LocalCloudTextStyles.current.body,
                maxLines = 6,
                minLines = if (isCompactScreen()) 1 else 2,
                cursorBrush = SolidColor(LocalCloudColors.current.text.primary),
            )
        }
        // The placeholder is a separate Text placed in the same Box over the field, shown only
        // while the text is empty. It is never part of the field's value.
        if (promptTextFieldValue.text.isEmpty()) {
            Text(
                text = stringResource(StringRes.your_query),
                fontFamily = LocalCloudFonts.current.fontFamily,
                color = LocalCloudColors.current.text.secondary,
                fontSize = 16.sp,
                lineHeight = 20.sp,
            )
        }
    }
}

/**
 * Puts the style button at the start and the generate button at the end of one full-width Box.
 * Both buttons depend only on the prompt and style strings.
 */
@Composable
fun PromptActionButtons(
    prompt: String,
    style: String,
    onGenerateClick: () -> Unit,
    onChooseStyleClick: () -> Unit,
    onDisableStyleClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // Opens the style picker only while no style is chosen; a chosen style is cleared via the close icon
        Button(
            onClick = { if (style.isEmpty()) onChooseStyleClick() },
            modifier = Modifier
                .align(Alignment.CenterStart),
            shape = RoundedCornerShape(8.dp),
            colors = if (style.isEmpty()) {
                // With no style chosen, the button uses the secondary background and 20 by 12 dp
                // padding. Its disabled colours match the enabled ones.
                ButtonColors(
                    contentColor = LocalCloudColors.current.text.primary,
                    containerColor = LocalCloudColors.current.background.secondary,
                    disabledContentColor = LocalCloudColors.current.text.primary,
                    disabledContainerColor = LocalCloudColors.current.background.secondary,
                )
            } else {
                // With a style chosen, the button uses the accent colour and the tighter 16 by 11
                // dp padding. The padding is tighter because the row also holds the close icon.
                ButtonColors(
                    contentColor = LocalCloudColors.current.text.primary,
                    containerColor = LocalCloudColors.current.accent.primary,
                    disabledContentColor = LocalCloudColors.current.text.primary,
                    disabledContainerColor = LocalCloudColors.current.accent.primary,
                )
            },
            contentPadding = PaddingValues(
                horizontal = if (style.isEmpty()) 20.dp else 16.dp,
                vertical = if (style.isEmpty()) 12.dp else 11.dp
            )
        ) {
            // With style "" the label is the choose_style string. With style "Watercolor" the
            // label reads "Watercolor" and the close icon follows it, and a tap on the label then
            // does nothing, because onClick only fires while the style is empty.
            val text = style.ifEmpty { stringResource(StringRes.choose_style) }
            Text(
                text,
                fontFamily = LocalCloudFonts.current.fontFamily,
                color = LocalCloudColors.current.text.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            )
            if (style.isNotEmpty()) {
                // The icon has its own clickable, so a tap on it calls onDisableStyleClick. The
                // clickable comes before the padding, so the 4 dp start gap counts as part of the
                // icon's touch area.
                Icon(
                    imageVector = Icons.Close,
                    contentDescription = stringResource(StringRes.remove_style),
                    tint = LocalCloudColors.current.icon.primary,
                    modifier = Modifier
                        .clickable { onDisableStyleClick() }
                        .padding(start = 4.dp)
                        .size(24.dp)
                )
            }
        }
        // The generate button is only composed while the prompt is non-empty, so this panel never
        // calls onGenerateClick with an empty prompt. The test tag is on the animated wrapper, so
        // tests find the button only while it is shown.
        AnimatedVisibility(
            prompt.isNotEmpty(),
            modifier = Modifier
                .testTag("generation_generate_btn")
                .align(Alignment.CenterEnd),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // A 46 dp square with corners rounded to 8 dp. The clip comes first, so the background
            // and ripple keep the rounded shape. A tap calls onGenerateClick directly.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .indication(
                        indication = ripple(),
                        interactionSource = remember { MutableInteractionSource() },
                    )
                    .background(LocalCloudColors.current.background.accent)
                    .size(46.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onGenerateClick
                    ),
                contentAlignment = Alignment.Center

            ) {
                // A 20 dp wand icon centred in the square. Its content description gives the
                // button an accessible label.
                Icon(
                    imageVector = ImageVector.vectorResource(Drawables.FWand),
                    contentDescription = stringResource(StringRes.generate_art),
                    tint = LocalCloudColors.current.icon.primary,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
