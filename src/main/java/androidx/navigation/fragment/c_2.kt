package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Finds the navigation controller of the nav host that holds a fragment. */
object c_2 {

    @JvmStatic
    fun a(fragment: Fragment): NavController = fragment.findNavController()
}
