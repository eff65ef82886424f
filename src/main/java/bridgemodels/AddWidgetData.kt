package bridgemodels

/**
 * Request of a mini app to add its widget (SuperappUiRouterBridge.addWidget); the tree reads no member of it.
 */
interface AddWidgetData
