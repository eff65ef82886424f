/*
 * Builds CloudFileTypeIconRes triples: one from a CloudFileType through its iconRes, iconTintRes
 * and backgroundColorRes mappings, and two fixed sets read from EmptyStateIcons and
 * EmptyStateColors.
 */
package app.filetype

import app.resources.EmptyStateColors
import app.resources.EmptyStateIcons
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType

fun CloudFileType.fileTypeIconRes(): CloudFileTypeIconRes {
    return CloudFileTypeIconRes(
        icon = iconRes(),
        tint = iconTintRes(),
        background = backgroundColorRes(),
    )
}

fun defaultIconRes(): CloudFileTypeIconRes {
    return CloudFileTypeIconRes(
        icon = EmptyStateIcons.defaultIcon,
        tint = EmptyStateColors.defaultTint,
        background = EmptyStateColors.defaultBackground,
    )
}

/**
 * Same shape as defaultIconRes, but every field comes from the fallback resources instead.
 */
fun fallbackIconRes(): CloudFileTypeIconRes {
    return CloudFileTypeIconRes(
        icon = EmptyStateIcons.fallbackIcon,
        tint = EmptyStateColors.fallbackTint,
        background = EmptyStateColors.fallbackBackground,
    )
}
