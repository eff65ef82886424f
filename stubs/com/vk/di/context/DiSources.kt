// Stand-in for the VK kit's DI sources (com.vk.di.context): each source just names its owner and what kind of owner it is.
package com.vk.di.context

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import source.DiSource

object DiSources {

    fun fromApplication(application: Application): DiSource = OwnerSource("application", application)

    fun fromActivity(activity: ComponentActivity): DiSource = OwnerSource("activity", activity)

    fun fromFragmentActivity(activity: FragmentActivity): DiSource = OwnerSource("fragmentActivity", activity)

    fun fromFragment(fragment: Fragment): DiSource = OwnerSource("fragment", fragment)

    fun fromFragmentScope(fragment: Fragment): DiSource = OwnerSource("fragmentScope", fragment)

    private data class OwnerSource(val kind: String, val owner: Any) : DiSource
}
