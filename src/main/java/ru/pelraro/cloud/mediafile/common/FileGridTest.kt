/*
 * Test and preview fixtures for the media grid. Preview builds keys from an int, 20-byte random
 * hashes, and a Gallery snapshot context with all flags off. TestMediaFileKey is a parcelable key
 * whose only state is its index.
 */
package ru.pelraro.cloud.mediafile.common

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.MediaFileHash

object FileGridTest {

    object Preview {
        private val counter = AtomicInteger(0)

        fun createKey(id: Int): MediaFile.Key {
            return TestMediaFileKey(id)
        }

        fun randomData(): MediaFileHash {
            return MediaFileHash(Random.nextBytes(20))
        }

        fun createSnapshotContext(): SnapshotContext {
            return object : SnapshotContext {
                override val type: NavigationAction = NavigationAction.Gallery
                /**
                 * The snapshot context carries the Flags bits in snapshotCount. defaultFlags has
                 * every bit clear, so this is 0.
                 */
                override val snapshotCount: Int = Flags.defaultFlags.rawValue

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(
                    dest: Parcel,
                    flags: Int
                ) {
                }
            }
        }
    }

    /**
     * Equality and hashing use index alone, since it is the only constructor property.
     */
    data class TestMediaFileKey(private val index: Int) : MediaFile.Key {
        constructor(parcel: Parcel) : this(parcel.readInt()) {
        }

        /**
         * Both snapshotId and epochSeconds come from index, so key 7 has snapshot id 7 and time 7.
         */
        override val snapshotId: Int = index
        override val epochSeconds: Long = index.toLong()

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Only index is written, and the Parcel constructor reads it back with readInt, which
            // is enough to rebuild the key.
            parcel.writeInt(index)
        }

        override fun describeContents(): Int {
            return 0
        }
        /**
         * Android finds this creator through the CREATOR name when it rebuilds keys from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<TestMediaFileKey> {
            override fun createFromParcel(parcel: Parcel): TestMediaFileKey {
                return TestMediaFileKey(parcel)
            }

            override fun newArray(size: Int): Array<TestMediaFileKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
