/*
 * Picks a formatter for each registration field and applies it to a value. The formatters here are
 * validator classes used through the FieldFormatter contract.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.delegates

import app.validation2.FolderNameValidator
import app.validation2.LoginValidator
import app.validation2.NameValidator
import app.validation2.RequiredValidator
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField

internal class FieldFormatters(resources: Resources) {

    private val formatters = mapOf<RegField, FieldFormatter>(
        RegField.FIRST_NAME to NameValidator(resources),
        RegField.SECOND_NAME to FolderNameValidator(resources),
        RegField.GENDER to RequiredValidator(resources),
        RegField.LOGIN to LoginValidator(resources),
    )

    fun format(field: RegField, value: Any?): String? {
        // Fields with no entry, such as BIRTHDAY, return null without calling any formatter.
        val formatter = formatters[field] ?: return null
        return formatter.format(value)
    }

}
