package ru.pelraro.components.phonegallerybrowser.base

import java.io.Serializable

/**
 * Используется как значение в map для хранения путей к папкам, которые выбираются в UI.
 * */
@Suppress("PublicConstructorInNonPublicClass")
internal class FolderInfo : FileInfo<String>, Serializable {
    constructor(name: String): super(name) {
        // A folder counts no files of its own, unlike the FileInfo default of 1.
        filesCount = 0
    }
}
