package fragments

import androidx.fragment.app.Fragment

/**
 * An activity that can name the fragment it currently shows (ActivityResultRouter hands it the
 * activity results).
 */
interface FragmentProvider {
    fun findCurrentFragment(): Fragment?
}
