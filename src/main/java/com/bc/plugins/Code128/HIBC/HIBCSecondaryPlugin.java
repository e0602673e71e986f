/*
 * Builds Code 128 barcodes for HIBC secondary data, checking each edit to the main data field
 * before anything is encoded. The three document-listener callbacks each call check. check strips
 * separators, tests the result against the ordered pattern chain in isVaild, and then either feeds
 * the main text plus check code into the shared optimized encoder and fires the ready event, or
 * clears the check code and fires the invalid event. activate seeds the field with "+", and the
 * two EPS-header methods save and restore the raw main text under the "INPUT CODE" key.
 */
package com.bc.plugins.Code128.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

/**
 * A Code128 sub plugin that encodes HIBC secondary data.
 */
public class HIBCSecondaryPlugin extends Code128Application {

    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        // Takes the parent's feature set and adjusts its first FontPanel. The break stops after
        // that panel, so later FontPanels keep the parent's setup, and if there is no FontPanel
        // the features are returned unchanged.
        BarcodePluginFeature bpf = super.getBarcodeFontFeature();
        for (int i = 0; i < bpf.getPanelFeatures().length; ++i) {

            if (bpf.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel fp = (FontPanel) bpf.getPanelFeatures()[i];
                // Points the panel at this plugin's font bean and enables ignoring spaces, so
                // spaces typed into the data do not change the rendering.
                fp.setFontBean(this.getBcFontBean());
                fp.setIgnoreSpaceEnabled(true);
                break;
            }
        }
        return bpf;
    }

    @Override
    protected void check() {
        // The character class holds a space, a literal '|' and a hyphen, because '|' is not
        // alternation inside brackets. All three are removed before validation, so "+$$3
        // 251231-LOT X" is tested as "+$$3251231LOTX".
        if (isVaild(this.getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))) {
            // Called before the check-code field is read on the next two lines, so those reads
            // happen after it has run for the current input.
            this.setHIBCCheckCode();
            // The encoder gets the unstripped main text with the check code appended, so
            // separators typed by the user reach the encoder even though validation ignored them.
            // The same string is passed for length handling and for encoding.
            this.code128OptimizedEncode.setInputTextDealLength(this.getJftfMainData().getText() + this.getJftfCheckCodeData().getText());
            this.code128OptimizedEncode.setInputCode(this.getJftfMainData().getText() + this.getJftfCheckCodeData().getText());
            // GS1-128 mode is turned off and HIBC/GIBC mode on, so the encoder treats the input as
            // HIBC data.
            this.code128OptimizedEncode.setFlagGS1_128(false);
            this.code128OptimizedEncode.setHIBCorGIBC(true);
            // The human-readable text is read only after the input and both flags are set, so it
            // reflects this input.
            this.getBcFontBean().setText(this.code128OptimizedEncode.getHumanReadableText());
            this.fireBarcodePluginReadyEvent();
        } else {
            // The check code is cleared on rejection so a value from an earlier valid input is not
            // left beside invalid data.
            this.getJftfCheckCodeData().setText("");
            this.fireBarcodePluginInvalidEvent();
        }
    }

    /**
     * This method is used for verifying that the data string meets the HIBC secondary
     * structure. It is invoked by the {@link #check} method.
     *
     * @param inputStr the main data with spaces and hyphens removed
     * @return This method returns true if the input data string meets the HIBC secondary
     *         structure; otherwise, return false.
     */
    @Override
    public boolean isVaild(String inputStr) {
        // Patterns are tried in the listed order, and the first one whose regex and date test both
        // pass returns true at once. A string that fits a regex but fails its date test falls
        // through to the later patterns. When called from check, spaces are already stripped, so
        // the final link character is always alphanumeric there.
        boolean flag = false;
        // (1) "+", YYJJJ date, link character
        if (inputStr.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() != 7) {
                flag = false;
            }
            // Characters 1 to 5 are the date, so "+24001X" passes "24001" to the YYJJJ test.
            if (this.code128OptimizedEncode.isYYJJJ(inputStr.substring(1, 6))) { // date
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (2) "+$", data, link character
        if (inputStr.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            // "[$]" followed by an alphanumeric cannot match "$$", so strings starting "+$$" never
            // take this branch and are left to the patterns below.
            if (inputStr.length() >= 4) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (3) "+$$", MMYY date, data, link character
        if (inputStr.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 9) {
                flag = false;
            }
            // The date sits right after "+$$", for example "+$$1225LOTX" passes "1225". A
            // "+$$7..." string with enough digits can also fit this regex and reach this date test
            // before branch (9).
            if (this.code128OptimizedEncode.isMMYY(inputStr.substring(3, 7))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (4) "+$$2", MMDDYY date, data, link character
        if (inputStr.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 12) {
                flag = false;
            }
            // Index 3 holds the format digit, so the date starts at 4. For "+$$3251231LOTX" style
            // input under (5), substring(4, 10) is "251231", with "LOT" as data and "X" as the
            // link character.
            if (this.code128OptimizedEncode.isMMDDYY(inputStr.substring(4, 10))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (5) "+$$3", YYMMDD date, data, link character
        if (inputStr.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 12) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDD(inputStr.substring(4, 10))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (6) "+$$4", YYMMDDHH date, data, link character
        if (inputStr.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 14) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDDHH(inputStr.substring(4, 12))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (7) "+$$5", YYJJJ date, data, link character
        if (inputStr.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 11) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJ(inputStr.substring(4, 9))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (8) "+$$6", YYJJJHH date, data, link character
        if (inputStr.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 13) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJHH(inputStr.substring(4, 11))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (9) "+$$7", data without date, link character
        if (inputStr.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            // Nothing after "+$$7" is checked as a date; any 1 to 18 alphanumerics plus the link
            // character are accepted.
            if (inputStr.length() >= 6) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (10) "+$$8", two-digit field, MMYY date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 12) {
                flag = false;
            }
            // The two digits after "8" occupy indices 4 and 5, so MMYY is read from 6 to 10. For
            // "+$$8052123125LOTX" this reads "2123". If that is rejected, the same string is
            // retried under (11), where "2" marks an MMDDYY date "123125" at 7 to 13.
            if (this.code128OptimizedEncode.isMMYY(inputStr.substring(6, 10))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (11) "+$$8", two-digit field, "2" MMDDYY date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 15) {
                flag = false;
            }
            // In the "+$$8" forms the date type digit sits at index 6, so each typed date starts
            // at index 7.
            if (this.code128OptimizedEncode.isMMDDYY(inputStr.substring(7, 13))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (12) "+$$8", two-digit field, "3" YYMMDD date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 15) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDD(inputStr.substring(7, 13))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (13) "+$$8", two-digit field, "4" YYMMDDHH date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 17) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDDHH(inputStr.substring(7, 15))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (14) "+$$8", two-digit field, "5" YYJJJ date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 14) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJ(inputStr.substring(7, 12))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (15) "+$$8", two-digit field, "6" YYJJJHH date, data, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 16) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJHH(inputStr.substring(7, 14))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (16) "+$$8", two-digit field, "7", data without date, link character
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() >= 9) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (17) "+$$8", two-digit field, link character only
        if (inputStr.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
            // Accepts just "+$$8", two digits and the link character, with no date or data, for
            // example "+$$805X".
            if (inputStr.length() >= 7) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (18) "+$$9", five-digit field, MMYY date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 15) {
                flag = false;
            }
            // The five digits after "9" occupy indices 4 to 8, so MMYY starts at 9. For
            // "+$$9000101225LOTX" this reads "1225". The "+$$9" patterns below do the same with
            // the type digit at index 9 and the date from 10.
            if (this.code128OptimizedEncode.isMMYY(inputStr.substring(9, 13))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (19) "+$$9", five-digit field, "2" MMDDYY date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 18) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isMMDDYY(inputStr.substring(10, 16))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (20) "+$$9", five-digit field, "3" YYMMDD date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 18) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDD(inputStr.substring(10, 16))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (21) "+$$9", five-digit field, "4" YYMMDDHH date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 20) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDDHH(inputStr.substring(10, 18))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (22) "+$$9", five-digit field, "5" YYJJJ date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 17) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJ(inputStr.substring(10, 15))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (23) "+$$9", five-digit field, "6" YYJJJHH date, data, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 19) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJHH(inputStr.substring(10, 17))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (24) "+$$9", five-digit field, "7", data without date, link character
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() >= 12) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (25) "+$$9", five-digit field, link character only
        if (inputStr.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
            // Accepts "+$$9", five digits and the link character only, for example "+$$900010X".
            if (inputStr.length() >= 10) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (26) "+$+", data, link character
        if (inputStr.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            // The "+" after "+$" is not alphanumeric, so "+$+" strings fall through (2) and are
            // accepted only here.
            if (inputStr.length() >= 5) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (27) "+$$+", MMYY date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 10) {
                flag = false;
            }
            // The extra "+" at index 3 shifts every date one place right compared with the
            // matching "+$$" form, so MMYY is read from 4 to 8.
            if (this.code128OptimizedEncode.isMMYY(inputStr.substring(4, 8))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (28) "+$$+2", MMDDYY date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 13) {
                flag = false;
            }
            // With the type digit at index 4, the "+$$+" dated forms read their dates from index
            // 5, for example "251231" in "+$$+3251231LOTX".
            if (this.code128OptimizedEncode.isMMDDYY(inputStr.substring(5, 11))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (29) "+$$+3", YYMMDD date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 13) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDD(inputStr.substring(5, 11))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (30) "+$$+4", YYMMDDHH date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 15) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYMMDDHH(inputStr.substring(5, 13))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (31) "+$$+5", YYJJJ date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 12) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJ(inputStr.substring(5, 10))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (32) "+$$+6", YYJJJHH date, data, link character
        if (inputStr.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() < 14) {
                flag = false;
            }
            if (this.code128OptimizedEncode.isYYJJJHH(inputStr.substring(5, 12))) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }
        // (33) "+$$+7", data without date, link character
        if (inputStr.matches("[\\+][$][$][\\+][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (inputStr.length() >= 7) {
                flag = true;
                return flag;
            } else {
                flag = false;
            }
        }

        // Reached only when no pattern both matched and passed its date test, including empty
        // input, so the result is false.
        return flag;
    }

    @Override
    public void activate(Map<String, String> args) {
        // The parent's activation runs first, and this class then changes its state.
        super.activate(args);
        this.jbtASCTable.setVisible(false);
        // The field starts with the "+" that every accepted pattern begins with, so the user types
        // only what follows.
        this.getJftfMainData().setText("+");
        // Focus and caret moves are queued on the Swing event thread to run after the current
        // activation work. The caret is placed after the seeded "+" so typing continues from
        // there.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                HIBCSecondaryPlugin.this.getJftfMainData().requestFocusInWindow();
                HIBCSecondaryPlugin.this.getJftfMainData().setCaretPosition(
                HIBCSecondaryPlugin.this.getJftfMainData().getText().length());
            }
        });

        // The status bar shows this plugin's message, looked up by its resource key.
        ApplicationContext.getMainWindow().setStatusMessage(this.getResourceMessage("com.bc.plugins.HIBC.Secondary_Code128Plugin.messageBars"));
    }

    @Override
    protected void setHelpInfro() {
        String helpMessage = "";
        // The HIBC help text comes from resources, and the dialog is given the main data field, so
        // the dialog can use the user's current input.
        helpMessage = this.getResourceMessage("com.bc.plugins.HIBC.Secondary_Code128Plugin.helpMessageHIBC");

        BarcodeHelpDialog dialogHelp = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        dialogHelp.setTextMessage(helpMessage);
        dialogHelp.setMainData(this.getJftfMainData());
        // The dialog is centered on its owner before it is shown.
        CommonUtils.toCenterOwner(dialogHelp);
        dialogHelp.setVisible(true);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Every document change, insertion or removal calls check again, so the check code,
        // encoder input and ready or invalid state follow each edit.
        this.check();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        this.check();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.check();
    }

    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        // A header without the "INPUT CODE" key returns false and leaves the current field text as
        // it is.
        if (!header.contrains("INPUT CODE")) {
            return false;
        }
        
        String input = header.getHeaderString("INPUT CODE");
        // The stored text is restored as it was saved, separators included, and no validation
        // happens in this method.
        this.getJftfMainData().setText(input);
        return true;
    }

    @Override
    protected void setupCustomEPSHeader(Map<String, String> headerStr) {
        // Empty main data writes no key, so fromEPSHeader later returns false for such a file.
        if (this.getJftfMainData().getText().length() == 0) {
            return;
        }

        // Only the main text is saved, without the check code, which is computed again from the
        // restored text.
        headerStr.put("INPUT CODE", this.getJftfMainData().getText());
    }
}
