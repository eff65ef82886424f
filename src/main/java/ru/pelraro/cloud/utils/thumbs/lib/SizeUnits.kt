package ru.pelraro.cloud.utils.thumbs.lib

val Int.megabytes: Long
    get() = this * 1024L * 1024L

/** "<expression> MB": the value in megabytes, as bytes. */
internal class MB(private val value: Token) : Token {
    override fun evaluate(): Double = value.evaluate() * 1024 * 1024

    class Factory : ExpressionFactory(
        Regex("""\s*(.+?)\s*MB\s*"""),
        { matcher, factory -> MB(factory(matcher.groupValues[1])) })
}

/** "<expression> KB": the value in kilobytes, as bytes. */
internal class KB(private val value: Token) : Token {
    override fun evaluate(): Double = value.evaluate() * 1024

    class Factory : ExpressionFactory(
        Regex("""\s*(.+?)\s*KB\s*"""),
        { matcher, factory -> KB(factory(matcher.groupValues[1])) })
}
