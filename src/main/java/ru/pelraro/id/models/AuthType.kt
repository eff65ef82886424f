/*
 * Authentication types, password or sms, with lowercase constant names.
 */
package ru.pelraro.id.models

enum class AuthType {
     password, sms
}
