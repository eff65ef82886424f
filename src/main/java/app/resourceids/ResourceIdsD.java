/*
 * Holds int constants in a class that cannot be instantiated, named in letter series: idA to idZ,
 * each with a 0-suffixed partner, and idLowerA to idLowerZ, each with a 0 variant and, from
 * idLowerA to idLowerM, a 1 variant. Within each series the values rise with the letter. Ordered
 * by value, the series follow one another without overlapping: idLower, then id, then idLower0,
 * then id0, then idLower1. So no two fields share a value, and a new field keeps that property
 * only if its value lies outside every other field's value.
 */
package app.resourceids;

public final class ResourceIdsD {
    /**
     * The private constructor blocks instantiation, so the class can only be used through its
     * static fields.
     */
    private ResourceIdsD() {}

    /**
     * Each field is a static final int with a literal initializer, which makes it a compile-time
     * constant. javac copies the value into every class that reads it, so a changed value reaches
     * those classes only when they are recompiled. Such constants can also serve as switch case
     * labels.
     */
    public static final int idA =
            2131428004;

    /**
     * The 0-suffixed series runs from idA0 at 2131430395 to idZ0 at 2131430572. Its values sit
     * between idLowerZ0 (two below idA0) and idLowerA1 (two above idZ0). A field's distance from
     * its unsuffixed partner is not the same from one letter to the next.
     */
    public static final int idA0 =
            2131430395;

    public static final int idB =
            2131428005;

    public static final int idB0 =
            2131430477;

    public static final int idC =
            2131428006;

    public static final int idC0 =
            2131430480;

    public static final int idD =
            2131428007;

    public static final int idD0 =
            2131430481;

    public static final int idE =
            2131428008;

    public static final int idE0 =
            2131430483;

    public static final int idF =
            2131428009;

    public static final int idF0 =
            2131430484;

    public static final int idG =
            2131428010;

    public static final int idG0 =
            2131430485;

    /**
     * The unsuffixed series is consecutive from idA to idG (2131428004 to 2131428010). From idH on
     * it keeps rising, with gaps, up to idZ at 2131429115.
     */
    public static final int idH =
            2131428184;

    public static final int idH0 =
            2131430486;

    public static final int idI =
            2131428639;

    public static final int idI0 =
            2131430487;

    public static final int idJ =
            2131428641;

    public static final int idJ0 =
            2131430488;

    public static final int idK =
            2131428643;

    public static final int idK0 =
            2131430492;

    public static final int idL =
            2131428827;

    public static final int idL0 =
            2131430493;

    public static final int idM =
            2131428828;

    public static final int idM0 =
            2131430495;

    public static final int idN =
            2131428829;

    public static final int idN0 =
            2131430496;

    public static final int idO =
            2131428893;

    public static final int idO0 =
            2131430497;

    public static final int idP =
            2131428894;

    public static final int idP0 =
            2131430499;

    public static final int idQ =
            2131428956;

    public static final int idQ0 =
            2131430500;

    public static final int idR =
            2131428964;

    public static final int idR0 =
            2131430503;

    public static final int idS =
            2131429068;

    public static final int idS0 =
            2131430521;

    public static final int idT =
            2131429069;

    public static final int idT0 =
            2131430523;

    public static final int idU =
            2131429070;

    public static final int idU0 =
            2131430566;

    public static final int idV =
            2131429092;

    public static final int idV0 =
            2131430567;

    public static final int idW =
            2131429093;

    public static final int idW0 =
            2131430568;

    public static final int idX =
            2131429112;

    public static final int idX0 =
            2131430570;

    public static final int idY =
            2131429114;

    public static final int idY0 =
            2131430571;

    public static final int idZ =
            2131429115;

    public static final int idZ0 =
            2131430572;

    /**
     * The idLower series lies below the unsuffixed one: it starts at 2131427437 and ends at
     * idLowerZ, 2131428003, one below idA.
     */
    public static final int idLowerA =
            2131427437;

    /**
     * The idLower0 series runs from 2131429183 here to 2131430393 at idLowerZ0. It starts above
     * idZ and ends below idA0.
     */
    public static final int idLowerA0 =
            2131429183;

    /**
     * The idLower1 series starts at 2131430574, above idZ0, and ends at idLowerM1, 2131431538. It
     * holds the highest values in the class.
     */
    public static final int idLowerA1 =
            2131430574;

    public static final int idLowerB =
            2131427590;

    public static final int idLowerB0 =
            2131429266;

    public static final int idLowerB1 =
            2131430912;

    public static final int idLowerC =
            2131427689;

    public static final int idLowerC0 =
            2131429268;

    public static final int idLowerC1 =
            2131430957;

    public static final int idLowerD =
            2131427773;

    public static final int idLowerD0 =
            2131429271;

    public static final int idLowerD1 =
            2131430966;

    public static final int idLowerE =
            2131427885;

    public static final int idLowerE0 =
            2131429272;

    public static final int idLowerE1 =
            2131430968;

    public static final int idLowerF =
            2131427961;

    public static final int idLowerF0 =
            2131429273;

    public static final int idLowerF1 =
            2131431108;

    public static final int idLowerG =
            2131427980;

    public static final int idLowerG0 =
            2131429420;

    public static final int idLowerG1 =
            2131431532;

    public static final int idLowerH =
            2131427981;

    public static final int idLowerH0 =
            2131429636;

    public static final int idLowerH1 =
            2131431533;

    public static final int idLowerI =
            2131427985;

    public static final int idLowerI0 =
            2131429641;

    public static final int idLowerI1 =
            2131431534;

    public static final int idLowerJ =
            2131427986;

    public static final int idLowerJ0 =
            2131429643;

    public static final int idLowerJ1 =
            2131431535;

    public static final int idLowerK =
            2131427987;

    public static final int idLowerK0 =
            2131429649;

    public static final int idLowerK1 =
            2131431536;

    public static final int idLowerL =
            2131427988;

    public static final int idLowerL0 =
            2131429652;

    public static final int idLowerL1 =
            2131431537;

    public static final int idLowerM =
            2131427989;

    public static final int idLowerM0 =
            2131429653;

    public static final int idLowerM1 =
            2131431538;

    /**
     * From idLowerN to idLowerZ there is no 1-suffixed field, only the base and 0 variants.
     */
    public static final int idLowerN =
            2131427990;

    public static final int idLowerN0 =
            2131429659;

    public static final int idLowerO =
            2131427991;

    public static final int idLowerO0 =
            2131429667;

    public static final int idLowerP =
            2131427992;

    public static final int idLowerP0 =
            2131429674;

    public static final int idLowerQ =
            2131427993;

    public static final int idLowerQ0 =
            2131429677;

    public static final int idLowerR =
            2131427994;

    public static final int idLowerR0 =
            2131429783;

    public static final int idLowerS =
            2131427995;

    public static final int idLowerS0 =
            2131429878;

    public static final int idLowerT =
            2131427996;

    public static final int idLowerT0 =
            2131429879;

    public static final int idLowerU =
            2131427997;

    public static final int idLowerU0 =
            2131429880;

    public static final int idLowerV =
            2131427998;

    public static final int idLowerV0 =
            2131430006;

    public static final int idLowerW =
            2131427999;

    public static final int idLowerW0 =
            2131430008;

    /**
     * The run that is consecutive from idLowerG skips exactly one value, 2131428000, between
     * idLowerW and idLowerX.
     */
    public static final int idLowerX =
            2131428001;

    public static final int idLowerX0 =
            2131430391;

    public static final int idLowerY =
            2131428002;

    public static final int idLowerY0 =
            2131430392;

    public static final int idLowerZ =
            2131428003;

    public static final int idLowerZ0 =
            2131430393;
}
