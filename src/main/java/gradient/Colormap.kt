/*
 * Pairs gradient colors with optional positions, compares instances by array contents rather than
 * array identity, and offers a shared empty instance.
 */
package gradient

class Colormap(
    val colors: IntArray,
    val positions: FloatArray? = null,
) {

    init {
        // With null positions the check compares colors with itself, so only explicit positions of
        // a different length fail.
        val positionsCount = positions?.size ?: colors.size
        require(colors.size == positionsCount)
    }

    companion object {
        /**
         * Has no colors and null positions, so any other colormap with the same contents equals
         * it.
         */
        @JvmField
        val EMPTY = Colormap(IntArray(0))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Colormap

        if (!colors.contentEquals(other.colors)) return false
        if (positions != null) {
            if (other.positions == null) return false
            if (!positions.contentEquals(other.positions)) return false
        } else if (other.positions != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.contentHashCode()
        result = 31 * result + (positions?.contentHashCode() ?: 0)
        return result
    }
}
