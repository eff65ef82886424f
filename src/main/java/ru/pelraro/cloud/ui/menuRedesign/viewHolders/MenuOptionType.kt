/*
 * Lists the menu option kinds, each tied to a drawable and a string resource that are used to draw
 * its row. Some kinds share both resources and differ only as enum values. Code that must tell
 * them apart has to switch on the enum value, not on its icon or title.
 */
package ru.pelraro.cloud.ui.menuRedesign.viewHolders

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.pelraro.cloud.R

enum class MenuOptionType(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    FAMILY(
        iconRes = R.drawable.ic_menu_redesign_family,
        titleRes = R.string.family_plan_and_oauth_cloud_title
    ),
    BUG_REPORTER(
        iconRes = R.drawable.ic_menu_redesign_bug_reporter,
        titleRes = R.string.bug_screen_title
    ),
    TARIFF_AND_PROMOS(
        iconRes = R.drawable.ic_menu_redesign_tarif,
        titleRes = R.string.plan_and_promos_menu_item
    ),
    /**
     * This has the same icon and title as TARIFF_AND_PROMOS, so only the enum value marks the
     * informer variant.
     */
    TARIFF_AND_PROMOS_WITH_INFORMER(
        iconRes = R.drawable.ic_menu_redesign_tarif,
        titleRes = R.string.plan_and_promos_menu_item
    ),
    SHARED_ACCESS(
        iconRes = R.drawable.ic_menu_redesign_shared_access,
        titleRes = R.string.family_folder_access_title
    ),
    UPLOADS(
        iconRes = R.drawable.ic_menu_redesign_uploads,
        titleRes = R.string.download_status_text
    ),
    RECYCLE_BIN(
        iconRes = R.drawable.ic_menu_redesign_recycle,
        titleRes = R.string.trash_menu
    ),
    SETTINGS(
        iconRes = R.drawable.ic_menu_redesign_settings,
        titleRes = R.string.menu_settings
    ),
    NATIVE_CLEANUP(
        iconRes = R.drawable.ic_menu_redesign_native_cleanup,
        titleRes = R.string.cleaner_screen_title
    ),
    /**
     * This has its own icon and title, separate from NATIVE_CLEANUP.
     */
    TINDER_CLEANUP(
        iconRes = R.drawable.ic_menu_redesign_tinder_cleanup,
        titleRes = R.string.cleaner_screen_title_new
    ),

    MAIL(
        iconRes = R.drawable.ic_menu_redesign_mail,
        titleRes = R.string.menu_mail
    ),

    FIND_ANSWER(
        iconRes = R.drawable.ic_menu_redesign_find_answer,
        titleRes = R.string.max_main_section_find_answer_title
    ),

    /**
     * This shares FIND_ANSWER's icon but uses a different title string.
     */
    FIND_ANSWER_NEW(
        iconRes = R.drawable.ic_menu_redesign_find_answer,
        titleRes = R.string.all_tech_support
    ),

    WRITE_TO_SUPPORT(
        iconRes = R.drawable.ic_menu_redesign_write_to_support,
        titleRes = R.string.max_write_to_support_title
    ),

    /**
     * This uses an icon from outside the ic_menu_redesign drawable set.
     */
    MAX_SUPPORT_BOT(
        iconRes = R.drawable.vk_max_resize_icon,
        titleRes = R.string.bot_title
    )
}
