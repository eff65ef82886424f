/*
 * Supplies sample content for the styles screen: a back arrow icon, the localized title and a full
 * screen filled with placeholder styles. Each piece is a private composable reached through a
 * lambda on one object, and every event the sample screen raises is dropped.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StyleItem
import contract.StylesScreenEvent
import contract.StylesScreenState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import strings.StringRes
import textstyles.getLocalCloudTextStyles
import unlimitedUploadAfterPayDialog.StringResources
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20

internal object StylesScreenPreviews {

    val titleLambda: @Composable () -> Unit = { TitlePreview() }
    val navigationIconLambda: @Composable () -> Unit = { NavigationIconPreview() }
    val stylesListLambda: @Composable () -> Unit = { StylesListPreview() }

    @Composable
    private fun NavigationIconPreview() {
        // contentDescription is null, so accessibility services treat the arrow as decorative; its
        // tint follows the shared primary text colour.
        Icon(
            imageVector = VkUiIcons.Outlined.ArrowLeft20,
            contentDescription = null,
            tint = getLocalCloudColors().current.text.primary
        )
    }

    @Composable
    private fun TitlePreview() {
        // The title text is looked up by resource key rather than written in place, and its colour
        // and style come from the same shared theme accessors as the icon.
        Text(
            text = StringResources.get(StringRes.stylesTitle),
            modifier = Modifier.padding(8.dp),
            color = getLocalCloudColors().current.text.primary,
            style = getLocalCloudTextStyles().current.title
        )
    }

    @Composable
    private fun StylesListPreview() {
        // The five inner lists hold one or two items each, mixing single and paired groups; the
        // ids test1 to test8 are distinct and every image URL is empty.
        val list = listOf(
            listOf(
                StyleItem("test1", "Картина маслом", "")
            ),
            listOf(
                StyleItem("test2", "Картина", ""),
                StyleItem("test3", "Картина маслом", "")
            ),
            listOf(
                StyleItem("test4", "Картина маслом", "")
            ),
            listOf(
                StyleItem("test5", "Картина маслом", ""),
                StyleItem("test6", "Картина маслом", "")
            ),
            listOf(
                StyleItem("test7", "Картина маслом", ""),
                StyleItem("test8", "Картина маслом", "")
            )
        )
        StylesScreen(
            state = StylesScreenState(list),
            onEvent = ::ignoreStyleSelected
        )
    }

    /**
     * Discards every StylesScreenEvent, so selecting a style in the preview triggers nothing.
     */
    private fun ignoreStyleSelected(event: StylesScreenEvent) = Unit
}
