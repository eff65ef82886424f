package com.vk.auth.verification.base.ui

/** What [CellAccessibilityDelegate] tells about a code cell. */
interface CellInfoProvider {
    fun areAllCellsEmpty(): Boolean
    fun currentText(): String

    /** 1-based. */
    fun cellNumber(): Int

    /** Null while unknown. */
    fun cellCount(): Int?
    fun errorText(): String

    fun hasError(): Boolean = errorText().isNotEmpty()

    fun hasDigit(): Boolean = currentText().isNotEmpty()

    /** While every cell is empty, the first one tells the length of the whole code. */
    fun shouldDescribeCode(): Boolean = cellNumber() == 1
}
