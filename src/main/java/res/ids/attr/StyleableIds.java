package res.ids.attr;

/**
 * Index constants give positions inside the attribute arrays below, as used with obtained styled
 * attributes.
 */
public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * Each index must stay below the length of the array it is used with, or lookup goes out of
     * bounds.
     */
    public static final int indexA0 = 6;
    public static final int indexA1 = 4;
    public static final int indexA2 = 1;
    public static final int indexB0 = 7;
    public static final int indexB00 = 0;
    public static final int indexB1 = 5;
    public static final int indexC0 = 8;
    public static final int indexC2 = 0;
    public static final int indexD0 = 9;
    public static final int indexD00 = 0;
    public static final int indexD1 = 1;
    public static final int indexD2 = 1;
    public static final int indexE0 = 10;
    public static final int indexE1 = 2;
    public static final int indexE2 = 2;
    public static final int indexF0 = 11;
    public static final int indexF00 = 0;
    public static final int indexF1 = 3;
    public static final int indexF2 = 3;
    public static final int indexG0 = 12;
    public static final int indexG1 = 4;
    public static final int indexH0 = 13;
    public static final int indexH00 = 0;
    public static final int indexH1 = 5;
    public static final int indexH2 = 0;
    public static final int indexI0 = 14;
    public static final int indexI1 = 6;
    public static final int indexI2 = 1;
    public static final int indexJ0 = 15;
    public static final int indexJ00 = 0;
    public static final int indexJ2 = 2;
    public static final int indexK0 = 1;
    public static final int indexK1 = 0;
    public static final int indexK2 = 3;
    public static final int indexL0 = 0;
    public static final int indexL00 = 2;
    public static final int indexL1 = 1;
    public static final int indexL2 = 4;
    public static final int indexM0 = 1;
    public static final int indexM00 = 3;
    public static final int indexM2 = 5;
    public static final int indexN0 = 2;
    public static final int indexN00 = 4;
    public static final int indexN1 = 0;
    public static final int indexN2 = 6;
    public static final int indexO0 = 3;
    public static final int indexO00 = 5;
    public static final int indexO1 = 1;
    public static final int indexO2 = 7;
    public static final int indexP0 = 4;
    public static final int indexP1 = 2;
    public static final int indexP2 = 8;
    public static final int indexQ0 = 5;
    public static final int indexQ00 = 0;
    public static final int indexQ1 = 3;
    public static final int indexQ2 = 9;
    public static final int indexR0 = 6;
    public static final int indexR00 = 1;
    public static final int indexR1 = 4;
    public static final int indexR2 = 10;
    public static final int indexS0 = 7;
    public static final int indexS00 = 2;
    public static final int indexS1 = 5;
    public static final int indexS2 = 11;
    public static final int indexT0 = 3;
    public static final int indexU0 = 0;
    public static final int indexU00 = 4;
    public static final int indexU1 = 0;
    public static final int indexU2 = 0;
    public static final int indexV0 = 1;
    public static final int indexV00 = 5;
    public static final int indexV1 = 1;
    public static final int indexV2 = 1;
    public static final int indexW0 = 6;
    public static final int indexW1 = 2;
    public static final int indexW2 = 2;
    public static final int indexX0 = 0;
    public static final int indexX00 = 7;
    public static final int indexX2 = 3;
    public static final int indexY0 = 8;
    public static final int indexY1 = 0;
    public static final int indexZ0 = 0;
    public static final int indexZ1 = 1;
    public static final int indexLowerA0 = 1;
    public static final int indexLowerA1 = 0;
    public static final int indexLowerA2 = 2;
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 2;
    public static final int indexLowerB1 = 1;
    public static final int indexLowerB2 = 3;
    public static final int indexLowerC1 = 2;
    public static final int indexLowerD = 0;
    public static final int indexLowerD0 = 0;
    public static final int indexLowerD2 = 0;
    public static final int indexLowerE0 = 1;
    public static final int indexLowerE1 = 0;
    public static final int indexLowerE2 = 2;
    public static final int indexLowerF = 0;
    public static final int indexLowerF0 = 2;
    public static final int indexLowerF1 = 1;
    public static final int indexLowerF2 = 3;
    public static final int indexLowerG0 = 3;
    public static final int indexLowerG1 = 2;
    public static final int indexLowerG2 = 4;
    public static final int indexLowerH = 0;
    public static final int indexLowerH0 = 4;
    public static final int indexLowerH1 = 3;
    public static final int indexLowerH2 = 5;
    public static final int indexLowerI = 1;
    public static final int indexLowerI0 = 5;
    public static final int indexLowerI2 = 6;
    public static final int indexLowerJ = 2;
    public static final int indexLowerJ0 = 6;
    public static final int indexLowerJ1 = 0;
    public static final int indexLowerJ2 = 7;
    public static final int indexLowerK = 3;
    public static final int indexLowerK0 = 7;
    public static final int indexLowerK2 = 8;
    public static final int indexLowerL = 4;
    public static final int indexLowerL0 = 8;
    public static final int indexLowerL1 = 0;
    public static final int indexLowerL2 = 9;
    public static final int indexLowerM = 5;
    public static final int indexLowerM1 = 1;
    public static final int indexLowerN = 6;
    public static final int indexLowerN0 = 0;
    public static final int indexLowerN2 = 0;
    public static final int indexLowerO = 7;
    public static final int indexLowerO0 = 1;
    public static final int indexLowerO1 = 0;
    public static final int indexLowerO2 = 1;
    public static final int indexLowerP = 8;
    public static final int indexLowerP0 = 2;
    public static final int indexLowerQ0 = 3;
    public static final int indexLowerQ1 = 0;
    public static final int indexLowerQ2 = 0;
    public static final int indexLowerR1 = 1;
    public static final int indexLowerR2 = 1;
    public static final int indexLowerS = 0;
    public static final int indexLowerS0 = 0;
    public static final int indexLowerS2 = 2;
    public static final int indexLowerT0 = 1;
    public static final int indexLowerT1 = 0;
    public static final int indexLowerT2 = 3;
    public static final int indexLowerU = 0;
    public static final int indexLowerU1 = 1;
    public static final int indexLowerU2 = 4;
    public static final int indexLowerV = 1;
    public static final int indexLowerV0 = 0;
    public static final int indexLowerV2 = 5;
    public static final int indexLowerW = 2;
    public static final int indexLowerW0 = 1;
    public static final int indexLowerW1 = 0;
    public static final int indexLowerW2 = 6;
    public static final int indexLowerX = 3;
    public static final int indexLowerX0 = 2;
    public static final int indexLowerX1 = 1;
    public static final int indexLowerX2 = 7;
    public static final int indexLowerY = 4;
    public static final int indexLowerY0 = 3;
    public static final int indexLowerY1 = 2;
    public static final int indexLowerZ = 5;
    public static final int indexLowerZ0 = 4;
    public static final int indexLowerZ1 = 3;
    public static final int indexLowerZ2 = 0;
    /**
     * Each array lists attribute ids whose order defines the index constants; reordering an entry
     * shifts every index after it.
     */
    public static final int[] styleableA = new int[]{2130968642};
    public static final int[] styleableC = new int[]{2130969628};
    /**
     * Ids below the app range, like this one, are platform attributes mixed into the same lookup.
     */
    public static final int[] styleableE = new int[]{16844159};
    public static final int[] styleableG = new int[]{2130968699, 2130968758, 2130968759, 2130969030, 2130969651, 2130970856, 2130970857, 2130970919, 2130970920};
    public static final int[] styleableQ = new int[]{2130970604};
    public static final int[] styleableR = new int[]{2130968716};
    /**
     * Sixteen entries, so indices into this array range from 0 to 15.
     */
    public static final int[] styleableT = new int[]{16843087, 2130968704, 2130968791, 2130968792, 2130968804, 2130968807, 2130969048, 2130969407, 2130969409, 2130969413, 2130969454, 2130971025, 2130971075, 2130971195, 2130971196, 2130971197};
    public static final int[] styleableK = new int[]{2130968840, 2130968841, 2130968842, 2130969407, 2130969408, 2130969409, 2130970950, 2130971142};
    /**
     * Arrays with identical contents are kept separate because each is referenced on its own.
     */
    public static final int[] styleableTT = new int[]{2130970950, 2130971142};
    public static final int[] styleableW = new int[]{2130968851};
    public static final int[] styleableY = new int[]{2130968851, 2130970950, 2130971142};
    public static final int[] styleableC0 = new int[]{2130968819, 2130969011, 2130969012, 2130969013, 2130969407, 2130969409, 2130971025, 2130971195, 2130971196};
    public static final int[] styleableM0 = new int[]{2130968641, 2130968918, 2130969295, 2130970916};
    public static final int[] styleableR0 = new int[]{2130969606, 2130969607};
    public static final int[] styleableU0 = new int[]{2130969048, 2130969049, 2130969052, 2130969055, 2130969058};
    public static final int[] styleableA0 = new int[]{2130971251};
    public static final int[] styleableC00 = new int[]{2130969142};
    public static final int[] styleableE0 = new int[]{2130969174};
    public static final int[] styleableG0 = new int[]{2130969353};
    public static final int[] styleableI0 = new int[]{2130968628, 2130968629, 2130968645, 2130968820, 2130969459, 2130969501};
    public static final int[] styleableP0 = new int[]{2130969048, 2130969049, 2130969052, 2130969614, 2130969615, 2130970694, 2130970695, 2130970696, 2130971025};
    public static final int[] styleableZ0 = new int[]{2130968679, 2130968682, 2130969199};
    public static final int[] styleableD1 = new int[]{2130969131, 2130969270, 2130969443, 2130969444};
    public static final int[] styleableI1 = new int[]{2130969895};
    public static final int[] styleableK1 = new int[]{2130969059, 2130971250};
    public static final int[] styleableN1 = new int[]{2130970606};
    public static final int[] styleableP1 = new int[]{16843068, 16843875};
    public static final int[] styleableS1 = new int[]{2130970950, 2130971142};
    public static final int[] styleableV1 = new int[]{2130968704, 2130969014, 2130970863, 2130970864, 2130970865, 2130970950};
    public static final int[] styleableC1 = new int[]{16843087, 2130968704, 2130968791, 2130968792, 2130968804, 2130968807, 2130971075};
    public static final int[] styleableJ1 = new int[]{2130970849, 2130970850};
    public static final int[] styleableM1 = new int[]{16843065, 16843066, 16843875, 16843881, 2130970861, 2130970864};
    public static final int[] styleableT1 = new int[]{2130969014, 2130970864, 2130970865};
    public static final int[] styleableX1 = new int[]{16844093, 16844094, 2130970938, 2130970939};
    public static final int[] styleableC2 = new int[]{16843071, 2130970940, 2130970941, 2130970942, 2130970943, 2130970944, 2130970945, 2130970946, 2130970947, 2130970948};
    public static final int[] styleableM2 = new int[]{2130970950, 2130971142};
    public static final int[] styleableP2 = new int[]{2130969048, 2130969049, 2130969614, 2130969615, 2130970694, 2130970695, 2130970996, 2130971025};
    public static final int[] styleableY2 = new int[]{2130971017, 2130971018};
    public static final int[] styleableB2 = new int[]{16843087, 16843091, 16843094, 2130970607};
    public static final int[] styleableG2 = new int[]{16843087, 2130968704, 2130969407, 2130969409, 2130969413, 2130971025, 2130971075, 2130971158, 2130971159, 2130971160, 2130971161, 2130971230};
    public static final int[] styleableT2 = new int[]{16843087, 2130968700, 2130969059, 2130971250};
}
