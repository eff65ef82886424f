/*
 * Joins back-stack routes with ", " and drops everything from "?" onward, so a destination without
 * a route shows as "null".
 */
package app.extensions

import androidx.navigation.NavBackStackEntry

fun List<NavBackStackEntry>.routesToString(): String {
    return joinToString {
        it.destination.route?.substringBefore("?").toString()
    }
}
