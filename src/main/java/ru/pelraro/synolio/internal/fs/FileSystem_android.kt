/*
 * Top-level factories for nodes. The String overloads hide the concrete type behind FsFile or
 * FsDir, while the File overloads and extensions return AndroidFile or AndroidDir. Each one
 * inherits the existence-type checks of those constructors.
 */
package ru.pelraro.synolio.internal.fs

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

fun file(path: String): FsFile = AndroidFile(File(path))

fun dir(path: String): FsDir = AndroidDir(File(path))

fun file(file: File): AndroidFile = AndroidFile(file)

fun dir(dir: File): AndroidDir = AndroidDir(dir)

fun File.fsFile(): AndroidFile = file(this)

fun File.fsDir(): AndroidDir = dir(this)

@Throws(FileNotFoundException::class)
fun AndroidFile.inputStream(): InputStream = file.inputStream()

@Throws(FileNotFoundException::class)
fun AndroidFile.outputStream(): OutputStream = file.outputStream()
