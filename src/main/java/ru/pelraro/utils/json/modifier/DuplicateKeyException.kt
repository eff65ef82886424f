package ru.pelraro.utils.json.modifier

/**
 * Дубль ключа хэша
 */
data class DuplicateKeyException(val key: String) : RuntimeException()
