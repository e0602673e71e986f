/*
 * Extends the Code128 base for application barcodes by sending all encoding through a
 * Code128OptimizedEncode and sizing the symbol from that encoder's current input length. The inner
 * SymbolBean uses the same module count in both directions, so the encoder must already hold the
 * text. The font feature is narrowed to the context font with four filters off, and
 * setHIBCCheckCode writes a mod-43 check character for the main field.
 */
package com.bc.plugins.Code128;

import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;

/**
 * Code128应用条码插件的基类，扩展了对Code128模块宽度的计算方式
 * 
 */
public abstract class Code128Application extends Code128PluginBase {

    //对输入的内容进行优化编码
    protected Code128OptimizedEncode code128OptimizedEncode
            = new Code128OptimizedEncode(this);

    /**
     * The same encoder instance is returned on every call, so the symbol bean below reads the
     * length of whatever text it last received.
     */
    @Override
    protected Code128Encode getEncode() {
        return code128OptimizedEncode;
    }

    @Override
    protected SymbolBean getCode128SymbolBean() {
        ApplicationSymbolbean applicationSymbolbean = new ApplicationSymbolbean();
        return applicationSymbolbean;
    }

    /**
     * 应用大全条码图元尺寸的转换
     *
     */
    private class ApplicationSymbolbean extends SymbolBean {

        /**
         * 图元宽度转换为模块宽度
         * @param symbolWidthInch 图元宽度
         * @param ratio 此参数未用到
         * @return
         */
        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            //截去一个校验码
            int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
            // 每一个字符包含11个模块宽度
            double unitWidthinch = symbolWidthInch / ((enCodeLength + 2) * 11 + 13);

            // Worked example: an input length of 5 gives enCodeLength 4 and (4 + 2) * 11 + 13 = 79
            // modules, so a 0.79 inch symbol yields 0.01 inch per module; ratio plays no part.
            return unitWidthinch;
        }

        /**
         * 根据给定的单位模块宽度计算条码图元的宽度
         *
         * @param unitWidthInch 条码单位模块宽度
         * @param ratio 此参数未用到
         * @return 条码图元的宽度
         */
        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            //截去一个校验码
            int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
            // 每一个字符包含11个模块宽度
            double symbolWidthInch = unitWidthInch * ((enCodeLength + 2) * 11 + 13);

            // Exact inverse of symbolToUnitWidthInch: with the same 79 modules, 0.01 inch per
            // module gives back 0.79 inch.
            return symbolWidthInch;
        }
    }

    /**
     * 获取Code128条码字体插件的特征
     *
     * 修改字体的限制
     *
     * @return
     */
    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        // Only the first FontPanel is changed, because the break stops the scan; if no panel is a
        // FontPanel the parent's feature is returned untouched.
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (!(feature.getPanelFeatures()[i] instanceof FontPanel)) {
                continue;
            }
            FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
            //设置特征
            //字体
            panel.setFontBean(getBarcodeContext().getFontBean());
            //是否设置[空格过滤]功能
            panel.setIgnoreSpaceEnabled(false);
            //是否设置[-过滤]功能
            panel.setIgnoreHyphensEnabled(false);
            //是否设置[特殊字符过滤]功能
            panel.setIgnoreSpecialCharacterEnabled(false);
            //是否设置[（）过滤]功能
            panel.setIgnoreParenthesesEnabled(false);
            break;
        }
        return feature;
    }

    /**
     * 根据输入的黄色区域中的数据计算其对应的校验码值
     *
     */
    protected void setHIBCCheckCode() {
        //取得输入的黄色区域的数据
        String inputText = getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
        // The character class removes spaces, hyphens and '|' before anything else, so the length
        // limit and the sum both apply to the stripped text.
        int length = inputText.length();
        long checknum = 0;

        //判断输入的数据的长度是否在允许的范围
        if (length < 1 || length > 65) {
            // Out-of-range input clears the check-code field instead of leaving an old value.
            getJftfCheckCodeData().setText("");
            return;
        }
        // Upper-casing lets lower-case letters take the 10 to 35 values of the letter branch.
        inputText = inputText.toUpperCase();
        for (int i = 0; i < length; i++) {
            char dealText = inputText.charAt(i);

            // Digits add their face value, A to Z add 10 to 35 (character code minus 55), and the
            // seven listed symbols add 36 to 42.
            if (code128OptimizedEncode.isDigit(String.valueOf(dealText))) {
                //是数字
                checknum += dealText - 48;
            } else if ((dealText >= 'A') && (dealText <= 'Z')) {
                //是英文字母
                checknum += dealText - 55;
            } else {
                //检查特殊的集合Dash、Full stop、Space、Dollar sign、Solidus、Plus symbol、 Percentage 
                if (dealText == '-') {
                    checknum += 36;
                } else if (dealText == '.') {
                    checknum += 37;
                } else if (dealText == ' ') {
                    checknum += 38;
                } else if (dealText == '$') {
                    checknum += 39;
                } else if (dealText == '/') {
                    checknum += 40;
                } else if (dealText == '+') {
                    checknum += 41;
                } else if (dealText == '%') {
                    checknum += 42;
                } else {
                    getJftfCheckCodeData().setText(" ");
                }
            }
        }
        //对累加值取43的模得到基本校验码值
        checknum = checknum % 43;
        //设置校验码
        if (checknum < 10) {
            // Worked example: "A1" sums 10 + 1 = 11, which stays 11 after mod 43 and is written as
            // (char) (11 + 55) = 'B'; a sum of 46 reduces to 3 and is written as "3".
            getJftfCheckCodeData().setText(String.valueOf(checknum));
        } else if (checknum < 36) {
            getJftfCheckCodeData().setText(String.valueOf((char) (checknum + 55)));
        } else if (checknum == 36) {
            getJftfCheckCodeData().setText("-");
        } else if (checknum == 37) {
            getJftfCheckCodeData().setText(".");
        } else if (checknum == 38) {
            getJftfCheckCodeData().setText(" ");
        } else if (checknum == 39) {
            getJftfCheckCodeData().setText("$");
        } else if (checknum == 40) {
            getJftfCheckCodeData().setText("/");
        } else if (checknum == 41) {
            getJftfCheckCodeData().setText("+");
        } else if (checknum == 42) {
            getJftfCheckCodeData().setText("%");
        } else {
            getJftfCheckCodeData().setText("?");
        }
    }
}
