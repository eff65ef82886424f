/*
 * Builds the auto-upload classification setup: primary and secondary checker lists, plus
 * precedence and enabling maps. A JSON config from RemoteConfig2 is used when it can be read, and
 * a hard-coded default is used otherwise. Every value is lazy, so the remote string is read only
 * on first use and then kept.
 */
package ru.pelraro.cloud.melralor.scanner

import json.JsonHelper
import ru.pelraro.cloud.melralor.scanner.analyze.FileTypes
import ru.pelraro.cloud.utils.RemoteConfig2

private val predefinedFactories: Map<String, (String) -> GroupChecker> = mapOf(
    Pair("photoFromPhone", { group -> PhotoFromPhoneChecker(group) }),
    Pair("screenShots", { group -> ScreenshotsChecker(group) })
)

/**
 * The primary list drops rules that are primary-excluded, and the secondary list drops those that
 * are secondary-excluded; precedence and enabling come from the remote config.
 */
private val autoUploadConfigLazy by lazy {
    val config = getFileAnalyseConfig()
    if (config != null) {
        AutoUploadConfig(
            buildCheckers(config.description.filter { !it.isPrimaryExcluded() }),
            buildCheckers(config.description.filter { !it.isSecondaryExcluded() }),
            config.precedence,
            config.groupEnabling
        )
    } else getDefaultConfig()
}

/**
 * Unlike the secondary list, the primary default has no photo-from-phone or screenshots checker.
 */
private val defaultConfig: AutoUploadConfig by lazy {
    val primary = listOf(
        PrimaryPhotoChecker,
        CompositeChecker("from_messengers", listOf(MessengerChecker)),
        OtherMediaChecker,
        DownloadsChecker
    )
    val secondary = listOf(
        PhotoFromPhoneChecker("photo_from_phone"),
        ScreenshotsChecker("screenshots"),
        CompositeChecker("from_messengers", listOf(MessengerChecker)),
        OtherMediaChecker,
        DownloadsChecker
    )

    AutoUploadConfig(primary, secondary, precedence, groupEnabling)
}

val precedence: Map<String, Int> = mapOf(
    Pair("photo_from_phone", 1),
    Pair("video_from_phone", 2),
    Pair("other_media", 3),
    Pair("screenshots", 4),
    Pair("from_messengers", 5),
    Pair("from_downloads", 6)
)

val fileAnalyseConfigDtoLazy by lazy {
    // Any exception from reading or parsing becomes null, which makes getAutoUploadConfig fall
    // back to the default.
    runCatching {
        val fileText = RemoteConfig2.getString("auto_upload_config_overquota")
        JsonHelper.fromJson(fileText, FileAnalyseConfigDto::class.java)
    }.getOrNull()
}

internal fun getFileAnalyseConfig(): FileAnalyseConfigDto? = readFileAnalyseConfig()

internal val groupEnabling = mapOf(
    Pair("photo_from_phone", true),
    Pair("video_from_phone", true),
    Pair("other_media", true),
    Pair("screenshots", true),
    Pair("from_messengers", true),
    Pair("from_downloads", true)
)

internal fun getAutoUploadConfig() : AutoUploadConfig = autoUploadConfigLazy

private fun getDefaultConfig() : AutoUploadConfig = defaultConfig

private fun readFileAnalyseConfig(): FileAnalyseConfigDto? = fileAnalyseConfigDtoLazy

private fun buildCheckers(rules: List<FileGroupRule>) : List<GroupChecker> {
    return groupChecks(rules)

}

private fun groupChecks(rules: List<FileGroupRule>) : List<GroupChecker> {
    // groupBy keeps the order in which names first appear, so rules [a, b, a] give a
    // CompositeChecker for a holding two checkers, followed by a single checker for b.
    return rules.groupBy { it.groupName() }.map {
        when(it.value.size) {
            1 -> {
                it.value.first().toChecker()
            }
            0 -> throw IllegalArgumentException()
            else -> CompositeChecker(it.key, it.value.map { i -> i.toChecker() })
        }
    }
}

private fun FileGroupRule.toChecker(): GroupChecker {
    val name = this.groupName()
    // Any name not in predefinedFactories needs its file type in FileTypes.registry; a missing
    // type throws at the !!.
    return if (predefinedFactories.containsKey(name)) {
        predefinedFactories[name]?.invoke(name)!!
    } else {
        FileTypeChecker(
            FileTypes.registry.find(this.fileType())!!,
            name
        )
    }
}
