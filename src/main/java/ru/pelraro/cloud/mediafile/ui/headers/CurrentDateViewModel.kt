/*
 * Turns a grid timestamp and style into header text exposed as a StateFlow. updateDate replaces
 * the single current request, and formattedDate maps each request to a string on the IO
 * dispatcher. The mapping stays active for five seconds after the last collector leaves.
 */
package ru.pelraro.cloud.mediafile.ui.headers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediafile.locale.HeaderDateFormatter
import coroutinesdi.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import resources.R
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.core.utils.isSameDay

class CurrentDateViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts at 0, so no header text shows until a positive timestamp arrives.
     */
    private val request = MutableStateFlow(
        DateRequest(
            timestampMs = 0,
            style = CurrentDateStyle.Default
        )
    )

    val formattedDate: StateFlow<String> = request
        .map {
            // A timestamp of zero, sent at the top of the grid or for undated keys, yields an
            // empty string.
            if (it.timestampMs > 0) {
                formatDate(it.timestampMs, it.style)
            } else ""
        }
        .flowOn(ioDispatcher)
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ""
        )

    private fun formatDate(ts: Long, style: CurrentDateStyle): String {
        // The formatter is chosen on every call, so a locale change applies to the next request.
        val dateFormatter = if (LocaleUtils.isRussian(context)) {
            HeaderDateFormatter.russian()
        } else {
            HeaderDateFormatter.english()
        }

        val zone = ZoneId.systemDefault()
        val time = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(ts), zone
        )
        // Both times use the system zone, and "today" is read afresh on each call.
        val today =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), zone)

        return when {
            time.isSameDay(today) -> {
                context.getString(R.string.today)
            }

            time.isSameDay(today.minusDays(1)) -> {
                context.getString(R.string.yesterday)
            }

            // A date earlier this year, other than today or yesterday, uses the short pattern.
            // Only dates from another year use the style.
            time.year == today.year -> time.format(dateFormatter.shortPattern)
            else -> {
                dateFormatter.formatDate(time, style)
            }
        }
    }

    fun updateDate(timestampMs: Long, style: CurrentDateStyle) {
        // Setting an equal request emits nothing, because DateRequest is a data class and
        // StateFlow skips equal values.
        request.value = DateRequest(
            timestampMs = timestampMs,
            style = style
        )
    }

    private data class DateRequest(
        val timestampMs: Long,
        val style: CurrentDateStyle
    )

    companion object
}
