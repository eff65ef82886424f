/*
 * Pairs a title with a subtitle for one row of the view's list.
 */
package app.loginconfirm

data class InfoItem(val title: String, val subtitle: String)
