/*
 * Titled section holding a list of a_2 items of any type argument.
 */
package menu.items2

import com.xwray.groupie.viewbinding.a_2

data class MenuSectionContainer(val title: String, val itemsList: List<a_2<*>>) : MenuItem2()
