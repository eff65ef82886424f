/*
 * Sealed set of screen destinations that each carry a fragment argument bundle.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment

import android.os.Bundle

/**
 * Each subclass overrides arguments in its constructor, so data-class equality, hashing and copy
 * include the bundle.
 */
sealed class FragmentScreen(
    open val arguments: Bundle
) {
    data class ChoiceScreen(override val arguments: Bundle) : FragmentScreen(arguments)

    data class RalnoLin(override val arguments: Bundle) : FragmentScreen(arguments)

    data class UnblockUserScreen(override val arguments: Bundle) : FragmentScreen(arguments)

    data class BindEmailScreen(override val arguments: Bundle) : FragmentScreen(arguments)
}
