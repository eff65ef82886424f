/*
 * Carries a list of onboarding steps through a Parcel. It writes the step count and then each
 * step, and reads them back in the same order through the companion CREATOR, which delegates to
 * the nested creator.
 */
package com.vk.superapp.base.js.bridge.data

import android.os.Parcel
import android.os.Parcelable

public class OnboardingModalArguments(
    public val steps: List<OnboardingStep>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to know how many steps to
        // rebuild.
        dest.writeInt(steps.size)
        steps.forEach { it.writeToParcel(dest, flags) }
    }

    public class OnboardingModalArgumentsCreator : Parcelable.Creator<OnboardingModalArguments> {
        override fun createFromParcel(parcel: Parcel): OnboardingModalArguments {
            val size = parcel.readInt()
            val steps = ArrayList<OnboardingStep>(size)
            repeat(size) { steps.add(OnboardingStep.CREATOR.createFromParcel(parcel)) }
            return OnboardingModalArguments(steps)
        }

        override fun newArray(size: Int): Array<OnboardingModalArguments?> = arrayOfNulls(size)
    }

    public companion object CREATOR : Parcelable.Creator<OnboardingModalArguments> by OnboardingModalArgumentsCreator()
}
