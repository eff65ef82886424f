package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog

import java.io.Serializable

/**
 * Option indices of the link lifetime picker: the highlighted one, the one applied on a successful
 * save and the one restored when the save fails.
 */
data class SelectItem(val current: Int, val success: Int, val backup: Int) : Serializable
