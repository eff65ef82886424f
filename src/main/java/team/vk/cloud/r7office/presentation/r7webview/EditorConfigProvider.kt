package team.vk.cloud.r7office.presentation.r7webview

import app.fileinfo.FileInfo
import dagger.hilt.android.scopes.FragmentScoped
import editor.state.UnsetPlaceholder
import javax.inject.Inject

/**
 * Storage for editor data.
 *
 * When the WebView requests the injected config script, [R7WebViewConfigInjector] reads values
 * from here.
 */
@FragmentScoped
class EditorConfigProvider @Inject constructor() {
    /**
     * Values must be set before the page requests app-config.js; otherwise the "unset"
     * placeholders are injected as they stand.
     */
    var r7Config: String = "unset"
    var userEmail: String = "unset"
    var userType: String = "unset"
    var fileInfo: FileInfo = UnsetPlaceholder.unset
}
