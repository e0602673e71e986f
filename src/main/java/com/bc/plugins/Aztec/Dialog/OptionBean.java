/*
 * Carries the Aztec symbol options and the structured-append settings between the options dialog
 * and whatever renders the symbol; it only stores values and applies no checks.
 * OptionsDialog.showDialog loads its controls from an instance, and its OK handler writes every
 * field except rune and runeValue back into that same instance.
 */
package com.bc.plugins.Aztec.Dialog;

import com.bc.plugins.Aztec.bean.AztecConfig;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecMode;
import com.bc.plugins.Aztec.bean.AztecVersion;

public class OptionBean {
    private boolean rune;
    private int runeValue; 
    /**
     * The four enum fields start non-null, so showDialog selects these values for a fresh bean
     * instead of leaving the combos as they were; setting one to null makes showDialog skip that
     * combo.
     */
    private AztecMode aztecMode=AztecMode.NORMAL;
    private AztecConfig aztecConfig=AztecConfig.ANY;
    private AztecECLevel aztecECLevel=AztecECLevel.ECL23;
    private AztecVersion aztecVersion=AztecVersion.Auto;
     private boolean structed;

    private String fileId;
    /**
     * No range is enforced here; showDialog only loads an index of 1 to 26 and a total of 2 to 26
     * into its spinners.
     */
    private int index;
    private int total;

    public AztecConfig getAztecConfig() {
        return aztecConfig;
    }

    public void setAztecConfig(AztecConfig aztecConfig) {
        this.aztecConfig = aztecConfig;
    }

    public AztecECLevel getAztecECLevel() {
        return aztecECLevel;
    }

    public void setAztecECLevel(AztecECLevel aztecECLevel) {
        this.aztecECLevel = aztecECLevel;
    }

    public AztecMode getAztecMode() {
        return aztecMode;
    }

    public void setAztecMode(AztecMode aztecMode) {
        this.aztecMode = aztecMode;
    }

    public AztecVersion getAztecVersion() {
        return aztecVersion;
    }

    public void setAztecVersion(AztecVersion aztecVersion) {
        this.aztecVersion = aztecVersion;
    }

    public boolean isRune() {
        return rune;
    }
  
    public void setRune(boolean rune) {
        this.rune = rune;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
     }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isStructed() {
        return structed;
    }

    public void setStructed(boolean structed) {
        this.structed = structed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
     }

    public int getRuneValue() {
        return runeValue;
    }

    public void setRuneValue(int runeValue) {
        this.runeValue = runeValue;
    }
 
}
