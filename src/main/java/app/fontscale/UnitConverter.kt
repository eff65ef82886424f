package app.fontscale

/**
 * Converts between the dp and sp units of one font scale.
 */
internal interface UnitConverter {
    fun dpToSp(dp: Float): Float

    fun spToDp(sp: Float): Float
}
