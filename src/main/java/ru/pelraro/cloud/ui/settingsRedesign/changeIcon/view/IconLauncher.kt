/*
 * Lists the seven selectable launcher icons, each with a stored id, drawable, title and alias
 * class. The companion lookups turn a stored id back into an entry or alias, and fall back to
 * CLASSIC when the id matches nothing.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view

import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.BlackIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.ClassicIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.DonutIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.FlameIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.GlareIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.LightIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.StickerIcon

enum class IconLauncher(
    val id: Int,
    val resIcon: Int,
    val resTitle: Int,
    val alias: Class<*>
) {

    /**
     * CLASSIC is the fallback for unknown ids, so its id of -1 is what fromId and getAliasFromId
     * effectively return for anything unmatched.
     */
    CLASSIC(-1, R.drawable.adaptive_icon_cross, R.string.change_icon_title_classic, ClassicIcon::class.java),

    DARK(1, R.drawable.ic_launcher_black_dark, R.string.change_icon_title_black, BlackIcon::class.java),
    LIGHT(2, R.drawable.ic_launcher_black_light, R.string.change_icon_title_white, LightIcon::class.java),
    DONUT(3, R.drawable.ic_launcher_donut, R.string.change_icon_title_donut, DonutIcon::class.java),
    GLARE(4, R.drawable.ic_launcher_glare, R.string.change_icon_title_glare, GlareIcon::class.java),
    FLAME(5, R.drawable.ic_launcher_flame, R.string.change_icon_title_flame, FlameIcon::class.java),
    STICKER(6, R.drawable.ic_launcher_sticker, R.string.change_icon_title_sticker, StickerIcon::class.java),
    ;

    companion object {
        /**
         * Linear search over the seven entries; for example fromId(3) is DONUT, while fromId(0)
         * matches nothing and returns CLASSIC.
         */
        fun fromId(id: Int): IconLauncher {
            return entries.firstOrNull { it.id == id } ?: CLASSIC
        }

        /**
         * Same lookup as fromId but returns only the alias, so getAliasFromId(9) gives
         * ClassicIcon's class.
         */
        fun getAliasFromId(id: Int): Class<*> {
            return entries.firstOrNull { it.id == id }?.alias ?: CLASSIC.alias
        }

        /**
         * For example getAllAliasWithoutSelected(3) returns six classes, every alias except
         * DonutIcon's, and an id matching no entry returns all seven.
         */
        fun getAllAliasWithoutSelected(id: Int): List<Class<*>> {
            return entries.filter { it.id != id }.map { it.alias }
        }
    }

}
