package editor.state

import app.fileinfo.FileInfo2

/**
 * Holds one shared FileInfo2 used to mean no file has been chosen yet.
 */
object UnsetPlaceholder {

    /**
     * Its name fields are "unset", its numeric field is 0 and its flag is false.
     */
    val unset: FileInfo2 = FileInfo2(
        "unset",
        0L,
        "unset",
        false,
    )

}
