/*
 * Hosts collage editing in a root CollageFragment, with layout and replace screens pushed over it
 * on the back stack. The CollageState is passed between components as an integer key that
 * LargeDataKeeper resolves: it comes from the launching intent or from saved state. onCreate
 * resolves that key before super.onCreate, fragments read the state back through getCollageData,
 * and onSaveInstanceState stores it again under a new key. Back presses pop the pushed screens
 * first and may be consumed by the root fragment.
 */
package ru.pelraro.cloud.ui.collage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.ChangeTracker
import ru.pelraro.cloud.collage.utils.CollageDataProvider
import ru.pelraro.cloud.collage.utils.CollageState
import ru.pelraro.cloud.ui.collage.layout.CollageLayoutFragment
import ru.pelraro.cloud.ui.collage.replace.CollageReplaceFragment
import ru.pelraro.cloud.utils.system.LargeDataKeeper

class CollageActivity(
) : CollageActivityBase(), CollageDataProvider {
    /**
     * Holds the state resolved in onCreate; it is cleared in onDestroy.
     */
    private var collageData: CollageState? = null

    override fun createRootFragment(): Fragment {
        return CollageFragment.newInstance(intent.extras)
    }

    override fun getRootFragmentTag(): String {
        return CollageFragment.TAG
    }

    /**
     * Replaces the current fragment with the layout editor and adds the change to the back stack,
     * so back returns to the root fragment.
     */
    fun showCollageFragment() {
        setBackNavigation()
        toolbar.setTitle(R.string.collage_edit_toolbar_title)
        val fm: FragmentManager = supportFragmentManager
        fm.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(fragmentContainer.id, CollageLayoutFragment.newInstance(intent.extras), CollageLayoutFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The replace fragment reads both positions from its arguments under these keys.
     */
    fun showReplaceFragment(selectedPiecePosition: Int, selectedCollageFilePosition: Int) {
        setBackNavigation()
        toolbar.setTitle(R.string.collage_replace_toolbar_title)
        val arguments = Bundle()
        arguments.putInt("EXTRA_SELECTED_PIECE_POSITION", selectedPiecePosition)
        arguments.putInt("EXTRA_SELECTED_COLLAGE_FILE_POSITION", selectedCollageFilePosition)
        val fm: FragmentManager = supportFragmentManager
        fm.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(fragmentContainer.id, CollageReplaceFragment.newInstance(arguments), "CollageReplaceFragment")
            .addToBackStack(null)
            .commit()
    }

    fun setCollageData(collageData: CollageState?) {
        this.collageData = collageData
    }

    // Nested fragments are popped first; the root fragment may keep the activity open.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Any pushed screen is popped one entry at a time, and the toolbar title is cleared first.
        if (supportFragmentManager.backStackEntryCount > 0) {
            resetToolbar()
            supportFragmentManager.popBackStack()
        } else {
            val fragment: Fragment? = supportFragmentManager.findFragmentByTag(CollageFragment.TAG)
            // When the root fragment tracks changes and reports unsaved ones, back is consumed
            // here and the activity stays open.
            if (fragment is ChangeTracker && fragment.hasUnsavedChanges()) {
                return
            }
            super.onBackPressed()
        }
    }

    override fun getCollageData(): CollageState? {
        return collageData
    }

    /**
     * A key of -1 means neither the saved state nor the intent held one, so the activity cannot
     * start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val collageDataKey: Int
        collageDataKey = if (savedInstanceState != null) {
            savedInstanceState.getInt("EXTRA_COLLAGE_DATA", -1)
        } else {
            intent.getIntExtra("EXTRA_COLLAGE_DATA", -1)
        }
        if (collageDataKey == -1) {
            throw IllegalStateException("Collage key not found")
        }
        setCollageData(LargeDataKeeper.getInstance().takeData(collageDataKey) as CollageState?)
        // The state is set before super.onCreate restores fragments, so it is already available
        // when they are recreated.
        super.onCreate(savedInstanceState)
        resetToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        setCollageData(null)
    }

    /**
     * When the state is null, no key is written, and a restore from this bundle then reaches the
     * -1 check in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (getCollageData() != null) {
            outState.putInt(
                "EXTRA_COLLAGE_DATA",
                LargeDataKeeper.getInstance().storeData(getCollageData())
            )
        }
    }

    fun resetToolbar() {
        toolbar.setTitle("")
        toolbar.setNavigationIcon(R.drawable.close_x_vector)
    }

    /**
     * Uses the same close icon as resetToolbar but keeps the title the caller sets next.
     */
    private fun setBackNavigation() {
        toolbar.setNavigationIcon(R.drawable.close_x_vector)
    }

    companion object {
        fun createIntent(context: Context?, collageDataKey: Int, defaultSignText: String?): Intent {
            val intent = Intent(context, CollageActivity::class.java)
            intent.putExtra("EXTRA_COLLAGE_DATA", collageDataKey)
            // TextUtils.isEmpty is true for both null and an empty string, so in either case the
            // sign text extra is left out.
            if (!TextUtils.isEmpty(defaultSignText)) {
                intent.putExtra("EXTRA_DEFAULT_SIGN_TEXT", defaultSignText)
            }
            return intent
        }

        @JvmStatic
        fun start(context: Context, collageDataKey: Int, defaultSignText: String?) {
            context.startActivity(
                createIntent(
                    context,
                    collageDataKey,
                    defaultSignText
                )
            )
        }
    }
}
