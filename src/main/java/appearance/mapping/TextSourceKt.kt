package appearance.mapping

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.vk.core.text.TextSource

/**
 * Returns null when the receiver is null; the text is resolved against the current resources on
 * every recomposition.
 */
@Composable
public fun TextSource?.asCharSequence(): CharSequence? {
    // Read so that the text is resolved again on configuration changes
    val configuration = LocalConfiguration.current
    return this?.resolve(LocalContext.current.resources)
}

@Composable
public fun TextSource?.asCharSequenceOrEmpty(): CharSequence {
    // A null receiver yields an empty sequence instead of null.
    return this.asCharSequence() ?: ""
}

@Composable
public fun TextSource?.asString(): String? {
    // Read so that the text is resolved again on configuration changes
    val configuration = LocalConfiguration.current
    return this?.resolve(LocalContext.current.resources)?.toString()
}

@Composable
public fun TextSource?.asStringOrEmpty(): String {
    // A null receiver yields an empty string instead of null.
    return this.asString() ?: ""
}
