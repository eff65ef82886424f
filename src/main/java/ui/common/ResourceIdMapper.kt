package ui.common

import android.content.Context
import android.widget.ImageView
import db.KeyCodeMap
import lego.screen.LegoScreenGate

/**
 * A mutable copy of KeyCodeMap.keyMap, built once when the file is first loaded.
 */
private val resIdMap = KeyCodeMap.keyMap.toMutableMap()

/**
 * Резолвит resource ID с учётом LEGO-режима.
 * При активном LEGO берёт замену из таблицы соответствий.
 * Если маппинг не найден или LEGO неактивен — возвращает исходный ID.
 */
fun Context.resolveResId(resId: Int): Int =
    if (LegoScreenGate.isLegoVisible(this)) (resIdMap[resId] ?: resId) else resId

/**
 * ImageView.setImageResource с учётом LEGO-режима.
 */
fun ImageView.setResolvedImageResource(resId: Int) {
    // When LEGO mode is active and the ID is mapped, the replacement image is shown instead.
    setImageResource(context.resolveResId(resId))
}
