/*
 * Holds one parent's name and e-mail; the e-mail is reported on selection.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

data class ParentModel(val name: String, val email: String)
