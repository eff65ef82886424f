package fight

object BooleanValues {
    @JvmStatic
    fun wrap(value: Boolean): ConfigValue = BooleanValue.of(value)

    /** "1" or "true" reads as true; anything else, the empty value included, as false. */
    @JvmStatic
    fun read(value: ConfigValue): Boolean {
        val raw = value.getValue() ?: return false
        return raw == "1" || raw.equals("true", ignoreCase = true)
    }
}
