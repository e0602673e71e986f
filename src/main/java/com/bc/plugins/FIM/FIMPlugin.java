/*
 * Implements a barcode plugin that draws one of four fixed FIM patterns, chosen by a single-letter
 * key. A static map shared by all instances links the keys A to D to pattern strings. activate,
 * generation and fromEPSHeader each check a key against that map, store it in fIMCode and fire the
 * ready event. drawBarcode then looks up the stored key's pattern and hands it, with the context's
 * colors, to FIMPainter. The symbol bean pins unit width, symbol width, bar height and ratio to
 * single values, so only frame width and reduction can vary.
 */
package com.bc.plugins.FIM;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class FIMPlugin extends BarcodePluginSupport {
    /* Resource Constant */

    private static final String HEADER_NAME_FIM_CODE = "FIM Code";
    private static final String ARG_NAME = "key";
    /* internal constants */
    private static final String BAR_A = "A";
    private static final String BAR_A_CODE = "B1S1B1S5B1S5B1S1B1";
    private static final String BAR_B = "B";
    private static final String BAR_B_CODE = "B1S3B1S1B1S3B1S1B1S3B1";
    private static final String BAR_C = "C";
    private static final String BAR_C_CODE = "B1S1B1S3B1S3B1S3B1S1B1";
    private static final String BAR_D = "D";
    private static final String BAR_D_CODE = "B1S1B1S1B1S3B1S3B1S1B1S1B1";
    private static Map<String, String> mapTable = null;
    /* Resourse */
    private static ResourceBundle resourceBundle = null;
    /* Parameters */
    private FIMPainter painter;
    private String fIMCode;

    /**
     * Loads the bundle for the default locale on first use and caches it statically; getBundle and
     * getString throw MissingResourceException when the bundle or key is absent.
     */
    public static String getResourceMessage(String key) {
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("FIM", Locale.getDefault());
        }

        return resourceBundle.getString(key);
    }

    /**
     * Substitutes arg into the looked-up pattern, so a message "{0}" with arg {"B"} yields "B".
     */
    public static String getResourceMessage(String key, Object[] arg) {
        return MessageFormat.format(getResourceMessage(key), arg);
    }

    /* internal methods */
    public FIMPlugin() {
        // The table is filled only by the first instance, and later instances reuse it.
        if (mapTable == null) {
            mapTable = new HashMap<String, String>();
            mapTable.put(BAR_A, BAR_A_CODE);
            mapTable.put(BAR_B, BAR_B_CODE);
            mapTable.put(BAR_C, BAR_C_CODE);
            mapTable.put(BAR_D, BAR_D_CODE);
        }
        painter = new FIMPainter(this);
    }

    /**
     * If no key has been accepted yet, fIMCode is null and the HashMap lookup yields null for the
     * painter.
     */
    public void drawBarcode(Graphics2D graphics2D, BarcodeContext barcodeContext) {
        painter.setBcColorBean(barcodeContext.getColorBean());
        painter.setFIMEncode(mapTable.get(fIMCode));
        painter.draw(graphics2D);
    }

    public boolean fromEPSHeader(EPSFileHeadReader header) {
        // Reads back the value written by setupCustomEPSHeader under the same header name.
        // Returning false leaves the previous key and fires no event.
        String i = header.getHeaderString(HEADER_NAME_FIM_CODE);
        if (mapTable.containsKey(i.toUpperCase())) {
            fIMCode = i;
            fireBarcodePluginReadyEvent();
            return true;
        } else {
            return false;
        }
    }

    public boolean generation(String code) {
        // Matching ignores case: "b" passes because "B" is a map key, and the upper-cased form is
        // what gets stored.
        if (mapTable.containsKey(code.toUpperCase())) {
            fIMCode = code.toUpperCase();
            fireBarcodePluginReadyEvent();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The raw data is returned unchanged.
     */
    public String getSerialNumber(String rawData) {
        return rawData;
    }

    @Override
    protected void setupCustomEPSHeader(Map<String, String> header) {
        header.put(HEADER_NAME_FIM_CODE, fIMCode);
    }

    /**
     * The base activation runs first, then the color bean is reset to black bars on a white,
     * transparent, non-overprint, non-spot setup.
     */
    public void activate(Map<String, String> arguments) {
        super.activate(arguments);
        getBcColorBean().setBarColor(Color.BLACK);
        getBcColorBean().setTransparent(true);
        getBcColorBean().setSpaceColor(Color.WHITE);
        getBcColorBean().setOverprint(false);
        getBcColorBean().setSpot(false);

        // The arguments map must hold a "key" entry, because toUpperCase is called on the value
        // without a null check. An unknown key fires the invalid event and keeps the previous
        // fIMCode.
        String i = arguments.get(ARG_NAME).toUpperCase();
        if (!mapTable.containsKey(i)) {
            fireBarcodePluginInvalidEvent();
            return;
        } else {
            fIMCode = i;
            fireBarcodePluginReadyEvent();
        }
    }

    @Override
    public ExportBean getExportBean() {
        return null;
    }

    @Override
    protected BarcodePluginFeature createFontFeature() {
        return null;
    }

    @Override
    protected BarcodePluginFeature createInformationFeature() {
        return null;
    }

    @Override
    protected BarcodePluginFeature createQuietzoneFeature() {
        return null;
    }

    /**
     * Width adds 2.4861 and two frame widths to the symbol width, and height adds 2 × 0.0133 and
     * two frame widths to the bar height. With the defaults (0.5, 0.625, frame 0), this gives
     * 2.9861 by 0.6516 inches.
     */
    public Dimension2D canvasSize() {
        return getCanvasSize(getBcSymbolBean().getSymbolWidthInch().getCurValue() + 2.4861 +
                getBcSymbolBean().getFrameWidthInch().getCurValue() * 2,
                getBcSymbolBean().getBarHeightInch().getCurValue() + 0.0133 * 2 + getBcSymbolBean().getFrameWidthInch().getCurValue() * 2);
    }

    @Override
    protected BarcodePluginFeature createSymbolFeature() {
        // Every size control on the panel is disabled because the symbol bean locks those values.
        // Controls not switched off here, such as frame width, remain editable.
        BarcodePluginFeature feature = super.createSymbolFeature();
        SymbolPanel symbolPanel = new SymbolPanel();
        symbolPanel.setSymbolBean(getBcSymbolBean());
        symbolPanel.setUnitWithEnable(false);
        symbolPanel.setSymbolWidthEnable(false);
        symbolPanel.setBarHeightEnable(false);
        symbolPanel.setRatioEnable(false);
        symbolPanel.setHorMagEnable(false);
        symbolPanel.setVerMagEnable(false);
        feature.setPanelFeatures(new BarcodePluginPanel[]{symbolPanel});
        return feature;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        FIMSymbolBean fimSymbolBean = new FIMSymbolBean();

        // Setting min, max and current to one value with a zero increase fixes each of these
        // properties.
        fimSymbolBean.getUnitWidthBean().setMin(0.026669999584555626);
        fimSymbolBean.getUnitWidthBean().setMax(0.026669999584555626);
        fimSymbolBean.getUnitWidthBean().setCurValue(0.026669999584555626);
        fimSymbolBean.getUnitWidthBean().setIncrease(0.0);

        fimSymbolBean.getSymbolWidthInch().setMin(0.5);
        fimSymbolBean.getSymbolWidthInch().setMax(0.5);
        fimSymbolBean.getSymbolWidthInch().setCurValue(0.5);
        fimSymbolBean.getSymbolWidthInch().setIncrease(0.0);

        fimSymbolBean.getBarHeightInch().setMin(0.625);
        fimSymbolBean.getBarHeightInch().setMax(0.625);
        fimSymbolBean.getBarHeightInch().setCurValue(0.625);
        fimSymbolBean.getBarHeightInch().setIncrease(0.0);

        // Frame width is the one adjustable size, from 0 to 0.5 in steps of about 0.01.
        fimSymbolBean.getFrameWidthInch().setMin(0.0);
        fimSymbolBean.getFrameWidthInch().setMax(0.5f);
        fimSymbolBean.getFrameWidthInch().setCurValue(0.0);
        fimSymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);

        fimSymbolBean.getRatioBean().setMin(2.0);
        fimSymbolBean.getRatioBean().setMax(2.0);
        fimSymbolBean.getRatioBean().setCurValue(2.0);
        fimSymbolBean.getRatioBean().setIncrease(0.0);

        fimSymbolBean.setPixelSizeInch(0.00041666667675599456f);

        // These run after the unit width, ratio and pixel size are set.
        fimSymbolBean.computeSuggestedUnitWidth();
        fimSymbolBean.computeSuggestedBarReduction();
        fimSymbolBean.computeSuggestedWNRatio();

        // The reduction range is set after the compute calls, so its current value is taken from
        // getSBRInch as it stands once they have run.
        fimSymbolBean.getReductionBean().setMin(-0.01333f);
        fimSymbolBean.getReductionBean().setMax(0.01333f);
        fimSymbolBean.getReductionBean().setCurValue(fimSymbolBean.getSBRInch());
        fimSymbolBean.getReductionBean().setIncrease(0.001);
        return fimSymbolBean;
    }

    /**
     * Both conversions ignore their arguments and return the locked unit width or symbol width.
     * Converting either way therefore always yields the fixed values set in createSymbolBean.
     */
    private class FIMSymbolBean extends SymbolBean {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            return 0.026669999584555626;
        }

        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            return 0.5f;
        }
    }

    @Override
    public String getSaveCode() {
        // The save code is the main data field's text, passed through the inherited
        // getSaveCode(String).
        String str = getJftfMainData().getText();
        str = getSaveCode(str);
        return str;
    }

    @Override
    public FromTextLineError fromTextLine(int count, String barcode) {
        // No validation takes place: the result just records the given line number and data,
        // whatever the input.
        FromTextLineError fromTextLineError = new FromTextLineError();

        fromTextLineError.setData(barcode);
        fromTextLineError.setLine(count);

        return fromTextLineError;
    }

    protected void check() {
    }

    protected void initToolBar() {
    }

    public AbstractBarcodeEncoder getEncoder() {
        return null;
    }
}
