package style

/**
 * Monitor object shared by the map style bridges (StyleBridge keeps one in its companion).
 */
class StyleBridgeLock
