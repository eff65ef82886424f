package ru.pelraro.cloud.ui.syncbar

import androidx.compose.runtime.Composable
import team.vk.cloud.upload.ui.ui.UploadInfoBlock

/** Content of the sync bar's auto-upload row: the upload feature's info block. */
object SyncBarContent {
    fun content(): @Composable () -> Unit = { UploadInfoBlock() }
}
