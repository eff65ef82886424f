package collections

/** Set of ids (node or media ids) that a screen or navigation action carries. */
typealias GeoCoordinates<T> = Set<T>
