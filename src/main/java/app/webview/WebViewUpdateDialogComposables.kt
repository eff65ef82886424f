package app.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.ThemeLocals
import androidx.compose.ui.res.stringResource
import strings.WebViewStringKeys
import java.util.Locale

/**
 * Функции для создания кнопок диалога обновления WebView.
 */
object WebViewUpdateDialogComposables {

    /**
     * Содержимое для первой кнопки диалога.
     */
    val firstButtonContent: @Composable RowScope.() -> Unit = {

        Text(
            modifier = Modifier
                .padding(top = ThemeLocals.dimensLocal.current.buttonTopPadding),
            text = stringResource(WebViewStringKeys.firstButtonLabel).uppercase(Locale.ROOT),
            fontWeight = FontWeight.b.b(),
            color = ThemeLocals.colorsLocal.current.buttonText,
        )
    }

    /**
     * Содержимое для второй кнопки диалога.
     */
    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .padding(top = ThemeLocals.dimensLocal.current.buttonTopPadding),
            text = stringResource(WebViewStringKeys.secondButtonLabel).uppercase(Locale.ROOT),
            fontWeight = FontWeight.b.b(),
            color = ThemeLocals.colorsLocal.current.buttonText,
        )
    }
}
