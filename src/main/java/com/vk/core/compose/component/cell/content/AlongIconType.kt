package com.vk.core.compose.component.cell.content

/** The text line an icon beside the text is sized for. */
enum class AlongIconType { AlongTitle, AlongSubtitle }
