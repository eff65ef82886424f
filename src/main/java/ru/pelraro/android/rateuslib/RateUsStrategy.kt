/*
 * Maps a mode to the dialog's pages. Both strategies open with AssessmentFragment. Long mode has
 * happy and regretful pages, while short mode has no primary page and a claim-review secondary
 * page. Each getter builds a new fragment on every call.
 */
package ru.pelraro.android.rateuslib

import androidx.fragment.app.Fragment
import rateus.AssessmentFragment
import rateus.ClaimReviewFragment
import rateus.FragmentPair
import rateus.HappyFragment
import rateus.RegretfullFragment

sealed class RateUsStrategy : FragmentPair {

    open fun createFragment(): Fragment = AssessmentFragment()

    object LongModeStrategy : RateUsStrategy() {

        override fun getPrimaryFragment(): Fragment = HappyFragment()
        override fun getSecondaryFragment(): Fragment = RegretfullFragment()
    }

    object ShortModeStrategy : RateUsStrategy() {

        /**
         * Returning null makes RateUsDialog.showPrimaryPage open the store instead of showing a
         * page.
         */
        override fun getPrimaryFragment(): Fragment? = null
        override fun getSecondaryFragment(): Fragment = ClaimReviewFragment()
    }

    companion object Factory {

        fun forMode(mode: Mode) = when (mode) {
            Mode.SHORT -> ShortModeStrategy
            Mode.LONG -> LongModeStrategy
        }
    }
}
