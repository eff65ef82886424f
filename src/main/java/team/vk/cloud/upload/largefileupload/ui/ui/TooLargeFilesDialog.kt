package team.vk.cloud.upload.largefileupload.ui.ui

import android.app.Activity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.R
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource
import team.vk.cloud.upload.largefileupload.ui.presentation.TooLargeFilesViewModel

/**
 * Tells the user that files were not uploaded because they exceed the free-user size limit.
 */
@Composable
internal fun TooLargeFilesDialog(
    largeFilesUploadInfo: LargeFilesUploadInfo,
    source: NavigationSource,
    onDismiss: () -> Unit,
) {
    val viewModel = hiltViewModel<TooLargeFilesViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val activity = LocalContext.current as? Activity

    LaunchedEffect(largeFilesUploadInfo, source) {
        viewModel.show(largeFilesUploadInfo, source)
    }
    LaunchedEffect(state.billingOpened) {
        if (state.billingOpened) onDismiss()
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                if (state.filesCount > 1) stringResource(R.string.too_large_files_title_many, state.filesCount)
                else stringResource(R.string.too_large_files_title_single, state.firstFilename)
            )
        },
        text = { Text(stringResource(R.string.too_large_files_text, state.sizeSum, state.maxLargeFileSizeForFreeUser)) },
        confirmButton = {
            if (state.showTariffsButton && activity != null) {
                TextButton(onClick = { viewModel.openTariffs(activity) }) {
                    Text(stringResource(R.string.too_large_files_tariffs))
                }
            } else {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.too_large_files_close)) }
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.deleteFiles()
                onDismiss()
            }) {
                Text(stringResource(R.string.too_large_files_delete))
            }
        },
    )
}
