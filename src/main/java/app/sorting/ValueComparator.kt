package app.sorting

import auth.credentials.SilentTokenIndexed

class ValueComparator<T> : Comparator<T> {

    /**
     * Orders by index only; any element that is not a SilentTokenIndexed throws ClassCastException
     * at comparison time.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as SilentTokenIndexed).index, (b as SilentTokenIndexed).index)
}
