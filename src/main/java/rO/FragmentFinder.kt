package rO

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Утилита для поиска [Fragment].
 */
public class FragmentFinder(
    private val context: Context,
    private val fragmentManager: FragmentManager,
) {

    /** Находит [Fragment] по его resourceId тэга. */
    public fun <T : Fragment> findFragment(@StringRes tagResId: Int): T? =
        fragmentManager.findFragmentByTag(context.getString(tagResId)) as? T
}
