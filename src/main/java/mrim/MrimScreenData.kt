/*
 * Holds three nullable texts for a screen: a title, a description and a button title.
 */
package mrim

data class MrimScreenData(
    val title: String?,
    val description: String?,
    val buttonTitle: String?
)
