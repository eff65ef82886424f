/*
 * Supplies the fragments for the three smartflow check methods; each property getter builds a new
 * fragment on every read, so repeated reads never share one instance.
 */
package com.vk.auth.smartflow.impl

import androidx.fragment.app.Fragment
import auth.fullscreenpassword.FullscreenPasswordFragment
import com.vk.auth.smartflow.api.SmartflowFragments
import com.vk.auth.smartflow.impl.libverify.LibverifyCheckMethodSelectorFragment

class CheckMethodSelectorFragmentFactory : SmartflowFragments {

    override val passwordFragment: Fragment get() {
        return FullscreenPasswordFragment()
    }

    override val otpFragment: Fragment get() {
        return LibverifyCheckMethodSelectorFragment()
    }

    override val phoneFragment: Fragment get() {
        return OTPCheckMethodSelectorFragment()
    }

}
