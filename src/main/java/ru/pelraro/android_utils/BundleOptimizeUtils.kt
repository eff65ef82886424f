/*
 * Clears the default arguments in view model creation extras so a factory reading them sees an
 * empty bundle.
 */
package ru.pelraro.android_utils

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

object BundleOptimizeUtils {

    // Replaces the default arguments with an empty bundle
    @JvmStatic
    fun optimize(creationExtras: CreationExtras): CreationExtras {
        // Read-only extras are returned unchanged, because only the mutable subtype can be
        // written.
        if (creationExtras is MutableCreationExtras) {
            creationExtras[DEFAULT_ARGS_KEY] = Bundle.EMPTY
        }
        return creationExtras
    }

}
