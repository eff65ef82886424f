package team.vk.cloud.garrerel.ui.main.domain

import cleanup.CleanupFilesState
import cleanup.CleanupState
import cleanup.FilesToCleanupInfo
import cleanup.UploadedFile
import kotlinx.collections.immutable.toImmutableList
import media.type.MediaType2 as MediaType
import team.vk.cloud.garrerel.entity.PickerSortOption

// Хелперы для picker-а: merge авто-файлов с ручными выгрузками, сортировка,
// подсчёт сводки и извлечение списка файлов из состояний.

fun CleanupFilesState.stateFiles(): List<UploadedFile> = when (this) {
    is CleanupFilesState.Content -> info.files
    CleanupFilesState.Empty -> emptyList()
}

/**
 * Images come before videos; the result is not deduplicated.
 */
fun CleanupState.selectionFiles(): List<UploadedFile> = when (this) {
    is CleanupState.Content -> images.files + videos.files
    CleanupState.Empty -> emptyList()
}

private fun UploadedFile.dedupKey(): Pair<MediaType, Long> = mimeType to mediaId

/**
 * Дедупит ручные выгрузки против авто-сканов и между собой (`mimeType + mediaId` как ключ),
 * чтобы не показывать один и тот же файл дважды.
 */
fun mergeFiles(autoFiles: List<UploadedFile>, manualFiles: List<UploadedFile>): List<UploadedFile> {
    // Fast path: with no manual files the auto list is returned as is, without copying.
    if (manualFiles.isEmpty()) return autoFiles
    val autoKeys = HashSet<Pair<MediaType, Long>>(autoFiles.size)
    for (file in autoFiles) autoKeys.add(file.dedupKey())
    // add returns false for a key already seen, so this drops manual files matching an auto file
    // and also repeats within the manual list; the first occurrence wins.
    val uniqueManual = manualFiles.filter { autoKeys.add(it.dedupKey()) }
    return autoFiles + uniqueManual
}

fun PickerSortOption.sortComparator(): Comparator<UploadedFile> = when (this) {
    // Stable sort: files with equal lastModified or size keep their merged order.
    PickerSortOption.NEW_FIRST -> compareByDescending { it.lastModified }
    PickerSortOption.OLD_FIRST -> compareBy { it.lastModified }
    PickerSortOption.HEAVY_FIRST -> compareByDescending { it.size }
}

/**
 * Example: files of 100 and 250 bytes give count = 2, size = 350.
 */
fun List<UploadedFile>.summarize(): FilesToCleanupInfo = FilesToCleanupInfo(
    filesCount = size,
    totalSize = sumOf { it.size },
    files = toImmutableList(),
)
