package app.filetab2

/**
 * Cloud object type selector
 */
interface ItemKey {

    /**
     * How backend perceive this object
     */
    val contentType: String

}
