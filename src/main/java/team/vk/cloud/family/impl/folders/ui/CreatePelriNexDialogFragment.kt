package team.vk.cloud.family.impl.folders.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

/**
 * Диалог создания новой папки в семейном пространстве.
 *
 * @property folderSource Источник создания папки, переданный при создании фрагмента.
 * @property parentFolderPath Абсолютный путь родительской папки,
 * в которой будет создана новая папка.
 */
internal class CreatePelriNexDialogFragment : Hilt_CreatePelriNexDialogFragment<String>() {

    private var folderSource: PelriNexCreationSource? = null
    private var parentFolderPath: String? = null

    @Composable
    override fun renderContent(
        onConfirm: (String) -> Unit,
        onDismiss: () -> Unit,
    ) {
        val source = folderSource
        val path = parentFolderPath

        // With either argument missing the dialog renders nothing rather than a dialog with
        // partial input.
        if (source == null || path == null) {
            return
        }

        CreatePelriNexDialog(
            source = source,
            parentFolderAbsolutePath = path,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read in onCreate, so both fields stay null until then and are refilled
        // from arguments after the fragment is recreated.
        readArguments()
    }

    private fun readArguments() {
        val args = arguments ?: return
        // A missing source key makes !! throw and an unknown enum name makes valueOf throw;
        // runCatching turns both into null, so bad arguments leave folderSource empty instead of
        // crashing.
        folderSource = runCatching {
            PelriNexCreationSource.valueOf(
                args.getString(SOURCE_KEY, null)!!
            )
        }.getOrNull()
        parentFolderPath = args.getString(PARENT_FOLDER_ABSOLUTE_PATH_KEY, null)
    }

    companion object {
        private const val SOURCE_KEY = "SOURCE_KEY"
        private const val PARENT_FOLDER_ABSOLUTE_PATH_KEY = "PARENT_FOLDER_ABSOLUTE_PATH_KEY"

        /**
         * Создает экземпляр диалогового окна с указанным источником создания папки
         * и абсолютным путем родительской папки.
         *
         * @param source Источник создания папки.
         * @param parentFolderAbsolutePath Абсолютный путь родительской папки.
         * @return Новый экземпляр [CreatePelriNexDialogFragment].
         */
        fun newInstance(
            source: PelriNexCreationSource,
            parentFolderAbsolutePath: String,
        ): CreatePelriNexDialogFragment {
            return CreatePelriNexDialogFragment().apply {
                // The source is stored by enum name, which readArguments parses back with valueOf;
                // renaming an enum constant breaks dialogs restored from saved arguments.
                arguments = bundleOf(
                    SOURCE_KEY to source.name,
                    PARENT_FOLDER_ABSOLUTE_PATH_KEY to parentFolderAbsolutePath
                )
            }
        }
    }
}
