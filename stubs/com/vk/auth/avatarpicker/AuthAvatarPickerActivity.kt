// Stand-in for the VK ID auth library's avatar picker screen: the system image picker is opened in its place (it has no
// "delete photo" choice).
package com.vk.auth.avatarpicker

import android.content.Intent
import androidx.fragment.app.Fragment

class AuthAvatarPickerActivity private constructor() {

    companion object {
        /** Lets the user pick a picture; the result comes back to [fragment] under [requestCode]. */
        fun startForResult(fragment: Fragment, requestCode: Int, enableDelete: Boolean) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
