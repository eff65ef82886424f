/*
 * Decodes an integer file sort code into a sort field and a direction: 1 and 2 are by name, 3 and
 * 4 by date, 5 and 6 by size, and odd codes are ascending while even codes are descending.
 */
package ru.pelraro.cloud.lmdb

@JvmInline
value class CloudSortType(val fileSortType: Int) {
    /**
     * Any code outside 1 to 6, such as 0, is accepted when the object is built. It throws
     * IllegalArgumentException only when type or way is read. For example, code 4 gives DATE and
     * DESC.
     */
    val type: SortType
        get() = when(fileSortType) {
            1,
            2 -> {
                SortType.NAME
            }
            3,
            4 -> {
                SortType.DATE
            }
            5,
            6 -> {
                SortType.SIZE
            }
            else ->
                throw IllegalArgumentException("SortType $fileSortType isn't supported")
        }
    val way: SortWay
        get() = when(fileSortType) {
            1,
            3,
            5 -> {
                SortWay.ASC
            }
            2,
            4,
            6 -> {
                SortWay.DESC
            }
            else ->
                throw IllegalArgumentException("SortType $fileSortType isn't supported")
        }
}
