/*
 * Serializable set of three change flags, with helpers that tell whether any flag is set, or
 * specifically removal or a main-photo change.
 */
package ru.pelraro.cloud.models.awesomes

import java.io.Serializable

data class AwesomesChanged(val isRemove: Boolean = false,
                           val isChangeMainPhoto: Boolean = false,
                           val isFavourite: Boolean = false
) : Serializable {

    fun isAnyChanged() = isRemove || isChangeMainPhoto || isFavourite

    fun isRemoveOrMainChanged() = isRemove || isChangeMainPhoto
}
