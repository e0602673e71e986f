/*
 * Sets format 1 on the EAN-128 composite encoder and builds its 2D pattern through CC_C, with a
 * column count derived from symbols.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.towd.CC_C;

public class DataBarEAN128CEncoder extends DataBarEAN128Encoder {
    
    public DataBarEAN128CEncoder(IBarcodePlugin plugin) {
        super(plugin);
        barFormat = 1;
    }
    
    protected int[][] get2DEncodePatten(){
        int[][] map2D = null;
        String tmpInputCode2D = preparedEncodeCode2D();
        if(tmpInputCode2D == null)
            return null;
        CC_C cc = new CC_C();
        cc.setCode(tmpInputCode2D);
        final int L_PAD = -9;
        // This uses integer division. For example, symbols 10 gives (110+22+9-5)/17-4 = 8-4 = 4
        // columns, while symbols 2 gives 48/17-4 = -2, which the check below raises to 1.
        int colCnt = (symbols * 11 + 22 - L_PAD -5)/17 - 4;        
        if (colCnt < 1) {
            colCnt = 1;
        }
        cc.PDFColumns = colCnt;
        map2D = cc.paintPDF417();
        return map2D;
    }
}
