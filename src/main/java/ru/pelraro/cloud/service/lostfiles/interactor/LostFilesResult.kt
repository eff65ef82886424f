package ru.pelraro.cloud.service.lostfiles.interactor

/**
 * Lost files the server reported, mapped to the interactor's model.
 */
data class LostFilesResult(val lostFiles: List<LostFile>) {
    fun toList(): List<LostFile> = lostFiles
}
