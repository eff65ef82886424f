package geo

/**
 * How the platform location providers are asked for fixes: at most [numUpdates] fixes are
 * delivered before the request ends.
 */
class LocationMode(val numUpdates: Int) {

    companion object {
        /** A single fix, taken from whichever provider answers first. */
        fun singleRequest(): LocationMode = LocationMode(numUpdates = 1)
    }
}
