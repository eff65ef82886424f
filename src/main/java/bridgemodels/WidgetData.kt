package bridgemodels

/**
 * A mini-app widget the host router opens (SuperappUiRouterBridge.openWidget); the tree reads no member of it.
 */
interface WidgetData
