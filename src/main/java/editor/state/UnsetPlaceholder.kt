package editor.state

import app.fileinfo.FileInfo

/**
 * Holds one shared FileInfo used to mean no file has been chosen yet.
 */
object UnsetPlaceholder {

    /**
     * Its name fields are "unset", its numeric field is 0 and its flag is false.
     */
    val unset: FileInfo = FileInfo(
        "unset",
        0L,
        "unset",
        false,
    )

}
