package ru.pelraro.credentialsexchanger

/**
 * The screen a social sign-in was started from; its name is sent with analytics events.
 */
enum class FromScreen {
    LOGIN,
    REGISTRATION,
    FORCE_AUTH,
    VKID_BIND_IN_LOGIN,
}
