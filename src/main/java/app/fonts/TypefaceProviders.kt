/*
 * Gives the runtime three more font families by name, each with bold, light, medium and regular
 * typefaces. The set is built once for each TypefaceProviders instance from the given Context.
 * Each getter loads its font resource through ResourcesCompat on every access and falls back to
 * Typeface.DEFAULT when that returns null. The Inter provider takes bold and light from platform
 * typefaces and loads resources only for medium and regular.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.resources.FontResources
import ru.pelraro.synolio.runtime.evsanix.SynolioTypefaceProvider
import ru.pelraro.synolio.runtime.evsanix.SynolioTypefaceProviders

class TypefaceProviders(
    context: Context,
): SynolioTypefaceProviders {

    /**
     * Built once, so every call to getAdditionalProviders returns the same three instances. The
     * providers define no equality, so set membership is by identity.
     */
    private val additionalProviders: Set<SynolioTypefaceProvider> = setOf(
        VKSansDisplayTypefaceProvider(context),
        VKSansDisplayExpandedTypefaceProvider(context),
        InterTypefaceProvider(context),
    )

    override fun getAdditionalProviders(): Set<SynolioTypefaceProvider> = additionalProviders

    private class VKSansDisplayTypefaceProvider(
        private val context: Context,
    ) : SynolioTypefaceProvider {

        /**
         * The three fontFamily values are distinct strings, which tells the providers apart by
         * name.
         */
        override val fontFamily: String = "VKSansDisplay"

        /**
         * This is a getter, not a stored value, so getFont runs on each read. A null result
         * becomes Typeface.DEFAULT, so callers never see a nullable typeface.
         */
        override val bold: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayBold) ?: Typeface.DEFAULT

        override val light: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayLight) ?: Typeface.DEFAULT

        override val medium: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayMedium) ?: Typeface.DEFAULT

        override val regular: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayRegular) ?: Typeface.DEFAULT

    }

    /**
     * Follows the same load-or-default pattern as the provider above, pointed at the expanded font
     * resources.
     */
    private class VKSansDisplayExpandedTypefaceProvider(
        private val context: Context,
    ) : SynolioTypefaceProvider {

        override val fontFamily: String = "VKSansDisplayExpanded"

        override val bold: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayExpandedBold) ?: Typeface.DEFAULT

        override val light: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayExpandedLight) ?: Typeface.DEFAULT

        override val medium: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayExpandedMedium) ?: Typeface.DEFAULT

        override val regular: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.VKSansDisplayExpandedRegular) ?: Typeface.DEFAULT

    }

    private class InterTypefaceProvider(
        private val context: Context,
    ) : SynolioTypefaceProvider {

        override val fontFamily: String = "Inter"

        /**
         * Bold maps straight to the platform bold typeface, so no Inter resource is loaded for
         * this weight.
         */
        override val bold: Typeface
            get() = Typeface.DEFAULT_BOLD

        /**
         * Light returns the same Typeface.DEFAULT that medium and regular fall back to when
         * loading fails.
         */
        override val light: Typeface
            get() = Typeface.DEFAULT

        /**
         * Medium and regular are the only Inter weights read from resources, and each is fetched
         * again on every access.
         */
        override val medium: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.InterMedium) ?: Typeface.DEFAULT

        override val regular: Typeface
            get() = ResourcesCompat.getFont(context, FontResources.InterRegular) ?: Typeface.DEFAULT

    }

}
