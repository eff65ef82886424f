package prmmr

import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState
import android.view.View

/**
 * Saved state of a rotating compass arrow: its rotations and how far its animation has got.
 */
class RotationState : View.BaseSavedState {

    val animationTime: Long
    val previousAnimationTime: Long
    val rotation: Float
    val previousRotation: Float
    val targetRotation: Float
    val displayedRotation: Float
    val animating: Boolean

    constructor(
        superState: Parcelable?,
        animationTime: Long,
        previousAnimationTime: Long,
        rotation: Float,
        previousRotation: Float,
        targetRotation: Float,
        displayedRotation: Float,
        animating: Boolean
    ) : super(superState ?: AbsSavedState.EMPTY_STATE) {
        this.animationTime = animationTime
        this.previousAnimationTime = previousAnimationTime
        this.rotation = rotation
        this.previousRotation = previousRotation
        this.targetRotation = targetRotation
        this.displayedRotation = displayedRotation
        this.animating = animating
    }

    private constructor(source: Parcel) : super(source) {
        animationTime = source.readLong()
        previousAnimationTime = source.readLong()
        rotation = source.readFloat()
        previousRotation = source.readFloat()
        targetRotation = source.readFloat()
        displayedRotation = source.readFloat()
        animating = source.readInt() != 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeLong(animationTime)
        out.writeLong(previousAnimationTime)
        out.writeFloat(rotation)
        out.writeFloat(previousRotation)
        out.writeFloat(targetRotation)
        out.writeFloat(displayedRotation)
        out.writeInt(if (animating) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RotationState> = object : Parcelable.Creator<RotationState> {
            override fun createFromParcel(source: Parcel): RotationState = RotationState(source)

            override fun newArray(size: Int): Array<RotationState?> = arrayOfNulls(size)
        }
    }
}
