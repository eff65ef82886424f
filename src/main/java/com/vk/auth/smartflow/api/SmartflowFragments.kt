/*
 * Exposes the smartflow's OTP, phone and password screens as Fragment properties.
 */
package com.vk.auth.smartflow.api

import androidx.fragment.app.Fragment

interface SmartflowFragments {
    val otpFragment: Fragment
    val phoneFragment: Fragment
    val passwordFragment: Fragment
}
