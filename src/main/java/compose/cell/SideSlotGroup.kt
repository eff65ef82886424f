/*
 * Keeps one side-slot group across recompositions and refreshes its slots from the latest
 * arguments.
 */
package compose.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SideSlot.Group.Companion.rememberSideSlotGroup(
    first: SideSlot? = null,
    second: SideSlot? = null,
    third: SideSlot? = null,
): SideSlot.Group {
    val slotGroup = remember { SideSlotGroupImpl(first, second, third) }

    // The constructor arguments apply only on first composition, so these setters push the later
    // arguments into the group.
    slotGroup.setFirstSlot(first)
    slotGroup.setSecondSlot(second)
    slotGroup.setThirdSlot(third)

    return slotGroup
}
