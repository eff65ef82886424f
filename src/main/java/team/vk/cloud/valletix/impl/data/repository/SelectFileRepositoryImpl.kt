package team.vk.cloud.valletix.impl.data.repository

import app.media.model.MediaItem2
import app.media.model.SelectionData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import team.vk.cloud.valletix.impl.domain.SelectFileRepository
import javax.inject.Inject

class SelectFileRepositoryImpl @Inject constructor(): SelectFileRepository{

    private val mutableState = MutableStateFlow(SelectionData())
    private val state = mutableState.asStateFlow()

    override fun observeSelection(): StateFlow<SelectionData> = state

    override suspend fun toggleSelectedFile(file: MediaItem2) {
        mutableState.update { state ->
            val (newSelected, newSize) = if (state.selectedFiles.contains(file)) {
                // update may rerun this lambda if another writer got in first, so it must have no
                // side effects. Toggling a selected file removes it and subtracts the same size it
                // added.
                state.selectedFiles - file to state.totalSize - file.size
            } else {
                state.selectedFiles + file to state.totalSize + file.size
            }
            state.copy(
                selectedFiles = newSelected,
                totalSize = newSize
            )
        }
    }

    override suspend fun addSelectedFiles(files: Set<MediaItem2>) {
        // Compare-and-set loop: whenever another writer changes the state between the read and the
        // set, it starts over from a fresh snapshot, so no concurrent change is lost.
        while (true){
            val currentState = mutableState.value

            // 1. Исключаем уже выбранные файлы
            val filesToAdd = files
                .filterNot { file ->
                    // Проверяем, не выбран ли уже файл
                    currentState.selectedFiles.contains(file)
                }.toSet()

            // 2. Пересчитываем новый размер, если файлы были добавлены
            val newTotalSize = if (filesToAdd.isEmpty()) {
                currentState.totalSize // Если ничего не добавилось, то не меняем размер
            } else {
                // Only files not yet selected add to the size, so passing an already selected file
                // again does not count it twice. For example, with a total of 100, adding files of
                // sizes 30 and 20, where the 30 is already selected, gives 120.
                currentState.totalSize + filesToAdd.sumOf { it.size }
            }

            // 3. Объединяем старый сет с новыми файлами для списка выделенных
            val updatedSelectedFiles = currentState.selectedFiles + filesToAdd

            // 4. Формируем новое состояние
            val updatedState = currentState.copy(
                selectedFiles = updatedSelectedFiles,
                totalSize = newTotalSize
            )

            // 5. Пытаемся атомарно обновить состояние
            if (mutableState.compareAndSet(currentState, updatedState)) {
                break // Успешно обновили, выходим из цикла
            }
        }
    }

    override suspend fun removeSelectedFiles(files: Set<MediaItem2>) {
        while (true) {
            val currentState = mutableState.value

            // 1. Фильтруем выбранные файлы, исключая те, которые в списке files
            val updatedSelectedFiles = currentState.selectedFiles - files

            // 2. Пересчитываем размер по множеству удаляемых файлов
            val sizeToRemove = files.filter { currentState.selectedFiles.contains(it) }.sumOf { it.size }
            // The subtracted amount is the sum over the passed files that are currently selected.
            // For example, a total of 100, minus selected files of sizes 30 and 20, gives 50.
            val newTotalSize = currentState.totalSize - sizeToRemove

            // 3. Формируем новое состояние
            val updatedState = currentState.copy(
                selectedFiles = updatedSelectedFiles,
                totalSize = newTotalSize
            )

            // 4. Пытаемся атомарно обновить состояние
            if (mutableState.compareAndSet(currentState, updatedState)) {
                break // Успешно обновили, выходим из цикла
            }
        }
    }

}
