package fight

/**
 * A remote-config value held as its raw string; fight merges it with another value by a merge strategy.
 */
interface AutomaticFacesAccess {
    fun fight(strategy: Int, other: AutomaticFacesAccess?): Int

    fun getValue(): String
}
