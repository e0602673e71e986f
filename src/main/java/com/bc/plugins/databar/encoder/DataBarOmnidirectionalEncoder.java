/*
 * Turns a 13-digit number into the 42 element widths of a two-pair linear symbol and paints them
 * into cell maps, either as one row or split into two rows with separator rows between them.
 * doEncode is the entry point: it sets ccFlag from the 2D text first, because createPattern reads
 * that flag, then picks the single-row or stacked painter by barFormat. Both painters call
 * createPattern and write encode1D; when ccFlag is set they also build encode2D through
 * get2DEncodePatten and a one-row separator in encodeSep1D2D. The pattern-string fields are
 * rebuilt from those maps on every call, valid or not.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.towd.CC_A;

import java.math.BigInteger;

public class DataBarOmnidirectionalEncoder extends DataBarRss14Encoder {


    /**
     * Rows cover consecutive ranges of an inside value from 0 to 1596; the first row whose upper
     * bound (column 5) is not below the value is chosen, and its offset (column 6) is subtracted
     * before splitting into odd and even parts.
     */
    public static int[][] tableInside_15_4 = {
            // odd n, odd max, even n, even max, even combinations, group upper bound, group offset
            {10, 7, 5, 2, 4, 335, 0},
            {8, 5, 7, 4, 20, 1035, 336},
            {6, 3, 9, 6, 48, 1515, 1036},
            {4, 1, 11, 8, 81, 1596, 1516}
    };

    /**
     * Same layout for outside values 0 to 2840; for example 161 exceeds 160, so row 1 is used, and
     * 161 - 161 = 0 gives odd index 0 / 10 = 0 and even index 0 % 10 = 0.
     */
    public static int[][] tableOutside_16_4 = {
            // odd n, odd max, even n, even max, even combinations, group upper bound, group offset
            {12, 8, 4, 1, 1, 160, 0},
            {10, 6, 6, 3, 10, 960, 161},
            {8, 4, 8, 5, 34, 2014, 961},
            {6, 3, 10, 6, 70, 2714, 2015},
            {4, 1, 12, 8, 126, 2840, 2715}
    };


    /**
     * Nine triples of widths; createPattern writes triple checksum / 9 into the left finder slots
     * and triple checksum % 9 into the right ones.
     */
    public static int[] finderPatternWidths = {
            3, 8, 2, 3, 5, 5, 3, 3, 7,
            3, 1, 9, 2, 7, 4, 2, 5, 6,
            2, 3, 8, 1, 5, 7, 1, 3, 9
    };

    /**
     * Checksum weights for the left pair's 16 widths: indices 0, 2, 4, 6 for outside odd widths,
     * 1, 3, 5, 7 for outside even widths, and 8 to 15 for the inside widths.
     */
    public static int[] leftWeights = {
            1, 3, 9, 27, 2, 6, 18, 54, 4,
            12, 36, 29, 8, 24, 72, 58
    };

    /**
     * Right-pair counterpart of leftWeights, indexed the same way.
     */
    public static int[] rightWeights = {
            16, 48, 65, 37, 32, 17, 51, 74, 64,
            34, 23, 69, 49, 68, 46, 59
    };


    /**
     * Modulus of the running weighted sum; after the two skip increments the value can reach 80,
     * so both its quotient by 9 and its remainder stay within the nine finder triples.
     */
    protected static final int CHECKSUM_MOD = 79;


    /**
     * Defaults to the single-row layout (barFormat 0) with four composite columns; the stacked
     * subclass overrides both after this call.
     */
    public DataBarOmnidirectionalEncoder(IBarcodePlugin plugin) {
        super(plugin);
        barFormat = 0;
        ccColums = 4;

    }


    @Override
    public boolean doEncode() {
        encode1D = null;
        encode2D = null;
        encodeSep1D2D = null;
        encodePatternStrings = null;
        encode2DPatternStrings = null;
        encodeSep1D2DPatternStrings = null;

        encodePatternString = null;


        // Set before painting because createPattern adds 10^13 to the number when this flag is
        // true.
        if (encodeCode2D != null && encodeCode2D.length() > 0) {
            ccFlag = true;
        } else {
            ccFlag = false;
        }


        boolean isValid = false;

        // Formats 0 and 3 share the single-row painter; every other value goes to the stacked
        // painter, which itself tells format 1 apart from the rest.
        if (barFormat == 0 || barFormat == 3) {
            isValid = encodeOmnidirectional();
        } else {
            isValid = encodeStacked();
        }

        // The check code is only computed for a successful encode, while the pattern strings below
        // are rebuilt either way, from maps that may still be null.
        if (isValid) {
            checkCodesString = calcCheckCode();
        }


        encodePatternStrings = patternToPatternStrings();
        encode2DPatternStrings = patternToPatternStrings(encode2D);
        encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
        encodePatternString = patternToPatternString();


        return isValid;
    }

    /**
     * Paints one 96-cell row: a two-element guard, the 42 widths, and a closing guard. Returns
     * false only when encodeCode is null or createPattern yields null; an encodeCode shorter than
     * 13 characters throws from substring.
     */
    protected boolean encodeOmnidirectional() {
        if (encodeCode == null) return false;

        int Accx = 0;
        int[][] map = createBarMap(96, 0 + 1, -1);

        int[] pattern = createPattern(encodeCode.substring(0, 13));

        if (pattern == null) return false;


        boolean bWhite = true;
        Accx += addBarMap(map, Accx, 0, 1, false);
        Accx += addBarMap(map, Accx, 0, 1, true);

        // bWhite starts true, so element 0 gets false and the flags alternate, ending with true on
        // element 41 just before the closing false/true guard.
        for (int i = 0; i < pattern.length; i++) {
            Accx += addBarMap(map, Accx, 0, pattern[i], !bWhite);

            bWhite = !bWhite;
        }
        Accx += addBarMap(map, Accx, 0, 1, false);
        Accx += addBarMap(map, Accx, 0, 1, true);


        map = fixMap(map);
        encode1D = map;

        int[][] map2D = null;

        if (ccFlag) {
            map2D = get2DEncodePatten();

            encode2D = map2D;
            int offset = -1;
            int start = 0;
            int end = map[0].length - 4;

            // Separator row for the composite; cells before start and from end onward keep the
            // array default 0.
            int[] separator = new int[map[0].length];
            // Finds the first painted cell of the bar row; start sits four cells past it and end
            // four cells before the right edge.
            for (int i = 0; i < map[0].length; i++) {
                if (offset == -1) {
                    if (map[0][i] != -1) {
                        offset = i;
                        break;
                    }
                }
            }

            start = offset + 4;


            for (int i = start; i < end; i++) {
                if (map[0][i] == BLACK_B) {
                    separator[i] = WHITE_S;
                } else {
                    // Under light cells the separator is normally BLACK_B, but inside columns
                    // 18–30 and 63–77 a BLACK_B cell is followed by WHITE_S, so runs there
                    // alternate instead of merging.
                    separator[i] = (i >= 9 * 2 && i <= 15 * 2 || i >= 63 && i <= 77) && separator[i - 1] == BLACK_B ? WHITE_S : BLACK_B;
                }
            }

            encodeSep1D2D = new int[1][separator.length];
            encodeSep1D2D[0] = separator;


            return true;
        } else {
            return true;
        }
    }


    /**
     * Paints the 42 widths as two rows of 21 in a 74-cell map: row 0 holds the first half and row
     * y the second, with y = 2 for format 1 and 4 otherwise, leaving the rows between them for
     * separators.
     */
    protected boolean encodeStacked() {
        int Accx = 0;
        int y = 0 + 4;
        if (barFormat == 1) {
            y = 0 + 2;
        }
        int[][] map = createBarMap(74, y + 1, -1);

        int[] pattern = createPattern(encodeCode.substring(0, 13));

        if (pattern == null) return false;

        boolean bWhite;
        int cutPos = pattern.length / 2;

        bWhite = true;

        Accx += addBarMap(map, Accx, 0, 1, false);
        Accx += addBarMap(map, Accx, 0, 1, true);


        for (int i = 0; i < cutPos; i++) {
            Accx += addBarMap(map, Accx, 0, pattern[i], !bWhite);

            bWhite = !bWhite;
        }

        // The top row closes with true then false and the bottom row opens with the same pair, so
        // both rows frame their halves alike.
        Accx += addBarMap(map, Accx, 0, 1, true);
        Accx += addBarMap(map, Accx, 0, 1, false);


        Accx = 0;
        Accx += addBarMap(map, Accx, y, 1, true);
        Accx += addBarMap(map, Accx, y, 1, false);

        // Starting from false gives element 21 the flag true, the same flag it gets in the
        // single-row layout.
        bWhite = false;


        for (int i = cutPos; i < pattern.length; i++) {
            Accx += addBarMap(map, Accx, y, pattern[i], !bWhite);

            bWhite = !bWhite;
        }
        Accx += addBarMap(map, Accx, y, 1, false);
        Accx += addBarMap(map, Accx, y, 1, true);


        map = fixMap(map);
        // Format 1 gets one separator row between rows 0 and 2; the other stacked formats get
        // three rows between rows 0 and 4.
        if (barFormat == 1) {
            encodeSeparator(map);
        } else {
            encodeOmnidirectionalSeparator(map);

        }
        encode1D = map;

        int[][] map2D = null;

        // The composite separator is derived from row 0 only, exactly as in encodeOmnidirectional.
        if (ccFlag) {
            map2D = get2DEncodePatten();

            encode2D = map2D;
            int offset = -1;
            int start = 0;
            int end = map[0].length - 4;

            int[] separator = new int[map[0].length];
            for (int i = 0; i < map[0].length; i++) {
                if (offset == -1) {
                    if (map[0][i] != -1) {
                        offset = i;
                        break;
                    }
                }
            }

            start = offset + 4;


            for (int i = start; i < end; i++) {
                if (map[0][i] == BLACK_B) {
                    separator[i] = WHITE_S;
                } else {
                    separator[i] = (i >= 9 * 2 && i <= 15 * 2 || i >= 63 && i <= 77) && separator[i - 1] == BLACK_B ? WHITE_S : BLACK_B;
                }
            }

            encodeSep1D2D = new int[1][separator.length];
            encodeSep1D2D[0] = separator;


            return true;
        } else {
            return true;
        }
    }


    /**
     * Fills row 1 between rows 0 and 2, from four cells past row 2's first painted cell to four
     * cells before the edge: where rows 0 and 2 match, currType resets to WHITE_S and the cell
     * becomes BLACK_B only when both are WHITE_S, otherwise it is left as is; where they differ,
     * the cell takes the opposite of currType, so such runs alternate.
     */
    protected void encodeSeparator(int[][] map) {


        int currType = WHITE_S;
        int offset = -1;
        int start = 0;
        int end = map[0].length - 4;


        for (int i = 0; i < map[2].length; i++) {
            if (offset == -1) {
                if (map[2][i] != -1) {
                    offset = i;
                    break;
                }
            }
        }

        start = offset + 4;


        for (int i = start; i < end; i++) {

            if (map[0][i] == map[2][i]) {
                currType = WHITE_S;

                if (map[0][i] == WHITE_S) {
                    map[1][i] = BLACK_B;
                    currType = BLACK_B;
                }
            } else {
                currType = currType == WHITE_S ? BLACK_B : WHITE_S;
                map[1][i] = currType;
            }


        }


    }

    /**
     * Fills rows 1, 2 and 3 of the five-row stacked map: row 1 from row 0 and row 3 from row 4,
     * each the complement of its neighbour except in columns 18–30, where a cell next to a BLACK_B
     * cell becomes WHITE_S and the rest alternate; row 2 is a plain alternating row starting with
     * BLACK_B.
     */
    protected void encodeOmnidirectionalSeparator(int[][] map) {


        int currType = WHITE_S;
        int offset = -1;
        int start = 0;
        int end = map[0].length - 4;


        for (int i = 0; i < map[0].length; i++) {
            if (offset == -1) {
                if (map[0][i] == BLACK_B) {
                    offset = i;
                    break;
                }
            }
        }

        start = offset + 4;


        // Row 1 begins one cell earlier than the start derived from row 0's first BLACK_B cell.
        for (int i = start - 1; i < end; i++) {
            if (i >= 9 * 2 && i <= 15 * 2) {


                if (map[0][i] == BLACK_B) {
                    map[1][i] = WHITE_S;
                    currType = WHITE_S;
                } else {
                    currType = currType == WHITE_S ? BLACK_B : WHITE_S;
                    map[1][i] = currType;
                }

            } else {
                currType = map[0][i] == WHITE_S ? BLACK_B : WHITE_S;
                map[1][i] = currType;
            }
        }


        // Row 2 uses row 0's start and end; with a start of 10 it gets BLACK_B at 10, WHITE_S at
        // 11, and so on.
        currType = WHITE_S;
        for (int i = start; i < end; i++) {

            currType = currType == WHITE_S ? BLACK_B : WHITE_S;
            map[2][i] = currType;
        }


        // Row 3's start is recomputed from row 4, whose first BLACK_B cell can sit at another
        // column than row 0's; currType carries over from the row 2 loop.
        offset = -1;


        for (int i = 0; i < map[4].length; i++) {
            if (offset == -1) {
                if (map[4][i] == BLACK_B) {
                    offset = i;
                    break;
                }
            }
        }

        start = offset + 4;


        for (int i = start; i < end; i++) {
            if (i >= 9 * 2 && i <= 15 * 2) {


                if (map[4][i] == BLACK_B) {
                    map[3][i] = WHITE_S;
                    currType = WHITE_S;
                } else {
                    currType = currType == WHITE_S ? BLACK_B : WHITE_S;
                    map[3][i] = currType;
                }
            } else {
                currType = map[4][i] == WHITE_S ? BLACK_B : WHITE_S;
                map[3][i] = currType;
            }


        }


    }


    /**
     * Builds the 42 widths from the decimal string: the number is split into left and right values
     * by 4537077, each value into an outside part (quotient by 1597) and an inside part
     * (remainder), and each part into odd and even widths via the group tables. Since 4537077 =
     * 1597 × 2841, outside parts range 0 to 2840 and inside parts 0 to 1596, matching the last
     * upper bounds of the tables. Non-digit input throws NumberFormatException from BigInteger.
     */
    protected int[] createPattern(String dataStr) {
        long VLpair = 0, VRpair = 0;
        long CLInside = 0, CLOutside = 0, CRInside = 0, CROutside = 0;
        long Vodd = 0, Veven = 0;

        BigInteger dataBig = new BigInteger(dataStr, 10);

        boolean composite = ccFlag;
        // Slots: left outside 0–7, left finder 8–10, fixed 11–12, left inside 13–20, right inside
        // 21–28, fixed 29–30, right finder 31–33, right outside 34–41.
        int[] bars = new int[46 - 4];
        int checksum = 0;

        if (composite) {
            // With a composite the value rises by 10^13 before it is split into pairs.
            dataBig = dataBig.add(new BigInteger("10000000000000", 10));
        }

        bars[11] = 1;
        bars[12] = 1;
        bars[29] = 1;
        bars[30] = 1;

        VLpair = (long) Math.floor(dataBig.divide(new BigInteger("4537077", 10)).longValue());
        VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();

        CLOutside = (long) Math.floor(VLpair / 1597);
        CLInside = VLpair % 1597;

        int eleN, eleMax;
        int group = 0;


        // The group < 4 guard stops at the last row, so a value beyond its bound still uses row 4.
        while (CLOutside > tableOutside_16_4[group][5] && group < 4) {
            group++;
        }


        eleN = tableOutside_16_4[group][0];
        eleMax = tableOutside_16_4[group][1];

        // Example: outside value 1000 falls in row 2 (above 960, not above 2014); 1000 - 961 = 39
        // gives odd index 39 / 34 = 1 and even index 39 % 34 = 5.
        Vodd = (long) Math.floor((CLOutside - tableOutside_16_4[group][6]) / tableOutside_16_4[group][4]);
        Veven = (CLOutside - tableOutside_16_4[group][6]) % tableOutside_16_4[group][4];


        int[] widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);


        checksum = 0;
        for (int i = 0; i < 4; i++) {
            // Outside odd widths go to slots 0, 2, 4, 6, with the even widths interleaved at 1, 3,
            // 5, 7; the checksum is reduced mod 79 after each addition.
            bars[i * 2] = widths[i];

            checksum += (leftWeights[i * 2]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }


        eleN = tableOutside_16_4[group][2];
        eleMax = tableOutside_16_4[group][3];

        widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);

        for (int i = 0; i < 4; i++) {
            bars[1 + i * 2] = widths[i];

            checksum += (leftWeights[i * 2 + 1]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }


        group = 0;

        while (CLInside > tableInside_15_4[group][5] && group < 3) {
            group++;
        }

        eleN = tableInside_15_4[group][0];
        eleMax = tableInside_15_4[group][1];


        Vodd = (long) Math.floor((CLInside - tableInside_15_4[group][6]) / tableInside_15_4[group][4]);
        Veven = (CLInside - tableInside_15_4[group][6]) % tableInside_15_4[group][4];


        widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);
        for (int i = 0; i < 4; i++) {
            // Left inside widths are written right to left, odd ones from slot 19 down to 13 and
            // even ones from 20 down to 14.
            bars[19 - i * 2] = widths[i];

            checksum += (leftWeights[i * 2 + 1 + 8]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }

        eleN = tableInside_15_4[group][2];
        eleMax = tableInside_15_4[group][3];


        widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);
        for (int i = 0; i < 4; i++) {
            bars[20 - i * 2] = widths[i];

            checksum += (leftWeights[i * 2 + 8]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }


        VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();

        CROutside = (long) Math.floor(VRpair / 1597);
        CRInside = VRpair % 1597;

        group = 0;
        while (CROutside > tableOutside_16_4[group][5] && group < 4) {
            group++;
        }

        eleN = tableOutside_16_4[group][0];
        eleMax = tableOutside_16_4[group][1];

        Vodd = (long) Math.floor((CROutside - tableOutside_16_4[group][6]) / tableOutside_16_4[group][4]);
        Veven = (CROutside - tableOutside_16_4[group][6]) % tableOutside_16_4[group][4];


        widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);
        for (int i = 0; i < 4; i++) {
            // Right outside widths are mirrored too, filling slots 41 down to 34.
            bars[41 - i * 2] = widths[i];

            checksum += (rightWeights[i * 2]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }

        eleN = tableOutside_16_4[group][2];
        eleMax = tableOutside_16_4[group][3];

        widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);
        for (int i = 0; i < 4; i++) {
            bars[40 - i * 2] = widths[i];

            checksum += (rightWeights[i * 2 + 1]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }

        group = 0;

        while (CRInside > tableInside_15_4[group][5] && group < 3) {
            group++;
        }

        eleN = tableInside_15_4[group][0];
        eleMax = tableInside_15_4[group][1];


        Vodd = (long) Math.floor((CRInside - tableInside_15_4[group][6]) / tableInside_15_4[group][4]);
        Veven = (CRInside - tableInside_15_4[group][6]) % tableInside_15_4[group][4];

        widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);
        for (int i = 0; i < 4; i++) {
            // Right inside widths run left to right from slots 21 and 22.
            bars[22 + i * 2] = widths[i];

            checksum += (rightWeights[i * 2 + 1 + 8]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }

        eleN = tableInside_15_4[group][2];
        eleMax = tableInside_15_4[group][3];
        widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);
        for (int i = 0; i < 4; i++) {
            bars[21 + i * 2] = widths[i];

            checksum += (rightWeights[i * 2 + 8]) * widths[i];
            checksum = checksum % CHECKSUM_MOD;
        }

        // Both increments skip residues: 7 stays 7, 8 becomes 9, 71 becomes 72 then 73, and 78
        // becomes 80, so the result lies in 0–80 and is never 8 or 72.
        if (checksum >= 8) {
            checksum++;
        }

        if (checksum >= 72) {
            checksum++;
        }

        // For example checksum 73 gives left triple 8 and right triple 1.
        leftChecksum = checksum / 9;

        rightChecksum = checksum % 9;

        for (int i = 0; i < 3; i++) {
            bars[8 + i] = finderPatternWidths[leftChecksum * 3 + i];
        }

        for (int i = 0; i < 3; i++) {
            // Right finder widths are stored reversed, in slots 33, 32 and 31.
            bars[33 - i] = finderPatternWidths[rightChecksum * 3 + i];
        }


        return bars;
    }


    /**
     * Builds the composite component from preparedEncodeCode2D's text with CC_A at ccColums
     * columns; returns null when that text is null, and the result becomes encode2D.
     */
    @Override
    protected int[][] get2DEncodePatten() {

        int[][] map2D = null;

        String tmpInputCode2D = preparedEncodeCode2D();
        if (tmpInputCode2D == null) return null;

        CC_A cc = new CC_A();
        cc.setCode(tmpInputCode2D);
        cc.PDFColumns = ccColums;

        map2D = cc.paintPDF417();

        return map2D;
    }


}
