/*
 * Builds the spoken accessibility text for one OTP code cell from what a CellInfoProvider reports
 * at that moment. When every cell is empty and the provider asks for the code to be described,
 * both the node info and events carry a description of the code length and this cell's ordinal,
 * with any error text in front. Otherwise the node info names the typed digit with its position,
 * or the empty position, and events announce only the position. Ordinals come from string arrays
 * indexed by the cell number clamped to 1..6.
 */
package com.vk.auth.verification.base.ui

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.vk.core.extensions.ContextExtensions2
import g8.DialogView
import g8.ResourceIds

/**
 * Keeps no state of its own: each callback queries infoProvider afresh, so the text follows the
 * cell's current position, content and error.
 */
class CellAccessibilityDelegate(
    private val context: Context,
    private val infoProvider: CellInfoProvider
) : AccessibilityDelegateCompat() {

    private fun buildDescription(): String {
        // A null count falls back to six. The count is used unclamped as a 1-based index, so
        // codeLengths needs an entry for every count reported; for example, 4 digits reads index
        // 3.
        val digitsNum = infoProvider.cellCount() ?: 6
        val codeLength = ContextExtensions2.getStringArray2(
            context,
            DialogView.codeLengths
        )[digitsNum - 1]
        // Clamped so the index stays in 0..5: a cell number of 0 reads index 0, and a seventh cell
        // reuses index 5.
        val digitNumberNominative = infoProvider.cellNumber().coerceIn(1, 6)
        val digitNumberGenitive = ContextExtensions2.getStringArray2(
            context,
            DialogView.digitOrdinals
        )[digitNumberNominative - 1]
        var base = context.getString(
            ResourceIds.cellWithCodeLength,
            codeLength,
            digitNumberGenitive
        )
        if (infoProvider.hasError()) {
            // The error text goes first with a period between, so it is heard before the code
            // description.
            base = infoProvider.errorText() + '.' + base
        }
        return base
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val allCellsEmpty: Boolean = infoProvider.areAllCellsEmpty()

        when {
            // This branch is checked first, so the code description wins even when hasDigit would
            // also be true.
            allCellsEmpty && infoProvider.shouldDescribeCode() -> {
                info.u0(buildDescription())
            }
            infoProvider.hasDigit() -> {
                info.a1(context.getString(
                    ResourceIds.cellWithDigit,
                    infoProvider.currentText(),
                    ContextExtensions2.getStringArray2(
                        context,
                        DialogView.digitOrdinals
                    )[infoProvider.cellNumber().coerceIn(1, 6) - 1]
                ))
            }
            else -> {
                info.u0(context.getString(
                    ResourceIds.emptyCell,
                    ContextExtensions2.getStringArray2(
                        context,
                        DialogView.emptyDigitOrdinals
                    )[infoProvider.cellNumber().coerceIn(1, 6)- 1]
                ))
            }
        }
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(host, event)

        when {
            // Mirrors the first node-info branch; in every other case the event gives only the
            // position, never the digit.
            infoProvider.areAllCellsEmpty() && infoProvider.shouldDescribeCode() -> {
                event.contentDescription = buildDescription()
            }
            else -> {
                event.contentDescription = context.getString(
                    ResourceIds.cellPosition,
                    ContextExtensions2.getStringArray2(
                        context,
                        DialogView.digitOrdinals
                    )[infoProvider.cellNumber().coerceIn(1, 6) - 1]
                )
            }
        }
    }
}
