/*
 * Holds two fixed composable lambdas that draw localized labels inside a column. As object
 * properties, each is built once and the same instance is handed out on every use, so callers get
 * a stable lambda across recompositions.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import mediastore.MediaStoreStrings
import resources.localizedString
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

internal object FolderContentSingletons {
    /**
     * Reads the body text style from the current theme when it renders; the second label keeps the
     * default style.
     */
    val firstLabelLambda: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = localizedString(MediaStoreStrings.firstLabel),
                style = LocalCloudTextStyles.current.bodyText,
            )
        }
    val secondLabelLambda: @Composable ColumnScope.() -> Unit =
        {
            Text(text = localizedString(MediaStoreStrings.secondLabel))
        }
}
