/*
 * Describes each onboarding row's title, description, image and UI test tags, plus an optional
 * checkbox. Autoupload is split into two constants that differ only in the checkbox's initial
 * state, so the view model chooses between them to encode that state.
 */
package ru.pelraro.cloud.onboarding.oneclick.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.pelraro.cloud.R

/**
 * Null onboardingCheckBoxItem means the row has no checkbox; only the autoupload constants set it.
 */
enum class OnboardingListItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val imageRes: Int,
    val testTagTitle: String,
    val testTagSubtitle: String,
    val onboardingCheckBoxItem: ItemAvailability? = null
) {

    GALLERY(
        title = R.string.onboarding_gallery_access,
        description = R.string.onboarding_gallery_access_description,
        imageRes = R.drawable.ic_gallery_one_click_onboarding,
        testTagTitle = "galleryItemTitle",
        testTagSubtitle = "galleryItemSubTitle"
    ),
    /**
     * Identical to AUTOUPLOAD_OFF except that the ItemAvailability flag is true.
     */
    AUTOUPLOAD_ON(
        title = R.string.settings_camera_upload_title,
        description = R.string.onboarding_autoupload_description,
        imageRes = R.drawable.ic_autoupload_one_click_onboarding,
        testTagTitle = "autouploadTitle",
        testTagSubtitle = "autouploadSubtitle",
        onboardingCheckBoxItem = ItemAvailability(
            ru.pelraro.cloud.R.string.tutorial_page5_title,
            true
        )
    ),
    /**
     * Shares its test tags with AUTOUPLOAD_ON, so tests find the row by the same tags in either
     * state.
     */
    AUTOUPLOAD_OFF(
        title = R.string.settings_camera_upload_title,
        description = R.string.onboarding_autoupload_description,
        imageRes = R.drawable.ic_autoupload_one_click_onboarding,
        testTagTitle = "autouploadTitle",
        testTagSubtitle = "autouploadSubtitle",
        onboardingCheckBoxItem = ItemAvailability(
            ru.pelraro.cloud.R.string.tutorial_page5_title,
            false
        )
    ),
    /**
     * No checkbox here, because onboardingCheckBoxItem keeps its null default.
     */
    STABLE_AUTOUPLOAD(
        title = R.string.onboarding_stable_title,
        description = R.string.onboarding_stable_description,
        imageRes = R.drawable.ic_stable_one_click_onboarding,
        testTagTitle = "stableAutouploadTitle",
        testTagSubtitle = "stableAutouploadSubTitle",
    );
}
