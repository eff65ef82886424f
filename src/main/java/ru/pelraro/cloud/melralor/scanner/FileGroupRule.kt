package ru.pelraro.cloud.melralor.scanner

import model.AnalyseConfig

/**
 * One rule of the remote scanner config: files of [fileType] belong to the group [groupName];
 * the flags leave the rule out of the primary or the secondary checker list.
 */
class FileGroupRule(
    private val groupName: String,
    private val fileType: String,
    private val primaryExcluded: Boolean = false,
    private val secondaryExcluded: Boolean = false
) : AnalyseConfig {
    fun groupName(): String = groupName

    fun fileType(): String = fileType

    fun isPrimaryExcluded(): Boolean = primaryExcluded

    fun isSecondaryExcluded(): Boolean = secondaryExcluded
}
