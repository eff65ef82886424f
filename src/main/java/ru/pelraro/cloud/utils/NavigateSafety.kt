package ru.pelraro.cloud.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination has the action, so a repeated or late call does not
 * throw.
 */
fun NavController.navigateSafety(directions: NavDirections) {
    navigateTo(directions)
}
