/*
 * Extension helpers on FragmentManager that clear the back stack, read its top entry, or pop back
 * to a named entry.
 */
package app.mail.flow

import androidx.fragment.app.FragmentManager

/**
 * The count is read once at the start. Each popBackStack call is queued asynchronously, so this
 * schedules one pop for every entry present at call time.
 */
fun FragmentManager.popAllBackStackEntries() {
    repeat(backStackEntryCount) {
        popBackStack()
    }
}

/**
 * Requires a non-empty back stack, because an empty stack would look up index -1.
 */
fun FragmentManager.lastEntry(): FragmentManager.BackStackEntry =
    getBackStackEntryAt(backStackEntryCount - 1)

/**
 * With flags 0, this pops the entries above the named one but keeps that entry. It returns whether
 * anything was popped.
 */
fun FragmentManager.popBackStackNamed(key: String?): Boolean =
    popBackStackImmediate(key, 0)

fun FragmentManager.getLastBackStackEntry(): FragmentManager.BackStackEntry = lastEntry()
