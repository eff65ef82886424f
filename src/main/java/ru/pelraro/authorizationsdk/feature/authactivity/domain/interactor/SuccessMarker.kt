package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

// Marks successful interactor results.
sealed interface SuccessMarker
