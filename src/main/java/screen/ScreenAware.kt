package screen

/** Marks a fragment that shows a map, so the fragment factory initializes maps before returning it. */
interface ScreenAware
