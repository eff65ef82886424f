package app.files.model

/**
 * Details of a node; implemented here and by the upload list's progress details.
 */
interface NodeDetails
