/*
 * Packs a set of files into one zip archive in a given directory and names it from a pattern whose
 * {platform}, {version} and {time} placeholders are filled in and then sanitized. zipFiles builds
 * the name from the current time, streams each input into its own flat entry and returns the
 * finished file.
 */
package ru.pelraro.cloud.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.copyTo

private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH)

private fun buildArchiveName(pattern: String, time: Long): String {
    // A blank result falls back to the default name pattern
    val replaced = pattern
        .replace("{platform}", "android")
        .replace("{version}", OutdatedVersionPrefs.getVersionName())
        .replace("{time}", dateFormat.format(time))
        .ifBlank { null }
        ?: buildArchiveName("cloud-{platform}-logs-{version}-{time}.zip", time)

    // Keep only characters that are safe in a file name
    val safeName = replaced.replace(Regex("[^A-Za-z0-9._-]"), "_")
    // A pattern such as "my logs" becomes "my_logs" and then "my_logs.zip".
    return if (safeName.endsWith(".zip")) safeName else "$safeName.zip"
}

fun zipFiles(inputFiles: Array<File>, zipOutputDir: File, zipNamePattern: String): File {
    val archiveName = buildArchiveName(zipNamePattern, System.currentTimeMillis())
    val outputFile = File(zipOutputDir, archiveName)
    if (outputFile.exists()) outputFile.delete()
    val outputStream = ZipOutputStream(
        BufferedOutputStream(FileOutputStream(outputFile), 0x2000)
    )
    try {
        outputStream.use {
            for (file in inputFiles) {
                BufferedInputStream(FileInputStream(file), 0x2000).use { input ->
                    outputStream.putNextEntry(ZipEntry(file.name))
                    input.copyTo(outputStream)
                }
            }
        }
    } catch (e: Exception) {
        // If any step fails, the partial archive is removed before the exception is rethrown.
        outputFile.delete()
        throw e
    }
    return outputFile
}
