package model

/** A mailbox folder of a provider config: the folder name from the provider JSON (null when absent) and the app's folder id. */
data class TimedValue(val folderName: String?, val folderId: Long)
