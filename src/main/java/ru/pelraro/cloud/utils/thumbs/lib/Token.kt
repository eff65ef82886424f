package ru.pelraro.cloud.utils.thumbs.lib

/** One parsed piece of a size expression; evaluating it gives its numeric value. */
internal interface Token {
    fun evaluate(): Double
}
