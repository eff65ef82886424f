/*
 * Implements Router on one FragmentManager back stack, where each route is a back-stack entry
 * named by its route key and shown in the container view. attachFragment pushes entries, while
 * routeCount, currentRoute and routeKeys read them back.
 */
package navigation

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.mail.flow.getLastBackStackEntry
import app.mail.flow.popAllBackStackEntries
import app.mail.flow.popBackStackNamed
import navigation.api.Router

/**
 * Роутер, основанный на навигации в рамках бэкстека [FragmentManager]
 */
class FragmentRouter(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) : Router {

    override fun routeCount(): Int = fragmentManager.backStackEntryCount

    override fun clearBackStack() = fragmentManager.popAllBackStackEntries()

    @SuppressLint("CommitTransaction")
    override fun attachFragment(fragment: Fragment, routeKey: String) {
        fragmentManager
            .beginTransaction()
            .apply {
                // The first fragment is added into the empty container; later ones replace the
                // shown fragment, and the back stack keeps the earlier entries for popping.
                if (routeCount() == 0) {
                    add(containerId, fragment)
                } else {
                    replace(containerId, fragment)
                }
            }
            .apply {
                setReorderingAllowed(true)
                // The route key becomes the entry name that currentRoute and routeKeys read back.
                addToBackStack(routeKey)
                runCatching { k() }
            }
    }

    override val currentRoute: String
        get() = fragmentManager.getLastBackStackEntry().name

    override val routeKeys: List<String>
        get() {
            val count = fragmentManager.backStackEntryCount
            // Index 0 is the oldest entry, so keys run from oldest to newest; an empty stack gives
            // an empty list.
            return (0 until count).map {
                fragmentManager.getBackStackEntryAt(it).name
            }
        }

    override fun containsRoute(routeKey: String): Boolean =
        runCatching { fragmentManager.popBackStackNamed(routeKey) }.getOrDefault(false)

    override fun reset() {
        runCatching {
            fragmentManager.m1()
        }
    }
}
