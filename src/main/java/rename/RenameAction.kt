/*
 * Marker type with no members, implemented by rename requests such as RenameRequest.
 */
package rename

interface RenameAction
