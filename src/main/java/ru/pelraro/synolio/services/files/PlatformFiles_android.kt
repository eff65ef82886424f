/*
 * Android extensions that read a FileKit PlatformFile's size and return its URI as a string.
 */
package ru.pelraro.synolio.services.files

import io.github.vinceglb.filekit.core.PlatformFile

fun PlatformFile.size(): Long? = getSize()

fun PlatformFile.url(): String = uri.toString()
