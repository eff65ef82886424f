/*
 * File, folder or album kind; toString returns the name reformatted by formatEnumName.
 */
package team.vk.sharing.api.analytics.enums

import ru.pelraro.cloud.library.extensions.formatEnumName

@Suppress("MAGIC_NUMBER")
enum class TypePublic {
    FILE,
    FOLDER,
    ALBUM;

    override fun toString(): String {
        return name.formatEnumName()
    }
}
