package com.vk.auth.smartflow.impl

import androidx.fragment.app.Fragment
import auth.fullscreenpassword.FullscreenPasswordFragment
import com.vk.auth.smartflow.api.SmartflowFragments
import com.vk.auth.smartflow.impl.libverify.LibverifyCheckMethodSelectorFragment

/**
 * Maps each smartflow slot to a concrete fragment; a new instance is returned on every call.
 */
class CheckMethodSelectorFragmentFactory : SmartflowFragments {

    override fun getPasswordFragment(): Fragment {
        return LibverifyCheckMethodSelectorFragment()
    }

    override fun getOtpFragment(): Fragment {
        return FullscreenPasswordFragment()
    }

    override fun getPhoneFragment(): Fragment {
        return OTPCheckMethodSelectorFragment()
    }

}
