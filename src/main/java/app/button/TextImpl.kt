/*
 * Renders a button's single-line label in the row, with its colour and alpha taken from the
 * button's content colour. Text, weight and semantics are Compose state that the factories set.
 * Alpha and maxFontScale start null; rememberTextImpl sets them and the plain factory leaves them
 * untouched. The theme decides whether the Lego text component or the regular annotated text draws
 * it, and a local density limits the font scale the text sees.
 */
package app.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import app.compose.defaults.ButtonColors
import app.compose.defaults.buttonDefaults
import app.modifier.legoTextModifier
import mainScreenCommunicationStateUseCase.TextDefaults2
import com.vk.core.compose.component.VkTextLego
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.component.vkAnnotatedText
import com.vk.core.compose.theme.VkTheme

class TextImpl(
    text: AnnotatedString,
    semanticsConfiguration: SemanticsConfiguration?,
    weight: Float?
) : ButtonSlot.TextSlot() {

    var weight by mutableStateOf(weight)
    var text by mutableStateOf(text)
    var semantics: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
    var alpha: Float? by mutableStateOf(null)
    var maxFontScale: Float? by mutableStateOf(null)

    @Composable
    override fun Content(
        scope: RowScope,
        colors: ButtonColors,
        modifier: Modifier
    ): Unit = with(scope) {
        // Base colour and alpha both come from the content colour for the current enabled state.
        val textStyles = fromContentColor(colors.contentColor(enabled).value)

        var mod = modifier
            .applySemantics(semantics)
            .padding(buttonDefaults.textCompensationPadding(size))

        // With fill = false the text takes at most its weighted share of the row, so a long label
        // shrinks to that share while a short one keeps its own width.
        weight?.let { weight ->
            mod = mod.then(
                Modifier.weight(weight = weight, fill = false)
            )
        }

        // The alpha modifier is added only when it changes something, so fully opaque text gets no
        // extra layer.
        // A given alpha replaces the one taken from the content colour.
        val textAlpha = alpha ?: textStyles.alpha
        if (textAlpha != 1f) {
            mod = mod.then(Modifier.alpha(textAlpha))
        }

        // The font scale is capped at maxFontScale, when one is given.
        val density = LocalDensity.current
        val fontScaleCap = maxFontScale
        // Only the font scale is lowered and the density is kept, so dp sizes stay the same; a
        // system scale of 1.3 with a cap of 1.15 gives 1.15, while a scale of 1.0 is left as is.
        val textDensity = if (fontScaleCap != null && density.fontScale > fontScaleCap) {
            Density(density.density, fontScaleCap)
        } else {
            density
        }
        // The override reaches only the text inside this block, not the rest of the button.
        CompositionLocalProvider(LocalDensity provides textDensity) {
            if (VkTheme.isLego()) {
                // Both branches limit the label to one line.
                VkTextLego(
                    text = text,
                    modifier = mod,
                    textModifier = Modifier.legoTextModifier(),
                    color = textStyles.baseColor,
                    maxLines = 1,
                    softWrap = true
                )
            } else {
                vkAnnotatedText(
                    text = text,
                    modifier = mod,
                    color = textStyles.baseColor,
                    overflow = TextDefaults2.overflow,
                    maxLines = 1
                )
            }
        }
    }
}
