package app.webview2

import android.webkit.WebView

/**
Добавляет в WebView обработчик событий window, который позволяет пересылать входящие сообщения в интерфейс с именем [jsObjectName]

@param jsObjectName Имя интерфейса через который будут передаваться сообщения
 */
fun WebView.addJsBridge(jsObjectName: String) {
    // Non-string message data is sent as JSON text, along with the sender origin.
    this.loadUrl("javascript:window.addEventListener('message', function(e) { $jsObjectName.postMessageReceived(typeof e.data === 'string' ? e.data : JSON.stringify(e.data),e.origin);}, false);")
}
