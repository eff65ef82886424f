/*
 * Lists the built-in background images, each pairing a full-size resource id with a smaller
 * preview resource id and a premium flag, and parcels a constant by its name. Reading looks the
 * name up with valueOf, so every name written must still exist as a constant when it is read.
 */
package app.lordevio.collage.entity

import android.os.Parcel
import android.os.Parcelable
import resources.CollageImageRes

/**
 * premium is private, so it cannot be read outside the enum.
 */
enum class CollageImage(val res: Int, val miniRes: Int, private val premium: Boolean) : Parcelable {

    /**
     * The first five constants, CITRUS through RAIN, are not premium; the remaining twenty, from
     * CITY on, are.
     */
    CITRUS(CollageImageRes.citrus, CollageImageRes.citrusMini, false),
    PETROL(CollageImageRes.petrol, CollageImageRes.petrolMini, false),
    NEON(CollageImageRes.neon, CollageImageRes.neonMini, false),
    DONUTS(CollageImageRes.donuts, CollageImageRes.donutsMini, false),
    RAIN(CollageImageRes.rain, CollageImageRes.rainMini, false),
    CITY(CollageImageRes.city, CollageImageRes.cityMini, true),
    COFFEE(CollageImageRes.coffee, CollageImageRes.coffeeMini, true),
    COLORED(CollageImageRes.colored, CollageImageRes.coloredMini, true),
    COLOR(CollageImageRes.color, CollageImageRes.colorMini, true),
    CRYSTALL(CollageImageRes.crystall, CollageImageRes.crystallMini, true),
    DARK(CollageImageRes.dark, CollageImageRes.darkMini, true),
    FOREST(CollageImageRes.forest, CollageImageRes.forestMini, true),
    LAVENDER(CollageImageRes.lavender, CollageImageRes.lavenderMini, true),
    LOVE(CollageImageRes.love, CollageImageRes.loveMini, true),
    MEDUZA(CollageImageRes.meduza, CollageImageRes.meduzaMini, true),
    OCEAN(CollageImageRes.ocean, CollageImageRes.oceanMini, true),
    ORBS(CollageImageRes.orbs, CollageImageRes.orbsMini, true),
    PINK(CollageImageRes.pink, CollageImageRes.pinkMini, true),
    PLANT(CollageImageRes.plant, CollageImageRes.plantMini, true),
    SEA(CollageImageRes.sea, CollageImageRes.seaMini, true),
    STICKERS(CollageImageRes.stickers, CollageImageRes.stickersMini, true),
    SUNRISE(CollageImageRes.sunrise, CollageImageRes.sunriseMini, true),
    SUNSET(CollageImageRes.sunset, CollageImageRes.sunsetMini, true),
    TULIP(CollageImageRes.tulip, CollageImageRes.tulipMini, true),
    UMBRELLA(CollageImageRes.umbrella, CollageImageRes.umbrellaMini, true);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name instead of the ordinal keeps parcels readable when constants are
        // reordered, but renaming a constant makes any parcel carrying the earlier name
        // unreadable.
        parcel.writeString(name)
    }

    class CollageImageCreator : Parcelable.Creator<CollageImage> {
        override fun createFromParcel(parcel: Parcel): CollageImage {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and
            // the non-null assertion throws when the string read is null.
            return CollageImage.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CollageImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageImage> = CollageImageCreator()
    }
}
