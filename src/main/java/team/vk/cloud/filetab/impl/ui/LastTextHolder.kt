package team.vk.cloud.filetab.impl.ui

/**
 * Holds the last directory path shown by the screen.
 */
class LastTextHolder(
    var text: String,
)
