/*
 * Exposes the wrapped java.io.File that the Android node classes cast to when comparing, renaming
 * or relativizing nodes.
 */
package ru.pelraro.synolio.internal.fs

import java.io.File

interface AndroidFsNode : FsNode {
    val file: File
}
