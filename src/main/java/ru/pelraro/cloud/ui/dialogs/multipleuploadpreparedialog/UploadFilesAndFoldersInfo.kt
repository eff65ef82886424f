package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

/**
 * Holds the selected file and folder sets, the actualFolder string and an optional post-upload
 * action.
 */
data class UploadFilesAndFoldersInfo(
    val files: HashSet<String>,
    val folders: HashSet<String>,
    val actualFolder: String,
    val postUploadingAction: String?
)
