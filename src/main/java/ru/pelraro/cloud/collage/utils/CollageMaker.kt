/*
 * Renders a collage from an on-screen PuzzleView into a JPEG file and returns the file's absolute
 * path through an RxJava Single. saveCollageAsync runs makeCollage when subscribed and retries
 * once on OutOfMemoryError. makeCollage builds an off-screen layout with createCollageView, passes
 * the source and the layout's collageView to PuzzleView.r with a scale factor, and saveViewToJpeg
 * writes the drawn result. Failures go to analytics, log and tracer before the Single errors.
 */
package ru.pelraro.cloud.collage.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat

import com.xiaopo.flying.puzzle.PuzzleView

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.CollageAnalytics
import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.createReportPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.FileHelper
import tracking.LocationTracker

/**
 * Class responsible for saving collages
 */
object CollageMaker {

    /**
     * Locale.ENGLISH keeps the digits in file names ASCII whatever the device locale.
     */
    private val dateFormat =
        SimpleDateFormat("HH_mm_ss_dd_MM_yyyy", Locale.ENGLISH)

    /**
     * Resources.getDimension already returns pixels scaled for the screen, and toInt drops the
     * fraction.
     */
    private fun dimenToPixels(
        context: Context,
        @DimenRes idRes: Int
    ): Int = context.resources.getDimension(idRes).toInt()

    private fun createCollageView(
        context: Context,
        withWaterMark: Boolean,
        showText: Boolean,
        text: String?
    ): View {

        // The layout is inflated with no parent, so it is never attached and must be measured and
        // laid out by hand below.
        val layout = LayoutInflater.from(context).inflate(
            if (withWaterMark) {
                R.layout.collage_with_watermark
            } else {
                R.layout.collage
            }, null
        )

        val width: Int
        val height: Int

        width = dimenToPixels(
            context,
            R.dimen.puzzle_view_size
        )

        height = when {
            withWaterMark && showText -> {
                dimenToPixels(
                    context,
                    R.dimen.puzzle_view_with_watermark_with_text_size
                )
            }
            // Without text, the watermark layout gives the no_text_line view the text-free
            // watermark drawable.
            withWaterMark && !showText -> {
                val waterMarkTextPlaceholder = layout.findViewById<View>(R.id.no_text_line)
                waterMarkTextPlaceholder.setBackgroundResource(R.drawable.watermark_without_text)
                dimenToPixels(
                    context,
                    R.dimen.puzzle_view_with_watermark_without_text_size
                )
            }
            !withWaterMark && showText -> dimenToPixels(
                context,
                R.dimen.puzzle_view_without_watermark_with_text_size
            )
            else -> dimenToPixels(
                context,
                R.dimen.puzzle_view_without_text_and_watermark
            )
        }

        val collageText = layout.findViewById<View>(R.id.collageText)
        if (showText) {
            collageText.visibility = View.VISIBLE
            val collageTextView = collageText.findViewById<TextView>(R.id.textView)
            collageTextView.textSize /= context.resources.displayMetrics.scaledDensity //  because textSize in sp units
            collageTextView.text = if (TextUtils.isEmpty(text)) "" else text
            collageTextView.typeface =
                ResourcesCompat.getFont(context, R.font.medium)
        } else {
            collageText.visibility = View.GONE
        }

        val puzzleView = layout.findViewById<View>(R.id.collageView)
        // The cast assumes collageView sits in a FrameLayout in both layouts and throws
        // ClassCastException otherwise.
        val layoutParams = puzzleView.layoutParams as FrameLayout.LayoutParams
        // The puzzle area is square, and its side depends only on the watermark flag, not on the
        // text.
        val size = if (withWaterMark) {
            dimenToPixels(
                context,
                R.dimen.puzzle_view_with_watermark_size
            )
        } else {
            dimenToPixels(
                context,
                R.dimen.puzzle_view_without_watermark_size
            )
        }
        layoutParams.width = size
        layoutParams.height = size
        puzzleView.layoutParams = layoutParams

        // EXACTLY specs force the detached view to the chosen size. Without measure and layout,
        // its width and height stay zero and Bitmap.createBitmap in saveViewToJpeg would throw.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.EXACTLY
            )
        )
        layout.layout(
            0,
            0,
            layout.measuredWidth,
            layout.measuredHeight
        )

        return layout
    }

    /**
     * Nothing runs until the Single is subscribed. The collage is then built synchronously on the
     * subscribing thread, and its path or error is delivered through the subject.
     */
    @JvmStatic
    fun saveCollageAsync(
        sourcePuzzleView: PuzzleView,
        withWaterMark: Boolean,
        showText: Boolean,
        text: String?,
        dirsProvider: DirsProvider
    ): Single<String> {
        val subject = SingleSubject.create<String>()

        return subject
            .doOnSubscribe {
                LocationTracker.onCollageCreated()
                // runCatching also catches Errors, so an OutOfMemoryError becomes a failed Result
                // instead of escaping.
                kotlin.runCatching {
                    makeCollage(sourcePuzzleView, withWaterMark, showText, text, dirsProvider)
                }.recoverCatching {
                    // A single retry is made only when the first attempt ran out of memory
                    if (it !is OutOfMemoryError) {
                        throw it
                    }
                    makeCollage(sourcePuzzleView, withWaterMark, showText, text, dirsProvider)
                }.onFailure { error ->
                    CollageAnalytics.collageSavingFail()
                    // This runs for any error that remains after the retry, including a second
                    // OutOfMemoryError, and reports it to both log and tracer before the
                    // subscriber receives it.
                    report(
                        createReportPacket()
                            .specify(LogVisitor::class) { reportSaveFailure(error) }
                            .specify(TracerVisitor::class) { reportCollageFailure(error) }
                    )
                    subject.onError(error)
                }.onSuccess {
                    // The path is emitted before the success event is counted.
                    subject.onSuccess(it)
                    CollageAnalytics.collageSavingSuccess()
                }
            }
    }

    /**
     * This is filled in through the specify lambda and marks the save failure as a WARNING that
     * carries the throwable.
     */
    private fun LogVisitor.reportSaveFailure(throwable: Throwable) {
        this.text = "Failed to save collage image"
        severity = ReportSeverity.WARNING
        this.throwable = throwable
    }

    private fun TracerVisitor.reportCollageFailure(throwable: Throwable) {
        setThrowable(throwable)
        setName("collage_maker_make_collage")
    }

    /**
     * Any exception thrown here propagates to the runCatching chain in saveCollageAsync.
     */
    private fun makeCollage(
        sourcePuzzleView: PuzzleView,
        withWaterMark: Boolean,
        showText: Boolean,
        text: String?,
        dirsProvider: DirsProvider
    ): String {
        val context = sourcePuzzleView.context
        val view = createCollageView(context, withWaterMark, showText, text)
        // The last argument is the target square side divided by the source view width. For
        // example, 1080 px over 540 px gives 2.0.
        PuzzleView.r(
            sourcePuzzleView,
            view.findViewById(R.id.collageView),
            dimenToPixels(
                context,
                if (withWaterMark) R.dimen.puzzle_view_with_watermark_size else R.dimen.puzzle_view_without_watermark_size
            ).toFloat() / sourcePuzzleView.width
        )
        return saveViewToJpeg(view, dirsProvider)
    }

    /**
     * The bitmap matches the laid-out view size in ARGB_8888, at four bytes per pixel, so a 1080
     * by 1300 view needs about 5.6 MB before compression.
     */
    private fun saveViewToJpeg(
        targetView: View,
        dirsProvider: DirsProvider
    ): String {
        val canvas = Canvas()
        val collageBitmap = Bitmap.createBitmap(
            targetView.width,
            targetView.height,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(collageBitmap)
        targetView.draw(canvas)

        val file = FileHelper.createFile(
            getCollageFileName(),
            dirsProvider
        )

        val fos = FileOutputStream(file)
        // Quality 100 is the highest JPEG quality, and compress returns false when it fails to
        // write.
        val written = collageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        // The bitmap is freed right after compressing and must not be used afterwards.
        collageBitmap.recycle()
        fos.close()

        // A false result or a missing file becomes an IllegalStateException. saveCollageAsync
        // reports it without retrying, because it is not an OutOfMemoryError.
        return when {
            written && file.exists() -> file.absolutePath
            else -> throw IllegalStateException("Target file was not created!")
        }
    }

    /**
     * Names use the current time at one-second resolution, hours first and year last, followed by
     * .jpg.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCollageFileName() = "${dateFormat.format(Date())}.jpg"
}
