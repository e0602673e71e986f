/*
 * Draws an EAN-8 linear bar pattern as a one-row map 67 modules wide, reusing the EAN-13 guards
 * and digit tables without first-digit parity. It sets format 1 and three composite columns after
 * the EAN-13 constructor has set its defaults.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarEAN8Encoder extends DataBarEAN13Encoder{
    
    /**
     * This hides the inherited 95 rather than replacing it, and field access binds to the
     * declaring class. That is why getXNumber and getMainPartWidth are overridden below to return
     * 67, which is 3 + 4×7 + 5 + 4×7 + 3.
     */
    protected final int	TOTAL_X_COUNT=67;// X count of ALL bar content. GUARD, S/B pattern, CHECKBIT 等
    
    public DataBarEAN8Encoder(IBarcodePlugin plugin){
        super(plugin);
        barFormat = 1; 
        ccColums = 3;
    }

    // 编码
    protected int[][] encodeUPCEAN(String encodeCodeAndCheckCode)
    {
            // Expects at least 8 decimal digits. All eight become bars: the first four from
            // LEFT_TABLE and the last four from RIGHT_TABLE.
            int[][] map=createBarMap(TOTAL_X_COUNT,1,WHITE_S);
            int x = 0;
            int n1;
            String encodeOneChar;
            // Single character.
            x += addBarMap(map,x,0,LEFT_GUARD);

            // First four characters.
            for (int i = 0; i < 4; i++)
            {
                encodeOneChar = encodeCodeAndCheckCode.substring(i,i+1);
                n1 = Integer.parseInt(encodeOneChar);
                x += addBarMap(map,x,0,LEFT_TABLE[n1]);
            }

            //@Special: Center fence.
            x += addBarMap(map,x,0,CENTER_GUARD);

            // Second four characters.
            for (int i = 4; i < 8; i++)
            {
                encodeOneChar = encodeCodeAndCheckCode.substring(i,i+1);
                int n2 = Integer.parseInt(encodeOneChar);
                x += addBarMap(map,x,0,RIGHT_TABLE[n2]);
            }

            // Single character.
            x += addBarMap(map,x,0,LEFT_GUARD);

            return map;
    }

    public double getXNumber(double ratio)
    {
        return this.TOTAL_X_COUNT;
    }

    public double getMainPartWidth(double unitWidth)
    {
        return this.TOTAL_X_COUNT*unitWidth;
    }
}
