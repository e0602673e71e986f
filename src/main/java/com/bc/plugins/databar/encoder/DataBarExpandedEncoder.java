/*
 * Builds the module map of a GS1 DataBar Expanded symbol, either as one row or as stacked rows,
 * with an optional composite 2D part above it. doEncode normalises the GS1 input and has RSS14Enc
 * pack it into 12-bit symbol values. RSS14Enc then turns those values into element widths grouped
 * in pairs around finder patterns. doEncode flattens the pairs into one width list and hands it to
 * encodeNonStackedBarcode or encodeStackedBarcode, chosen by barFormat. Results are left in the
 * inherited fields encode1D, encode2D and encodeSep1D2D, which are then converted to pattern
 * strings.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.DataBarEncoder;
import com.bc.plugins.databar.towd.CC_A;
import com.bc.plugins.databar.utils.RSSUtil;

public class DataBarExpandedEncoder extends DataBarEncoder {


    /**
     * Modulus for the checksum weights and sums; the final check value is parity + (size - 3) *
     * 211.
     */
    protected static final int CHECKSUM_MOD = 211;


    /**
     * Converts a signed Java byte to 0..255, e.g. (byte)0xF0 is -16 and becomes 240, so getVal12's
     * shifts and nibble masks see unsigned values.
     */
    protected int byteToInt(byte b) {
        int i;

        i = b;

        if (i < 0) i += 256;

        return i;
    }

    /**
     * barFormat 0 selects the single-row layout; the stacked subclass changes it to 1 after this
     * constructor runs.
     */
    public DataBarExpandedEncoder(IBarcodePlugin plugin) {
        super(plugin);
        barType = 1;
        barFormat = 0;
    }

    @Override
    public boolean doEncode() {
        // Every output is cleared first, so a failed call leaves nulls rather than results from
        // the previous input.
        isVaild = true;
        encode1D = null;
        encode2D = null;
        encodeSep1D2D = null;
        encodePatternStrings = null;
        encode2DPatternStrings = null;
        encodeSep1D2DPatternStrings = null;
        encodePatternString = null;

        int segments = 0, segs;
        // A non-empty composite text sets ccFlag; RSS14Enc writes it into the first bit, and the
        // layout methods then build the 2D part and its separator.
        if (encodeCode2D != null && encodeCode2D.length() > 0) {
            ccFlag = true;
        } else ccFlag = false;
        int iIndex = 0;
        int jIndex = 0;

        // Each row holds one pair of symbol characters as 21 widths (8 character, 5 finder, 8
        // character); 12 rows * 21 = 252 fits in linPattern's 256.
        int pattern[][] = new int[12][21];
        int linPattern[] = new int[256];

        String tmpEncodeCode;
        if (encodeCode == null) return false;

        tmpEncodeCode = encodeCode;
        // Rigorous or lenient GS1 normalisation; an empty result aborts before any packing.
        if (isRigorous())
            tmpEncodeCode = applyRigorousGS1String(tmpEncodeCode, true);
        else {
            tmpEncodeCode = applyGS1String(tmpEncodeCode, true);
        }

        if (StringUtils.isEmpty(tmpEncodeCode)) return false;


        // segs is the number of symbol characters including the check character, or 0 when
        // RSS14Enc rejects the input.
        segs = RSS14Enc(tmpEncodeCode, pattern, ccFlag);
        if (segs == 0) return false;

        iIndex = 0;
        // Each loop pass copies one full pair of two characters. For segs = 5 the passes at 0 and
        // 2 copy two pairs, and iIndex ends at 4 == segs - 1, so a third pair is added with only
        // its left character and finder. For segs = 4 iIndex ends at 4 and no partial pair is
        // added.
        int lNdx = 0;
        // each full segment has 21 elements: 8 + 5 finder + 8
        for (iIndex = 0; iIndex < segs - 1; iIndex = iIndex + 2)
        {
            segments++;
            for (jIndex = 0; jIndex < 21; jIndex++) {
                linPattern[lNdx++] = pattern[iIndex / 2][jIndex];
            }
        }
        if (iIndex == segs - 1) {
            segments++;
            for (jIndex = 0; jIndex < 13; jIndex++) {
                linPattern[lNdx++] = pattern[iIndex / 2][jIndex];  // first 13 elements only
            }
        }

        // barFormat 1 selects the stacked layout; any other value gives a single row.
        if (barFormat != 1) isVaild = encodeNonStackedBarcode(linPattern, segments);
        else isVaild = encodeStackedBarcode(linPattern, segments);

        if (!isVaild) return false;

        // Run only after a successful layout, so these conversions always see a filled encode1D.
        encodePatternStrings = patternToPatternStrings();
        encode2DPatternStrings = patternToPatternStrings(encode2D);
        encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
        encodePatternString = patternToPatternString();

        return true;
    }


    /**
     * Derives the row between the linear symbol and the composite part from the linear row. The
     * scan starts 4 modules after the first filled column and stops 4 before the end or where the
     * row runs out. A finder bar becomes a space; other finder modules alternate against the
     * previous separator module; every other module takes the opposite colour of the row.
     */
    private void encode1D2DSeparator(int[] maprow, int[] finderMap, int[] separator) {
        int i, offset = -1, start = 0, end;

        end = maprow.length - 4;


        for (i = 0; i < maprow.length; i++) {
            if (offset == -1 && maprow[i] != -1) {
                offset = i;
                break;
            }
        }
        start = offset + 4;

        for (i = start; i < end && maprow[i + 4] != -1; i++) {
            if (finderMap[i] != -1) {
                if (finderMap[i] == BLACK_B)
                    separator[i] = WHITE_S;
                else
                    separator[i] = (separator[i - 1] == BLACK_B) ? WHITE_S : BLACK_B;
            } else {
                separator[i] = (maprow[i] == WHITE_S) ? BLACK_B : WHITE_S;
            }
        }
    }


    /**
     * Lays out all pairs in one row, two guard modules on each side. The width segments * 49 + 4
     * allows 17 + 15 + 17 modules per pair. A finder map of the same width records finder modules
     * for the composite separator.
     */
    protected boolean encodeNonStackedBarcode(int[] linPattern, int segments) {
        int i, j;

        int[][] map;
        int[][] finderMap;
        int segmentOffset;

        int x;
        boolean bWhite = true;

        try {
            map = createBarMap(segments * 49 + 4, 1, -1);
            finderMap = createBarMap(map[0].length, 1, -1);

            x = 0;

            // Left guard: a space then a bar; the boolean argument is true for a bar, as the
            // separator code shows by passing true where the row is WHITE_S.
            x += addBarMap(map, x, 0, 1, false);
            x += addBarMap(map, x, 0, 1, true);
            int offset = 0;
            for (i = 0; i < segments; i++) {
                segmentOffset = offset;
                for (j = 0; j < 21; j++) {
                    // RSS14Enc sets two of the five finder elements to 1, so the three table
                    // widths sum to 13. That sum shows which end holds them, and only those
                    // modules are copied into finderMap at the current x without moving it.
                    if ((j >= 8) && (j < 11)) {
                        if (((linPattern[segmentOffset + 8]
                                + linPattern[segmentOffset + 9]
                                + linPattern[segmentOffset + 10])
                                == 13)) {
                            addBarMap(finderMap, x, 0, linPattern[offset], !bWhite);
                        }
                    }
                    if ((j >= 10) && (j < 13)) {
                        if (((linPattern[segmentOffset + 10]
                                + linPattern[segmentOffset + 11]
                                + linPattern[segmentOffset + 12])
                                == 13)) {
                            addBarMap(finderMap, x, 0, linPattern[offset], !bWhite);
                        }
                    }
                    // Colours alternate from element to element; after this step bWhite equals the
                    // colour just written, which the guard choice below relies on.
                    x += addBarMap(map, x, 0, linPattern[offset], !bWhite);
                    offset++;
                    bWhite = !bWhite;

                }
            }
            // The right guard starts with the opposite colour of the last element, so it stays two
            // modules of alternating colour.
            if (!bWhite) {
                x += addBarMap(map, x, 0, 1, true);
                x += addBarMap(map, x, 0, 1, false);
            } else {
                x += addBarMap(map, x, 0, 1, false);
                x += addBarMap(map, x, 0, 1, true);
            }

            map = fixMap(map);
            encode1D = map;


            // CC
            if (getCCFlag()) {
                int[][] map2D = get2DEncodePatten();
                encode2D = map2D;

                // Composite text was requested but the 2D encoder produced nothing, so the whole
                // encode fails; encode2D has already been set to that result.
                if (map2D == null || map2D.length <= 0) return (false);

                // The separator takes its width from the top linear row, which is the one adjacent
                // to the 2D part.
                int[] separator2D = new int[map[0].length];
                encode1D2DSeparator(map[0], finderMap[0], separator2D);
                encodeSep1D2D = new int[1][separator2D.length];
                encodeSep1D2D[0] = separator2D;
            }
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills the three rows between the symbol row at topRow and the next one at topRow + 4. Row +1
     * complements the upper row, and row +3 complements the lower row, using the same finder rule
     * as encode1D2DSeparator. Row +2 alternates space and bar starting with a space. Both symbol
     * rows must already be drawn.
     */
    private void encodeSeparator(int[][] map, int[][] finderMap, int topRow) {
        int i;
        boolean lastColorBar = false;
        int separatorY = topRow + 1;
        int offset = -1, start = 0, end;
        end = map[topRow].length - 4;


        for (i = 0; i < map[topRow].length; i++) {
            if (offset == -1 && map[topRow][i] != -1) {
                offset = i;
                break;
            }
        }
        start = offset + 4;

        for (i = start; i < end && map[topRow][i + 4] != -1; i++) {
            if (finderMap[topRow][i] != -1) {
                if (finderMap[topRow][i] == BLACK_B) {

                    addBarMap(map, i, separatorY, 1, false);
                } else {
                    addBarMap(map, i, separatorY, 1, map[separatorY][i - 1] == WHITE_S);
                }
            } else {
                if (map[topRow][i] == WHITE_S)
                    addBarMap(map, i, separatorY, 1, true);
                else
                    addBarMap(map, i, separatorY, 1, false);
            }
        }

        separatorY = topRow + 2;
        lastColorBar = false;
        for (i = start; i < end; i++) {
            addBarMap(map, i, separatorY, 1, lastColorBar);
            lastColorBar = !lastColorBar;
        }

        separatorY = topRow + 3;
        offset = -1;
        for (i = 0; i < map[topRow + 4].length; i++) {
            if (offset == -1 && map[topRow + 4][i] != -1) {
                offset = i;
                break;
            }
        }
        start = offset + 4;

        for (i = start; i < end && map[topRow + 4][i + 4] != -1; i++) {
            if (finderMap[topRow + 4][i] != -1) {
                if (finderMap[topRow + 4][i] == BLACK_B) {

                    addBarMap(map, i, separatorY, 1, false);
                } else {
                    addBarMap(map, i, separatorY, 1, map[separatorY][i - 1] == WHITE_S);
                }
            } else {
                if (map[topRow + 4][i] == WHITE_S)
                    addBarMap(map, i, separatorY, 1, true);
                else
                    addBarMap(map, i, separatorY, 1, false);
            }
        }
    }


    /**
     * Places up to stackedColums pairs per row, clamped to 1..10, each symbol row using four map
     * rows (the row plus three separator rows below). The 100 map rows cover 25 symbol rows.
     * Reversed rows are drawn forwards and flipped after all rows are placed.
     */
    protected boolean encodeStackedBarcode(int[] linPattern, int segments) {
        int i, j;

        int[][] map;
        int[][] finderMap;
        int segmentOffset;

        int x, y, w;
        boolean bWhite = true, reverse;
        int currentSegmentPair, currentRow, rowWidth;
        boolean[] reverses;
        try {
            if (stackedColums < 1) stackedColums = 1;
            if (stackedColums > 10) stackedColums = 10;

            int offset = 0;
            x = y = currentSegmentPair = 0;
            currentRow = 0;
            rowWidth = stackedColums * 49 + 2 + 2;// two guard modules at each end of a row
            map = createBarMap(rowWidth, 100, -1);
            finderMap = createBarMap(rowWidth, 100, -1);

            reverses = new boolean[100];

            while (currentSegmentPair < segments) {
                reverse = false;
                // Clears the flags of the separator rows so only symbol rows can be reversed in
                // the flip pass.
                reverses[y + 1] = false;
                reverses[y + 2] = false;
                reverses[y + 3] = false;
                if (currentSegmentPair > 0) y += 4;

                currentRow++;


                reverses[y] = false;
                if ((stackedColums & 1) == 0)                // with an even column count, every even row is reversed
                {
                    if (!isOdd(currentRow)) reverses[y] = true;
                }

                x = 0;

                // Adjust for last row may having fewer segments
                if (reverses[y]) {
                    // When the last row holds fewer pairs than stackedColums and isOdd reports the
                    // shortfall as odd, the row is left unreversed. A one-module element is
                    // written first, which shifts every later element's colour by one.
                    if (currentSegmentPair + stackedColums > segments) {
                        if (isOdd(segments - (currentSegmentPair + stackedColums))) {
                            reverses[y] = false;
                            x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, 1, !bWhite, reverse, BLACK_B);
                        }
                    }
                }

                // Left guard of two one-module elements; bWhite carries over from the previous
                // row, so colours continue across rows.
                x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, 1, !bWhite, reverse, BLACK_B);
                bWhite = !bWhite;
                x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, 1, !bWhite, reverse, BLACK_B);
                bWhite = !bWhite;


                for (i = 0; (i < stackedColums) && (currentSegmentPair < segments); i++, currentSegmentPair++) {
                    segmentOffset = offset;
                    for (j = 0; j < 21; j++) {
                        if ((j >= 8) && (j < 11)) {
                            if (((linPattern[segmentOffset + 8]
                                    + linPattern[segmentOffset + 9]
                                    + linPattern[segmentOffset + 10])
                                    == 13)) {
                                addBarMap(finderMap, getReversedX(x, reverse, map[0].length), y, linPattern[offset],
                                        !bWhite, reverse, BLACK_B);
                            }
                        }
                        if ((j >= 10) && (j < 13)) {
                            if (((linPattern[segmentOffset + 10]
                                    + linPattern[segmentOffset + 11]
                                    + linPattern[segmentOffset + 12])
                                    == 13)) {
                                addBarMap(finderMap, getReversedX(x, reverse, map[0].length), y, linPattern[offset],
                                        !bWhite, reverse, BLACK_B);
                            }
                        }
                        x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, linPattern[offset], !bWhite, reverse, BLACK_B);
                        bWhite = !bWhite;
                        offset++;
                    }
                }
                x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, 1, !bWhite, reverse, BLACK_B);
                bWhite = !bWhite;

                x += addBarMap(map, getReversedX(x, reverse, map[0].length), y, 1, !bWhite, reverse, BLACK_B);
                bWhite = !bWhite;

                // From the second row on, the rows between the previous symbol row (y - 4) and
                // this one are filled.
                if (y >= 4) {
                    //encode new separator.
                    encodeSeparator(map, finderMap, y - 4);
                }
            }

            w = 0;

            // Reverse as needed

            for (i = 0; i <= y; i += 4) {
                // For a reversed row, w is one past the last filled column, and the first w
                // entries of the row, its two neighbouring separator rows and its finder row are
                // flipped. Row 0 is never reversed because currentRow 1 is odd, so i - 1 is at
                // least 3.
                if (reverses[i]) {
                    for (j = map[i].length - 1; j > 0; j--) if (map[i][j] != -1) {
                        w = j + 1;
                        break;
                    }
                    reverseArray(map[i], w);
                    reverseArray(map[i - 1], w);
                    reverseArray(map[i + 1], w);
                    reverseArray(finderMap[i], w);
                }
            }
            map = fixMap(map);
            encode1D = map;

            if (getCCFlag()) {

                int[][] map2D = get2DEncodePatten();
                encode2D = map2D;

                if (map2D == null || map2D.length <= 0) return (false);

                // Like the single-row case, the composite separator is built from map row 0, the
                // top stacked row.
                int[] separator2D = new int[map[0].length];
                encode1D2DSeparator(map[0], finderMap[0], separator2D);
                encodeSep1D2D = new int[1][separator2D.length];
                encodeSep1D2D[0] = separator2D;
            }
            return true;

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Builds the composite part from the prepared 2D text with CC_A, using ccColums as its column
     * count; returns null when there is no prepared text.
     */
    @Override
    protected int[][] get2DEncodePatten() {
        int[][] map2D = null;

        String tmpInputCode2D;

        tmpInputCode2D = preparedEncodeCode2D();
        if (tmpInputCode2D == null) return (null);

        CC_A cc = new CC_A();
        cc.setCode(tmpInputCode2D);
        cc.PDFColumns = ccColums;

        map2D = cc.paintPDF417();

        return (map2D);
    }


    // reads the 12-bit symbol value at index symNdx from the packed bit string
    private int getVal12(byte[] bitString, int symNdx) {
        // Two 12-bit values are packed into every 3 bytes. Index 0 reads byte 0 and the high
        // nibble of byte 1; index 1 reads the low nibble of byte 1 and byte 2; index 2 starts
        // again at byte 3.
        int val, ndx;

        ndx = (symNdx * 3) / 2;
        if ((symNdx & 1) != 0) {
            val = byteToInt(bitString[ndx]) & 0x0F;
            val = (val << 8) + byteToInt(bitString[ndx + 1]);
        } else {
            val = (byteToInt(bitString[ndx]));
            val = (val << 4) + (byteToInt(bitString[ndx + 1]) >> 4);
        }
        return (val);
    }

    /**
     * Whole-string regular expression match of code against vaildStr.
     */
    @Override
    public boolean isVaild(String code, String vaildStr) {
        return code.matches(vaildStr);
    }

    /**
     * Fills bars with one 21-width row per pair and returns the symbol count including the check
     * character, or 0 when a check or packing fails. parity accumulates the weighted sum of all
     * data characters mod 211.
     */
    protected int RSS14Enc(String barCode, int[][] bars, boolean ccFlag) {
        int i, size, symValue, parity = 0, chkSum;
        int ccFlagInt;
        int j, fndrNdx;
        int weight = 0;
        byte[] bitField = new byte[36];


        RSSUtil rssUtil = new RSSUtil();

        int lFlag = 1;
        rssUtil.rowWidth = 22;
        if (barFormat == 1) {
            rssUtil.rowWidth = stackedColums * 2;

        }

        ////////////////////////////////input check///////////////////////////////////////
        if ((i = rssUtil.check2DData(barCode)) == 0)
            if ((i = rssUtil.isSymbolSeparator(barCode)) == 0) {
                // Only input for which check2DData and isSymbolSeparator both return 0 is encoded.
                ccFlagInt = 0;
                if (ccFlag) ccFlagInt = 1;

                rssUtil.putBits(bitField, 0, 1, ccFlagInt, lFlag);

                size = rssUtil.pack(barCode, bitField, lFlag);

                // pack reports failure with a negative size; otherwise size is the number of data
                // symbol characters.
                if (size < 0) return (0);


                // Template character adjusts based on size
                if ((bitField[0] & 0x40) == 0x40) {
                    bitField[0] |= ((((size + 1) & 1) << 5) + ((size > 13) ? (1 << 4) : 0));
                }
                if ((bitField[0] & 0x60) == 0x00) {
                    bitField[0] |= ((((size + 1) & 1) << 4) + ((size > 13) ? (1 << 3) : 0));
                }
                if ((bitField[0] & 0x71) == 0x30) {
                    bitField[0] |= ((((size + 1) & 1) << 1) + ((size > 13) ? (1 << 0) : 0));
                }

                // The finder sequence depends on the symbol count, e.g. size 5 uses row (5 - 2) /
                // 2 = 1.
                int fndrSetNdx = (size - 2) / 2;

                // Pair i takes data symbols 2i - 1 (left) and 2i (right); pair 0's left slot is
                // the check character, filled after the loop. For size 5 there are 3 pairs with
                // data symbols 0 to 4; for size 4 the last pair gets no right character.
                for (i = 0; i < (size + 2) / 2; i++) {
                    fndrNdx = finderSets[fndrSetNdx][i];
                    // A signed finder index maps to a position, e.g. 2 gives 4 and -3 gives 7;
                    // parWeights entries 2 * (j - 2) and the next one weight that pair's left and
                    // right characters.
                    j = (fndrNdx >= 0 ? (fndrNdx * 2) : (-fndrNdx * 2 + 1));

                    if (i > 0) {

                        weight = parWeights[2 * (j - 2)];
                        symValue = getVal12(bitField, i * 2 - 1);
                        parity = createPattern(bars[i], 0, symValue, parity, weight, true);

                    }
                    // A negative index writes the finder widths reversed into positions 12..10 and
                    // pads 8 and 9 with 1; a positive one writes them forwards into 8..10 and pads
                    // 11 and 12.
                    if (fndrNdx < 0) {

                        bars[i][12] = finders[-fndrNdx - 1][0];
                        bars[i][11] = finders[-fndrNdx - 1][1];
                        bars[i][10] = finders[-fndrNdx - 1][2];
                        bars[i][9] = 1;
                        bars[i][8] = 1;
                    } else {

                        bars[i][8] = finders[fndrNdx - 1][0];
                        bars[i][9] = finders[fndrNdx - 1][1];
                        bars[i][10] = finders[fndrNdx - 1][2];
                        bars[i][11] = 1;
                        bars[i][12] = 1;
                    }
                    if (size > i * 2) {
                        weight = parWeights[2 * (j - 2) + 1];
                        symValue = getVal12(bitField, i * 2);
                        // Right characters are written backwards into positions 13..20 so each
                        // pair mirrors around its finder.
                        parity = createPattern(bars[i], 13, symValue, parity, weight, false);
                    }
                }

                // E.g. size 5 with parity 100 gives 100 + 2 * 211 = 522.
                chkSum = (parity + (size - 3) * CHECKSUM_MOD);

                // The check character goes into pair 0's left slot; its returned sum is discarded,
                // so the leftover weight does not change the widths.
                createPattern(bars[0], 0, chkSum, 0, weight, true);
                return (size + 1);
            }
        return (0);
    }


    /**
     * Splits a symbol value into four odd and four even widths. Each table row gives the odd
     * total, odd maximum, even total, even maximum, the even combination count, and the value
     * range. For symValue 400, group 1 applies: (400 - 348) / 20 gives odd value 2, and the
     * remainder gives even value 12. checksum adds each width times a weight, mod 211.
     */
    protected int createPattern(int bars[], int index, int symValue, int checksum, int weight, boolean forwardFlag) {
        int eleN, eleMax;
        long VOdd, VEven;
        int weightOdd, weightEven;
        int group;


        int[][] table17_4 = {
                {12, 7, 5, 2, 4, 0, 347},
                {10, 5, 7, 4, 20, 348, 1387},
                {8, 4, 9, 5, 52, 1388, 2947},
                {6, 3, 11, 6, 104, 2948, 3987},
                {4, 1, 13, 8, 204, 3988, 4191}};


        VOdd = (long) 0;
        VEven = (long) 0;
        weightOdd = weight;
        // Even elements start at three times the given weight, and every next element's weight is
        // multiplied by 9, all mod 211.
        weightEven = (weight * 3) % CHECKSUM_MOD;
        int[] widths;

        // The scan stops at group 4, so a value above 4191 is still handled by the last row.
        for (group = 0; (symValue > table17_4[group][6]) && (group < 4); group++) ;
        VOdd = (long) Math.floor((symValue - table17_4[group][5]) / table17_4[group][4]);
        VEven = (long) Math.floor((symValue - table17_4[group][5]) % table17_4[group][4]);

        eleN = table17_4[group][0];
        eleMax = table17_4[group][1];
        widths = getRSSwidths((int) VOdd, eleN, 4, eleMax, (byte) 0);


        for (int i = 0; i < 4; i++) {
            // Forwards, odd widths go to offsets 0, 2, 4, 6 and even widths to 1, 3, 5, 7;
            // backwards, odd go to 7, 5, 3, 1 and even to 6, 4, 2, 0.
            if (forwardFlag) bars[i * 2 + index] = widths[i];
            else bars[7 - i * 2 + index] = widths[i];

            checksum += weightOdd * widths[i];
            checksum %= CHECKSUM_MOD;
            weightOdd = (weightOdd * 9) % CHECKSUM_MOD;
        }

        eleN = table17_4[group][2];
        eleMax = table17_4[group][3];
        widths = getRSSwidths((int) VEven, eleN, 4, eleMax, (byte) 1);

        for (int i = 0; i < 4; i++) {
            if (forwardFlag) bars[1 + i * 2 + index] = widths[i];
            else bars[6 - i * 2 + index] = widths[i];

            checksum += weightEven * widths[i];
            checksum %= CHECKSUM_MOD;
            weightEven = (weightEven * 9) % CHECKSUM_MOD;
        }

        return checksum;
    }

    /**
     * Width in modules of the first encoded row, or 1 before any encode; ratio is not used.
     */
    @Override
    public double getXNumber(double ratio) {
        return encode1D == null ? 1 : encode1D[0].length;
    }

}
