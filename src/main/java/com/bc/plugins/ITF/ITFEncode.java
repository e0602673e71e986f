/*
 * Turns a digit string into a sequence of bar and space width tokens for Interleaved 2 of 5
 * symbols, in plain ITF or ITF-14 form. Callers set the digits and the mode flags through setters
 * and then call getPattrnEncode. Digits are taken in pairs, the first digit drawn as bars and the
 * second as the spaces between them. Start and stop tokens wrap each symbol. The frame flags only
 * feed isPlain.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;

public class ITFEncode {

    /**
     * Starts empty, so getPattrnEncode returns null until digits are set.
     */
    private String encode = "";
    private boolean isitf;
    private boolean isitf14;
    private boolean isJISITF;
    private boolean frame;
    private boolean openFrame;
    private boolean openFrameLong;

    /**
     * True only when none of the three frame options is set.
     */
    public boolean isPlain() {
        return (!frame && !openFrame && !openFrameLong);
    }

    /**
     * @param encode
     */
    public void setAllEncode(String encode) {
        this.encode = encode;
    }

    /**
     * @return encode
     */
    public String getAllEncode() {
        return this.encode;
    }

    /**
     * @return isitf
     */
    public boolean getISITF() {
        return this.isitf;
    }

    /**
     * @param isitf
     */
    public void setISITF(boolean isitf) {
        this.isitf = isitf;
    }

    /**
     * @return isitf14
     */
    public boolean getISITF14() {
        return this.isitf14;
    }

    /**
     * @param isitf14
     */
    public void setISITF14(boolean isitf14) {
        this.isitf14 = isitf14;
    }

    /**
     * @return isJISITF
     */
    public boolean getISJISITF() {
        return this.isJISITF;
    }

    /**
     * @param isJISITF
     */
    public void setISJISITF(boolean isJISITF) {
        this.isJISITF = isJISITF;
    }

    /**
     * @return frame
     */
    public boolean getFrame() {
        return this.frame;
    }

    /**
     * @param frame
     */
    public void setFrame(boolean frame) {
        this.frame = frame;
    }

    /**
     * @return openFrameLong
     */
    public boolean getOpenFrameLong() {
        return this.openFrameLong;
    }

    /**
     * @param openFrameLong
     */
    public void setOpenFrameLong(boolean openFrameLong) {
        this.openFrameLong = openFrameLong;
    }

    /**
     * @return openFrame
     */
    public boolean getOpenFrame() {
        return this.openFrame;
    }

    /**
     * @param openFrame
     */
    public void setOpenFrame(boolean openFrame) {
        this.openFrame = openFrame;
    }

    /**
     * @return Pattrn Encode
     */
    public String getPattrnEncode() {
        String PattrnEncode = "";
        String AddEncode = "";        
        // Empty input gives null, while a non-empty input with neither ITF flag set falls through
        // and returns an empty string.
        if (encode.equals("") && encode.length() == 0) {
            return null;
        }
        if (this.getISITF()) {                                 
            if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
                // This overwrites the stored digits themselves, so getAllEncode afterwards returns
                // the all-ones string rather than the caller's data.
                this.encode = this.encode.replaceAll("[\\d]", "1");
            }
            // Steps two digits at a time and stops at length - 1, so an odd trailing digit is
            // dropped; any non-digit makes parseInt throw NumberFormatException.
            for (int i = 0; i < this.encode.length() - 1; i = i + 2) {
                String encodeFirstChar = this.encode.substring(i, i + 1);
                String encodeSecondChar = this.encode.substring(i + 1, i + 2);

                int firstIndex = Integer.parseInt(encodeFirstChar);
                int secondIndex = Integer.parseInt(encodeSecondChar);

                // The X markers become B for the bar digit and S for the space digit, giving
                // tokens like B1 or S2.
                String first = PATTERN_TABLE[firstIndex].replaceAll("[X]", "B");
                String second = PATTERN_TABLE[secondIndex].replaceAll("[X]", "S");

                for (int j = 0; j < first.length(); j = j + 2) {
                    // Alternates one bar token and one space token across five steps, so each pair
                    // yields ten tokens; for "12" the result is B2S1 B1S2 B1S1 B1S1 B2S2.
                    PattrnEncode += first.charAt(j) + "" + first.charAt(j + 1) + "" + second.charAt(j) + "" + second.charAt(j + 1);
                }
            }
            PattrnEncode = startPattern + PattrnEncode + stopPattern;
        }
        if (this.getISITF14()) {                                    
            String PattrnEncode1 = "";
            String PattrnEncode2 = "";
            // Needs at least 14 characters or substring throws; characters after the fourteenth
            // are used only when the total length is exactly 20.
            String MianEncode = this.encode.substring(0, 14);
            if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
                // Each run of digits is replaced by the fixed 14-digit string, so an all-digit
                // main part becomes exactly that string.
                MianEncode = MianEncode.replaceAll("[\\d]+", "12345678901231");
            }
                        
            for (int i = 0; i < MianEncode.length() - 1; i = i + 2) {
                String encodeFirstChar = MianEncode.substring(i, i + 1);
                String encodeSecondChar = MianEncode.substring(i + 1, i + 2);

                int firstIndex = Integer.parseInt(encodeFirstChar);
                int secondIndex = Integer.parseInt(encodeSecondChar);

                String first = PATTERN_TABLE[firstIndex].replaceAll("[X]", "B");
                String second = PATTERN_TABLE[secondIndex].replaceAll("[X]", "S");

                for (int j = 0; j < first.length(); j = j + 2) {
                    PattrnEncode1 += first.charAt(j) + "" + first.charAt(j + 1) + "" + second.charAt(j) + "" + second.charAt(j + 1);
                }
            }
            // This reassigns the result, so if both ITF flags are set the plain ITF output is
            // discarded in favour of this one.
            PattrnEncode = startPattern + PattrnEncode1 + stopPattern;
            // A 20-character input is treated as 14 main digits plus a 6-digit add-on, which
            // becomes a second complete symbol.
            if (encode.length() == 20) {

                AddEncode = this.encode.substring(14);
                if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
                    AddEncode = AddEncode.replaceAll("[\\d]+", "123457");
                }
                                
                for (int i = 0; i < AddEncode.length() - 1; i = i + 2) {
                    String encodeFirstChar = AddEncode.substring(i, i + 1);
                    String encodeSecondChar = AddEncode.substring(i + 1, i + 2);

                    int firstIndex = Integer.parseInt(encodeFirstChar);
                    int secondIndex = Integer.parseInt(encodeSecondChar);

                    String first = PATTERN_TABLE[firstIndex].replaceAll("[X]", "B");
                    String second = PATTERN_TABLE[secondIndex].replaceAll("[X]", "S");

                    for (int j = 0; j < first.length(); j = j + 2) {
                        PattrnEncode2 += first.charAt(j) + "" + first.charAt(j + 1) + "" + second.charAt(j) + "" + second.charAt(j + 1);
                    }
                }
                // The L1 token is placed between the two symbols, each of which has its own start
                // and stop tokens.
                PattrnEncode = PattrnEncode + "L1" + startPattern + PattrnEncode2 + stopPattern;
                return PattrnEncode;
            }
        }
        return PattrnEncode;
    }

    /**
     * Indexed by digit value; each entry has five X-prefixed widths, and every entry has exactly
     * two 2s and three 1s.
     */
    private static final String[] PATTERN_TABLE = {
        "X1X1X2X2X1", "X2X1X1X1X2", "X1X2X1X1X2", "X2X2X1X1X1",
        "X1X1X2X1X2", "X2X1X2X1X1", "X1X2X2X1X1", "X1X1X1X2X2", "X2X1X1X2X1",
        "X1X2X1X2X1"
    };
    /**
     * Four alternating tokens, bar first, all of width 1.
     */
    private static final String startPattern = "B1S1B1S1";
    private static final String stopPattern = "B2S1B1";
}
