/*
 * Holds up to three optional side slots in Compose state and draws the ones that are present, in
 * order, within a row. Content reads these states while composing, so each setter call triggers
 * recomposition of that content.
 */
package compose.cell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

class SideSlotGroupImpl(
    first: SideSlot? = null,
    second: SideSlot? = null,
    third: SideSlot? = null,
) : SideSlot.Group {

    private val firstSlot: MutableState<SideSlot?> = mutableStateOf(first)
    private val secondSlot: MutableState<SideSlot?> = mutableStateOf(second)
    private val thirdSlot: MutableState<SideSlot?> = mutableStateOf(third)

    @Composable
    override fun RowScope.Content(
        modifier: Modifier
    ) {
        // Null slots are skipped, and every slot that is present receives the same modifier, in
        // first, second, third order.
        firstSlot.value?.run {
            Content(modifier)
        }

        secondSlot.value?.run {
            Content(modifier)
        }

        thirdSlot.value?.run {
            Content(modifier)
        }
    }

    fun getFirstSlot(): SideSlot? = firstSlot.value

    fun getSecondSlot(): SideSlot? = secondSlot.value

    fun getThirdSlot(): SideSlot? = thirdSlot.value

    fun setFirstSlot(slot: SideSlot?) {
        firstSlot.value = slot
    }

    fun setSecondSlot(slot: SideSlot?) {
        secondSlot.value = slot
    }

    fun setThirdSlot(slot: SideSlot?) {
        thirdSlot.value = slot
    }
}
