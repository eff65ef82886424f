package resources;

/**
 * Static int constants only, with a private constructor so the class is never instantiated. They
 * are compile-time constants, so callers inline the values. After changing a number here, every
 * user must be recompiled, or it keeps the old id.
 */
public final class ViewIds {
    private ViewIds() {}

    /**
     * Each uppercase letter has a base id plus Variant0 and Variant1. Within a letter the values
     * rise from base to Variant0 to Variant1, and every value in this class is distinct. Views
     * looked up by id would otherwise risk matching the wrong one.
     */
    public static final int resourceIdUpperA = 2131428604;
    public static final int resourceIdUpperAVariant0 = 2131430195;
    public static final int resourceIdUpperAVariant1 = 2131431242;
    public static final int resourceIdUpperB = 2131428704;
    public static final int resourceIdUpperBVariant0 = 2131430196;
    public static final int resourceIdUpperBVariant1 = 2131431243;
    public static final int resourceIdUpperC = 2131428715;
    public static final int resourceIdUpperCVariant0 = 2131430219;
    public static final int resourceIdUpperCVariant1 = 2131431246;
    public static final int resourceIdUpperD = 2131428721;
    public static final int resourceIdUpperDVariant0 = 2131430234;
    public static final int resourceIdUpperDVariant1 = 2131431247;
    public static final int resourceIdUpperE = 2131428722;
    public static final int resourceIdUpperEVariant0 = 2131430258;
    public static final int resourceIdUpperEVariant1 = 2131431248;
    public static final int resourceIdUpperF = 2131429019;
    public static final int resourceIdUpperFVariant0 = 2131430351;
    public static final int resourceIdUpperFVariant1 = 2131431249;
    public static final int resourceIdUpperG = 2131429033;
    public static final int resourceIdUpperGVariant0 = 2131430353;
    public static final int resourceIdUpperGVariant1 = 2131431250;
    public static final int resourceIdUpperH = 2131429102;
    public static final int resourceIdUpperHVariant0 = 2131430354;
    public static final int resourceIdUpperHVariant1 = 2131431251;
    public static final int resourceIdUpperI = 2131429122;
    public static final int resourceIdUpperIVariant0 = 2131430357;
    public static final int resourceIdUpperIVariant1 = 2131431264;
    public static final int resourceIdUpperJ = 2131429134;
    public static final int resourceIdUpperJVariant0 = 2131430389;
    public static final int resourceIdUpperJVariant1 = 2131431265;
    public static final int resourceIdUpperK = 2131429139;
    public static final int resourceIdUpperKVariant0 = 2131430390;
    public static final int resourceIdUpperKVariant1 = 2131431266;
    public static final int resourceIdUpperL = 2131429154;
    public static final int resourceIdUpperLVariant0 = 2131430394;
    public static final int resourceIdUpperLVariant1 = 2131431268;
    public static final int resourceIdUpperM = 2131429159;
    public static final int resourceIdUpperMVariant0 = 2131430396;
    public static final int resourceIdUpperMVariant1 = 2131431269;
    public static final int resourceIdUpperN = 2131429186;
    public static final int resourceIdUpperNVariant0 = 2131430414;
    public static final int resourceIdUpperNVariant1 = 2131431272;
    public static final int resourceIdUpperO = 2131429300;
    public static final int resourceIdUpperOVariant0 = 2131430459;
    public static final int resourceIdUpperOVariant1 = 2131431295;
    public static final int resourceIdUpperP = 2131429329;
    public static final int resourceIdUpperPVariant0 = 2131430461;
    public static final int resourceIdUpperPVariant1 = 2131431325;
    public static final int resourceIdUpperQ = 2131429330;
    public static final int resourceIdUpperQVariant0 = 2131430501;
    public static final int resourceIdUpperQVariant1 = 2131431336;
    public static final int resourceIdUpperR = 2131429331;
    public static final int resourceIdUpperRVariant0 = 2131430525;
    public static final int resourceIdUpperRVariant1 = 2131431338;
    public static final int resourceIdUpperS = 2131429332;
    public static final int resourceIdUpperSVariant0 = 2131430533;
    public static final int resourceIdUpperSVariant1 = 2131431339;
    public static final int resourceIdUpperT = 2131429333;
    public static final int resourceIdUpperTVariant0 = 2131430551;
    public static final int resourceIdUpperTVariant1 = 2131431340;
    public static final int resourceIdUpperU = 2131429334;
    public static final int resourceIdUpperUVariant0 = 2131430573;
    public static final int resourceIdUpperUVariant1 = 2131431342;
    public static final int resourceIdUpperV = 2131429335;
    public static final int resourceIdUpperVVariant0 = 2131430582;
    public static final int resourceIdUpperVVariant1 = 2131431344;
    public static final int resourceIdUpperW = 2131429336;
    public static final int resourceIdUpperWVariant0 = 2131430674;
    public static final int resourceIdUpperWVariant1 = 2131431345;
    public static final int resourceIdUpperX = 2131429344;
    public static final int resourceIdUpperXVariant0 = 2131430745;
    public static final int resourceIdUpperXVariant1 = 2131431346;
    public static final int resourceIdUpperY = 2131429549;
    public static final int resourceIdUpperYVariant0 = 2131430747;
    public static final int resourceIdUpperYVariant1 = 2131431347;
    public static final int resourceIdUpperZ = 2131429555;
    public static final int resourceIdUpperZVariant0 = 2131430761;
    public static final int resourceIdUpperZVariant1 = 2131431348;
    /**
     * Lowercase letters follow the same scheme, but A through J carry a Variant2 as well. Each
     * lowercase base is lower than every uppercase base.
     */
    public static final int resourceIdLowerA = 2131427353;
    public static final int resourceIdLowerAVariant0 = 2131429684;
    public static final int resourceIdLowerAVariant1 = 2131430765;
    public static final int resourceIdLowerAVariant2 = 2131431349;
    public static final int resourceIdLowerB = 2131427473;
    public static final int resourceIdLowerBVariant0 = 2131429744;
    public static final int resourceIdLowerBVariant1 = 2131430788;
    public static final int resourceIdLowerBVariant2 = 2131431350;
    public static final int resourceIdLowerC = 2131427519;
    public static final int resourceIdLowerCVariant0 = 2131429790;
    public static final int resourceIdLowerCVariant1 = 2131430828;
    public static final int resourceIdLowerCVariant2 = 2131431398;
    public static final int resourceIdLowerD = 2131427582;
    public static final int resourceIdLowerDVariant0 = 2131429822;
    public static final int resourceIdLowerDVariant1 = 2131430912;
    public static final int resourceIdLowerDVariant2 = 2131431411;
    public static final int resourceIdLowerE = 2131427634;
    public static final int resourceIdLowerEVariant0 = 2131429823;
    public static final int resourceIdLowerEVariant1 = 2131430937;
    public static final int resourceIdLowerEVariant2 = 2131431447;
    public static final int resourceIdLowerF = 2131427684;
    public static final int resourceIdLowerFVariant0 = 2131429824;
    public static final int resourceIdLowerFVariant1 = 2131430957;
    public static final int resourceIdLowerFVariant2 = 2131431448;
    public static final int resourceIdLowerG = 2131427698;
    public static final int resourceIdLowerGVariant0 = 2131429988;
    public static final int resourceIdLowerGVariant1 = 2131430973;
    public static final int resourceIdLowerGVariant2 = 2131431449;
    public static final int resourceIdLowerH = 2131427702;
    public static final int resourceIdLowerHVariant0 = 2131430026;
    public static final int resourceIdLowerHVariant1 = 2131431064;
    public static final int resourceIdLowerHVariant2 = 2131431450;
    public static final int resourceIdLowerI = 2131427709;
    public static final int resourceIdLowerIVariant0 = 2131430028;
    public static final int resourceIdLowerIVariant1 = 2131431065;
    public static final int resourceIdLowerIVariant2 = 2131431451;
    public static final int resourceIdLowerJ = 2131427749;
    public static final int resourceIdLowerJVariant0 = 2131430031;
    public static final int resourceIdLowerJVariant1 = 2131431066;
    public static final int resourceIdLowerJVariant2 = 2131431452;
    /**
     * From K onward the lowercase letters have no Variant2, so code that builds names per letter
     * cannot assume a third variant exists.
     */
    public static final int resourceIdLowerK = 2131427813;
    public static final int resourceIdLowerKVariant0 = 2131430032;
    public static final int resourceIdLowerKVariant1 = 2131431086;
    public static final int resourceIdLowerL = 2131427814;
    public static final int resourceIdLowerLVariant0 = 2131430033;
    public static final int resourceIdLowerLVariant1 = 2131431159;
    public static final int resourceIdLowerM = 2131427859;
    public static final int resourceIdLowerMVariant0 = 2131430034;
    public static final int resourceIdLowerMVariant1 = 2131431198;
    public static final int resourceIdLowerN = 2131427905;
    public static final int resourceIdLowerNVariant0 = 2131430035;
    public static final int resourceIdLowerNVariant1 = 2131431212;
    public static final int resourceIdLowerO = 2131427910;
    public static final int resourceIdLowerOVariant0 = 2131430036;
    public static final int resourceIdLowerOVariant1 = 2131431227;
    public static final int resourceIdLowerP = 2131427961;
    public static final int resourceIdLowerPVariant0 = 2131430037;
    public static final int resourceIdLowerPVariant1 = 2131431228;
    public static final int resourceIdLowerQ = 2131428072;
    public static final int resourceIdLowerQVariant0 = 2131430038;
    public static final int resourceIdLowerQVariant1 = 2131431229;
    public static final int resourceIdLowerR = 2131428079;
    public static final int resourceIdLowerRVariant0 = 2131430039;
    public static final int resourceIdLowerRVariant1 = 2131431230;
    public static final int resourceIdLowerS = 2131428081;
    public static final int resourceIdLowerSVariant0 = 2131430040;
    public static final int resourceIdLowerSVariant1 = 2131431231;
    public static final int resourceIdLowerT = 2131428103;
    public static final int resourceIdLowerTVariant0 = 2131430041;
    public static final int resourceIdLowerTVariant1 = 2131431233;
    public static final int resourceIdLowerU = 2131428191;
    public static final int resourceIdLowerUVariant0 = 2131430042;
    public static final int resourceIdLowerUVariant1 = 2131431235;
    public static final int resourceIdLowerV = 2131428213;
    public static final int resourceIdLowerVVariant0 = 2131430043;
    public static final int resourceIdLowerVVariant1 = 2131431237;
    public static final int resourceIdLowerW = 2131428250;
    public static final int resourceIdLowerWVariant0 = 2131430044;
    public static final int resourceIdLowerWVariant1 = 2131431238;
    public static final int resourceIdLowerX = 2131428252;
    public static final int resourceIdLowerXVariant0 = 2131430045;
    public static final int resourceIdLowerXVariant1 = 2131431239;
    public static final int resourceIdLowerY = 2131428259;
    public static final int resourceIdLowerYVariant0 = 2131430084;
    public static final int resourceIdLowerYVariant1 = 2131431240;
    public static final int resourceIdLowerZ = 2131428359;
    public static final int resourceIdLowerZVariant0 = 2131430194;
    public static final int resourceIdLowerZVariant1 = 2131431241;
}
