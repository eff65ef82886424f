/*
 * Treats IntRange values as inclusive integer intervals and gives union, subtraction and relation
 * checks over them. add and sub sort out the pair with isEntirelyBefore/isEntirelyAfter and return
 * a TreeSet ordered by compareIntRangesAscendant, so two-piece results come back lowest-first.
 * Each relation check is false when either range is empty, so add and sub deal with empty operands
 * themselves.
 */
package vk.search.torlevan.cloud.utils

/** Объединяет два диапазона, возвращая упорядоченный набор */
fun IntRange.add(range: IntRange): Set<IntRange> {
    // Both checks are false if either range is empty, so this branch gets overlapping ranges and
    // any empty operand, and the else branch gets two non-empty ranges that have a gap or touching
    // ends; (1..3).add(4..6) merges to {1..6}, (1..3).add(6..8) stays {1..3, 6..8}.
    if (!isEntirelyBefore(range) && !isEntirelyAfter(range)) {
        return when {
            // An empty operand adds nothing, so the other range is returned; if both are empty the
            // result is {range}.
            isEmpty() ->
                sortedSetOf(
                    comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                    elements = *arrayOf(range)
                )
            range.isEmpty() ->
                sortedSetOf(
                    comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                    elements = *arrayOf(this)
                )
            else -> {
                val minFrom = minOf(start, range.start)
                val maxTo = maxOf(endInclusive, range.endInclusive)

                // A range that already spans the union is returned as is; otherwise it is rebuilt,
                // e.g. (1..5).add(3..8) gives {1..8}.
                if (start == minFrom && endInclusive == maxTo) {
                    sortedSetOf(
                        comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                        elements = *arrayOf(this)
                    )
                } else if (range.start == minFrom && range.endInclusive == maxTo) {
                    sortedSetOf(
                        comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                        elements = *arrayOf(range)
                    )
                } else {
                    sortedSetOf(
                        comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                        elements = *arrayOf(minFrom..maxTo)
                    )
                }
            }
        }
    } else {
        // disjoint ranges
        return if (start == (range.endInclusive + 1) ||
            endInclusive == (range.start - 1)
        ) {
            // merge
            sortedSetOf(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                elements = *arrayOf(minOf(start, range.start)..maxOf(endInclusive, range.endInclusive))
            )
        } else {
            // just two disjoint ranges
            sortedSetOf(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                elements = *arrayOf(this, range)
            )
        }
    }
}

/** Задаёт упорядоченность диапазонов в коллекции */
fun compareIntRangesAscendant(lhs: IntRange, rhs: IntRange): Int {
    // empty range is always _before_ non-empty
    return if (lhs.isEmpty() && !rhs.isEmpty()) {
        -1
    } else if (!lhs.isEmpty() && rhs.isEmpty()) {
        1
    } else {
        // Non-empty ranges, and pairs of empty ones, order by start, then by end: 1..3 comes
        // before 1..5 and 2..2. A result of 0 makes a TreeSet keep only one of the two.
        when {
            lhs.start < rhs.start -> -1
            lhs.start > rhs.start -> 1
            lhs.endInclusive < rhs.endInclusive -> -1
            lhs.endInclusive > rhs.endInclusive -> 1
            else -> 0
        }
    }
}

/** Проверяет, содержит ли диапазон другой целиком */
fun IntRange.containsRange(range: IntRange): Boolean {
    // Both must be non-empty; (1..10).containsRange(3..4) is true.
    return !isEmpty() && !range.isEmpty() &&
        (start <= range.start && endInclusive >= range.endInclusive)
}

/** Ищет пересечение диапазонов */
fun IntRange.overlaps(range: IntRange): Boolean {
    // Either this encloses range or one of this range's ends lies inside range; the latter also
    // catches range enclosing this, e.g. (3..4).overlaps(1..10) is true because 3 lies in 1..10.
    return !isEmpty() && !range.isEmpty() && (
        containsRange(range) ||
            ((start >= range.start) && (start <= range.endInclusive)) ||
            ((endInclusive >= range.start) && (endInclusive <= range.endInclusive))
        )
}

/**
 * Comparison is strict: 1..3 is before 4..6, but 1..3 and 3..5, which share 3, are not.
 */
fun IntRange.isEntirelyBefore(range: IntRange): Boolean {
    return !isEmpty() && !range.isEmpty() && endInclusive < range.start
}

/**
 * Mirror of isEntirelyBefore.
 */
fun IntRange.isEntirelyAfter(range: IntRange): Boolean {
    return !isEmpty() && !range.isEmpty() && start > range.endInclusive
}

/** Вычитает диапазон, возвращая упорядоченный набор оставшихся частей */
fun IntRange.sub(range: IntRange): Set<IntRange> {
    // With nothing to remove the receiver comes back unchanged, so an empty receiver yields a set
    // holding that empty range, not an empty set.
    if (isEmpty() || range.isEmpty() || isEntirelyBefore(range) || isEntirelyAfter(range)) {
        return sortedSetOf(
            comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
            elements = *arrayOf(this)
        )
    }

    // subtracting
    val maxStart = maxOf(start, range.start)
    val minEnd   = minOf(endInclusive, range.endInclusive)

    // maxStart..minEnd is the overlap being removed, and its ends pick the case: (1..10).sub(4..6)
    // gives {1..3, 7..10}, sub(0..3) gives {4..10}, sub(8..12) gives {1..7}, sub(0..20) gives an
    // empty set.
    return when {
        // проверяем на полное перекрытие тогда левый диапазон стёрт полностью
        start == maxStart && endInclusive == minEnd ->
            sortedSetOf<IntRange>(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) }
            )
        // если левый диапазон "сдвигается" вправо,
        // значит удаляем часть с начала
        start == maxStart ->
            sortedSetOf(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                elements = *arrayOf(minEnd+1..endInclusive)
            )
        // если правый диапазон "сдвигается" вправо,
        // значит удаляем часть с конца
        endInclusive == minEnd ->
            sortedSetOf(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                elements = *arrayOf(start..maxStart-1)
            )
        // правый диапазон "стирает часть левого",
        // значит получается два диапазона
        else ->
            sortedSetOf(
                comparator = { o, o1 -> Comparator(::compareIntRangesAscendant).compare(o, o1) },
                elements = *arrayOf(start..maxStart-1, minEnd+1..endInclusive)
            )
    }
}
