package com.vk.core.compose.component.cell.content

/** Text lines of a sexy cell; each gets its own style and colour from VkSexyCellDefaults. */
enum class TextType { Title, Overtitle, ExtraSubtitle, Subtitle, Description }
