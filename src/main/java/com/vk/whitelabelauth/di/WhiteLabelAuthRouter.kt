package com.vk.whitelabelauth.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData

/** Builds the white label sign-in screen of the new auth flow and its arguments. */
interface WhiteLabelAuthRouter {
    fun createArguments(whiteLabelAuthData: WhiteLabelAuthData): Bundle

    fun createFragment(): Fragment
}
