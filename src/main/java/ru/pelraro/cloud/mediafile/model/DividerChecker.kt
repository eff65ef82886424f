/*
 * Answers whether the grid entry at a given index is a divider.
 */
package ru.pelraro.cloud.mediafile.model

interface DividerChecker {
    fun isDivider(index: Int): Boolean
}
