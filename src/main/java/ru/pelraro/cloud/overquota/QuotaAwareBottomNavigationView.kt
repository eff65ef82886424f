/*
 * Hosts a BottomNavigationView inside a FrameLayout. When OverQuotaWatcher asks for special
 * navigation, it moves that view into an inflated over-quota layout. That layout has a message
 * label and a button that opens billing. The watcher's stream is read once at construction, then
 * observed on the main thread while attached. The subscription is disposed on detach. Each
 * emission may also open OverQuotaDeleteDialog when the watcher hands out its clean prompt.
 */
package ru.pelraro.cloud.overquota

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.EntryPoints
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.QuotaAwareBottomNavigationViewBinding
import ru.pelraro.cloud.promo.items.InfoBlocksHelper
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.ViewUtils2

class QuotaAwareBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle,
    defStyleRes: Int = R.style.Widget_Design_BottomNavigationView
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated only on first use. The binding also wires navButton to onOverQuotaClick.
     */
    private val overQuotaLayoutLazy = lazy { inflateOverQuotaLayout(this) }
    private val overQuotaLayout by overQuotaLayoutLazy

    private val overQuotaContainerLazy = lazy { containerOf(this) }
    private val overQuotaContainer by overQuotaContainerLazy

    private val watcher = OverQuotaWatcher.instance

    /**
     * Stops showOverQuota from swapping the views again while the over-quota layout is already in
     * place.
     */
    private var overQuotaShown = false

    /**
     * Resolved through a Hilt entry point on first access, which happens only in onOverQuotaClick.
     */
    private val billingBoot: BillingBoot? by lazy {
        EntryPoints.get(context.applicationContext, InfoBlocksHelper.InfoBlocksBillingEntryPoint::class.java).billingBoot()
    }

    private val typeface = ResourcesCompat.getFont(context, R.font.mail_sans_display_medium)
        ?: Typeface.DEFAULT

    /**
     * Built with the same attributes and styles as this view, so XML attributes meant for the bar
     * reach it. The FrameLayout itself does not receive defStyleRes.
     */
    private val navigationView = BottomNavigationView(context, attrs, defStyleAttr, defStyleRes)

    private var subscription: Disposable? = null

    init {

        // The property initializers above run first, so the navigation view and the typeface exist
        // when refresh uses them.
        refresh()
    }

    private fun applyTypeface(viewGroup: ViewGroup) {
        val len = viewGroup.childCount
        for (i in 0 until len) {
            val view = viewGroup.getChildAt(i)
            if (view is ViewGroup) {
                applyTypeface(view)
            } else if (view is TextView) {
                view.typeface = typeface
            }
        }
    }

    private fun buildOverQuotaMessage(day: Int): String {
        val resId = watcher.getWarningState()
        // This resource takes a formatted size. Any other resource is treated as plurals, using
        // the day count as both the quantity and the argument. Example: 1536 GB used is above
        // 1024, so the terabyte string receives 1.5.
        if (resId == R.string.overquota_nav_days) {
            val sizeInBytes = Preferences.getInstance().usedSpace
            val value = sizeInBytes.toGigabytes().let { gb ->
                when {
                    gb > 1024 -> context.getString(R.string.overquota_nav_size_terabytes, gb / 1024.0)
                    else -> context
                        .getString(R.string.overquota_nav_size_gigabytes, gb)
                }
                    // Убираем нулевую дробную часть: "12,00 GB" -> "12 GB".
                    .stripZeroPadding()
            }
            return context.resources.getString(resId, value)
        } else {
            return context.resources.getQuantityString(resId, day, day.toString())
        }
    }

    private fun refresh() {
        applyTypeface(navigationView)
        addView(navigationView)

        // Only a value the stream already holds is applied. If it holds none, the plain navigation
        // view added above stays in place.
        watcher
            .needShowSpecialNavigation()
            .value
            ?.also { (day, show) ->
                if (show) {
                    showOverQuota(day)
                } else {
                    restoreNavigation()
                }
            }
    }

    private fun restoreNavigation() {
        overQuotaShown = false
        removeAllViews()
        // navigationView must leave navContainer before addView, because a view that still has a
        // parent cannot be added elsewhere.
        overQuotaLayout.navContainer.removeAllViews()
        addView(navigationView)
    }

    private fun showOverQuota(day: Int) {
        // The label is refreshed on every call, even when the layout is already shown.
        overQuotaLayout.secondLabel.text = buildOverQuotaMessage(day)

        if (overQuotaShown) {
            return
        }

        overQuotaShown = true

        // Removing all views first detaches navigationView from this frame, so it can be added to
        // the container.
        removeAllViews()
        addView(overQuotaLayout.root)

        overQuotaContainer.removeAllViews()
        overQuotaContainer.addView(navigationView)

        navigationView.setBackgroundColor(ContextCompat.getColor(context, R.color.fill_base_white))
        navigationView.setItemBackgroundResource(R.drawable.bottom_background)

        (context as Activity).window.decorView.requestLayout()
    }

    private fun onOverQuotaClick(view: View) {
        // Throws IllegalStateException if the entry point yields no BillingBoot.
        val billingBoot = checkNotNull(this.billingBoot) { "billingBoot is not initialized" }
        billingBoot.openBilling(context, "none", "overquota_nav")
    }

    fun setBadgeVisible(visible: Boolean, menuItemId: Int) {
        // getOrCreateBadge creates a badge even when hiding it. The color and the 4 dp offsets are
        // reapplied on every call.
        val badgeDrawable = navigationView.getOrCreateBadge(menuItemId)
        badgeDrawable.isVisible = visible
        badgeDrawable.backgroundColor = context.getColor(R.color.icon_accent)
        badgeDrawable.horizontalOffset = ViewUtils2.dpToPixels(context, 4)
        badgeDrawable.verticalOffset = ViewUtils2.dpToPixels(context, 4)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each emission first checks consumeCleanPrompt. The dialog opens only when the context is
        // an AppCompatActivity, and the layout is then switched as in refresh.
        subscription = watcher.needShowSpecialNavigation()
            .observeOn(RxSchedulers.mainThread())
            .subscribe { (day, show) ->
                if (OverQuotaWatcher.instance.consumeCleanPrompt()) {
                    (context as? AppCompatActivity)?.also { activity ->
                        OverQuotaDeleteDialog.show(activity.supportFragmentManager)
                    }
                }
                if (show) {
                    showOverQuota(day)
                } else {
                    restoreNavigation()
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A new subscription is made on each attach, so disposing here keeps at most one alive.
        subscription?.dispose()
    }

    fun setMenu(menuRes: Int) {
        // Clearing first keeps menu items from piling up, and the new item views need the font
        // applied again.
        navigationView.menu.clear()
        navigationView.inflateMenu(menuRes)
        applyTypeface(navigationView)
    }

    fun getMenu() = navigationView.menu

    fun setOnNavigationItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener?) = navigationView.setOnNavigationItemSelectedListener(listener)

    var selectedItemId: Int
        set(value) { navigationView.selectedItemId = value }
        get() = navigationView.selectedItemId

    companion object {
        private fun containerOf(navView: QuotaAwareBottomNavigationView) = navView.overQuotaLayout.navContainer

        private fun inflateOverQuotaLayout(navView: QuotaAwareBottomNavigationView): QuotaAwareBottomNavigationViewBinding {
            val inflater = LayoutInflater.from(navView.context)
            // The parent supplies layout params, while attachToRoot false leaves adding the root
            // to showOverQuota.
            return QuotaAwareBottomNavigationViewBinding.inflate(
                LayoutInflater.from(navView.context),
                navView,
                false
            ).also { layout ->
                layout.navButton.setOnClickListener(navView::onOverQuotaClick)
            }
        }
    }
}
