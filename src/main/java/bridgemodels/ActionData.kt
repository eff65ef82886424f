package bridgemodels

/**
 * Data of a mini-app action the host router may handle itself (SuperappUiRouterBridge.isDataHandled/isPostHandled); the tree reads no member of it.
 */
interface ActionData
