/*
 * String helpers around @, class names and substrings.
 */
package util2

fun String.escapeDots(): String {
    return this.replace(".", "//.")
}

fun Any?.simpleClassName(): String {
    return this?.javaClass?.simpleName.toString()
}

fun String.afterAt(): String {
    return this.substringAfter("@", "")
}

fun String.removeAt(): String {
    return if (indexOf("@") == -1) {
        this
    } else {
        substringBefore("@", "")
    }
}

/**
 * When end is not below length, the whole text is returned and start is ignored; for example, a
 * StringBuilder holding abc with (1, 3) gives abc.
 */
fun CharSequence.substring(start: Int, end: Int): String =
    if (length > end) {
        subSequence(start, end).toString()
    } else {
        this.toString()
    }
