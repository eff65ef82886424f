/*
 * Resolves a typography token to a TextSpec from VkTheme.typography at composition time. Calling
 * styleFromToken on a constant looks the constant up in a map of composable lambdas. The matching
 * lambda calls one private style function, and that function returns the property with the
 * matching name. The map is built once, lazily, in the companion object, and every constant and
 * every call share it. The map stores lambdas rather than TextSpec values, so the theme is read
 * again on each lookup. A constant with no map entry makes the call throw
 * IllegalArgumentException.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composable
import com.vk.core.compose.theme.VkTheme
import typography.TextSpec

/**
 * The 120 constants fall into 24 runs of five: a base name plus its SemiBold, Bold, Medium and
 * Normal forms. Declaration order sets each ordinal, from DisplayTitle1 at 0 to HeadlineNormal at
 * 119. The style lookup goes through the map by key and never uses the ordinal, so reordering
 * constants does not change which TextSpec a token resolves to.
 */
public enum class VkTypographyToken {
  /**
   * Display titles 1 through 4 each have five entries, with SemiBold before Bold, for ordinals 0
   * to 19. Each constant maps to the displayTitleN property of the same suffix.
   */
  DisplayTitle1,
  DisplayTitle1SemiBold,
  DisplayTitle1Bold,
  DisplayTitle1Medium,
  DisplayTitle1Normal,
  DisplayTitle2,
  DisplayTitle2SemiBold,
  DisplayTitle2Bold,
  DisplayTitle2Medium,
  DisplayTitle2Normal,
  DisplayTitle3,
  DisplayTitle3SemiBold,
  DisplayTitle3Bold,
  DisplayTitle3Medium,
  DisplayTitle3Normal,
  DisplayTitle4,
  DisplayTitle4SemiBold,
  DisplayTitle4Bold,
  DisplayTitle4Medium,
  DisplayTitle4Normal,
  /**
   * Title1 to Title3 list Bold before SemiBold, unlike the display titles. Only the order differs,
   * since each name is still matched by its own map entry.
   */
  Title1,
  Title1Bold,
  Title1SemiBold,
  Title1Medium,
  Title1Normal,
  Title2,
  Title2Bold,
  Title2SemiBold,
  Title2Medium,
  Title2Normal,
  Title3,
  Title3Bold,
  Title3SemiBold,
  Title3Medium,
  Title3Normal,
  /**
   * Headline1 keeps the SemiBold, Bold order, while Headline2 lists Medium first. Each variant
   * still resolves by name to headline1* or headline2*.
   */
  Headline1,
  Headline1SemiBold,
  Headline1Bold,
  Headline1Medium,
  Headline1Normal,
  Headline2,
  Headline2Medium,
  Headline2Bold,
  Headline2SemiBold,
  Headline2Normal,
  /**
   * Text and its four weight forms map to the text, textSemiBold, textBold, textMedium and
   * textNormal properties.
   */
  Text,
  TextSemiBold,
  TextBold,
  TextMedium,
  TextNormal,
  /**
   * The Paragraph run follows the same five-entry pattern and maps to the paragraph* properties.
   */
  Paragraph,
  ParagraphSemiBold,
  ParagraphBold,
  ParagraphMedium,
  ParagraphNormal,
  /**
   * The Subhead run lists Normal second, but lookup goes by key, so the position has no effect on
   * resolution.
   */
  Subhead,
  SubheadNormal,
  SubheadBold,
  SubheadSemiBold,
  SubheadMedium,
  /**
   * Footnote has two runs of five. The plain run here maps to the footnote* properties.
   */
  Footnote,
  FootnoteSemiBold,
  FootnoteBold,
  FootnoteMedium,
  FootnoteNormal,
  /**
   * The FootnoteCaps run is a separate run from Footnote, and each entry reads its own
   * footnoteCaps* property, not a transformed footnote style.
   */
  FootnoteCaps,
  FootnoteCapsSemiBold,
  FootnoteCapsBold,
  FootnoteCapsMedium,
  FootnoteCapsNormal,
  /**
   * Caption1 and Caption1Caps give ten constants together, each mapped one to one onto a caption1
   * or caption1Caps property.
   */
  Caption1,
  Caption1SemiBold,
  Caption1Bold,
  Caption1Medium,
  Caption1Normal,
  Caption1Caps,
  Caption1CapsSemiBold,
  Caption1CapsBold,
  Caption1CapsMedium,
  Caption1CapsNormal,
  /**
   * Caption2 lists Normal, Bold, SemiBold, Medium after the base, then its Caps run. Resolution is
   * by name, as for the other runs.
   */
  Caption2,
  Caption2Normal,
  Caption2Bold,
  Caption2SemiBold,
  Caption2Medium,
  Caption2Caps,
  Caption2CapsSemiBold,
  Caption2CapsBold,
  Caption2CapsMedium,
  Caption2CapsNormal,
  /**
   * Caption3 uses the same layout as Caption2: a plain run of five followed by a Caps run of five.
   */
  Caption3,
  Caption3Normal,
  Caption3Bold,
  Caption3SemiBold,
  Caption3Medium,
  Caption3Caps,
  Caption3CapsSemiBold,
  Caption3CapsBold,
  Caption3CapsMedium,
  Caption3CapsNormal,
  /**
   * Label1 and Label2 give ten constants, mapped to the label1* and label2* properties.
   */
  Label1,
  Label1Bold,
  Label1SemiBold,
  Label1Medium,
  Label1Normal,
  Label2,
  Label2SemiBold,
  Label2Bold,
  Label2Medium,
  Label2Normal,
  /**
   * The Body run maps to the body* properties and lists Medium directly after the base name.
   */
  Body,
  BodyMedium,
  BodyBold,
  BodySemiBold,
  BodyNormal,
  /**
   * Headline, with no number, is a run of its own and maps to the headline* properties, distinct
   * from headline1* and headline2*.
   */
  Headline,
  HeadlineSemiBold,
  HeadlineBold,
  HeadlineMedium,
  /**
   * The semicolon ends the constant list. Kotlin requires it here because member declarations
   * follow in the enum body.
   */
  HeadlineNormal;

  @Composable
  internal fun styleFromToken(): TextSpec = matches[this]?.invoke() 
      ?: throw IllegalArgumentException("Unknown token ${this.name}}")

  /**
   * Holds the lookup map and the per-token style readers. Because the companion is private, only
   * code inside this enum can reach them, and styleFromToken is the one shown entry point to them.
   */
  private companion object {
    // Defers building the map until matches is first read, then returns the same map for every
    // later read. The lazy builder with no mode argument uses synchronized initialization, so
    // concurrent first reads still run createMatchMap only once. Building it at class
    // initialization instead would run createMatchMap eagerly, even if no token is ever resolved.
    private val matchesDelegate: Lazy<Map<VkTypographyToken, @Composable () -> TextSpec>> = lazy {
      createMatchMap()
    }

    // Each style function reads exactly one VkTheme.typography property with the same name,
    // lowercased at the start. They are @Composable so the map's composable lambdas can call them.
    // If a property is renamed in the theme, the matching function here must change as well.
    @Composable
    private fun styleDisplayTitle1(): TextSpec = VkTheme.typography.displayTitle1
  
    @Composable
    private fun styleDisplayTitle1SemiBold(): TextSpec = VkTheme.typography.displayTitle1SemiBold
  
    @Composable
    private fun styleDisplayTitle1Bold(): TextSpec = VkTheme.typography.displayTitle1Bold
  
    @Composable
    private fun styleDisplayTitle1Medium(): TextSpec = VkTheme.typography.displayTitle1Medium
  
    @Composable
    private fun styleDisplayTitle1Normal(): TextSpec = VkTheme.typography.displayTitle1Normal
  
    @Composable
    private fun styleDisplayTitle2(): TextSpec = VkTheme.typography.displayTitle2
  
    @Composable
    private fun styleDisplayTitle2SemiBold(): TextSpec = VkTheme.typography.displayTitle2SemiBold
  
    @Composable
    private fun styleDisplayTitle2Bold(): TextSpec = VkTheme.typography.displayTitle2Bold
  
    @Composable
    private fun styleDisplayTitle2Medium(): TextSpec = VkTheme.typography.displayTitle2Medium
  
    @Composable
    private fun styleDisplayTitle2Normal(): TextSpec = VkTheme.typography.displayTitle2Normal
  
    @Composable
    private fun styleDisplayTitle3(): TextSpec = VkTheme.typography.displayTitle3
  
    @Composable
    private fun styleDisplayTitle3SemiBold(): TextSpec = VkTheme.typography.displayTitle3SemiBold
  
    @Composable
    private fun styleDisplayTitle3Bold(): TextSpec = VkTheme.typography.displayTitle3Bold
  
    @Composable
    private fun styleDisplayTitle3Medium(): TextSpec = VkTheme.typography.displayTitle3Medium
  
    @Composable
    private fun styleDisplayTitle3Normal(): TextSpec = VkTheme.typography.displayTitle3Normal
  
    @Composable
    private fun styleDisplayTitle4(): TextSpec = VkTheme.typography.displayTitle4
  
    @Composable
    private fun styleDisplayTitle4SemiBold(): TextSpec = VkTheme.typography.displayTitle4SemiBold
  
    @Composable
    private fun styleDisplayTitle4Bold(): TextSpec = VkTheme.typography.displayTitle4Bold
  
    @Composable
    private fun styleDisplayTitle4Medium(): TextSpec = VkTheme.typography.displayTitle4Medium
  
    @Composable
    private fun styleDisplayTitle4Normal(): TextSpec = VkTheme.typography.displayTitle4Normal
  
    // The Title1 readers list Bold before SemiBold to match the constant order, though lookup does
    // not depend on this order.
    @Composable
    private fun styleTitle1(): TextSpec = VkTheme.typography.title1
  
    @Composable
    private fun styleTitle1Bold(): TextSpec = VkTheme.typography.title1Bold
  
    @Composable
    private fun styleTitle1SemiBold(): TextSpec = VkTheme.typography.title1SemiBold
  
    @Composable
    private fun styleTitle1Medium(): TextSpec = VkTheme.typography.title1Medium
  
    @Composable
    private fun styleTitle1Normal(): TextSpec = VkTheme.typography.title1Normal
  
    @Composable
    private fun styleTitle2(): TextSpec = VkTheme.typography.title2
  
    @Composable
    private fun styleTitle2Bold(): TextSpec = VkTheme.typography.title2Bold
  
    @Composable
    private fun styleTitle2SemiBold(): TextSpec = VkTheme.typography.title2SemiBold
  
    @Composable
    private fun styleTitle2Medium(): TextSpec = VkTheme.typography.title2Medium
  
    @Composable
    private fun styleTitle2Normal(): TextSpec = VkTheme.typography.title2Normal
  
    @Composable
    private fun styleTitle3(): TextSpec = VkTheme.typography.title3
  
    @Composable
    private fun styleTitle3Bold(): TextSpec = VkTheme.typography.title3Bold
  
    @Composable
    private fun styleTitle3SemiBold(): TextSpec = VkTheme.typography.title3SemiBold
  
    @Composable
    private fun styleTitle3Medium(): TextSpec = VkTheme.typography.title3Medium
  
    @Composable
    private fun styleTitle3Normal(): TextSpec = VkTheme.typography.title3Normal
  
    // Headline1 and Headline2 readers follow their constants' order, including Headline2Medium
    // coming second.
    @Composable
    private fun styleHeadline1(): TextSpec = VkTheme.typography.headline1
  
    @Composable
    private fun styleHeadline1SemiBold(): TextSpec = VkTheme.typography.headline1SemiBold
  
    @Composable
    private fun styleHeadline1Bold(): TextSpec = VkTheme.typography.headline1Bold
  
    @Composable
    private fun styleHeadline1Medium(): TextSpec = VkTheme.typography.headline1Medium
  
    @Composable
    private fun styleHeadline1Normal(): TextSpec = VkTheme.typography.headline1Normal
  
    @Composable
    private fun styleHeadline2(): TextSpec = VkTheme.typography.headline2
  
    @Composable
    private fun styleHeadline2Medium(): TextSpec = VkTheme.typography.headline2Medium
  
    @Composable
    private fun styleHeadline2Bold(): TextSpec = VkTheme.typography.headline2Bold
  
    @Composable
    private fun styleHeadline2SemiBold(): TextSpec = VkTheme.typography.headline2SemiBold
  
    @Composable
    private fun styleHeadline2Normal(): TextSpec = VkTheme.typography.headline2Normal
  
    @Composable
    private fun styleText(): TextSpec = VkTheme.typography.text
  
    @Composable
    private fun styleTextSemiBold(): TextSpec = VkTheme.typography.textSemiBold
  
    @Composable
    private fun styleTextBold(): TextSpec = VkTheme.typography.textBold
  
    @Composable
    private fun styleTextMedium(): TextSpec = VkTheme.typography.textMedium
  
    @Composable
    private fun styleTextNormal(): TextSpec = VkTheme.typography.textNormal
  
    @Composable
    private fun styleParagraph(): TextSpec = VkTheme.typography.paragraph
  
    @Composable
    private fun styleParagraphSemiBold(): TextSpec = VkTheme.typography.paragraphSemiBold
  
    @Composable
    private fun styleParagraphBold(): TextSpec = VkTheme.typography.paragraphBold
  
    @Composable
    private fun styleParagraphMedium(): TextSpec = VkTheme.typography.paragraphMedium
  
    @Composable
    private fun styleParagraphNormal(): TextSpec = VkTheme.typography.paragraphNormal
  
    @Composable
    private fun styleSubhead(): TextSpec = VkTheme.typography.subhead
  
    @Composable
    private fun styleSubheadNormal(): TextSpec = VkTheme.typography.subheadNormal
  
    @Composable
    private fun styleSubheadBold(): TextSpec = VkTheme.typography.subheadBold
  
    @Composable
    private fun styleSubheadSemiBold(): TextSpec = VkTheme.typography.subheadSemiBold
  
    @Composable
    private fun styleSubheadMedium(): TextSpec = VkTheme.typography.subheadMedium
  
    @Composable
    private fun styleFootnote(): TextSpec = VkTheme.typography.footnote
  
    @Composable
    private fun styleFootnoteSemiBold(): TextSpec = VkTheme.typography.footnoteSemiBold
  
    @Composable
    private fun styleFootnoteBold(): TextSpec = VkTheme.typography.footnoteBold
  
    @Composable
    private fun styleFootnoteMedium(): TextSpec = VkTheme.typography.footnoteMedium
  
    @Composable
    private fun styleFootnoteNormal(): TextSpec = VkTheme.typography.footnoteNormal
  
    // The Caps readers read the dedicated footnoteCaps* properties rather than deriving anything
    // from the plain footnote styles.
    @Composable
    private fun styleFootnoteCaps(): TextSpec = VkTheme.typography.footnoteCaps
  
    @Composable
    private fun styleFootnoteCapsSemiBold(): TextSpec = VkTheme.typography.footnoteCapsSemiBold
  
    @Composable
    private fun styleFootnoteCapsBold(): TextSpec = VkTheme.typography.footnoteCapsBold
  
    @Composable
    private fun styleFootnoteCapsMedium(): TextSpec = VkTheme.typography.footnoteCapsMedium
  
    @Composable
    private fun styleFootnoteCapsNormal(): TextSpec = VkTheme.typography.footnoteCapsNormal
  
    @Composable
    private fun styleCaption1(): TextSpec = VkTheme.typography.caption1
  
    @Composable
    private fun styleCaption1SemiBold(): TextSpec = VkTheme.typography.caption1SemiBold
  
    @Composable
    private fun styleCaption1Bold(): TextSpec = VkTheme.typography.caption1Bold
  
    @Composable
    private fun styleCaption1Medium(): TextSpec = VkTheme.typography.caption1Medium
  
    @Composable
    private fun styleCaption1Normal(): TextSpec = VkTheme.typography.caption1Normal
  
    @Composable
    private fun styleCaption1Caps(): TextSpec = VkTheme.typography.caption1Caps
  
    @Composable
    private fun styleCaption1CapsSemiBold(): TextSpec = VkTheme.typography.caption1CapsSemiBold
  
    @Composable
    private fun styleCaption1CapsBold(): TextSpec = VkTheme.typography.caption1CapsBold
  
    @Composable
    private fun styleCaption1CapsMedium(): TextSpec = VkTheme.typography.caption1CapsMedium
  
    @Composable
    private fun styleCaption1CapsNormal(): TextSpec = VkTheme.typography.caption1CapsNormal
  
    // Caption2 and Caption3 readers list Normal right after the base, matching their constants.
    @Composable
    private fun styleCaption2(): TextSpec = VkTheme.typography.caption2
  
    @Composable
    private fun styleCaption2Normal(): TextSpec = VkTheme.typography.caption2Normal
  
    @Composable
    private fun styleCaption2Bold(): TextSpec = VkTheme.typography.caption2Bold
  
    @Composable
    private fun styleCaption2SemiBold(): TextSpec = VkTheme.typography.caption2SemiBold
  
    @Composable
    private fun styleCaption2Medium(): TextSpec = VkTheme.typography.caption2Medium
  
    @Composable
    private fun styleCaption2Caps(): TextSpec = VkTheme.typography.caption2Caps
  
    @Composable
    private fun styleCaption2CapsSemiBold(): TextSpec = VkTheme.typography.caption2CapsSemiBold
  
    @Composable
    private fun styleCaption2CapsBold(): TextSpec = VkTheme.typography.caption2CapsBold
  
    @Composable
    private fun styleCaption2CapsMedium(): TextSpec = VkTheme.typography.caption2CapsMedium
  
    @Composable
    private fun styleCaption2CapsNormal(): TextSpec = VkTheme.typography.caption2CapsNormal
  
    @Composable
    private fun styleCaption3(): TextSpec = VkTheme.typography.caption3
  
    @Composable
    private fun styleCaption3Normal(): TextSpec = VkTheme.typography.caption3Normal
  
    @Composable
    private fun styleCaption3Bold(): TextSpec = VkTheme.typography.caption3Bold
  
    @Composable
    private fun styleCaption3SemiBold(): TextSpec = VkTheme.typography.caption3SemiBold
  
    @Composable
    private fun styleCaption3Medium(): TextSpec = VkTheme.typography.caption3Medium
  
    @Composable
    private fun styleCaption3Caps(): TextSpec = VkTheme.typography.caption3Caps
  
    @Composable
    private fun styleCaption3CapsSemiBold(): TextSpec = VkTheme.typography.caption3CapsSemiBold
  
    @Composable
    private fun styleCaption3CapsBold(): TextSpec = VkTheme.typography.caption3CapsBold
  
    @Composable
    private fun styleCaption3CapsMedium(): TextSpec = VkTheme.typography.caption3CapsMedium
  
    @Composable
    private fun styleCaption3CapsNormal(): TextSpec = VkTheme.typography.caption3CapsNormal
  
    @Composable
    private fun styleLabel1(): TextSpec = VkTheme.typography.label1
  
    @Composable
    private fun styleLabel1Bold(): TextSpec = VkTheme.typography.label1Bold
  
    @Composable
    private fun styleLabel1SemiBold(): TextSpec = VkTheme.typography.label1SemiBold
  
    @Composable
    private fun styleLabel1Medium(): TextSpec = VkTheme.typography.label1Medium
  
    @Composable
    private fun styleLabel1Normal(): TextSpec = VkTheme.typography.label1Normal
  
    @Composable
    private fun styleLabel2(): TextSpec = VkTheme.typography.label2
  
    @Composable
    private fun styleLabel2SemiBold(): TextSpec = VkTheme.typography.label2SemiBold
  
    @Composable
    private fun styleLabel2Bold(): TextSpec = VkTheme.typography.label2Bold
  
    @Composable
    private fun styleLabel2Medium(): TextSpec = VkTheme.typography.label2Medium
  
    @Composable
    private fun styleLabel2Normal(): TextSpec = VkTheme.typography.label2Normal
  
    @Composable
    private fun styleBody(): TextSpec = VkTheme.typography.body
  
    @Composable
    private fun styleBodyMedium(): TextSpec = VkTheme.typography.bodyMedium
  
    @Composable
    private fun styleBodyBold(): TextSpec = VkTheme.typography.bodyBold
  
    @Composable
    private fun styleBodySemiBold(): TextSpec = VkTheme.typography.bodySemiBold
  
    @Composable
    private fun styleBodyNormal(): TextSpec = VkTheme.typography.bodyNormal
  
    // The last run reads the headline* properties with no number suffix, separate from the
    // headline1* and headline2* readers above.
    @Composable
    private fun styleHeadline(): TextSpec = VkTheme.typography.headline
  
    @Composable
    private fun styleHeadlineSemiBold(): TextSpec = VkTheme.typography.headlineSemiBold
  
    @Composable
    private fun styleHeadlineBold(): TextSpec = VkTheme.typography.headlineBold
  
    @Composable
    private fun styleHeadlineMedium(): TextSpec = VkTheme.typography.headlineMedium
  
    @Composable
    private fun styleHeadlineNormal(): TextSpec = VkTheme.typography.headlineNormal

    // Builds one pair per constant: 120 entries, each with a distinct key, so no entry overwrites
    // another. This function is not @Composable, so it cannot call the style functions directly.
    // Instead it wraps each call in a composable lambda to be run later inside styleFromToken. A
    // constant added to the enum without a pair here has no entry, and styleFromToken throws
    // IllegalArgumentException for it at runtime, not at compile time.
    @Suppress("LongMethod")
    private fun createMatchMap(): Map<VkTypographyToken, (@Composable () -> TextSpec)> = mapOf(
      DisplayTitle1 to { styleDisplayTitle1() },
      DisplayTitle1SemiBold to { styleDisplayTitle1SemiBold() },
      DisplayTitle1Bold to { styleDisplayTitle1Bold() },
      DisplayTitle1Medium to { styleDisplayTitle1Medium() },
      DisplayTitle1Normal to { styleDisplayTitle1Normal() },
      DisplayTitle2 to { styleDisplayTitle2() },
      DisplayTitle2SemiBold to { styleDisplayTitle2SemiBold() },
      DisplayTitle2Bold to { styleDisplayTitle2Bold() },
      DisplayTitle2Medium to { styleDisplayTitle2Medium() },
      DisplayTitle2Normal to { styleDisplayTitle2Normal() },
      DisplayTitle3 to { styleDisplayTitle3() },
      DisplayTitle3SemiBold to { styleDisplayTitle3SemiBold() },
      DisplayTitle3Bold to { styleDisplayTitle3Bold() },
      DisplayTitle3Medium to { styleDisplayTitle3Medium() },
      DisplayTitle3Normal to { styleDisplayTitle3Normal() },
      DisplayTitle4 to { styleDisplayTitle4() },
      DisplayTitle4SemiBold to { styleDisplayTitle4SemiBold() },
      DisplayTitle4Bold to { styleDisplayTitle4Bold() },
      DisplayTitle4Medium to { styleDisplayTitle4Medium() },
      DisplayTitle4Normal to { styleDisplayTitle4Normal() },
      Title1 to { styleTitle1() },
      Title1Bold to { styleTitle1Bold() },
      Title1SemiBold to { styleTitle1SemiBold() },
      Title1Medium to { styleTitle1Medium() },
      Title1Normal to { styleTitle1Normal() },
      Title2 to { styleTitle2() },
      Title2Bold to { styleTitle2Bold() },
      Title2SemiBold to { styleTitle2SemiBold() },
      Title2Medium to { styleTitle2Medium() },
      Title2Normal to { styleTitle2Normal() },
      Title3 to { styleTitle3() },
      Title3Bold to { styleTitle3Bold() },
      Title3SemiBold to { styleTitle3SemiBold() },
      Title3Medium to { styleTitle3Medium() },
      Title3Normal to { styleTitle3Normal() },
      Headline1 to { styleHeadline1() },
      Headline1SemiBold to { styleHeadline1SemiBold() },
      Headline1Bold to { styleHeadline1Bold() },
      Headline1Medium to { styleHeadline1Medium() },
      Headline1Normal to { styleHeadline1Normal() },
      Headline2 to { styleHeadline2() },
      Headline2Medium to { styleHeadline2Medium() },
      Headline2Bold to { styleHeadline2Bold() },
      Headline2SemiBold to { styleHeadline2SemiBold() },
      Headline2Normal to { styleHeadline2Normal() },
      Text to { styleText() },
      TextSemiBold to { styleTextSemiBold() },
      TextBold to { styleTextBold() },
      TextMedium to { styleTextMedium() },
      TextNormal to { styleTextNormal() },
      Paragraph to { styleParagraph() },
      ParagraphSemiBold to { styleParagraphSemiBold() },
      ParagraphBold to { styleParagraphBold() },
      ParagraphMedium to { styleParagraphMedium() },
      ParagraphNormal to { styleParagraphNormal() },
      Subhead to { styleSubhead() },
      SubheadNormal to { styleSubheadNormal() },
      SubheadBold to { styleSubheadBold() },
      SubheadSemiBold to { styleSubheadSemiBold() },
      SubheadMedium to { styleSubheadMedium() },
      Footnote to { styleFootnote() },
      FootnoteSemiBold to { styleFootnoteSemiBold() },
      FootnoteBold to { styleFootnoteBold() },
      FootnoteMedium to { styleFootnoteMedium() },
      FootnoteNormal to { styleFootnoteNormal() },
      FootnoteCaps to { styleFootnoteCaps() },
      FootnoteCapsSemiBold to { styleFootnoteCapsSemiBold() },
      FootnoteCapsBold to { styleFootnoteCapsBold() },
      FootnoteCapsMedium to { styleFootnoteCapsMedium() },
      FootnoteCapsNormal to { styleFootnoteCapsNormal() },
      Caption1 to { styleCaption1() },
      Caption1SemiBold to { styleCaption1SemiBold() },
      Caption1Bold to { styleCaption1Bold() },
      Caption1Medium to { styleCaption1Medium() },
      Caption1Normal to { styleCaption1Normal() },
      Caption1Caps to { styleCaption1Caps() },
      Caption1CapsSemiBold to { styleCaption1CapsSemiBold() },
      Caption1CapsBold to { styleCaption1CapsBold() },
      Caption1CapsMedium to { styleCaption1CapsMedium() },
      Caption1CapsNormal to { styleCaption1CapsNormal() },
      Caption2 to { styleCaption2() },
      Caption2Normal to { styleCaption2Normal() },
      Caption2Bold to { styleCaption2Bold() },
      Caption2SemiBold to { styleCaption2SemiBold() },
      Caption2Medium to { styleCaption2Medium() },
      Caption2Caps to { styleCaption2Caps() },
      Caption2CapsSemiBold to { styleCaption2CapsSemiBold() },
      Caption2CapsBold to { styleCaption2CapsBold() },
      Caption2CapsMedium to { styleCaption2CapsMedium() },
      Caption2CapsNormal to { styleCaption2CapsNormal() },
      Caption3 to { styleCaption3() },
      Caption3Normal to { styleCaption3Normal() },
      Caption3Bold to { styleCaption3Bold() },
      Caption3SemiBold to { styleCaption3SemiBold() },
      Caption3Medium to { styleCaption3Medium() },
      Caption3Caps to { styleCaption3Caps() },
      Caption3CapsSemiBold to { styleCaption3CapsSemiBold() },
      Caption3CapsBold to { styleCaption3CapsBold() },
      Caption3CapsMedium to { styleCaption3CapsMedium() },
      Caption3CapsNormal to { styleCaption3CapsNormal() },
      Label1 to { styleLabel1() },
      Label1Bold to { styleLabel1Bold() },
      Label1SemiBold to { styleLabel1SemiBold() },
      Label1Medium to { styleLabel1Medium() },
      Label1Normal to { styleLabel1Normal() },
      Label2 to { styleLabel2() },
      Label2SemiBold to { styleLabel2SemiBold() },
      Label2Bold to { styleLabel2Bold() },
      Label2Medium to { styleLabel2Medium() },
      Label2Normal to { styleLabel2Normal() },
      Body to { styleBody() },
      BodyMedium to { styleBodyMedium() },
      BodyBold to { styleBodyBold() },
      BodySemiBold to { styleBodySemiBold() },
      BodyNormal to { styleBodyNormal() },
      Headline to { styleHeadline() },
      HeadlineSemiBold to { styleHeadlineSemiBold() },
      HeadlineBold to { styleHeadlineBold() },
      HeadlineMedium to { styleHeadlineMedium() },
      HeadlineNormal to { styleHeadlineNormal() }
    )

    // Reading this property forces the lazy delegate, so the first access from any constant pays
    // the one-time cost of building the map. Later reads return the same instance.
    private val matches: Map<VkTypographyToken, (@Composable () -> TextSpec)> 
        get() = matchesDelegate.value
  }
}
