package ru.pelraro.cloud.downloadadapter.downloader

import java.io.File
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.HashingOutputStream

/**
 * Creates the output file of a download in the folder, with a stream to write it. The creation
 * config is not read: an existing file is kept and a free numbered name is used.
 */
fun DeviceFilesRepository.createFileWithStream(
    destinationFolder: String,
    fileName: String,
    safFileProvider: SafFileProvider,
    fileCreationConfig: String
): Pair<File, HashingOutputStream> = openOutputFile(destinationFolder, fileName, safFileProvider, false)

/**
 * Hook for a download's output file being taken for a cloud file.
 */
fun DeviceFilesRepository.registerFile(file: File, cloudFile: CloudFile) {
}

/**
 * Announces a downloaded file to the system, through the media scanner.
 */
fun DeviceFilesRepository.notifyFileDownloaded(path: String) {
    scanFile(path)
}
