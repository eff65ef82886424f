package com.vk.superapp.api.dto.story

/**
 * The kinds of stickers a mini app may put on a story.
 */
enum class WebStickerType {
    STICKER,
    MENTION,
    HASHTAG,
    GEO,
    TIME,
    LINK,
    MARKET_ITEM,
    APP,
    SITUATIONAL_THEME
}
