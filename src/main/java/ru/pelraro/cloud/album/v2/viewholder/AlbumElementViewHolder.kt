/*
 * Base for album grid holders: the adapter binds an element with its level and resets it, and the
 * select-mode hooks do nothing unless a subclass overrides them.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumLevel

abstract class AlbumElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: AlbumElement, level: AlbumLevel)
    abstract fun reset()

    open fun setSelectMode(isEnabled: Boolean) {}
    open fun setChecked(isChecked: Boolean) {}

    companion object {
        private val monthYearFormat =
            SimpleDateFormat("LLLL yyyy", Locale.getDefault())

        /**
         * ts is epoch milliseconds; the one shared formatter renders it as the standalone month
         * name and year in the default locale.
         */
        fun formatDate(ts: Long): String {
            return monthYearFormat.format(ts)
        }
    }
}
