package ru.pelraro.id.models

internal enum class AuthType {
     /**
      * Lowercase names, so name() gives "password" and "sms".
      */
     password, sms
}
