/*
 * Shows a subscription plan as a card made of an image, up to four digit images spelling the
 * plan's quota, and a text plate that labels certain quotas. Assigning plan or showPlate runs
 * applyPlan again, which sets the card image and then passes to updatePlan for the digits and the
 * plate. Child views come from the inflated layout and are looked up through findCachedView, which
 * remembers each view it finds by id.
 */
package ru.pelraro.cloud.ui.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import lib.mail.cloud.ViewIds
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Configuration
import ru.pelraro.cloud.ui.views.billing.digits.BillingDigitResources
import ru.pelraro.cloud.utils.AppSettings

/**
 * Every constructor inflates the same layout with this view as parent, so the child ids looked up
 * later exist whichever constructor the framework calls.
 */
class FlashCardView : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.billing_item_flashcard_binding, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.billing_item_flashcard_binding, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) :
            super(context, attributeSet, defStyle) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.billing_item_flashcard_binding, this)
    }


    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) :
            super(context, attributeSet, defStyle, defStyleRes) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.billing_item_flashcard_binding, this)
    }

    private fun digitResource(digit: Char) = BillingDigitResources.digitDrawable(digit)

    private fun updatePlan(plan: Configuration.SubscriptionPlan) {
        // Only four digit views exist, so the quota's string form must have at most four
        // characters; a fifth character would index past the end of this list.
        val digitViews = listOf<ImageView>(
            findCachedView(ViewIds.firstDigitImageView) as ImageView,
            findCachedView(ViewIds.secondDigitImageView) as ImageView,
            findCachedView(ViewIds.thirdDigitImageView) as ImageView,
            findCachedView(ViewIds.fourthDigitImageView) as ImageView
        )

        // update digits
        val digits = plan.quota.toString()

        // All digit views are reset to INVISIBLE rather than GONE, so unused positions keep their
        // space; for a quota that prints as "64", the first two views show 6 and 4 and the last
        // two stay invisible.
        digitViews.forEach {
            it.visibility = View.INVISIBLE
        }

        digits.forEachIndexed { index: Int, digit: Char ->
            digitViews[index].setImageResource(digitResource(digit))
            digitViews[index].visibility = View.VISIBLE
        }

        // update plate
        val plateMode = AppSettings.getInstance().plateMode.orEmpty()
        val plateTextView = findCachedView(ViewIds.plateTextView) as TextView
        // Plate text is chosen only when the stored plate mode is non-empty, showPlate is set, and
        // the mode matches one of three names ignoring case; then a quota of 32 gets the popular
        // label, 64 gets the optimal label, and 256, 512 or 1024 get the profitable label.
        if (plateMode.isNotEmpty() && showPlate) {
            if ("show_all_plate".equals(plateMode, ignoreCase = true) ||
                "hide_8_plate".equals(plateMode, ignoreCase = true) ||
                "hide_8_16_plate".equals(plateMode, ignoreCase = true)) {
                when (plan.quota.toInt()) {
                    32 -> {
                        plateTextView.visibility = View.VISIBLE
                        plateTextView.text = resources.getString(R.string.billing_plate_textview_popular)
                    }
                    64 -> {
                        plateTextView.visibility = View.VISIBLE
                        plateTextView.text = resources.getString(R.string.billing_plate_textview_optimal)
                    }
                    256, 512, 1024 -> {
                        plateTextView.visibility = View.VISIBLE
                        plateTextView.text =
                            resources.getString(R.string.billing_plate_textview_profitable)
                    }
                    else -> {
                        plateTextView.visibility = View.GONE
                    }
                }
            }
        } else {
            plateTextView.visibility = View.GONE
        }
        plateTextView.visibility = if (showPlate) VISIBLE else GONE
    }

    private fun applyPlan(plan: Configuration.SubscriptionPlan) {
        // The card image view is cast as nullable, so a layout without it skips the image but
        // still updates the digits and the plate.
        val flashcardImageView = findCachedView(ViewIds.flashCardImageView) as ImageView?
        flashcardImageView?.setImageResource(plan.imageResId)

        updatePlan(plan)
    }

    var plan: Configuration.SubscriptionPlan? = null
        set(value) {
            // The new plan is applied before it is stored, which works because updatePlan reads
            // showPlate rather than the plan field; assigning null stores null and leaves the
            // current views as they are.
            value?.let { applyPlan(it) }
            field = value
        }

    var showPlate: Boolean = false
        set(value) {
            // The flag is stored before the plan is applied again because updatePlan reads
            // showPlate.
            field = value

            plan?.let { applyPlan(it) }
        }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(@IdRes i: Int): View? {
        // The map is created on the first call; an id whose lookup returned null is not kept as
        // found, so it is looked up again on the next call.
        val cache = viewCache ?: HashMap<Int, View?>().apply {
            viewCache = this
        }

        if (cache[i] == null) {
            cache[i] = findViewById(i)
        }

        return cache[i]
    }

}
