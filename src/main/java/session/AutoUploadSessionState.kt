package session

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Auto-upload flags that last for one app session: whether the auto-upload banner was dismissed
 * ([visibilityFlow]) and whether the files-still-uploading notice was already shown ([isDismissed]).
 */
class AutoUploadSessionState {
    val visibilityFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var isDismissed: Boolean = false
}
