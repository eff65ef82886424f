/*
 * Returns the string from h() with everything from the first '#' removed, or the whole string when
 * there is no '#'.
 */
package app.reader.links

import org.readium.r2.shared.publication.Link

val Link.cleanHref: String
    get() = h().substringBefore("#")
