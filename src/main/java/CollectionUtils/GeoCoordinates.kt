package CollectionUtils

typealias GeoCoordinates<T> = collections.GeoCoordinates<T>
