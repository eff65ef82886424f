/*
 * Two ways to get a remembered text slot: both create a TextImpl once per call site and copy the
 * current arguments into its state on every composition.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun ButtonSlot.TextSlot.Factory.remember(
    text: AnnotatedString,
    semantics: SemanticsConfiguration? = null,
    weight: Float? = 1f
): ButtonSlot.TextSlot {
    val textImpl = remember {
        TextImpl(
            text = text,
            semanticsConfiguration = semantics,
            weight = weight
        )
    }
    textImpl.text = text
    textImpl.semantics = semantics
    textImpl.weight = weight
    return textImpl
}

/**
 * Remembers a text slot like [remember], with the text's own alpha and font scale limit.
 */
@Composable
fun rememberTextImpl(
    text: AnnotatedString,
    semantics: SemanticsConfiguration? = null,
    alpha: Float? = null,
    maxFontScale: Float? = null
): ButtonSlot.TextSlot {
    // Weight is fixed at 1f and is not rewritten on later calls here, unlike the other factory.
    // Alpha and maxFontScale are written on each call, so passing null clears an earlier value.
    val textImpl = remember {
        TextImpl(
            text = text,
            semanticsConfiguration = semantics,
            weight = 1f
        )
    }
    textImpl.text = text
    textImpl.semantics = semantics
    textImpl.alpha = alpha
    textImpl.maxFontScale = maxFontScale
    return textImpl
}
