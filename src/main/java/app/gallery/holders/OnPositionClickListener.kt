/*
 * Receives the adapter position of a tapped item after its selection has changed.
 */
package app.gallery.holders

interface OnPositionClickListener {
    fun onPositionClick(position: Int)
}
