package com.vk.phoneactualization.api.domain

import androidx.fragment.app.FragmentActivity

/**
 * Holds the activity that phone actualization dialogs are shown on.
 */
interface PhoneActualizationDomain {

    fun setActivity(activity: FragmentActivity?)

    fun getActivity(): FragmentActivity?

    fun clear()
}
