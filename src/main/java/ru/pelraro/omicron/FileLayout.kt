/*
 * Describes where the root, shared and per-user data files live on disk.
 */
package ru.pelraro.omicron

import java.io.File

interface FileLayout {

    fun getRootDir(): File

    fun getDataFile(): File

    fun getUserDataFile(userId: String): File

    fun getUserDir(userId: String): File

}
