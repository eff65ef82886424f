package app.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import ru.pelraro.util.log.Logger

/**
 * Общий композит для работы с WebView.
 * @param modifier Модификатор для размещения.
 * @param client Клиент для обработки событий WebView.
 * @param webViewPostInit Инициализация WebView после создания.
 * @param content Контент для отображения при успешном создании WebView.
 * @param onUpdate Callback при обновлении.
 * @param onEmptyInit Вызывается, если WebView не удалось создать.
 * @param onEmptyAction Передаётся в диалог обновления WebView.
 * @param onEmptyDismiss Передаётся в диалог обновления WebView.
 * @param logger Логгер для ошибок создания WebView.
 */
@Composable
fun WebViewCommon(
    modifier: Modifier = Modifier,
    client: WebViewClient? = null,
    webViewPostInit: (WebView) -> Unit,
    content: @Composable (modifier: Modifier) -> Unit,
    onUpdate: (view: View) -> Unit,
    onEmptyInit: () -> Unit = {},
    onEmptyAction: () -> Unit = {},
    onEmptyDismiss: () -> Unit = {},
    logger: Logger? = null,
) {
    // true, пока WebView удаётся создать; false после ошибки создания
    val isLoadingState = remember { mutableStateOf(true) }
    
    // Создаем WebView
    AndroidView(
        factory = { context ->
            createWebView(
                context = context,
                client = client,
                webViewPostInit = webViewPostInit,
                logger = logger,
                isLoadingState = isLoadingState
            )
        },
        modifier = modifier
            .testTag("WebViewNode:TAG")
            .fillMaxSize()
            .clipToBounds(),
        update = onUpdate,
    )

    // Если WebView не удалось создать, показываем диалог обновления
    if (!isLoadingState.value) {
        // Called on every recomposition while creation has failed, not just once.
        onEmptyInit()
        WebViewUpdateDialog(
            modifier,
            onEmptyAction,
            onEmptyDismiss
        )
    } else {
        // Если WebView создан, показываем основной контент
        content(modifier)
    }
}

/**
 * Создание WebView.
 */
private fun createWebView(
    context: Context,
    client: WebViewClient?,
    webViewPostInit: (WebView) -> Unit,
    logger: Logger?,
    isLoadingState: MutableState<Boolean>
): View {
    // Only RuntimeException is caught; other throwables from the WebView constructor still
    // propagate out of the factory.
    val webView = try {
        WebView(context)
    } catch (e: RuntimeException) {
        // Логируем ошибку
        logger?.e("Read Local page exception $e")
        // Writing false triggers recomposition, which switches from content to the update dialog.
        isLoadingState.value = false
        // Marked on failure too, so the tracker records any attempt, successful or not.
        WebViewLocalPageTracker.markLocalPageLoaded()
        
        // Возвращаем пустой view вместо WebView
        return View(context)
    }

    WebViewLocalPageTracker.markLocalPageLoaded()
    // The state starts true, so this only matters if it was set false earlier.
    isLoadingState.value = true

    // The client is set before webViewPostInit, so the post-init step can replace or wrap it.
    return webView.apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        // Устанавливаем клиента если передан
        client?.let { webViewClient = it }
        
        // Выполняем инициализацию
        webViewPostInit(this)
    }
}
