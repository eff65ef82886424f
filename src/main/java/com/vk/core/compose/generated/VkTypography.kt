/*
 * Bundles a full set of text styles, one VkTextSpec per typographic role (display titles, titles,
 * headlines, text, paragraphs, subheads, footnotes, captions, labels, body) and per weight or caps
 * variant of that role. Every property is a read-only val set once through the constructor, so an
 * instance works as a fixed lookup table that callers read by property name. equals compares every
 * property, while hashCode and toString each walk their own sequence over most of them. All three
 * overrides therefore have to be edited together whenever a style is added, removed or renamed.
 */
package com.vk.core.compose.generated

import typography.VkTextSpec

/**
 * This is a plain class, not a data class, so the compiler generates no copy or componentN
 * functions, and a variant theme means calling this constructor again with every argument.
 * Parameter order here is the positional argument order. Inserting a style in the middle shifts
 * every later argument for callers that pass them by position. The class is final by Kotlin
 * default, which the javaClass test in equals relies on.
 */
class VkTypography(
    val displayTitle1: VkTextSpec,
    val displayTitle1SemiBold: VkTextSpec,
    val displayTitle1Bold: VkTextSpec,
    val displayTitle1Medium: VkTextSpec,
    val displayTitle1Normal: VkTextSpec,
    val displayTitle2: VkTextSpec,
    val displayTitle2SemiBold: VkTextSpec,
    val displayTitle2Bold: VkTextSpec,
    val displayTitle2Medium: VkTextSpec,
    val displayTitle2Normal: VkTextSpec,
    val displayTitle3: VkTextSpec,
    val displayTitle3SemiBold: VkTextSpec,
    val displayTitle3Bold: VkTextSpec,
    val displayTitle3Medium: VkTextSpec,
    val displayTitle3Normal: VkTextSpec,
    val displayTitle4: VkTextSpec,
    val displayTitle4SemiBold: VkTextSpec,
    val displayTitle4Bold: VkTextSpec,
    val displayTitle4Medium: VkTextSpec,
    val displayTitle4Normal: VkTextSpec,
    val title1: VkTextSpec,
    val title1Bold: VkTextSpec,
    val title1SemiBold: VkTextSpec,
    val title1Medium: VkTextSpec,
    val title1Normal: VkTextSpec,
    val title2: VkTextSpec,
    val title2Bold: VkTextSpec,
    val title2SemiBold: VkTextSpec,
    val title2Medium: VkTextSpec,
    val title2Normal: VkTextSpec,
    val title3: VkTextSpec,
    val title3Bold: VkTextSpec,
    val title3SemiBold: VkTextSpec,
    val title3Medium: VkTextSpec,
    val title3Normal: VkTextSpec,
    val headline1: VkTextSpec,
    val headline1SemiBold: VkTextSpec,
    val headline1Bold: VkTextSpec,
    val headline1Medium: VkTextSpec,
    val headline1Normal: VkTextSpec,
    val headline2: VkTextSpec,
    val headline2Medium: VkTextSpec,
    val headline2Bold: VkTextSpec,
    val headline2SemiBold: VkTextSpec,
    val headline2Normal: VkTextSpec,
    val text: VkTextSpec,
    val textSemiBold: VkTextSpec,
    val textBold: VkTextSpec,
    val textMedium: VkTextSpec,
    val textNormal: VkTextSpec,
    val paragraph: VkTextSpec,
    val paragraphSemiBold: VkTextSpec,
    val paragraphBold: VkTextSpec,
    val paragraphMedium: VkTextSpec,
    val paragraphNormal: VkTextSpec,
    val subhead: VkTextSpec,
    val subheadNormal: VkTextSpec,
    val subheadBold: VkTextSpec,
    val subheadSemiBold: VkTextSpec,
    val subheadMedium: VkTextSpec,
    val footnote: VkTextSpec,
    val footnoteSemiBold: VkTextSpec,
    val footnoteBold: VkTextSpec,
    val footnoteMedium: VkTextSpec,
    val footnoteNormal: VkTextSpec,
    val footnoteCaps: VkTextSpec,
    val footnoteCapsSemiBold: VkTextSpec,
    val footnoteCapsBold: VkTextSpec,
    val footnoteCapsMedium: VkTextSpec,
    val footnoteCapsNormal: VkTextSpec,
    val caption1: VkTextSpec,
    val caption1SemiBold: VkTextSpec,
    val caption1Bold: VkTextSpec,
    val caption1Medium: VkTextSpec,
    val caption1Normal: VkTextSpec,
    val caption1Caps: VkTextSpec,
    val caption1CapsSemiBold: VkTextSpec,
    val caption1CapsBold: VkTextSpec,
    val caption1CapsMedium: VkTextSpec,
    val caption1CapsNormal: VkTextSpec,
    val caption2: VkTextSpec,
    val caption2Normal: VkTextSpec,
    val caption2Bold: VkTextSpec,
    val caption2SemiBold: VkTextSpec,
    val caption2Medium: VkTextSpec,
    val caption2Caps: VkTextSpec,
    val caption2CapsSemiBold: VkTextSpec,
    val caption2CapsBold: VkTextSpec,
    val caption2CapsMedium: VkTextSpec,
    val caption2CapsNormal: VkTextSpec,
    val caption3: VkTextSpec,
    val caption3Normal: VkTextSpec,
    val caption3Bold: VkTextSpec,
    val caption3SemiBold: VkTextSpec,
    val caption3Medium: VkTextSpec,
    val caption3Caps: VkTextSpec,
    val caption3CapsSemiBold: VkTextSpec,
    val caption3CapsBold: VkTextSpec,
    val caption3CapsMedium: VkTextSpec,
    val caption3CapsNormal: VkTextSpec,
    val label1: VkTextSpec,
    val label1Bold: VkTextSpec,
    val label1SemiBold: VkTextSpec,
    val label1Medium: VkTextSpec,
    val label1Normal: VkTextSpec,
    val label2: VkTextSpec,
    val label2SemiBold: VkTextSpec,
    val label2Bold: VkTextSpec,
    val label2Medium: VkTextSpec,
    val label2Normal: VkTextSpec,
    val body: VkTextSpec,
    val bodyMedium: VkTextSpec,
    val bodyBold: VkTextSpec,
    val bodySemiBold: VkTextSpec,
    val bodyNormal: VkTextSpec,
    val headline: VkTextSpec,
    val headlineSemiBold: VkTextSpec,
    val headlineBold: VkTextSpec,
    val headlineMedium: VkTextSpec,
    val headlineNormal: VkTextSpec,
) {

    // Returns true only when other is a VkTypography whose styles all compare equal through
    // VkTextSpec's own equals, so this result is exactly as strict as that type's equality.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: an instance equals itself without reading any of its properties,
        // which keeps comparing a theme with itself cheap.
        if (this === other) return true
        // Also handles null: other?.javaClass is then null, which never matches this class, so
        // equals(null) returns false. Because the class is final, an exact class match acts as an
        // instance check, and equality stays symmetric.
        if (javaClass != other?.javaClass) return false
        // This cast cannot fail after the class check above, and it smart-casts other for the
        // chained comparisons that follow.
        other as VkTypography
        // The comparisons run in constructor order, and && stops at the first mismatch. Two
        // instances that differ only in displayTitle1 return false after one comparison, while two
        // equal instances compare every property. Reordering these lines changes only the speed,
        // but dropping one makes that style invisible to equality.
        return displayTitle1 == other.displayTitle1 &&
            displayTitle1SemiBold == other.displayTitle1SemiBold &&
            displayTitle1Bold == other.displayTitle1Bold &&
            displayTitle1Medium == other.displayTitle1Medium &&
            displayTitle1Normal == other.displayTitle1Normal &&
            displayTitle2 == other.displayTitle2 &&
            displayTitle2SemiBold == other.displayTitle2SemiBold &&
            displayTitle2Bold == other.displayTitle2Bold &&
            displayTitle2Medium == other.displayTitle2Medium &&
            displayTitle2Normal == other.displayTitle2Normal &&
            displayTitle3 == other.displayTitle3 &&
            displayTitle3SemiBold == other.displayTitle3SemiBold &&
            displayTitle3Bold == other.displayTitle3Bold &&
            displayTitle3Medium == other.displayTitle3Medium &&
            displayTitle3Normal == other.displayTitle3Normal &&
            displayTitle4 == other.displayTitle4 &&
            displayTitle4SemiBold == other.displayTitle4SemiBold &&
            displayTitle4Bold == other.displayTitle4Bold &&
            displayTitle4Medium == other.displayTitle4Medium &&
            displayTitle4Normal == other.displayTitle4Normal &&
            title1 == other.title1 &&
            title1Bold == other.title1Bold &&
            title1SemiBold == other.title1SemiBold &&
            title1Medium == other.title1Medium &&
            title1Normal == other.title1Normal &&
            title2 == other.title2 &&
            title2Bold == other.title2Bold &&
            title2SemiBold == other.title2SemiBold &&
            title2Medium == other.title2Medium &&
            title2Normal == other.title2Normal &&
            title3 == other.title3 &&
            title3Bold == other.title3Bold &&
            title3SemiBold == other.title3SemiBold &&
            title3Medium == other.title3Medium &&
            title3Normal == other.title3Normal &&
            headline1 == other.headline1 &&
            headline1SemiBold == other.headline1SemiBold &&
            headline1Bold == other.headline1Bold &&
            headline1Medium == other.headline1Medium &&
            headline1Normal == other.headline1Normal &&
            headline2 == other.headline2 &&
            headline2Medium == other.headline2Medium &&
            headline2Bold == other.headline2Bold &&
            headline2SemiBold == other.headline2SemiBold &&
            headline2Normal == other.headline2Normal &&
            text == other.text &&
            textSemiBold == other.textSemiBold &&
            textBold == other.textBold &&
            textMedium == other.textMedium &&
            textNormal == other.textNormal &&
            paragraph == other.paragraph &&
            paragraphSemiBold == other.paragraphSemiBold &&
            paragraphBold == other.paragraphBold &&
            paragraphMedium == other.paragraphMedium &&
            paragraphNormal == other.paragraphNormal &&
            subhead == other.subhead &&
            subheadNormal == other.subheadNormal &&
            subheadBold == other.subheadBold &&
            subheadSemiBold == other.subheadSemiBold &&
            subheadMedium == other.subheadMedium &&
            footnote == other.footnote &&
            footnoteSemiBold == other.footnoteSemiBold &&
            footnoteBold == other.footnoteBold &&
            footnoteMedium == other.footnoteMedium &&
            footnoteNormal == other.footnoteNormal &&
            footnoteCaps == other.footnoteCaps &&
            footnoteCapsSemiBold == other.footnoteCapsSemiBold &&
            footnoteCapsBold == other.footnoteCapsBold &&
            footnoteCapsMedium == other.footnoteCapsMedium &&
            footnoteCapsNormal == other.footnoteCapsNormal &&
            caption1 == other.caption1 &&
            caption1SemiBold == other.caption1SemiBold &&
            caption1Bold == other.caption1Bold &&
            caption1Medium == other.caption1Medium &&
            caption1Normal == other.caption1Normal &&
            caption1Caps == other.caption1Caps &&
            caption1CapsSemiBold == other.caption1CapsSemiBold &&
            caption1CapsBold == other.caption1CapsBold &&
            caption1CapsMedium == other.caption1CapsMedium &&
            caption1CapsNormal == other.caption1CapsNormal &&
            caption2 == other.caption2 &&
            caption2Normal == other.caption2Normal &&
            caption2Bold == other.caption2Bold &&
            caption2SemiBold == other.caption2SemiBold &&
            caption2Medium == other.caption2Medium &&
            caption2Caps == other.caption2Caps &&
            caption2CapsSemiBold == other.caption2CapsSemiBold &&
            caption2CapsBold == other.caption2CapsBold &&
            caption2CapsMedium == other.caption2CapsMedium &&
            caption2CapsNormal == other.caption2CapsNormal &&
            caption3 == other.caption3 &&
            caption3Normal == other.caption3Normal &&
            caption3Bold == other.caption3Bold &&
            caption3SemiBold == other.caption3SemiBold &&
            caption3Medium == other.caption3Medium &&
            caption3Caps == other.caption3Caps &&
            caption3CapsSemiBold == other.caption3CapsSemiBold &&
            caption3CapsBold == other.caption3CapsBold &&
            caption3CapsMedium == other.caption3CapsMedium &&
            caption3CapsNormal == other.caption3CapsNormal &&
            label1 == other.label1 &&
            label1Bold == other.label1Bold &&
            label1SemiBold == other.label1SemiBold &&
            label1Medium == other.label1Medium &&
            label1Normal == other.label1Normal &&
            label2 == other.label2 &&
            label2SemiBold == other.label2SemiBold &&
            label2Bold == other.label2Bold &&
            label2Medium == other.label2Medium &&
            label2Normal == other.label2Normal &&
            body == other.body &&
            bodyMedium == other.bodyMedium &&
            bodyBold == other.bodyBold &&
            bodySemiBold == other.bodySemiBold &&
            bodyNormal == other.bodyNormal &&
            headline == other.headline &&
            headlineSemiBold == other.headlineSemiBold &&
            headlineBold == other.headlineBold &&
            headlineMedium == other.headlineMedium &&
            headlineNormal == other.headlineNormal
    }

    // Seeded with headlineNormal; displayTitle1 and displayTitle1SemiBold are not hashed.
    override fun hashCode(): Int {
        // Each later step multiplies the running value by 31 and adds the next style's hash.
        // Worked example: if headlineNormal hashes to 1 and displayTitle1Bold to 2, the next line
        // gives 1 * 31 + 2 = 33; if displayTitle1Medium then hashes to 0, the line after gives 33
        // * 31 + 0 = 1023.
        var result = headlineNormal.hashCode()
        // Every property hashed here is also compared in equals, so equal instances always produce
        // equal hashes. Instances that differ only in properties left out of the hash share a hash
        // code and are told apart by equals alone.
        result = result * 31 + displayTitle1Bold.hashCode()
        // Order matters because of the repeated multiplication. Hashing values 1 then 2 gives 1 *
        // 31 + 2 = 33, while 2 then 1 gives 2 * 31 + 1 = 63, so moving a line changes every hash
        // without changing equality.
        result = result * 31 + displayTitle1Medium.hashCode()
        result = result * 31 + displayTitle1Normal.hashCode()
        // Kotlin Int arithmetic wraps silently, and a single VkTextSpec hash can already span the
        // whole Int range. The running value may therefore overflow at any step without an
        // exception, which this scheme expects and which keeps the result an Int.
        result = result * 31 + displayTitle2.hashCode()
        result = result * 31 + displayTitle2SemiBold.hashCode()
        result = result * 31 + displayTitle2Bold.hashCode()
        result = result * 31 + displayTitle2Medium.hashCode()
        result = result * 31 + displayTitle2Normal.hashCode()
        // From displayTitle1Bold onward the sequence follows the constructor's parameter order
        // group by group, so a new style can be placed by finding its neighbours in the parameter
        // list.
        result = result * 31 + displayTitle3.hashCode()
        result = result * 31 + displayTitle3SemiBold.hashCode()
        result = result * 31 + displayTitle3Bold.hashCode()
        result = result * 31 + displayTitle3Medium.hashCode()
        result = result * 31 + displayTitle3Normal.hashCode()
        result = result * 31 + displayTitle4.hashCode()
        result = result * 31 + displayTitle4SemiBold.hashCode()
        result = result * 31 + displayTitle4Bold.hashCode()
        result = result * 31 + displayTitle4Medium.hashCode()
        result = result * 31 + displayTitle4Normal.hashCode()
        // The title groups keep their constructor order of plain, Bold, SemiBold, Medium, Normal.
        // Any reordering of a group's parameters must be copied here and in toString to keep the
        // three overrides in step.
        result = result * 31 + title1.hashCode()
        result = result * 31 + title1Bold.hashCode()
        result = result * 31 + title1SemiBold.hashCode()
        result = result * 31 + title1Medium.hashCode()
        result = result * 31 + title1Normal.hashCode()
        result = result * 31 + title2.hashCode()
        result = result * 31 + title2Bold.hashCode()
        result = result * 31 + title2SemiBold.hashCode()
        result = result * 31 + title2Medium.hashCode()
        result = result * 31 + title2Normal.hashCode()
        result = result * 31 + title3.hashCode()
        result = result * 31 + title3Bold.hashCode()
        result = result * 31 + title3SemiBold.hashCode()
        result = result * 31 + title3Medium.hashCode()
        result = result * 31 + title3Normal.hashCode()
        // headline1 and headline2 are separate properties from the headline group hashed near the
        // end. Changing one of them moves only its own term, not the others.
        result = result * 31 + headline1.hashCode()
        result = result * 31 + headline1SemiBold.hashCode()
        result = result * 31 + headline1Bold.hashCode()
        result = result * 31 + headline1Medium.hashCode()
        result = result * 31 + headline1Normal.hashCode()
        // headline2's variants appear here in the order Medium, Bold, SemiBold, Normal, matching
        // the constructor rather than the order used by neighbouring groups.
        result = result * 31 + headline2.hashCode()
        result = result * 31 + headline2Medium.hashCode()
        result = result * 31 + headline2Bold.hashCode()
        result = result * 31 + headline2SemiBold.hashCode()
        result = result * 31 + headline2Normal.hashCode()
        // The text and paragraph groups each contribute five consecutive terms, so each of their
        // styles shifts the result by its hash times a distinct power of 31.
        result = result * 31 + text.hashCode()
        result = result * 31 + textSemiBold.hashCode()
        result = result * 31 + textBold.hashCode()
        result = result * 31 + textMedium.hashCode()
        result = result * 31 + textNormal.hashCode()
        result = result * 31 + paragraph.hashCode()
        result = result * 31 + paragraphSemiBold.hashCode()
        result = result * 31 + paragraphBold.hashCode()
        result = result * 31 + paragraphMedium.hashCode()
        result = result * 31 + paragraphNormal.hashCode()
        // subhead lists its variants as Normal, Bold, SemiBold, Medium, again following the
        // constructor, which differs from the order in the paragraph group just above.
        result = result * 31 + subhead.hashCode()
        result = result * 31 + subheadNormal.hashCode()
        result = result * 31 + subheadBold.hashCode()
        result = result * 31 + subheadSemiBold.hashCode()
        result = result * 31 + subheadMedium.hashCode()
        // footnote and footnoteCaps are hashed as unrelated properties. Nothing in this class
        // derives a Caps style from its plain sibling, so each needs its own constructor argument
        // and its own line in all three overrides.
        result = result * 31 + footnote.hashCode()
        result = result * 31 + footnoteSemiBold.hashCode()
        result = result * 31 + footnoteBold.hashCode()
        result = result * 31 + footnoteMedium.hashCode()
        result = result * 31 + footnoteNormal.hashCode()
        result = result * 31 + footnoteCaps.hashCode()
        result = result * 31 + footnoteCapsSemiBold.hashCode()
        result = result * 31 + footnoteCapsBold.hashCode()
        result = result * 31 + footnoteCapsMedium.hashCode()
        result = result * 31 + footnoteCapsNormal.hashCode()
        // Each caption group contributes ten terms: five plain variants followed by five Caps
        // variants, in constructor order.
        result = result * 31 + caption1.hashCode()
        result = result * 31 + caption1SemiBold.hashCode()
        result = result * 31 + caption1Bold.hashCode()
        result = result * 31 + caption1Medium.hashCode()
        result = result * 31 + caption1Normal.hashCode()
        result = result * 31 + caption1Caps.hashCode()
        result = result * 31 + caption1CapsSemiBold.hashCode()
        result = result * 31 + caption1CapsBold.hashCode()
        result = result * 31 + caption1CapsMedium.hashCode()
        result = result * 31 + caption1CapsNormal.hashCode()
        // Unlike caption1, caption2 and caption3 list Normal directly after the plain style. Their
        // order here still matches their own constructor parameters.
        result = result * 31 + caption2.hashCode()
        result = result * 31 + caption2Normal.hashCode()
        result = result * 31 + caption2Bold.hashCode()
        result = result * 31 + caption2SemiBold.hashCode()
        result = result * 31 + caption2Medium.hashCode()
        result = result * 31 + caption2Caps.hashCode()
        result = result * 31 + caption2CapsSemiBold.hashCode()
        result = result * 31 + caption2CapsBold.hashCode()
        result = result * 31 + caption2CapsMedium.hashCode()
        result = result * 31 + caption2CapsNormal.hashCode()
        result = result * 31 + caption3.hashCode()
        result = result * 31 + caption3Normal.hashCode()
        result = result * 31 + caption3Bold.hashCode()
        result = result * 31 + caption3SemiBold.hashCode()
        result = result * 31 + caption3Medium.hashCode()
        result = result * 31 + caption3Caps.hashCode()
        result = result * 31 + caption3CapsSemiBold.hashCode()
        result = result * 31 + caption3CapsBold.hashCode()
        result = result * 31 + caption3CapsMedium.hashCode()
        result = result * 31 + caption3CapsNormal.hashCode()
        // The two label groups follow, five terms each. label1 puts Bold before SemiBold and
        // label2 puts SemiBold before Bold, both as in the constructor.
        result = result * 31 + label1.hashCode()
        result = result * 31 + label1Bold.hashCode()
        result = result * 31 + label1SemiBold.hashCode()
        result = result * 31 + label1Medium.hashCode()
        result = result * 31 + label1Normal.hashCode()
        result = result * 31 + label2.hashCode()
        result = result * 31 + label2SemiBold.hashCode()
        result = result * 31 + label2Bold.hashCode()
        result = result * 31 + label2Medium.hashCode()
        result = result * 31 + label2Normal.hashCode()
        // body lists Medium right after the plain style, matching its parameter order.
        result = result * 31 + body.hashCode()
        result = result * 31 + bodyMedium.hashCode()
        result = result * 31 + bodyBold.hashCode()
        result = result * 31 + bodySemiBold.hashCode()
        result = result * 31 + bodyNormal.hashCode()
        // The headline group supplies the last five terms. Because later terms are multiplied
        // fewer times, a change in these styles alters only the low-order part of the running
        // product before wrapping.
        result = result * 31 + headline.hashCode()
        result = result * 31 + headlineSemiBold.hashCode()
        result = result * 31 + headlineBold.hashCode()
        result = result * 31 + headlineMedium.hashCode()
        // headlineNormal is added a second time here. Its hash reaches the result both through the
        // seed, which has been multiplied by 31 at every later step, and directly as this final
        // addend, so changing headlineNormal alone shifts the result through both terms.
        result = result * 31 + headlineNormal.hashCode()
        // Nothing is cached, so each call recomputes every term. Using VkTypography as a hash-map
        // key costs one VkTextSpec hash per hashed property, plus the extra headlineNormal, on
        // every lookup.
        return result
    }

    // Starts with headlineNormal and leaves out displayTitle1 and displayTitle1SemiBold.
    override fun toString(): String =
        "VkTypography(headlineNormal=$headlineNormal,displayTitle1Bold=$displayTitle1Bold," +
            "displayTitle1Medium=$displayTitle1Medium,displayTitle1Normal=$displayTitle1Normal," +
            "displayTitle2=$displayTitle2,displayTitle2SemiBold=$displayTitle2SemiBold," +
            "displayTitle2Bold=$displayTitle2Bold,displayTitle2Medium=$displayTitle2Medium," +
            "displayTitle2Normal=$displayTitle2Normal,displayTitle3=$displayTitle3," +
            "displayTitle3SemiBold=$displayTitle3SemiBold,displayTitle3Bold=$displayTitle3Bold," +
            "displayTitle3Medium=$displayTitle3Medium,displayTitle3Normal=$displayTitle3Normal," +
            "displayTitle4=$displayTitle4,displayTitle4SemiBold=$displayTitle4SemiBold," +
            "displayTitle4Bold=$displayTitle4Bold,displayTitle4Medium=$displayTitle4Medium," +
            "displayTitle4Normal=$displayTitle4Normal,title1=$title1,title1Bold=$title1Bold," +
            "title1SemiBold=$title1SemiBold,title1Medium=$title1Medium,title1Normal=$title1Normal," +
            "title2=$title2,title2Bold=$title2Bold,title2SemiBold=$title2SemiBold," +
            "title2Medium=$title2Medium,title2Normal=$title2Normal,title3=$title3," +
            "title3Bold=$title3Bold,title3SemiBold=$title3SemiBold,title3Medium=$title3Medium," +
            "title3Normal=$title3Normal,headline1=$headline1,headline1SemiBold=$headline1SemiBold," +
            "headline1Bold=$headline1Bold,headline1Medium=$headline1Medium," +
            "headline1Normal=$headline1Normal,headline2=$headline2,headline2Medium=$headline2Medium," +
            "headline2Bold=$headline2Bold,headline2SemiBold=$headline2SemiBold," +
            "headline2Normal=$headline2Normal,text=$text,textSemiBold=$textSemiBold," +
            "textBold=$textBold,textMedium=$textMedium,textNormal=$textNormal," +
            "paragraph=$paragraph,paragraphSemiBold=$paragraphSemiBold," +
            "paragraphBold=$paragraphBold,paragraphMedium=$paragraphMedium," +
            "paragraphNormal=$paragraphNormal,subhead=$subhead,subheadNormal=$subheadNormal," +
            "subheadBold=$subheadBold,subheadSemiBold=$subheadSemiBold," +
            "subheadMedium=$subheadMedium,footnote=$footnote,footnoteSemiBold=$footnoteSemiBold," +
            "footnoteBold=$footnoteBold,footnoteMedium=$footnoteMedium," +
            "footnoteNormal=$footnoteNormal,footnoteCaps=$footnoteCaps," +
            "footnoteCapsSemiBold=$footnoteCapsSemiBold,footnoteCapsBold=$footnoteCapsBold," +
            "footnoteCapsMedium=$footnoteCapsMedium,footnoteCapsNormal=$footnoteCapsNormal," +
            "caption1=$caption1,caption1SemiBold=$caption1SemiBold,caption1Bold=$caption1Bold," +
            "caption1Medium=$caption1Medium,caption1Normal=$caption1Normal," +
            "caption1Caps=$caption1Caps,caption1CapsSemiBold=$caption1CapsSemiBold," +
            "caption1CapsBold=$caption1CapsBold,caption1CapsMedium=$caption1CapsMedium," +
            "caption1CapsNormal=$caption1CapsNormal,caption2=$caption2," +
            "caption2Normal=$caption2Normal,caption2Bold=$caption2Bold," +
            "caption2SemiBold=$caption2SemiBold,caption2Medium=$caption2Medium," +
            "caption2Caps=$caption2Caps,caption2CapsSemiBold=$caption2CapsSemiBold," +
            "caption2CapsBold=$caption2CapsBold,caption2CapsMedium=$caption2CapsMedium," +
            "caption2CapsNormal=$caption2CapsNormal,caption3=$caption3," +
            "caption3Normal=$caption3Normal,caption3Bold=$caption3Bold," +
            "caption3SemiBold=$caption3SemiBold,caption3Medium=$caption3Medium," +
            "caption3Caps=$caption3Caps,caption3CapsSemiBold=$caption3CapsSemiBold," +
            "caption3CapsBold=$caption3CapsBold,caption3CapsMedium=$caption3CapsMedium," +
            "caption3CapsNormal=$caption3CapsNormal,label1=$label1,label1Bold=$label1Bold," +
            "label1SemiBold=$label1SemiBold,label1Medium=$label1Medium," +
            "label1Normal=$label1Normal,label2=$label2,label2SemiBold=$label2SemiBold," +
            "label2Bold=$label2Bold,label2Medium=$label2Medium,label2Normal=$label2Normal," +
            "body=$body,bodyMedium=$bodyMedium,bodyBold=$bodyBold,bodySemiBold=$bodySemiBold," +
            "bodyNormal=$bodyNormal,headline=$headline,headlineSemiBold=$headlineSemiBold," +
            "headlineBold=$headlineBold,headlineMedium=$headlineMedium," +
            "headlineNormal=$headlineNormal,)"
}
