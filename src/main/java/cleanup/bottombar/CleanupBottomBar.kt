package cleanup.bottombar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import icons.IconResources
import strings.CleanupStrings
import team.vk.cloud.core.utils.ByteSizeFormatter
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The defaults are sample values for previews; callers should pass real data. With count 0 or
 * below the button is disabled and shows no size.
 */
@Composable
fun CleanupBottomBar(
    count: Int = 12333,
    sizeBytes: Long? = 100000000L,
    isAlternate: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Получаем контекст для доступа к ресурсам
    val context = LocalContext.current
    // Форматируем размер файла в человекочитаемый вид
    val sizeInfo by remember(sizeBytes) {
        // Keyed on sizeBytes only, so a change of locale or resources does not reformat the size
        // until sizeBytes itself changes.
        derivedStateOf {
            // A null size falls back to BytesResult.empty(), whose blank units leave the size text
            // empty instead of showing a zero.
            sizeBytes
                ?.let { ByteSizeFormatter.formatBytes(context.resources, it, 2) }
                ?: ByteSizeFormatter.BytesResult.empty()
        }
    }
    // Состояние кнопки (активна, если есть файлы для очистки)
    val enabled by remember(count) { derivedStateOf { count > 0 } }
    // Размер для отображения на кнопке
    val size = if (enabled && sizeInfo.units.isNotBlank()) {
        // The decimal comma is swapped for a point so the size reads the same in every locale,
        // e.g. "1,50" becomes "1.50" before it goes into the template.
        stringResource(CleanupStrings.sizeWithUnits, sizeInfo.value.replace(',', '.'), sizeInfo.units)
    } else {
        ""
    }
    // Получаем текст для кнопки
    val btnText = stringResource(CleanupStrings.cleanupButtonText, size)

    // Основная поверхность нижней панели
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("CleanupTestTags.CLEANUP_BOTTOM_BAR"),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        color = LocalCloudColors.current.base.background,
        elevation = 0.dp
    ) {
        // Секция с кнопкой
        buttonSection(
            btnText = btnText,
            onClick = onClick,
            isAlternate = isAlternate,
            enabled = enabled
        )
    }
}

/**
 * Секция с основной кнопкой очистки
 *
 * @param btnText Текст на кнопке
 * @param onClick Действие при нажатии на кнопку
 * @param isAlternate true - альтернативная версия, false - стандартная
 * @param enabled Активна ли кнопка (есть файлы для очистки)
 */
@Composable
private fun buttonSection(
    btnText: String,
    onClick: () -> Unit,
    isAlternate: Boolean,
    enabled: Boolean
) {
    // The info block and the button are stacked vertically: 16 dp side margins, 12 dp between them
    // and 24 dp under the button.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Блок с информацией (текст и иконка)
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            shape = RoundedCornerShape(16.dp),
            color = LocalCloudColors.current.info.background,
            elevation = 0.dp
        ) {
            // isAlternate switches the icon and the text together, so both always belong to the
            // same variant.
            infoBlock(isAlternate)
        }

        // Основная кнопка действия
        CloudLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 24.dp
                )
                .testTag("CleanupTestTags.CLEANUP_BUTTON"),
            onClick = { onClick() },
            text = btnText,
            enabled = enabled
        )
    }
}

/**
 * Блок с информацией (иконка и текст внутри фона).
 *
 * @param isAlternate - true: альтернативная версия, false: стандартная
 */
@Composable
private fun infoBlock(
    isAlternate: Boolean
) {
    // The icon has no content description because the text next to it already carries the meaning;
    // the 12 dp start padding on the text keeps it clear of the icon.
    Row(Modifier
        .fillMaxWidth()
        .padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        )
        .testTag("CleanupTestTags.INFO_BLOCK")
    ) {
        // Иконка информации
        Icon(
            imageVector = ImageVector.vectorResource(
                if (isAlternate) IconResources.ic_info_circle_slanted else IconResources.informational
            ),
            contentDescription = null,
            tint = LocalCloudColors.current.info.icon
        )

        // Текст информации
        Text(
            text = stringResource(if (isAlternate) CleanupStrings.infoTextAlternate else CleanupStrings.infoText),
            modifier = Modifier.padding(
                start = 12.dp
            ),
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.body
        )
    }
}
