package ru.pelraro.authorizationsdk.feature.registration.domain.model

enum class Gender {
    MALE,
    FEMALE,
}
