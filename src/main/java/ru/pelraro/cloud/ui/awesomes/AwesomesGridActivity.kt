/*
 * Hosts the awesomes grid and viewer fragments in one container and routes touches while the grid
 * is showing. dispatchTouchEvent feeds every event to AwesomesGestureController. Based on the
 * returned axis, it sends the event to the grid RecyclerView, the ViewPager2 or the
 * AwesomesMotionLayout, each looked up through a view cache. start and handleActivityResult form a
 * pair sharing request code 61005. finish fills the result from the current fragment when it is an
 * AwesomesResultProvider.
 */
package ru.pelraro.cloud.ui.awesomes

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import helpers.AppBarHelper
import ids.ViewIds
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.models.awesomes.AwesomesChanged
import ru.pelraro.cloud.models.awesomes.AwesomesItem
import ru.pelraro.cloud.ui.awesomes.AwesomesGestureController.Axis
import ru.pelraro.cloud.ui.awesomes.analytics.AwesomesAnalytics
import ru.pelraro.cloud.ui.awesomes.viewer.AwesomesViewerFragment
import ru.pelraro.cloud.ui.awesomes.widgets.AwesomesMotionLayout

class AwesomesGridActivity : BaseActivity(R.layout.awesomes_activity) {

    /**
     * Receives the changes the screen returned, or null when the result carried no data.
     */
    interface ChangedListener {
        fun onChanged(changed: AwesomesChanged?)
    }

    companion object {

        /**
         * items and source go into the intent extras, which onCreate passes to the grid fragment
         * as its arguments.
         */
        fun start(fragment: Fragment, items: ArrayList<AwesomesItem>, source: String?) {
            Intent(fragment.requireContext(), AwesomesGridActivity::class.java).also {
                it.putParcelableArrayListExtra("EXTRA_AWESOMES_DATA", items)
                it.putExtra("EXTRA_SOURCE", source)
                fragment.startActivityForResult(it, 61005)
            }
        }

        fun handleActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            result: ChangedListener?
        ): Boolean {
            // The result for 61005 is claimed regardless of resultCode; with no data the listener
            // receives null.
            when (requestCode) {
                61005 -> {
                    val changed = data?.getSerializableExtra("EXTRA_CHANGED") as AwesomesChanged?
                    result?.onChanged(changed)
                    return true
                }
            }
            return false
        }
    }

    val viewCache = mutableMapOf<Int, View>()
    private lateinit var awesomesGestureController: AwesomesGestureController
    /**
     * Receiver chosen for the current horizontal gesture; it is cleared whenever the controller
     * reports NONE, as on the next ACTION_DOWN after a finished gesture.
     */
    private var lastTouchTarget: View? = null

    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.awesomes_fragment_container)
    }

    /**
     * Only views that were found are cached, so an id that is not found is searched again on each
     * call.
     */
    fun findCachedViewById(resId: Int): View?  {
        var cachedView = viewCache[resId]

        if (cachedView == null) {
            cachedView = findViewById(resId)

            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }

        return cachedView
    }

    /**
     * The viewer is added over the grid and pushed on the back stack, so back returns to the grid;
     * touches take the default path unless the grid is the fragment found in the container.
     */
    fun openViewer(awesomesItems: ArrayList<AwesomesItem>, position: Int) {

        AwesomesAnalytics.logOpenViewer()

        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.awesomes_fragment_container,
                AwesomesViewerFragment.newInstance(
                    awesomesItems,
                    position
                )
            )
            .addToBackStack(null)
            .commit()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // перехватываем события и передаём их все разным вьюхам на основе взятыой оси:
        // по оси Y - MotionLayout

        val currentFragment = getCurrentFragment()

        // Gesture routing applies only to the grid; any other fragment gets standard dispatch and
        // the controller sees none of those events.
        if (currentFragment !is AwesomesGridFragment) {
            return super.dispatchTouchEvent(ev)
        }

        val axis = awesomesGestureController.handleTouch(ev)

        when(axis) {
            Axis.X -> {
                // берем весь тач события
                // решаем куда их обрабатывать

                if (lastTouchTarget == null) {
                    val r = Rect()

                    // берем грид лист
                    // смотрим, попадает ли точка внутрь его "холста"

                    (findCachedViewById(ViewIds.gridList) as RecyclerView)
                        .getGlobalVisibleRect(r)

                    if (r.contains(ev.x.toInt(), ev.y.toInt())) {
                        lastTouchTarget = findCachedViewById(ViewIds.gridList) as RecyclerView
                    } else {
                        // иначе вью пейджер
                        lastTouchTarget = findCachedViewById(ViewIds.viewPager) as ViewPager2
                    }
                }

                // Here the receiver's own result is returned, unlike the NONE branch.
                return lastTouchTarget!!.dispatchTouchEvent(ev)
            }

            Axis.Y -> {
                // отдать события на MotionLayout
                return (findCachedViewById(ViewIds.motionLayout) as AwesomesMotionLayout)
                    .dispatchTouchEvent(ev)
            }

            // Until an axis is known, both the pager and the motion layout get each event, so
            // either can take the gesture once it is classified.
            Axis.NONE -> {
                // отдать события в viewpager + motion layout

                (findCachedViewById(ViewIds.viewPager) as ViewPager2)
                    .dispatchTouchEvent(ev)

                (findCachedViewById(ViewIds.motionLayout) as AwesomesMotionLayout)
                    .dispatchTouchEvent(ev)

                lastTouchTarget = null
            }
        }

        // NONE events are reported as consumed whatever the two views returned.
        return true
    }

    override fun finish() {
        // 1. get resultProvider from fragmentManager
        val resultProvider = getCurrentFragment()

        // Without a result provider no result is set, so the caller gets RESULT_CANCELED and no
        // data.
        if (resultProvider is AwesomesResultProvider) {
            // 2. collect changes
            val result = Bundle()
            resultProvider.onSaveState(result)

            // 3. setResult
            val resultIntent = Intent()
            resultIntent.putExtras(result)
            setResult(Activity.RESULT_OK, resultIntent)
        }

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start adds the grid fragment; after recreation the fragment manager
        // restores its own, and extras!! relies on start having supplied extras.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.awesomes_fragment_container, AwesomesGridFragment.newInstance(intent.extras!!))
                .commit()
        }

        AppBarHelper.configure(this, true)


        // Because the controller is created here, dispatchTouchEvent depends on onCreate having
        // run before any touch arrives.
        awesomesGestureController = AwesomesGestureController(this)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        return super.onTouchEvent(event)
    }
}
