package ru.pelraro.cloud.melralor.scanner.analyze

class PathPattern(private val pattern: String) {

    companion object {

        fun compile(pattern: String): PathMatcher? {
            if (pattern.isEmpty()) return null
            return when (pattern[0]) {
                '/' -> {
                    RootMatcher(compile(pattern.substring(1)))
                }

                '*' -> {
                    // '**' must end the pattern or be followed by '/', so "**x" throws.
                    if (pattern.length > 1 && pattern[1] == '*') {
                        if (pattern.length > 2 && pattern[2] != '/') {
                            throw IllegalArgumentException("can't parse")
                        }

                        DoubleStarMatcher(compile(pattern.substring(2)))
                    } else {
                        SingleStarMatcher(compile(pattern.substring(1)))
                    }

                }

                else -> {
                    val indexOfSlash = pattern.indexOf('/')
                    if (indexOfSlash < 0) {
                        RegexMatcher(
                            regex = pattern.toRegex(RegexOption.IGNORE_CASE),
                            next = null
                        )
                    } else {
                        RegexMatcher(
                            regex = pattern.substring(0, indexOfSlash)
                                .toRegex(RegexOption.IGNORE_CASE),
                            next = compile(pattern.substring(indexOfSlash))
                        )
                    }

                }
            }
        }

    }

    fun interface PathMatcher { fun matches(path: String): Boolean }

    class RootMatcher(val next: PathMatcher?) : PathMatcher {
        override fun matches(path: String): Boolean {
            // With no next node, only the bare "/" matches; otherwise the slash is dropped and the
            // rest is passed on.
            return if (path.getOrNull(0) == '/') {
                if (next != null) {
                    next.matches(path.substring(1..<path.length))
                } else path.length == 1
            } else false
        }

    }

    class SingleStarMatcher(val next: PathMatcher?) : PathMatcher {
        override fun matches(path: String): Boolean {
            // The default for an empty path is '/', so an empty path fails here too, and '*' needs
            // at least one character.
            if (path.getOrElse(0) { '/' } == '/') return false
            if (next == null) {
                // check if there is a '/'
                return !path.contains('/')
            } else {
                val slashIndex = path.indexOf('/')
                if (slashIndex == -1) return false
                // The remainder keeps its leading slash for the next node, usually a RootMatcher,
                // to consume.
                val remaining = path.substring(slashIndex)
                return next.matches(remaining)
            }
        }

    }

    class DoubleStarMatcher(val next: PathMatcher?) : PathMatcher {
        override fun matches(path: String): Boolean {
            val pathSegments = path.split('/')
            if (pathSegments.isEmpty()) return true
            if (pathSegments == listOf('/')) return true
            if (next == null) return true
            // Consuming no segments is tried first, with the path as is and then with a slash
            // added in front.
            if (next.matches(path)) return true
            if (pathSegments.size == 1) return next.matches("/$path")
            if (next.matches("/$path")) return true

            var combination = listOf(pathSegments[0])
            pathSegments
                .subList(1, pathSegments.size - 1)
                .forEach { pathSegment ->
                    combination = combination + (combination.last() + "/" + pathSegment)
                }

            return combination.any { part -> next.matches(path.substring(part.length)) }
        }

    }

    class RegexMatcher(private val regex: Regex, val next: PathMatcher?) : PathMatcher {
        override fun matches(path: String): Boolean {
            val pathItem = path.split("/").firstOrNull()
            // The regex must match the whole first segment, and the rest keeps its leading slash;
            // with no next node, the path must be exactly that segment.
            return if (pathItem != null && regex.matches(pathItem)) {
                if (next != null) {
                    next.matches(path.substring(pathItem.length))
                } else path == pathItem
            } else false
        }

    }
}
