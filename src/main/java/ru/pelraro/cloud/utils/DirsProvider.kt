/*
 * Lists the directories and storage paths the app uses. downloadDir and thumbnailDir may be null,
 * and every other directory is non-null.
 */
package ru.pelraro.cloud.utils

import java.io.File

interface DirsProvider {

    val cacheDir: File
    val filesDir: File
    val externalCacheDir: File
    val externalFilesDir: File
    val downloadDir: File?
    val tempDir: File
    val photoDir: File
    val videoDir: File
    val storagePaths: List<String>
    val thumbnailDir: File?
    val uploadDir: File
    val backupDir: File
    val offlineDir: File
    val exportDir: File
}
