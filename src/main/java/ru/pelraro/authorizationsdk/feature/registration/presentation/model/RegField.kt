/*
 * Registration form fields, used as keys in FieldFormatters, where BIRTHDAY has no entry.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.model

enum class RegField {
    FIRST_NAME,
    SECOND_NAME,
    BIRTHDAY,
    GENDER,
    LOGIN
}
