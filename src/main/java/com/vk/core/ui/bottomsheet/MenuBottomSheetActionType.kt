/*
 * Root of the action kinds; subclasses must share its package and module.
 */
package com.vk.core.ui.bottomsheet

sealed class MenuBottomSheetActionType
