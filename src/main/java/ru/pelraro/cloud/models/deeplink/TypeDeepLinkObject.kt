package ru.pelraro.cloud.models.deeplink

// Constant names match the values sent by the server
enum class TypeDeepLinkObject {
    f,
    u,
    i,
    r,
    b,
    d
}
