package ru.pelraro.cloud.upload.internal.web.exceptions

/**
 * Авторизация не пройдена
 */
internal class NotAuthorizedException : Exception("NOT/AUTHORIZED")
