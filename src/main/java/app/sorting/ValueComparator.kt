package app.sorting

import auth.credentials.AuthSilentTokenIndexedModel

class ValueComparator<T> : Comparator<T> {

    /**
     * Orders by index only; any element that is not an AuthSilentTokenIndexedModel throws ClassCastException
     * at comparison time.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as AuthSilentTokenIndexedModel).index, (b as AuthSilentTokenIndexedModel).index)
}
