package typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import theme.textstyles.CloudTextStyles

/** The text styles CloudTheme provides, by the roles section and subhead rows read. */
object CloudTextStylesProvider {
    val current: SectionTextStyles
        @Composable
        @ReadOnlyComposable
        get() = SectionTextStyles(LocalCloudTextStyles.current)
}

class SectionTextStyles(private val styles: CloudTextStyles) {
    val sectionTitle: TextStyle get() = styles.sectionTitle
    // Action at the end of a section header row (history "clear"): the action role of the set.
    val sectionAction: TextStyle get() = styles.action
    fun subhead(): TextStyle = styles.subhead
    // Action at the end of a subhead row: the same 14 sp medium style as the row's text.
    fun subheadAction(): TextStyle = styles.subhead
}
