package bridgemodels

/**
 * The data a mini-app hands along with a JSON box it asks the host router to open
 * (SuperappUiRouterBridge.openJsonBox); the tree reads no member of it.
 */
interface LocalMessageSource
