/*
 * Each constant carries a string, such as 1-N for OneToMany, exposed as EnumToValue's value.
 */
package ru.pelraro.id.models.oauth

enum class PhoneToEmail(override val value: String) : EnumToValue {
    OneToZero("1-0"),
    OneToOne("1-1"),
    OneToMany("1-N");
}
