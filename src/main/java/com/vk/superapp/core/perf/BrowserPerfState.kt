/*
 * Records the timing milestones and outcome of one browser page load, and carries them across
 * process boundaries as a Parcelable. Callers invoke the mark methods as the load progresses, and
 * each one stamps a wall-clock time into its own field, where zero means the milestone never
 * happened. The load counts as loaded once both the shown and loaded times are set, and as failed
 * once it was skipped or got an error code.
 */
package com.vk.superapp.core.perf

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat

class BrowserPerfState() : Parcelable {
    ///////////////////////////////////////////////////////////////////////////
    // Public properties
    ///////////////////////////////////////////////////////////////////////////

    val hasLoaded: Boolean
        get() = shownTime != 0L && loadedTime != 0L

    var url: String? = null

    /**
     * Null means no error has been recorded.
     */
    private var errorCode: Int? = null

    val isTimeout: Boolean
        get() = errorCode == 5

    val hasErrorCode: Boolean
        get() = errorCode != null

    var isSkipped: Boolean = false
        private set

    /**
     * True for a skip or for any error code, timeouts included.
     */
    val isFailed: Boolean
        get() = isSkipped || hasErrorCode

    ///////////////////////////////////////////////////////////////////////////
    // Private properties
    ///////////////////////////////////////////////////////////////////////////

    private var isFirstLoad: Boolean = false

    private var loadStartTime: Long = 0L

    private var navigationStartTime: Long = 0L

    /**
     * Stamped when the object is built; the Parcel constructor then overwrites it with the stored
     * value.
     */
    private var createdAt: Long = Creator.currentTime

    private var requestStartTime: Long = 0L

    private var firstPaintTime: Long = 0L

    private var domReadyTime: Long = 0L

    private var interactiveTime: Long = 0L

    private var loadedTime: Long = 0L

    private var firstFrameTime: Long = 0L

    private var shownTime: Long = 0L

    private var stopTime: Long = 0L

    private var errorDescription: String? = null

    private var finishTime: Long = 0L

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        isFirstLoad = parcel.readBooleanCompat()
        createdAt = parcel.readLong()
        loadStartTime = parcel.readLong()
        navigationStartTime = parcel.readLong()
        requestStartTime = parcel.readLong()
        firstPaintTime = parcel.readLong()
        url = parcel.readString()
        domReadyTime = parcel.readLong()
        interactiveTime = parcel.readLong()
        loadedTime = parcel.readLong()
        firstFrameTime = parcel.readLong()
        shownTime = parcel.readLong()
        stopTime = parcel.readLong()
        isSkipped = parcel.readBooleanCompat()
        // -1 stands for a missing error code
        val code = parcel.readInt()
        // A real code of -1 therefore comes back as null after a round trip.
        errorCode = if (code == -1) null else code
        errorDescription = parcel.readString()
        finishTime = parcel.readLong()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBooleanCompat(isFirstLoad)
        parcel.writeLong(createdAt)
        parcel.writeLong(loadStartTime)
        parcel.writeLong(navigationStartTime)
        parcel.writeLong(requestStartTime)
        parcel.writeLong(firstPaintTime)
        parcel.writeString(url)
        parcel.writeLong(domReadyTime)
        parcel.writeLong(interactiveTime)
        parcel.writeLong(loadedTime)
        parcel.writeLong(firstFrameTime)
        parcel.writeLong(shownTime)
        parcel.writeLong(stopTime)
        parcel.writeBooleanCompat(isSkipped)
        parcel.writeInt(errorCode ?: -1)
        parcel.writeString(errorDescription)
        parcel.writeLong(finishTime)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////

    fun markShown() {
        shownTime = Creator.currentTime
    }

    fun markFinish() {
        finishTime = Creator.currentTime
    }

    fun markStop() {
        stopTime = Creator.currentTime
    }

    /**
     * The last call of markError or markSkipped wins, because each one clears the state the other
     * sets.
     */
    fun markError(code: Int, description: String?) {
        isSkipped = false;
        errorCode = code
        errorDescription = description
    }

    fun markFirstPaint() {
        firstPaintTime = Creator.currentTime
    }

    fun markSkipped() {
        isSkipped = true
        errorCode = null
        errorDescription = null
    }

    fun markInteractive() {
        interactiveTime = Creator.currentTime
    }

    fun markLoaded() {
        loadedTime = Creator.currentTime
    }

    fun markFirstFrame() {
        // Only the first call records a time. For example, calls at 1000 and 1200 leave 1000,
        // whereas the other mark methods overwrite their field on every call.
        if (firstFrameTime == 0L) {
            firstFrameTime = Creator.currentTime
        }
    }

    fun markDomReady() {
        domReadyTime = Creator.currentTime
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator internal constructor() : Parcelable.Creator<BrowserPerfState> {
        override fun createFromParcel(parcel: Parcel): BrowserPerfState {
            return BrowserPerfState(parcel)
        }

        override fun newArray(size: Int): Array<BrowserPerfState?> {
            return arrayOfNulls(size)
        }

        companion object {
            /**
             * Every timestamp comes from System.currentTimeMillis, so the interval between two
             * marks is the difference of their values.
             */
            internal val currentTime: Long get() = System.currentTimeMillis()
        }
    }
}
