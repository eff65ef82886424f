/*
 * Maps enum constants to their ordinals and back, falling back to PREDEFINED.
 */
package auth.imap

import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

class ImapSourceConverter {
    fun toValue(source: ImapSourceAuthSdk): Int = source.ordinal

    fun fromValue(value: Int): ImapSourceAuthSdk =
        if (value >= 0 && value < ImapSourceAuthSdk.entries.size) {
            ImapSourceAuthSdk.entries[value]
        } else {
            ImapSourceAuthSdk.PREDEFINED
        }
}
