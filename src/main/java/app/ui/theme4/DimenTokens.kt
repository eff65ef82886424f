/*
 * Keeps a fixed table of sizes, each given in dp and passed once through dpToPx when the object is
 * created. Only ten fields are public; the rest are private to the object. Many names hold the
 * same dp value, for example 12dp appears under fourteen names, but each is its own field.
 * Changing one therefore never changes its twins, and callers only see the name they read.
 */
package app.ui.theme4

import com.vk.core.util.dpToPx

object DimenTokens {
        /**
         * Kotlin initializes these fields top to bottom on first access to the object, so every
         * conversion runs at once and the results are reused on every read.
         */
        private val Dimen8a = 8f.dpToPx()
        private val Dimen12a = 12f.dpToPx()
        private val Dimen40a = 40f.dpToPx()
        private val Dimen96a = 96f.dpToPx()
        private val Dimen48a = 48f.dpToPx()
        private val Dimen32a = 32f.dpToPx()
        private val Dimen128a = 128f.dpToPx()
        private val Dimen24a = 24f.dpToPx()
        private val Dimen44a = 44f.dpToPx()
        private val Dimen24b = 24f.dpToPx()
        private val Dimen16a = 16f.dpToPx()
        private val Dimen56a = 56f.dpToPx()
        private val Dimen12b = 12f.dpToPx()
        /**
         * A public 16dp size. Dimen16k also holds 16dp and is public too, so editing this value
         * moves only the callers that read Dimen16b.
         */
        val Dimen16b = 16f.dpToPx()
        private val Dimen12c = 12f.dpToPx()
        private val Dimen1a = 1f.dpToPx()
        /**
         * Fractional dp inputs such as 0.5 and 0.33 are passed to dpToPx unchanged; this object
         * does no rounding of its own.
         */
        private val Dimen05a = 0.5f.dpToPx()
        private val Dimen033 = 0.33f.dpToPx()
        val dimen8b = 8f.dpToPx()
        private val Dimen12d = 12f.dpToPx()
        private val Dimen20a = 20f.dpToPx()
        val dimen48b = 48f.dpToPx()
        private val Dimen20b = 20f.dpToPx()
        private val Dimen16c = 16f.dpToPx()
        private val Dimen16d = 16f.dpToPx()
        private val Dimen12e = 12f.dpToPx()
        private val Dimen16e = 16f.dpToPx()
        private val Dimen12f = 12f.dpToPx()
        private val Dimen24c = 24f.dpToPx()
        private val Dimen12g = 12f.dpToPx()
        private val Dimen8c = 8f.dpToPx()
        private val Dimen1b = 1f.dpToPx()
        private val Dimen44b = 44f.dpToPx()
        private val Dimen36a = 36f.dpToPx()
        private val Dimen80a = 80f.dpToPx()
        private val Dimen12h = 12f.dpToPx()
        private val Dimen30a = 30f.dpToPx()
        private val Dimen16f = 16f.dpToPx()
        private val Dimen12i = 12f.dpToPx()
        private val Dimen12j = 12f.dpToPx()
        private val Dimen8d = 8f.dpToPx()
        private val Dimen12k = 12f.dpToPx()
        private val Dimen8e = 8f.dpToPx()
        private val Dimen8f = 8f.dpToPx()
        private val Dimen8g = 8f.dpToPx()
        private val Dimen8h = 8f.dpToPx()
        private val Dimen48c = 48f.dpToPx()
        private val Dimen4a = 4f.dpToPx()
        private val Dimen16g = 16f.dpToPx()
        private val Dimen44c = 44f.dpToPx()
        private val Dimen12l = 12f.dpToPx()
        private val Dimen12m = 12f.dpToPx()
        private val Dimen16h = 16f.dpToPx()
        private val Dimen16i = 16f.dpToPx()
        private val Dimen32b = 32f.dpToPx()
        private val Dimen56b = 56f.dpToPx()
        private val Dimen32c = 32f.dpToPx()
        private val Dimen24d = 24f.dpToPx()
        /**
         * The largest inputs here are 880, 680 and 430 dp, and they go through the same conversion
         * as the small sizes.
         */
        private val Dimen880 = 880f.dpToPx()
        private val Dimen680 = 680f.dpToPx()
        private val Dimen430 = 430f.dpToPx()
        private val Dimen36b = 36f.dpToPx()
        private val Dimen6a = 6f.dpToPx()
        private val Dimen16j = 16f.dpToPx()
        private val Dimen8i = 8f.dpToPx()
        private val Dimen12n = 12f.dpToPx()
        private val Dimen14a = 14f.dpToPx()
        private val Dimen20c = 20f.dpToPx()
        private val Dimen34a = 34f.dpToPx()
        private val Dimen8j = 8f.dpToPx()
        private val Dimen2a = 2f.dpToPx()
        /**
         * From here the public sizes run 2, 4, 6, 8, 10, 12 and 16 dp in ascending order. They sit
         * beside private fields with some of the same dp values.
         */
        val dimen2b = 2f.dpToPx()
        val dimen4b = 4f.dpToPx()
        val dimen6b = 6f.dpToPx()
        val dimen8k = 8f.dpToPx()
        val dimen10a = 10f.dpToPx()
        val dimen12o = 12f.dpToPx()
        val Dimen16k = 16f.dpToPx()
        private val Dimen20d = 20f.dpToPx()
        private val Dimen24e = 24f.dpToPx()
        private val Dimen32d = 32f.dpToPx()
        private val Dimen40b = 40f.dpToPx()
}
