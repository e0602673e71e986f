/*
 * Sets bar type 3 and format 0 on the EAN-128 composite encoder and builds its 2D pattern through
 * CC_A, with the column count taken from ccColums.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.towd.CC_A;

public class DataBarEAN128ABEncoder extends DataBarEAN128Encoder {

    
    public DataBarEAN128ABEncoder(IBarcodePlugin plugin) {
        super(plugin);
        this.barType = 3;
        barFormat = 0;
    }
    
    protected int[][] get2DEncodePatten(){
        int[][] map2D = null;
        // A null string means no 2D data, so null is returned without building any pattern.
        String tmpInputCode2D = preparedEncodeCode2D();
        if(tmpInputCode2D == null)
            return null;
        CC_A cc = new CC_A();
        cc.setCode(tmpInputCode2D);
        cc.PDFColumns = this.ccColums;
        map2D = cc.paintPDF417();
        return map2D;
    }
}
