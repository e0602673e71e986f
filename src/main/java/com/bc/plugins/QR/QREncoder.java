/*
 * Turns a string into a square grid of QR modules for the 2D barcode framework.
 * clacMainEncodePattern2D reads the option values, picks the data mode and a symbol version that
 * fits, then configures and builds a single lazily created QRCode. It copies that code's dark
 * modules into a boolean grid, and null signals empty input or any failure along the way. The
 * module-count getters read the same QRCode, so they reflect the last build.
 */
package com.bc.plugins.QR;

import com.bc.framework.plugins.AbstractBarcode2DEncoder;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.QR.qrcode.QRCode;
import com.bc.plugins.QR.qrcode.util.QRUtil;

public class QREncoder extends AbstractBarcode2DEncoder {

    private QRCode qrcode = null;

    public QREncoder(IBarcodePlugin plugin) {
        super(plugin);
    }

    @Override
    protected boolean[][] clacMainEncodePattern2D(String encodeString) {
        if (StringUtils.isEmpty(encodeString)) {
            return null;
        }

        // The QRCode instance is reused across calls, so data from the previous encode must be
        // cleared before the new string is added.
        getQrcode().clearData();

        int encode = 0;
        int version = 0;
        // These defaults apply only when no option bean is present.
        int err = 1;
        boolean structMode = false;
        int index = 1;
        int total = 2;
        int parity = -1;

        if (getBarcodeOptionBean() != null) {
            encode = getBarcodeOptionBean().getIntValue("qr.encode");
            version = getBarcodeOptionBean().getIntValue("qr.version");
            err = getBarcodeOptionBean().getIntValue("qr.err");
            structMode = getBarcodeOptionBean().getBooleanValue("qr.struct.mode");
            index = getBarcodeOptionBean().getIntValue("qr.append.index");
            total = getBarcodeOptionBean().getIntValue("qr.append.total");
            parity = getBarcodeOptionBean().getIntValue("qr.append.parity");
        }

        // mode 4 is kept as chosen; any other mode is detected from the data
        if (encode != 4) {
            encode = QRUtil.getMode(encodeString);
        }

        getQrcode().addData(encodeString, encode);

        // Length of the single data segment just added, checked against each version's capacity.
        int length = getQrcode().getData(0).getLength();

        // A version outside 1 to 40 means the version is chosen automatically.
        if (version < 1 || version > 40) {
            version = 0;
        }

        // An explicit version is kept only if the data fits. Otherwise, as in automatic mode, the
        // smallest version from 1 upward whose capacity for this mode and error level holds the
        // data is used, and null is returned when even version 40 is too small.
        if (version == 0 || length > QRUtil.getMaxLength(version, encode, err)) {
            for (int iIndex=1; iIndex<=40; iIndex++) {
                if (length <= QRUtil.getMaxLength(iIndex, encode, err)) {
                    version = iIndex;
                    break;
                }
            }

            if (version == 0) {
                return null;
            }
            if (version > 40) {
                return null;
            }
        }

        getQrcode().setTypeNumber(version);
        getQrcode().setErrorCorrectLevel(err);
        getQrcode().setUseStructureAppend(structMode);
        getQrcode().setStructureAppendValues(index, total, parity);

        try {
            getQrcode().make();
        } catch (Exception e) {
            return null;
        }

        int mcount = getQrcode().getModuleCount();

        if (mcount == 0) {
            return null;
        }

        // Rows are the first index and columns the second.
        boolean[][] pattern2D = new boolean[mcount][mcount];
        for (int row=0; row<mcount; row++) {
            for (int col=0; col<mcount; col++) {
                pattern2D[row][col] = getQrcode().isDark(row, col);
            }
        }

        return pattern2D;
    }

    @Override
    protected void clacXCounts(String encodeString) {
        
    }

    @Override
    public int getMoudleCount() {
        return getQrcode().getModuleCount();
    }
    
    @Override
    public double getXNumber(double ratio) {
        // The ratio is ignored; the symbol is as many modules wide as it has modules per side.
        return getQrcode().getModuleCount();
    }
    
    /**
     * Creates the QRCode on first use and returns that same instance on every later call.
     */
    private QRCode getQrcode() {
        if (qrcode == null) {
            qrcode = new QRCode();
        }
        return qrcode;
    }

}
