package filechooser

/**
 * File chooser a web page's file input uses (SuperappUiRouterBridge.createFileChooser); the tree
 * calls no member of it through this type.
 */
interface WebFileChooser
