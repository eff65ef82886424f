/*
 * Implements a0_2 with two strings from ExistingProfileStrings: a returns the existing-profile
 * title and b returns the existing-profile description.
 */
package app.customization

import android.content.Context
import profile.ExistingProfileStrings
import com.vk.auth.ui.a0_2

internal class ViewerCustomization: a0_2 {

    override fun a(context: Context): CharSequence {
        return context.getString(ExistingProfileStrings.existing_profile_title)
    }

    override fun b(context: Context): CharSequence {
        return context.getString(ExistingProfileStrings.existing_profile_description)
    }

}
