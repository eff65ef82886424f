/*
 * The host side of a WebChromeClient. It takes file chooser requests, launches intents with an
 * optional Uri result callback, and receives activity results along with codes it reports as
 * handled.
 */
package app.web

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface WebChromeHost {

    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    )

    fun launchIntent(intent: Intent, hasResult: Boolean, onResult: (Uri) -> Unit)

    fun isCodeHandled(code: Int): Boolean

    fun onActivityResult(code: Int, hasResult: Boolean, data: Intent?)

}
