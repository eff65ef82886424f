package pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Base of the viewer's file pager: a state-saving fragment pager that also names the full cloud
 * path of the file at each position.
 */
@Suppress("DEPRECATION")
abstract class PagerAdapterBase(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    abstract fun getFullPath(position: Int): String?
}
