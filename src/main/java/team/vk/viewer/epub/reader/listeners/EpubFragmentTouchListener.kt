/*
 * Turns the navigator fragment's pointer callbacks into reader events. d maps the point's x to one
 * of three horizontal zones and dispatches that zone's event. C1 and p0 drive a SwipeDetector that
 * dispatches through the same view model.
 */
package team.vk.viewer.epub.reader.listeners

import android.app.Activity
import android.graphics.PointF
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.reader.ReaderViewModel

internal class EpubFragmentTouchListener(
    activity: Activity,
    private val viewModel: ReaderViewModel,
) : EpubNavigatorFragment.c_2 {

    /**
     * The display width is read once at construction and is the only input to the zone bounds; the
     * deprecated platform call is why the warning is suppressed.
     */
    @Suppress("deprecation")
    private var screenWidth: Int = activity.windowManager.defaultDisplay.width
    /**
     * The bounds are computed on first use and then reused for every later point.
     */
    private val zones = lazy { computeZones() }
    // One event per tap zone, in the same order as the zones
    private val tapEvents = listOf(
        ReaderViewModel.ReaderEvent.SwipeDirection(isRight = false),
        ReaderViewModel.ReaderEvent.Close,
        ReaderViewModel.ReaderEvent.SwipeDirection(isRight = true)
    )
    private val swipeDetector = SwipeDetector(viewModel::dispatch)

    override fun F0(locator: Locator) {
        super.F0(locator)
    }

    override fun s2(link: Link): Boolean {
        return super.s2(link)
    }

    override fun C1(start: PointF, end: PointF): Boolean {
        // This clears the detector's once-per-drag flag so that later p0 calls can fire again.
        swipeDetector.reset()
        return super.C1(start, end)
    }

    override fun p0(start: PointF, end: PointF): Boolean {
        // Only the end point reaches the detector, which tests its x alone.
        swipeDetector.onScroll(end)
        return super.p0(start, end)
    }

    override fun F1(start: PointF, end: PointF): Boolean {
        return super.F1(start, end)
    }

    override fun d(point: PointF): Boolean {
        val x = point.x.toInt()
        // Adjacent zones share their endpoints, so indexOfFirst gives a boundary x to the earlier
        // zone: with width 1080 the zones are 0..270, 270..810 and 810..1080, and x = 270 maps to
        // index 0.
        val pos = getZones().indexOfFirst { it.first <= x && x <= it.last }
        viewModel.dispatch(tapEvents[pos])
        return super.d(point)
    }

    private fun getZones() = zones.value
    // Left quarter, middle half and right quarter of the screen width
    private fun computeZones() = (screenWidth * 0.25).toInt().let {
        val end = screenWidth - it
        listOf(0..it, (it..end), (end..screenWidth))
    }
}
