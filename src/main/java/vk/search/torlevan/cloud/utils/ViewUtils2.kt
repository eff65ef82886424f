/*
 * Computes grid geometry for search result screens and formats file size and date captions. Every
 * size comes from the full display width in system resources and from dimension resources chosen
 * by the tablet flag. The private span-count and item-size helpers feed the grid accessors and
 * both binders, so column count and cell size agree.
 */
package vk.search.torlevan.cloud.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.resourceids.Dimens
import app.resourceids.FilterLabels
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelraro.cloud.search.databinding.ItemZeroSearchObjectBinding
import ru.pelraro.cloud.search.databinding.SearchObjectListBinding
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.SearchResultFormatter
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode

class ViewUtils2(
    private val context: Context,
    private val cloudResProvider: SearchResultFormatter,
    activityHelper: ActivityGate,
) {
    var displayMode: FilesDisplayMode = FilesDisplayMode.LIST

    companion object

    /**
     * Read once at construction; every later layout decision uses this snapshot.
     */
    val isTablet: Boolean = activityHelper.isEnabled

    private fun calculateItemSize(): Int {
        val resources = context.resources

        val leftPadding: Int
        val columnSpacing: Int

        if (isTablet) {
            leftPadding = resources.getDimensionPixelOffset(Dimens.tabletItemSpacing)
            columnSpacing = leftPadding
        } else {
            leftPadding = resources.getDimensionPixelOffset(Dimens.phoneSidePadding)
            columnSpacing = resources.getDimensionPixelOffset(Dimens.phoneItemSpacing)
        }

        // Subtracts the outer padding on both sides plus the gaps between columns (tablets use the
        // padding as the gap). For example, a phone 1080 px wide with 48 px padding and a 24 px
        // gap gives (1080 − 120) / 2 = 480 px; integer division drops remainders.
        val paddingAndGaps = leftPadding * 2 + (calculateSpanCount() - 1) * columnSpacing
        return (getScreenWidth() - paddingAndGaps) / calculateSpanCount()
    }

    /**
     * Side of one square grid item, as computed above.
     */
    fun gridItemSize(): Int = calculateItemSize()

    /**
     * Number of grid columns the item size above is computed for.
     */
    fun gridSpanCount(): Int = calculateSpanCount()

    /**
     * Phones always get two columns; tablets get as many minimum-width items as fit, e.g. 2560 /
     * 400 = 6.
     */
    private fun calculateSpanCount(): Int {
        if (isTablet) {
            val itemMinWidth = context.resources.getDimensionPixelOffset(Dimens.tabletItemWidth)
            val maxFittingCount = getScreenWidth() / itemMinWidth
            return maxFittingCount
        }
        return 2
    }

    /**
     * Produces e.g. "1.43 <MB label> / <date>" and omits the date part when timestamp is null; the
     * number always uses '.' because a Double prints via toString.
     */
    fun formatSizeAndDate(sizeBytes: Long, timestamp: Long?): String {
        val formattedDate = timestamp?.let {
            SimpleDateFormat("dd MMM yyyy 'г.,' HH:mm", Locale.getDefault())
                .format(Date(it))
                .lowercase(Locale.ROOT)
        }

        val units = intArrayOf(1024, 1024 * 1024, 1024 * 1024 * 1024)
        var sizeInUnit = 0.0
        var unitTitle = ""

        // Takes the first unit that gives a value under 1000, otherwise gigabytes: 1 500 000 bytes
        // is 1464.8 KB, so it becomes 1.43 MB. Sizes under 1 KB show as KB fractions.
        for (unit in units) {
            sizeInUnit = sizeBytes.toDouble() / unit
            if (sizeInUnit < 1000 || unit == units.last()) {
                unitTitle = context.getString(
                    when (unit) {
                        1024 -> FilterLabels.sizeKb
                        1024 * 1024 -> FilterLabels.sizeMb
                        else -> FilterLabels.sizeGb
                    }
                )
                break
            }
        }

        // For example, 1.43 keeps two decimals, 14.3 keeps one and 143 keeps none.
        val decimalPlaces = when {
            sizeInUnit < 10 -> 2
            sizeInUnit < 100 -> 1
            else -> 0
        }

        val formattedSize = BigDecimal(sizeInUnit)
            .setScale(decimalPlaces, RoundingMode.HALF_UP)
            .toDouble()

        // Whole numbers are shown without a fractional part
        val sizeText: Any = if (formattedSize - formattedSize.toInt() == 0.0) formattedSize.toInt() else formattedSize

        return buildString {
            append("$sizeText $unitTitle")
            formattedDate?.let { append(" / $it") }
        }
    }

    /**
     * Sizes the card and divider to the square grid item. Both branches leave the two views
     * sharing one params object, so margins set on the card apply to the divider too.
     */
    fun bindItemZeroLayout(view: View) {
        val itemZeroBinding = ItemZeroSearchObjectBinding.bind(view)
        val itemSize = calculateItemSize()

        if (isTablet) {
            // Converted to dp because setMarginsDp converts back to pixels; both truncations can
            // lose a pixel, e.g. 20 px at density 2.75 gives 7 dp, then 19 px.
            val marginEnd = context.pxToDp(context.resources.getDimensionPixelOffset(Dimens.tabletCardMargin))

            itemZeroBinding.itemSearchObjectCardView.layoutParams = MarginLayoutParams(itemSize, itemSize)
            itemZeroBinding.divider.layoutParams = itemZeroBinding.itemSearchObjectCardView.layoutParams

            itemZeroBinding.itemSearchObjectCardView.setMarginsDp(
                left = marginEnd,
                top = 0,
                right = marginEnd,
                bottom = marginEnd
            )
        } else {
            val params = (itemZeroBinding.itemSearchObjectCardView.layoutParams as MarginLayoutParams).apply {
                height = itemSize
                width = itemSize
            }
            itemZeroBinding.divider.layoutParams = params
            itemZeroBinding.itemSearchObjectCardView.layoutParams = params
        }
    }

    fun bindSearchObjectList(view: View) {
        val searchObjectListBinding = SearchObjectListBinding.bind(view)

        // Phones keep whatever layout manager and constraints the view already has.
        if (isTablet) {
            val spanCount = calculateSpanCount()
            val recycler = searchObjectListBinding.recyclerView
            recycler.layoutManager = GridLayoutManager(searchObjectListBinding.root.context, spanCount)
            val params = (recycler.layoutParams as ConstraintLayout.LayoutParams)

            with(params) {
                // 0 is ConstraintLayout's parent id, so the list is pinned top-start, and clearing
                // the end constraint stops horizontal centering.
                startToStart = 0
                topToTop = 0
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            recycler.layoutParams = params
        }
    }

    fun getFileIconRes(fileName: String, isDirective: Boolean): Int {
        return cloudResProvider.getIconResIdForName(fileName, isDirective)
    }

    /**
     * Third of the width in whole dp, e.g. 1080 px at density 2.625: 411 dp / 3 = 137 dp = 359 px,
     * not 360.
     */
    fun getColumnWidth(): Int {
        return context.dpToPx(context.pxToDp(getScreenWidth()) / 3)
    }

    /**
     * Keeps the fraction, e.g. 412 dp / 3 = 137.33 dp.
     */
    fun getColumnWidthDp(): Dp {
        return (context.pxToDp(getScreenWidth()).dp / 3)
    }

    /**
     * Same tablet rule as calculateSpanCount, but phones get four columns instead of two.
     */
    fun getSpanCount(): Int {
        if (isTablet) {
            val itemMinWidth = context.resources.getDimensionPixelOffset(Dimens.tabletItemWidth)
            val maxFittingCount = getScreenWidth() / itemMinWidth
            return maxFittingCount
        }
        return 4
    }

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels
}
