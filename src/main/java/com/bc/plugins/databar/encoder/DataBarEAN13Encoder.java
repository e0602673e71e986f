/*
 * Draws an EAN-13 linear bar pattern as a one-row module map 95 columns wide. encodeUPCEAN takes
 * the 13-digit string with its check digit and writes, in order, the start guard, six left digits,
 * the center guard, six right digits and the end guard. The left digits use the tables chosen by
 * the first digit's parity row. The column advances by whatever each addBarMap call returns.
 * getXNumber and getMainPartWidth report that fixed width so callers can size the symbol.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarEAN13Encoder extends DataBarUPCEANEncoder
{

    /**
     * The width adds up as 95 = 3 (start guard) + 6×7 + 5 (center) + 6×7 + 3 (end). Each table
     * entry spans 7, for example "S3B2S1B1" is 3+2+1+1.
     */
    protected final int	TOTAL_X_COUNT=95;// X count of ALL bar content. GUARD, S/B pattern, CHECKBIT 等
    protected static final String	LEFT_GUARD="B1S1B1";	// 起始码
    protected static final String	RIGHT_GUARD="B1S1B1";	// 结束码
    protected static final String	CENTER_GUARD ="S1B1S1B1S1";
    protected static final String   AddOnLEFT_GUARD="B1S1B2";
    protected static final String   AddOn_GUARD="S1B1";

    public DataBarEAN13Encoder(IBarcodePlugin plugin){
        super(plugin);
        barFormat = 0;
    }

    // 编码
    protected int[][] encodeUPCEAN(String encodeCodeAndCheckCode)
    {
            // The input needs at least 13 decimal digits. A shorter string throws
            // StringIndexOutOfBoundsException in substring, and a non-digit throws
            // NumberFormatException in parseInt.
            int[][] map=createBarMap(TOTAL_X_COUNT,1,WHITE_S);
            int x = 0;
            int n1;
            String encodeOneChar;
            // Single character.
            x += addBarMap(map,x,0,LEFT_GUARD);

            // The first digit draws no bars of its own; it only picks the parity row. For example,
            // 4 gives OEOOEE, so digits 2, 5 and 6 come from EVEN_TABLE and digits 1, 3 and 4 from
            // LEFT_TABLE.
            int firstNum = Integer.parseInt(encodeCodeAndCheckCode.substring(0,1));
            String COLS=EAN13_COLS_Table[firstNum];

            // First six characters.
            for (int i = 1; i <= 6; i++)
            {
                    encodeOneChar = encodeCodeAndCheckCode.substring(i,i+1);
                    n1 = Integer.parseInt(encodeOneChar);
                    if (COLS.substring(i-1,i).equals("E"))
                        x += addBarMap(map,x,0,EVEN_TABLE[n1]);
                    else
                        x += addBarMap(map,x,0,LEFT_TABLE[n1]);
            }

            //@Special: Center fence.
            x += addBarMap(map,x,0,CENTER_GUARD);

            // Last six characters.
            for (int i = 7; i <= 12; i++)
            {
                    encodeOneChar = encodeCodeAndCheckCode.substring(i,i+1);
                    n1 = Integer.parseInt(encodeOneChar);
                    x += addBarMap(map,x,0,RIGHT_TABLE[n1]);
            }

            // Single character.
            x += addBarMap(map,x,0,RIGHT_GUARD);

            return map;
    }

    /**
     * The ratio argument is ignored; the result is 95 whatever its value.
     */
    public double getXNumber(double ratio)
    {
        return this.TOTAL_X_COUNT;
    }

    /**
     * For example, unitWidth 0.33 gives 95 × 0.33 = 31.35.
     */
    public double getMainPartWidth(double unitWidth)
    {
        return this.TOTAL_X_COUNT*unitWidth;
    }                
    
    
    protected static final String[] LEFT_TABLE=
    {            
        "S3B2S1B1",	// 0		
        "T2A2T2A1",	// 1
        "T2A1T2A2",	// 2
        "S1B4S1B1", // 3
        "S1B1S3B2",	// 4
        "S1B2S3B1",	// 5
        "S1B1S1B4", // 6
        "R1C3R1C2", // 7
        "R1C2R1C3",	// 8
        "S3B1S1B2"	// 9
    };

    protected static final String[] RIGHT_TABLE=
    {
        "B3S2B1S1",	// 0		
        "C2R2C2R1",	// 1
        "C2R1C2R2",	// 2
        "B1S4B1S1", // 3
        "B1S1B3S2",	// 4
        "B1S2B3S1",	// 5
        "B1S1B1S4", // 6
        "A1T3A1T2", // 7
        "A1T2A1T3",	// 8
        "B3S1B1S2"	// 9
    };
    
    protected static final String[] EVEN_TABLE=
    {
        "S1B1S2B3",	// 0, encodes 7 modules... E0
        "T1A2T2A2",	// 1
        "T2A2T1A2",	// 2
        "S1B1S4B1", // 3
        "S2B3S1B1", // 4
        "S1B3S2B1",	// 5
        "S4B1S1B1", // 6
        "R2C1R3C1", // 7
        "R3C1R2C1", // 8
        "S2B1S1B3"	// 9
    };
    
    protected static final String[] EAN13_COLS_Table=
    {
        "OOOOOO", // 0
        "OOEOEE", // 1
        "OOEEOE", // 2
        "OOEEEO", // 3
        "OEOOEE", // 4
        "OEEOOE", // 5
        "OEEEOO", // 6
        "OEOEOE", // 7
        "OEOEEO", // 8
        "OEEOEO"  // 9
    };
}
