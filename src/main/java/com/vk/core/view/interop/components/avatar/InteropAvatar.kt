/*
 * Describes an avatar as one immutable value: a sealed content choice, an ordered list of badges,
 * an optional border and an optional overlay. Every nested class with fields either writes its own
 * equals, hashCode and toString or is a data class, so avatars compare structurally down to their
 * leaves. Field-less cases are objects and compare by identity. Hashes combine fields as 31 *
 * result + next, with a null field counting as 0, so equal values always hash alike.
 */
package com.vk.core.view.interop.components.avatar

import android.graphics.ColorFilter
import com.vk.core.compose.generated.VkColorToken
import androidx.compose.ui.layout.ContentScale
import com.vk.core.view.model.AvatarModel
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.IconTints
import com.vk.core.view.model.SizeValue
import app.semantics.SemanticsConfigurationHolder

/**
 * Two avatars are equal only when content, badges, border and overlay are all equal; without
 * border or overlay these stay null and are not replaced by NoBorder.
 */
class InteropAvatar(
    val content: Content,
    val badges: List<Badge> = emptyList(),
    val border: Border? = null,
    val overlay: Overlay? = null,
) {
    /**
     * Exactly one kind of content fills the avatar; EmptyContent is the case with nothing to show.
     */
    sealed interface Content {
        object EmptyContent : Content

        /**
         * Both tint and background are optional, so two icons differ if only one of them sets a
         * tint.
         */
        class IconContent(
            val icon: IconModel,
            val tint: IconTint? = null,
            val background: IconTint? = null,
        ) : Content {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IconContent) return false

                if (icon != other.icon) return false
                if (tint != other.tint) return false
                if (background != other.background) return false

                return true
            }

            /**
             * Worked example: if icon hashes to 5, tint is null and background hashes to 7, the
             * result is (31 * 5 + 0) * 31 + 7 = 4812.
             */
            override fun hashCode(): Int {
                var result = icon.hashCode()
                result = 31 * result + (tint?.hashCode() ?: 0)
                result = 31 * result + (background?.hashCode() ?: 0)
                return result
            }

            /**
             * The label "Icon(" is also printed by Badge.IconBadge, so log text alone does not
             * tell the two apart.
             */
            override fun toString(): String =
                "Icon(icon=$icon, tint=$tint, background=$background)"
        }

        /**
         * Unless another scale is passed, the image uses ContentScale.Fit; colorFilter and
         * background stay null.
         */
        class ImageContent(
            val image: AvatarModel,
            val colorFilter: ColorFilter? = null,
            val contentScale: ContentScale = ContentScale.Fit,
            val background: IconTint? = null,
        ) : Content {

            /**
             * colorFilter takes part in equality through its own equals, so any change to the
             * filter object's equality changes whether images match.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ImageContent) return false

                if (image != other.image) return false
                if (colorFilter != other.colorFilter) return false
                if (contentScale != other.contentScale) return false
                if (background != other.background) return false

                return true
            }

            override fun hashCode(): Int {
                var result = image.hashCode()
                result = 31 * result + (colorFilter?.hashCode() ?: 0)
                result = 31 * result + contentScale.hashCode()
                result = 31 * result + (background?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "Image(image=$image, colorFilter=$colorFilter, contentScale=$contentScale, background=$background)"
        }

        /**
         * As a data class its equals and hashCode come from color alone; only toString is
         * replaced, to print the short "Color(" label.
         */
        data class ColorContent(val color: IconTint) : Content {
            override fun toString(): String = "Color(color=$color)"
        }

        /**
         * The profile type and background are kept in separate fields; the secondary constructors
         * below each fill one of them and leave the other null.
         */
        class TextContent : Content {
            val text: String
            val profileType: ProfileType?
            val background: IconTint?

            constructor(text: String, profileType: ProfileType? = null, background: IconTint? = null) {
                this.text = text
                this.profileType = profileType
                this.background = background
            }

            /**
             * Stores the given color as background and leaves profileType null.
             */
            constructor(text: String, color: IconTint) : this(text, background = color)

            /**
             * Stores the profile type and sets background to null explicitly.
             */
            constructor(text: String, profileType: ProfileType) : this(text, profileType = profileType, background = null)

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TextContent) return false

                if (text != other.text) return false
                if (profileType != other.profileType) return false
                // The last field's result is returned directly instead of being followed by return
                // true; the outcome is the same.
                return background == other.background
            }

            override fun hashCode(): Int {
                var result = text.hashCode()
                result = 31 * result + (profileType?.hashCode() ?: 0)
                result = 31 * result + (background?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "Text(text=$text, profileType=$profileType, background=$background)"

            /**
             * Two of the profile kinds are singletons, while the dialog kind carries an id.
             */
            sealed interface ProfileType {
                object DefaultProfileType : ProfileType

                /**
                 * As a value class its equality comes from dialogId, so Dialog(5) equals another
                 * Dialog(5).
                 */
                @JvmInline
                value class DialogProfileType(val dialogId: Long) : ProfileType {
                    override fun toString(): String = "Dialog(dialogId=$dialogId)"
                }

                object GroupProfileType : ProfileType
            }
        }
    }

    /**
     * NoBorder and GapBorder carry no data; ColorBorder can also request a gap through withGap.
     */
    sealed interface Border {
        object NoBorder : Border

        object GapBorder : Border

        class ColorBorder(val color: IconTint, val withGap: Boolean = false) : Border {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ColorBorder) return false

                if (color != other.color) return false

                return withGap == other.withGap
            }

            /**
             * Boolean.hashCode on the JVM is 1231 for true and 1237 for false; if color hashes to
             * 10, withGap = false yields 31 * 10 + 1237 = 1547.
             */
            override fun hashCode(): Int {
                var result = color.hashCode()
                result = 31 * result + withGap.hashCode()
                return result
            }

            override fun toString(): String =
                "Color(color=$color, withGap=$withGap)"
        }
    }

    sealed interface Overlay {
        /**
         * When no tint is passed, it is built from the IconContrast color token by
         * IconTints.fromToken followed by IconTints.toTint.
         */
        class DarkOverlay(
            val icon: IconModel,
            val tint: IconTint = IconTints.toTint(IconTints.fromToken(VkColorToken.IconContrast)),
        ) : Overlay {

            /**
             * Compares the icon and tint, the same two fields that hashCode combines.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DarkOverlay) return false

                if (icon != other.icon) return false

                return tint == other.tint
            }

            override fun hashCode(): Int {
                var result = icon.hashCode()
                result = 31 * result + tint.hashCode()
                return result
            }

            override fun toString(): String =
                "Dark(icon=$icon, tint=$tint)"
        }
    }

    /**
     * Badges live in an ordered list on the avatar, and List equality compares element by element,
     * so the same badges in a different order make the avatars unequal.
     */
    sealed interface Badge {
        /**
         * Apart from icon and tint, every field has a default: bottom-right placement, no circular
         * clipping, no semantics and no click handler.
         */
        class IconBadge(
            val icon: IconModel,
            val tint: IconTint?,
            val size: SizeValue = SizeValue.defaultValue(),
            val pictureOffset: SizeValue = SizeValue.defaultValue(),
            val alignment: Alignment = Alignment.BottomRight,
            val clipCircle: Boolean = false,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
            val onClick: (() -> Unit)? = null,
        ) : Badge {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IconBadge) return false

                if (icon != other.icon) return false
                if (tint != other.tint) return false
                if (size != other.size) return false
                if (pictureOffset != other.pictureOffset) return false
                if (alignment != other.alignment) return false
                if (clipCircle != other.clipCircle) return false
                // When the semantics differ this falls through to false; when they match, the
                // onClick comparison decides the result.
                if (semanticsConfiguration == other.semanticsConfiguration)
                    return onClick == other.onClick
                return false
            }

            override fun hashCode(): Int {
                var result = icon.hashCode()
                result = 31 * result + (tint?.hashCode() ?: 0)
                result = 31 * result + size.hashCode()
                result = 31 * result + pictureOffset.hashCode()
                result = 31 * result + alignment.hashCode()
                result = 31 * result + clipCircle.hashCode()
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                // onClick is hashed with the function object's own hashCode, so the handler
                // instance affects both equality and hash.
                result = 31 * result + (onClick?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "Icon(icon=$icon, tint=$tint, size=$size, pictureOffset=$pictureOffset, " +
                    "alignment=$alignment, clipCircle=$clipCircle, " +
                    "semanticsConfiguration=$semanticsConfiguration, onClick=$onClick)"
        }

        /**
         * Equality depends only on the clip flag and the semantics holder.
         */
        class LiveBadge(
            val clip: Boolean = false,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Badge {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LiveBadge) return false

                if (clip != other.clip) return false
                return semanticsConfiguration == other.semanticsConfiguration
            }

            override fun hashCode(): Int {
                var result = clip.hashCode()
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "Live(clip=$clip, semanticsConfiguration=$semanticsConfiguration)"
        }

        /**
         * Its field matches WebOnlineBadge, but the type check in equals keeps the two kinds from
         * ever comparing equal.
         */
        class MobileOnlineBadge(
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Badge {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MobileOnlineBadge) return false

                return semanticsConfiguration == other.semanticsConfiguration
            }

            /**
             * With null semantics this returns 0, the same hash a WebOnlineBadge with null
             * semantics gets; equals still tells the two apart.
             */
            override fun hashCode(): Int = semanticsConfiguration?.hashCode() ?: 0

            override fun toString(): String =
                "MobileOnline(semanticsConfiguration=$semanticsConfiguration)"
        }

        class WebOnlineBadge(
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Badge {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WebOnlineBadge) return false

                return semanticsConfiguration == other.semanticsConfiguration
            }

            override fun hashCode(): Int = semanticsConfiguration?.hashCode() ?: 0

            override fun toString(): String =
                "WebOnline(semanticsConfiguration=$semanticsConfiguration)"
        }

        /**
         * Names the four corners where an IconBadge can be placed; the default is BottomRight.
         */
        enum class Alignment {
            TopLeft,
            TopRight,
            BottomLeft,
            BottomRight
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteropAvatar) return false

        if (content != other.content) return false
        // Compares the two badge lists by their elements, so each badge's own equals decides the
        // match.
        if (badges != other.badges) return false
        if (border != other.border) return false
        return overlay == other.overlay
    }

    /**
     * The hash combines the same four fields in the same order as equals, with null border or
     * overlay counting as 0.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + badges.hashCode()
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + (overlay?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the nested values through their own toString labels.
     */
    override fun toString(): String =
        "InteropAvatar(content=$content, badges=$badges, border=$border, overlay=$overlay)"
}
