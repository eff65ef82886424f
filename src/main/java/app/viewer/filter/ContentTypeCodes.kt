package app.viewer.filter

import ru.pelraro.cloud.viewer.config.model.ContentType

// Numeric type code that CloudMediaItem stores for each content type
internal fun ContentType.toTypeCode(): Int {
    // Codes are not in enum order; each must equal the value stored on CloudMediaItem.type, so a
    // wrong number makes that type never match.
    return when (this) {
        ContentType.IMAGE -> 1
        ContentType.VIDEO -> 3
        ContentType.AUDIO -> 2
        ContentType.ARCHIVE -> 9
        ContentType.PLAIN_TEXT -> 4
        ContentType.TEXT -> 25
        ContentType.SOURCE -> 22
        ContentType.HTML -> 10
        ContentType.JSON -> 17
        ContentType.MARKDOWN -> 19
    }
}
