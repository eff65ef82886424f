/*
 * Supplies the current ExistingProfileState when invoked as a function.
 */
package app.customization2

import app.customization.ExistingProfileState

interface CustomizationProvider {

        operator fun invoke(): ExistingProfileState
}
