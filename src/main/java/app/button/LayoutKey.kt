package app.button

/**
 * Identifies the layout of a button's content. Keys are compared with equals: a changed key
 * means the content must be measured again.
 */
interface LayoutKey
