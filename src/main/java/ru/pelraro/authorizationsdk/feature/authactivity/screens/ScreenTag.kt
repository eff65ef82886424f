package ru.pelraro.authorizationsdk.feature.authactivity.screens

/**
 * Маркерный тэг экрана.
 */
internal interface ScreenTag
