package app.filetab2

/**
 * Folder item with a visual type
 */
interface VisualFolder: VisualFolderItem
