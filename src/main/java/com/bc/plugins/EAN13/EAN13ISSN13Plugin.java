/*
 * A toolbar plugin for entering an EAN-13 barcode made of a fixed prefix, an ISSN body, a
 * two-digit fix field and an optional 2- or 5-digit add-on. activate reads the prefix parameter,
 * derives how many ISSN digits the main field takes, and registers the main, add-on and fix fields
 * with the coordinator, sharing one EAN13Checker and check-code field. check fires the ready event
 * only when all three fields hold valid lengths. checkFromText parses free text into "Main Code",
 * "EAN13 FixString" and "Addon Code" entries. The fix value is written to and restored from the
 * EPS header under the same "EAN13 FixString" key.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.MultipleRegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EAN13ISSN13Plugin extends EAN13PluginBase {

    /*
     * Length of fix data.
     */
    private final int FIX_LENGTH = 2;

    public EAN13ISSN13Plugin() {
        //设置本平台需要使用特殊版本的EAN13;
        this.setSpecialVersion(true);
    }

    @Override
    public void activate(Map<String, String> params) {
        super.activate(params);

        // Clears any text boxes registered by an earlier activation, so that re-activating does
        // not register the same fields twice.
        coordinator.removeAll();
        //设置前导码为空;
        this.prefixValue = "";
        this.prefixString = "";

        // Deferred to the event thread so that focus and caret are set after the field is shown;
        // the caret goes to the end of any existing text.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                getJftfMainData().requestFocusInWindow();
                if (getJftfMainData().getText() != null) {
                    getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
                } else {
                    getJftfMainData().setCaretPosition(0);
                }

            }

        });

        StringBuilder labelText = new StringBuilder();
        // Without a non-empty "prefix" parameter the prefix stays empty and maxLength keeps its
        // existing value.
        if (params.containsKey("prefix")) {
            prefixString = params.get("prefix");
            if (!StringUtils.isEmpty(prefixString)) {
                labelText.append(getResourceMessage("EAN13.plugin.toolbar.main.label"));
                labelText.append(" ");
                labelText.append(prefixString);
                getJlbMain().setText(labelText.toString());

                // Hyphens are only for display; for a prefix "977" the main field takes 12 - 3 - 2
                // = 7 digits.
                this.prefixValue = this.prefixString.replace("-", "");
                this.maxLength = 12 - prefixValue.length() - FIX_LENGTH;
            }
        }

        BarcodePluginSupport.MyDocuments doc = new BarcodePluginSupport.MyDocuments(this.maxLength, "[\\x20||\\x2D]+", true, jftfFixData);
        //mainData使用该文档,将会自动设置FixData;
        doc.setVerifier("\\d+", getResourceMessage("EAN13.plugin.jtxtMainData.generation.error"));
        getJftfMainData().setDocument(doc);


        // The main field must hold exactly maxLength digits once spaces and hyphens are ignored.
        MultipleRegexVerifier numberAndHyphenVerifier = new MultipleRegexVerifier(new String[]{"[\\d]{" + this.maxLength + "}"},
                new String[]{"[\\x20||\\x2D]+"}, null);

        // One checker is shared by all three text boxes and gets the prefix, the fields and the
        // special settings it validates against.
        EAN13Checker checker = new EAN13Checker(this.getEncoder());
        checker.setEan13Prefix(this.prefixValue);
        checker.setEan13PrefixString(this.prefixString);

        checker.setMainData(this.getJftfMainData());
        checker.setAddOnData(this.getJftfAddOnData());

        checker.setSpecialVersion(this.isSpecialVersion());
        checker.setSpecialType(getCheckerSpecialType());

        checker.setFixData(getJftfFixData());

        this.coordinator.addTextBox(this.getJftfMainData(), numberAndHyphenVerifier, true, null, checker, this.getJftfCheckCodeData());

        //addon code
        MultipleRegexVerifier addOnVerifier = new MultipleRegexVerifier(new String[]{"[\\d]{2}||[\\d]{5}"}, null);
        // The add-on box is the only one registered with false, unlike the main and fix boxes.
        this.coordinator.addTextBox(this.getJftfAddOnData(), addOnVerifier, false, null, checker, this.getJftfCheckCodeData());

        //fix data
        MultipleRegexVerifier fixVerifier = new MultipleRegexVerifier(new String[]{"[\\d]{" + FIX_LENGTH + "}"}, null);
        this.coordinator.addTextBox(this.getJftfFixData(), fixVerifier, true, null, checker, this.getJftfCheckCodeData());
    }

    @Override
    protected void check() {
        // The plugin is marked invalid and the check code cleared first, so every early return
        // below leaves it invalid.
        this.fireBarcodePluginInvalidEvent();
        this.getJftfCheckCodeData().setText("");

        String mainText = this.getJftfMainData().getText();
        if (mainText == null) {
            return;
        }
        // Spaces and hyphens are dropped before counting, so "1234-567" counts as 7 digits.
        mainText = mainText.replaceAll("[\\x20\\x2D]+", "");
        if (StringUtils.isEmpty(mainText)) {
            return;
        }
        if (!mainText.matches("\\d{" + this.maxLength + "}")) {
            return;
        }

        String fixText = this.getJftfFixData().getText();
        // Ready is fired only when the fix field holds exactly two digits and any add-on text
        // passes the length check.
        if (!StringUtils.isEmpty(fixText) && fixText.matches("\\d{" + FIX_LENGTH + "}")) {
            this.addOnText = this.getJftfAddOnData().getText();
            if (!StringUtils.isEmpty(this.addOnText) && !this.addOnText.matches("(\\d{2})||(\\d{5})")) {
                return;
            }
            this.fireBarcodePluginReadyEvent();
        }
    }

    @Override
    protected int getCheckerSpecialType() {
        return 4;
    }

    @Override
    protected boolean checkFromText(String text, Hashtable<String, String> retData) {
        if (retData != null) {
            retData.clear();
        }
        //判定输入数据;
        String convertText = text;
        if (convertText == null) {
            return false;
        } else {
            convertText = convertText.trim();
        }
        convertText = convertText.toUpperCase();//x --> X;

        // A single "*" stands for an empty fix field, so "1234-567*" becomes "1234-56700"; two or
        // more stars reject the input.
        if (convertText.contains("*")) {
            //* 仅可出现一次, 并替换为 00
            int firstPos = convertText.indexOf("*");
            int lastPos = convertText.lastIndexOf("*");
            if (firstPos != lastPos) {
                return false;
            } else {
                convertText = convertText.replace("*", "00");
            }
        }

        int prefixLength = this.prefixValue.length();
        /*
         * 输入数据为:
         * ISSN[+FIX[+addon data]].
         * 其中ISSN为8位(包含校验位)或7位, 数据中可包含(-), 且不参与数据长度计算。
         * Fix为2位数字(00 - 99)。
         * Addon data为0位或2位数字或5位数字
         */
        if (StringUtils.isEmpty(convertText)
                || !convertText.matches("[\\x20-\\x7E]+")) {
            return false;
        }

        // Whatever is left after removing digits, hyphens and X is taken as the separator between
        // ISSN+fix and add-on; "1234-567*|12345" leaves "|".
        String splitChar = convertText.replaceAll("[\\d\\x2D\\x58]+", "");//removes (-), X, numbers.

        String mainData = "";
        String fixData = "";

        String encodeData = "";
        String addOnData = "";

        if (StringUtils.isEmpty(splitChar)) {
            mainData = convertText;
        } else if (splitChar.length() == 1) {
            // A leading separator rejects the input, while a trailing one is just removed, which
            // leaves no add-on.
            if (convertText.startsWith(splitChar)) {
                return false;
            }
            if (convertText.endsWith(splitChar)) {
                mainData = convertText.replace(splitChar, "");
            } else {
                String[] datas = convertText.split(Pattern.quote(splitChar));
                mainData = datas[0];
                addOnData = datas[1];
            }
        } else {
            // only one separator char is allowed.
            return false;
        }

        // encodeData is the prefix plus the hyphen-free main digits and is used only for length
        // checks. With a three-digit prefix, "1234-5679" gives 11 digits, so "00" is added to both
        // encodeData and mainData as the missing fix.
        encodeData = this.prefixValue + mainData.replaceAll("[\\x2D]", "");
        // 没有fix数据, 补全为00.
        if (encodeData.length() == 12 - FIX_LENGTH || encodeData.length() == 12 - 1) {
            encodeData += "00";
            mainData += "00";
        }
        // At least 12 digits are required, and an explicit add-on must be 2 or 5 digits long.
        if (encodeData.length() < 12
                || !(StringUtils.isEmpty(addOnData)
                || addOnData.length() == 2 || addOnData.length() == 5)) {
            return false;
        }

        int mainLength = encodeData.length();
        int mainDataLength = mainData.length();
        int addDataLength = addOnData.length();

        // 12 or 13 (with check code), optionally followed by 2 or 5 digits of addon data.
        if (mainLength + addDataLength != 12
                && mainLength + addDataLength != 12 + 1
                && mainLength + addDataLength != 12 + 2
                && mainLength + addDataLength != 12 + 3
                && mainLength + addDataLength != 12 + 5
                && mainLength + addDataLength != 12 + 6) {
            return false;
        }

        if (addDataLength == 0) {
            // no separator: addon data follows main data directly.
            if (mainLength == 12 + 2
                    || mainLength == 12 + 5) {
                addOnData = encodeData.substring(12);
                mainData = mainData.substring(0, mainDataLength - addOnData.length());
            }
            // Totals of 15 or 18 include a check code, so the add-on starts after digit 13.
            if (mainLength == 12 + 3
                    || mainLength == 12 + 6) {
                addOnData = encodeData.substring(12 + 1);
                mainData = mainData.substring(0, mainDataLength - addOnData.length());
            }
        }

        // recompute main data without addon data.
        encodeData = this.prefixValue + mainData.replaceAll("[\\x2D]", "");
        mainLength = encodeData.length();
        mainDataLength = mainData.length();
        if (!(mainLength == 12 || mainLength == 12 + 1)) {
            return false;
        }

        /*
         * Main data length has no check code.
         */
        if (mainLength == 12) {
            // With 12 digits there is no check code, so the last two characters are the fix. With
            // a three-digit prefix, "1234-56700" gives fix "00" and main "1234-567".
            if (mainData.length() < FIX_LENGTH) {
                return false;
            }
            if (!mainData.substring(mainData.length() - FIX_LENGTH).matches("\\d{" + FIX_LENGTH + "}")) {
                return false;
            }
            fixData = mainData.substring(mainData.length() - FIX_LENGTH);
            mainData = mainData.substring(0, mainData.length() - FIX_LENGTH);
        }
        /*
         * Main data length has check code.
         */
        if (mainLength == 12 + 1) {
            // With 13 digits, the fix is removed first and then the character before it is dropped
            // as a check code, which is ignored.
            if (mainData.length() < FIX_LENGTH) {
                return false;
            }
            //最后两个字符必须为00-99;
            if (!mainData.substring(mainData.length() - FIX_LENGTH).matches("\\d{" + FIX_LENGTH + "}")) {
                return false;
            }

            fixData = mainData.substring(mainData.length() - FIX_LENGTH);
            //去除fix数据;
            mainData = mainData.substring(0, mainData.length() - FIX_LENGTH);

            //判定最后一位是否为校验位. -> 可能为校验位.
            char lastCharInMainData = mainData.charAt(mainData.length() - 1);
            //校验位必须在数字或X之间(不包含x).
            if (!(String.valueOf(lastCharInMainData).matches("[\\d||\\x58]"))) {
                // If the last character is not a digit or X, trailing characters are stripped
                // until one is found, and that one is dropped as the check code. If the string
                // runs out, the input is rejected.
                while (true) {
                    if (!String.valueOf(lastCharInMainData).matches("[\\d||\\x58]")) {
                        if (mainData.length() <= 1) {
                            return false;
                        }
                        mainData = mainData.substring(0, mainData.length() - 1);
                        lastCharInMainData = mainData.charAt(mainData.length() - 1);
                    } else {
                        mainData = mainData.substring(0, mainData.length() - 1);
                        break;
                    }
                }
            } else {
                mainData = mainData.substring(0, mainData.length() - 1);
            }
        }

        if (prefixLength > 0) {
            if (!encodeData.startsWith(this.prefixValue)) {
                return false;
            }
        }
        // These keys match the "EAN13 FixString" key used for the EPS header.
        if (retData != null) {
            retData.put("Main Code", mainData);
            retData.put("EAN13 FixString", fixData);
            retData.put("Addon Code", addOnData);
        }

        return true;
    }

    @Override
    protected void initToolBar() {

        // Components are added in the order they appear on the toolbar: main label and field, fix
        // field, check code, add-on label and field, options button, help button.
        this.getPluginToolbar().add(getJlbMain());
        this.getPluginToolbar().add(getJftfMainData());

        //toolbar fix data
        BarcodePluginSupport.MyDocuments doc2 = new BarcodePluginSupport.MyDocuments(FIX_LENGTH, null, this.getJftfAddOnData());//fix data auto-focus to addon data.
        this.getJftfFixData().setDocument(doc2);

        this.getPluginToolbar().add(getJftfFixData());

        this.getPluginToolbar().addSeparator();
        this.getPluginToolbar().add(getJftfCheckCodeData());
        this.getPluginToolbar().addSeparator();
        this.getPluginToolbar().add(this.getJlbAdd());
        this.getPluginToolbar().add(this.getJftfAddOnData());
        // The add-on field accepts at most 5 characters and only digits.
        BarcodePluginSupport.MyDocuments document = new BarcodePluginSupport.MyDocuments(5);
        String errMsg = getResourceMessage("EAN13.plugin.jtxtAddData.generation.error");
        document.setVerifier("[\\d]+", errMsg);
        getJftfAddOnData().setDocument(document);
        this.getJftfAddOnData().addFocusListener(this);

        this.getPluginToolbar().addSeparator();
        jbtUPCEANFont = CommonUtils.createToolBarButton(new AbstractAction() {

            private static final long serialVersionUID = 8475272059883310474L;

            @Override
            public void actionPerformed(ActionEvent e) {
                UpcEanOptionsDialog optionsDialog = new UpcEanOptionsDialog(
                        ApplicationContext.getMainWindow());
                CommonUtils.toCenterOwner(optionsDialog);
                optionsDialog.setOptionBean(optionsBean);
                optionsDialog.showDialogText();
                // After the options dialog is used, the ready event is fired again when a barcode
                // is already showing, so the new options reach it.
                if (readyToShow) {
                    fireBarcodePluginReadyEvent();
                }
            }
        }, ImageIcons.TOOLBAR_OPTIONS);
        jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.EAN13.toolbar.special"));
        this.getPluginToolbar().add(jbtUPCEANFont);

        this.getPluginToolbar().addSeparator();
        this.getPluginToolbar().add(this.jbtHelp);
        jbtHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setHelpInfro();

            }

            private void setHelpInfro() {
                String helpMessage = null;
                helpMessage = getResourceMessage("com.bc.plugins.ean13.normal.help");

                // The general EAN-13 help text is inserted as an argument into the ISSN-13 help
                // message.
                helpMessage = getResourceMessage("com.bc.plugins.ean13.issn13.help", new Object[]{helpMessage});

                BarcodeHelpDialog textDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
                textDialog.setTextMessage(helpMessage);
                textDialog.setMainData(getJftfMainData());
                // Copying back into the main field is disabled for this plugin's help dialog.
                textDialog.setCopyToDisabled(true);
                CommonUtils.toCenterOwner(textDialog);
                textDialog.setVisible(true);
            }
        });
    }

    @Override
    public boolean fromEPSHeader(EPSFileHeadReader headReader) {
        boolean flag = super.fromEPSHeader(headReader);

        // An EPS file without the fix key falls back to "00", the same value that "*" stands for
        // in text input.
        if (headReader.contrains("EAN13 FixString")) {
            getJftfFixData().setText(headReader.getHeaderString("EAN13 FixString"));
        } else {
            getJftfFixData().setText("00");
        }

        return flag;
    }

    @Override
    protected void setupCustomEPSHeader(Map<String, String> header) {
        super.setupCustomEPSHeader(header);
        // The fix value is stored under the key that fromEPSHeader reads back.
        header.put("EAN13 FixString", getJftfFixData().getText());
    }

    /**
     * The value returned is the English rule text built after the builder is replaced, which
     * describes the same ISSN+Fix+Addon input format that checkFromText parses.
     */
    @Override
    public String loadBarcodeFromTextHelpInfo() {
        StringBuilder helpInfo = new StringBuilder();

        helpInfo.append("输入数据为ISSN[+Fix[+Addon data]], 其中ISSN为8位(包含校验位)或7位, 数据中可包含(-), 且不参与数据长度计算。");
        helpInfo.append("\n");
        helpInfo.append("Fix为补齐序列号，两位数字(00 - 99)。");
        helpInfo.append("\n");
        helpInfo.append("1. (-)不能作为Main data 与 Addon data的分隔符。");
        helpInfo.append("\n");
        helpInfo.append("2. (*)不能作为Main data 与 Addon data的分隔符。(*)为补齐序号标志，两位数字(00 - 99)，在处理过程中，");
        helpInfo.append("\n");
        helpInfo.append("(*)将会替换为(00), 当已含有补齐的两位数据或者有效数据只有ISSN数据时，则不需要输入，否则必须输入(*)。");
        helpInfo.append("\n");
        helpInfo.append("3. 除(-), (*), (X), (x)以及数字之外的所有字符(Ascii码在x20-x7E之间)均可作为Main data 与 Addon data的分隔符，");
        helpInfo.append("\n");
        helpInfo.append("可不使用分隔符，但使用分隔符时，必须有且只有一个。");
        helpInfo.append("\n");
        helpInfo.append("4. 校验位可省略。而且含有校验位时，我们在处理过程中也会忽略。");
        helpInfo.append("\n");
        helpInfo.append("举例如下(不包含([)以及(]))：");
        helpInfo.append("\n");
        helpInfo.append("[1234-567910], [1234-56791023], [1234-567910|12345], [1234-567910,12]");
        helpInfo.append("\n");
        helpInfo.append("[1234-56710], [1234-5672310], [1234-56710|12345], [1234-56710,12]");
        helpInfo.append("\n");
        helpInfo.append("[1234-567*], [1234-56723*], [1234-567*|12345], [1234-567*,12]");

        helpInfo = new StringBuilder();
        helpInfo.append("ISSN[+Fix[+Addon data]] must be numeric, X, x, * or -.");
        helpInfo.append("\n");
        helpInfo.append("ISSN: 8 digits or 7 digits(without check code), - is allowed and it does not participate in the count.");
        helpInfo.append("\n");
        helpInfo.append("Fix: 0 or 2 digits, * is allowed and it is the instand of 00.");
        helpInfo.append("\n");
        helpInfo.append("Addon data: 0, 2 or 5 digits.");
        helpInfo.append("\n");
        helpInfo.append("Your should use any ascii code [A-TY-Za-ty-z] or [+|:,/\\@^&#_] to separates (ISSN + Fix) and Addon data.");
        helpInfo.append("\n");
        helpInfo.append("But this is not necessary.");

        return helpInfo.toString();
    }

}
