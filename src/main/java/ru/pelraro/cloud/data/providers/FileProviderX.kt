/*
 * Adds Context properties that return a public subdirectory of the internal files and cache
 * directories, creating it on any read where it is missing.
 */
@file:JvmName("FileProviderX")

package ru.pelraro.cloud.data.providers

import android.content.Context
import java.io.File

val Context.publicFilesDir: File
    get() {
        val dir = filesDir.resolve("public")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

val Context.publicCacheDir: File
    get() {
        val dir = cacheDir.resolve("public")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
