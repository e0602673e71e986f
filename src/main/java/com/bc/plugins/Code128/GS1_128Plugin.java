/*
 * Drives a GS1-128 barcode editor. The main field holds each application identifier (AI) in
 * parentheses followed by its data; that text is stripped of spaces, hyphens and '|' characters,
 * given a computed check digit in some modes, and tested against a per-mode pattern. It is then
 * split into AI/data pairs and joined into the string that Code128OptimizedEncode encodes. The
 * mode comes from the "flag" entry passed to activate and is kept in subFlag: null means free GS1
 * input, while named modes prefill one AI and limit the field length. isVaild fills Deal_Table,
 * and getDealCode must run after it because it reads that table and appends separator markers to
 * it.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.GS1Dialog.GS1SpecialInputDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Overrides the base hooks for validation, toolbar setup, symbol and font beans, EPS headers and
 * text-line import; all of them share the mode and parse state held in the fields below.
 */
public class GS1_128Plugin extends Code128PluginBase {

	/**
	 * Result of the last getDealCode call: the AI and data entries concatenated without
	 * parentheses, with separator markers where they were added.
	 */
	private String dealCode = "";
	String subInputText = "";
	/**
	 * Set by isVaild to the result of the most recent AI/data pattern test.
	 */
	boolean flag = false;
	/**
	 * Mode read from the activate context. It is null for free GS1 input, otherwise one of 410 to
	 * 415, 8003, 8018, GTIN-8, GTIN-12, GTIN-13 or GTIN-14. The branches below compare against
	 * these literal strings, so any other value matches none of them.
	 */
	String subFlag = "";
	/**
	 * AI and Data hold the last identifier and data part parsed by isVaild.
	 */
	String AI = "";
	String Data = "";
	/**
	 * Sized to twice the number of '(' in the last input given to isVaild. getDealCode reads and
	 * edits it in place, so its content depends on which call ran last, including calls from
	 * fromTextLine and generation.
	 */
	String[] Deal_Table;
	/**
	 * Receives the processed code and mode flags from check and getInputEncode; its input length
	 * also drives the width formula in GS1128Symbolbean.
	 */
	private Code128OptimizedEncode code128OptimizedEncode = new Code128OptimizedEncode(
			this);

	/**
	 * Removes every run of spaces, hyphens and '|' characters (the bar is a member of the
	 * character class), so "(410) 1234-5678" becomes "(410)12345678". Parentheses stay because the
	 * AI parser needs them.
	 */
	private String getInputString() {
		String temp = getJftfMainData().getText();
		temp = temp.replaceAll("[\\x20|\\x2D]+", "");
		return temp;		
	}
	
	/**
	 * Returns null for empty input. Each call first recomputes the check digit into the check
	 * field for the 410 to 415, 8018 and GTIN-14 modes, then appends that field to the stripped
	 * text and gives the encoder a mode flag plus the raw main text with the digit. GTIN-8/12/13
	 * and 8003 get neither step, so their full data must be typed by hand, check digit included.
	 */
	private String getInputEncode() {
		String nstr = getInputString();
		if (nstr == null || nstr.length() == 0) {
			return null;
		}
		// The check field has to be filled here first, because the block below appends its text.
		if(subFlag != null)
		{
			if(subFlag.equals("410") || subFlag.equals("411") || subFlag.equals("415") ||
					subFlag.equals("414") || subFlag.equals("413") || subFlag.equals("412"))
					EAN13Check(nstr);	
			if(subFlag.equals("8018"))
				UPCCheck();	
			if(subFlag.equals("GTIN-14"))
				setCheckChar();
			
		}
		if(subFlag != null)
		{
			if(subFlag.equals("410") || subFlag.equals("411") || subFlag.equals("415") ||
					subFlag.equals("414") || subFlag.equals("413") || subFlag.equals("412"))
			{
				// Example: "(410)123456789012" gets check digit 8 from EAN13Check, giving
				// "(410)1234567890128", which has the 13 digits check() expects.
				nstr = new StringBuilder(String.valueOf(nstr)).append(
						getJftfCheckCodeData().getText()).toString();
				code128OptimizedEncode.setGLN(true);
				// This uses the unstripped main text, so any spaces or hyphens the user typed
				// remain in what the encoder receives here.
				code128OptimizedEncode.setDealGLN(getJftfMainData().getText() + 
							getJftfCheckCodeData().getText());
			}
			if(subFlag.equals("8018"))
			{
				nstr = new StringBuilder(String.valueOf(nstr)).append(
						getJftfCheckCodeData().getText()).toString();
				code128OptimizedEncode.setGSRN(true);
				code128OptimizedEncode.setDealGSRN(getJftfMainData().getText() + 
						getJftfCheckCodeData().getText());
			}
			if(subFlag.equals("GTIN-14")){
				nstr = new StringBuilder(String.valueOf(nstr)).append(
						getJftfCheckCodeData().getText()).toString();
				code128OptimizedEncode.setGTIN(true);
				code128OptimizedEncode.setDealGTIN(getJftfMainData().getText() + 
						getJftfCheckCodeData().getText());
			}
		}
		return nstr;
		
	}
	
	/**
	 * Runs the validation chain. Empty input clears the check field and marks the plugin invalid;
	 * otherwise the mode regex must match the full text with its check digit, and isVaild must
	 * accept the AI/data structure. Only then are the encoder, the human-readable text and the
	 * ready event updated. Each getInputEncode call in here recomputes the check digit and re-sets
	 * the encoder flags.
	 */
	@Override
	protected void check() {

		if (getInputEncode() == null || getInputEncode().length() == 0) {
			getJftfCheckCodeData().setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}
		
		if(subFlag != null)
		{
			// Each GLN mode expects its AI plus 13 digits: the 12 typed digits and the computed
			// check digit.
			if(subFlag.equals("410"))
			{
				if(!getInputEncode().matches("[(][4][1][0][)][\\d]{13}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			if(subFlag.equals("411")){
				if(!getInputEncode().matches("[(][4][1][1][)][\\d]{13}")){	
					fireBarcodePluginInvalidEvent();	
					return;					
				}
			}
			
			if(subFlag.equals("415")){
				if(!getInputEncode().matches("[(][4][1][5][)][\\d]{13}")){	
					fireBarcodePluginInvalidEvent();	
					return;					
				}
			}
			
			if(subFlag.equals("414")){
				if(!getInputEncode().matches("[(][4][1][4][)][\\d]{13}")){	
					fireBarcodePluginInvalidEvent();	
					return;					
				}
			}
			
			if(subFlag.equals("412")){
				if(!getInputEncode().matches("[(][4][1][2][)][\\d]{13}")){	
					fireBarcodePluginInvalidEvent();	
					return;					
				}
			}
			
			if(subFlag.equals("413")){
				if(!getInputEncode().matches("[(][4][1][3][)][\\d]{13}")){	
					fireBarcodePluginInvalidEvent();	
					return;					
				}
			}
			
			// For 8003 the AI is followed by 14 digits and then 1 to 16 letters or digits. No
			// check digit is appended in this mode, so the regex applies to the typed text alone.
			if(subFlag.equals("8003"))
			{
				if(!getInputEncode().matches("[(][8][0][0][3][)][\\d]{14}(\\p{Alnum}){1,16}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			// For 8018, the 17 typed digits plus the check digit from UPCCheck give 18.
			if(subFlag.equals("8018"))
			{
				if(!getInputEncode().matches("[(][8][0][1][8][)][\\d]{18}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			// GTIN-8, GTIN-12 and GTIN-13 take the full 14-digit AI 01 value typed by hand, padded
			// with six, two or one leading zeros. GTIN-14 instead gets 13 typed digits plus the
			// check digit from setCheckChar.
			if(subFlag.equals("GTIN-8"))
			{
				if(!getInputEncode().matches("[(][0][1][)][0][0][0][0][0][0][\\d]{8}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			if(subFlag.equals("GTIN-12"))
			{
				if(!getInputEncode().matches("[(][0][1][)][0][0][\\d]{12}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			if(subFlag.equals("GTIN-13"))
			{
				if(!getInputEncode().matches("[(][0][1][)][0][\\d]{13}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
			if(subFlag.equals("GTIN-14"))
			{
				if(!getInputEncode().matches("[(][0][1][)][\\d]{14}")){
					fireBarcodePluginInvalidEvent();
					return;
				}
			}
			
		}
		
		// isVaild rebuilds Deal_Table from this input, and getDealCode then reads it. Swapping
		// these two steps would encode the table left by an earlier input.
		if (isVaild(getInputEncode())) {
			String dealedCode = getDealCode();		
			code128OptimizedEncode.setInputTextDealLength(dealedCode);
			code128OptimizedEncode.setInputCode(dealedCode);
			
						
			code128OptimizedEncode.setFlagGS1_128(true);
			code128OptimizedEncode.setGS1_128(true);
			// As in getInputEncode, this passes the raw field text plus check digit, not the
			// stripped dealedCode.
			code128OptimizedEncode.setDealInputTextGS1(getJftfMainData().getText()
					+ getJftfCheckCodeData().getText());
			
			
			// The human-readable text is read only after the encoder has been given its input, so
			// it reflects the current code.
			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}

	public String getDealCode() {
		int count = 0;
		dealCode = "";
		for (int i = 0; i < Deal_Table.length; i++) {
			if (Deal_Table[i] != null && Deal_Table[i].length() > 0) {
				if (i % 2 == 0) {
					int pos = code128OptimizedEncode.findInArray(Code128OptimizedEncode.ALTERABLE_TABLE,
							Deal_Table[i]);
					if (pos != -1) {
						// count becomes 1 when the data already carries a marker, from isVaild or
						// from an earlier getDealCode call on the same table, so a second marker
						// is never appended.
						if (Deal_Table[i + 1].contains("\u00c1")) {
							count++;

						}
						// variable-length data that is not the last element gets a separator marker
						if (count == 0 && 
								(i / 2 + 1) < Deal_Table.length / 2)
							Deal_Table[i + 1] = new StringBuilder(String
									.valueOf(Deal_Table[i + 1])).append("\u00c1")
									.toString();

					} 

				}
				// Reset for the next pair; it only guards the entry just processed.
				count = 0;
			
			}
			if (Deal_Table[i] != null && Deal_Table[i].length() > 0) {
				dealCode = new StringBuilder(String.valueOf(dealCode)).append(
						Deal_Table[i]).toString();

			}

		}
		return dealCode;
	}

	/**
	 * Accepts input that starts with '(', is longer than four characters and has as many '(' as
	 * ')'. It splits the text into Deal_Table and rejects any AI with no data after it. Each data
	 * part must then fully match the regex stored under its AI in pattern.properties; AIs with no
	 * stored pattern pass only when they are all digits. The call also rewrites Deal_Table, AI,
	 * Data and flag, replacing the state getDealCode will use.
	 */
	@Override
	protected boolean isVaild(String input) {
		
		
		if (input == null || input.length() == 0 ||!input.startsWith("("))
			return false;
		String[] temp1 = null;
		String[] temp2 = null;
		int index = 0;
		int countleft = 0;
		int countright = 0;
		
		if (input == null || input.length() <= 4) {
			return false;
		}
		if (input != null && input.length() != 0) {
			for (int k = 0; k < input.length(); k++) {
				if (String.valueOf(input.charAt(k)).equals("(")) {
					countleft++;
				}
				if (String.valueOf(input.charAt(k)).equals(")")) {
					countright++;
				}
			}
			if (countleft != countright)
				return false;
		}
		if (input != null && input.length() != 0) {
			if (countleft == countright) {
				// Splitting "(01)123(10)AB" on '(' gives "", "01)123" and "10)AB"; the loop starts
				// at index 1 to skip the leading empty piece.
				temp1 = input.trim().split("[(]");

				// alternating entries: AI at even index, its data at the following odd index
				Deal_Table = new String[countleft * 2];
				for (int i = 1; i < temp1.length; i++) {
					// A piece with no ')', or with nothing after it, splits into one element and
					// the input is rejected. For example, "10)" gives {"10"} because split drops
					// trailing empty strings.
					temp2 = temp1[i].trim().split("[)]");
					if (temp2 == null || temp2.length == 0) {
						return false;
					}
					if (temp2.length == 1) {
						return false;
					}
					// Only the first two parts are used; any text after a second ')' inside the
					// same piece is ignored.
					for (int j = 0; j < temp2.length; j++) {
						if (j == 0) {
							AI = temp2[j];
							if (AI == null || AI.length() <= 0) {
								return false;
							}
							Deal_Table[index] = AI;
							index++;
						}
						if (j == 1) {
							Data = temp2[j];
							if (Data != null && Data.length() > 0) {
								Deal_Table[index] = Data;
								index++;
							}
						}
					}
				}	
				// The AI patterns are loaded from a resource beside this class on every call.
				InputStream stream = getClass().getResourceAsStream(
				"pattern.properties");
				Properties pattern = new Properties();
				String pattern_ALG="";
				try {
					pattern.load(stream);
					for (int k = 0; k < Deal_Table.length; k++) {
						if(k %2 == 0){
							if (Deal_Table[k] != null && Deal_Table[k].length() > 0) {
							pattern_ALG = pattern.getProperty(Deal_Table[k]);
							if(pattern_ALG != null){
							if (Deal_Table[k+1].matches(pattern_ALG)){
								flag = true;
							}
							else{
								flag = false;
								return flag;
							}
		
							}
							else if (pattern_ALG == null && isNumeric(Deal_Table[k])){
								if((k / 2 + 1) < Deal_Table.length / 2)
									Deal_Table[k+1] = new StringBuilder(String
									.valueOf(Deal_Table[k + 1])).append("\u00c1")
									.toString();		
								flag = true;
				
							}
							else if  (pattern_ALG == null && !isNumeric(Deal_Table[k])){
								flag = false;
								return flag;
							}
							}
						}
						
					}
					// Reached only when every AI has passed.
					return true;
					
				}catch (IOException exc) {
					ApplicationContext.getBarcodeLogger().error(exc.getMessage(), exc);
				} finally {
					try {
						stream.close();

					} catch (IOException e) {
						ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
					}
				}
			}

		}
		return true;
	}


	/**
	 * Reads the mode from the "flag" context entry and clears both fields. Free mode shows the
	 * special-input button, allows 80 characters and hides the check field. Named modes hide the
	 * button, show the check field and install a length-limited document prefilled with the AI, so
	 * the user types only the data.
	 */
	@Override
	public void activate(Map<String, String> context) {
		super.activate(context);
		
		subFlag = (String) context.get("flag");
		getJftfMainData().setText("");
		getJftfCheckCodeData().setText("");
		
		
		if (subFlag == null) {
			
			getJbtSpecial().setVisible(true);
			
			BarcodePluginSupport.MyDocuments docGeneral = new BarcodePluginSupport.MyDocuments(80);
			getJftfMainData().setDocument(docGeneral);
			// In free mode the plugin itself listens to the document, whereas in the named modes
			// each document is registered as its own listener.
			getJftfMainData().getDocument().addDocumentListener(this);
			getJftfCheckCodeData().setVisible(false);
		} else {
			
			getJbtSpecial().setVisible(false);
			
			getJftfCheckCodeData().setVisible(true);	
			// Each limit is the prefilled AI plus the typed data: 17 = "(410)" + 12 digits, 36 =
			// "(8003)" + 30, 23 = "(8018)" + 17, 18 = "(01)" + 14, and 17 = "(01)" + 13 for
			// GTIN-14. A flag matching none of the names keeps the previous document and shows an
			// empty check field.
			int maxSize = 17;
			BarcodePluginSupport.MyDocuments doc1 = new BarcodePluginSupport.MyDocuments(maxSize,"[\\x20||\\x2D]");
			
			if (subFlag != null && subFlag.equals("410")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(410)");
			}
			if (subFlag != null && subFlag.equals("411")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(411)");
			}
			if (subFlag != null && subFlag.equals("415")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(415)");
			}
			if (subFlag != null && subFlag.equals("414")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(414)");
			}
			if (subFlag != null && subFlag.equals("412")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(412)");
			}
			if (subFlag != null && subFlag.equals("413")) {
				getJftfMainData().setDocument(doc1);
				getJftfMainData().getDocument().addDocumentListener(doc1);
				getJftfMainData().setText("(413)");
			}
			maxSize = 36;
			BarcodePluginSupport.MyDocuments doc2 = new BarcodePluginSupport.MyDocuments(maxSize,
					"[\\x20||\\x2D]");
			if (subFlag != null && subFlag.equals("8003")) {
				getJftfMainData().setDocument(doc2);
				getJftfMainData().getDocument().addDocumentListener(doc2);
				getJftfMainData().setText("(8003)");
				// 8003 has no computed check digit, so its check field is hidden again.
				getJftfCheckCodeData().setVisible(false);
			}
			maxSize = 23;
			BarcodePluginSupport.MyDocuments doc3 = new BarcodePluginSupport.MyDocuments(maxSize,
					"[\\x20||\\x2D]") ;
			if (subFlag != null && subFlag.equals("8018")) {
				getJftfMainData().setDocument(doc3);
				getJftfMainData().getDocument().addDocumentListener(doc3);
				getJftfMainData().setText("(8018)");
			}
			maxSize = 18;
			BarcodePluginSupport.MyDocuments doc5 = new BarcodePluginSupport.MyDocuments(maxSize,
					"[\\x20||\\x2D]");
			if (subFlag != null && subFlag.equals("GTIN-8")) {
				getJftfMainData().setDocument(doc5);
				getJftfMainData().getDocument().addDocumentListener(doc5);
				getJftfMainData().setText("(01)");
			}
			if (subFlag != null && subFlag.equals("GTIN-12")) {
				getJftfMainData().setDocument(doc5);
				getJftfMainData().getDocument().addDocumentListener(doc5);
				getJftfMainData().setText("(01)");
			}
			if (subFlag != null && subFlag.equals("GTIN-13")) {
				getJftfMainData().setDocument(doc5);
				getJftfMainData().getDocument().addDocumentListener(doc5);
				getJftfMainData().setText("(01)");
			}
			maxSize = 17;
			BarcodePluginSupport.MyDocuments doc4 = new BarcodePluginSupport.MyDocuments(maxSize,
					"[\\x20||\\x2D]");
			if (subFlag != null && subFlag.equals("GTIN-14")) {
				getJftfMainData().setDocument(doc4);
				getJftfMainData().getDocument().addDocumentListener(doc4);
				getJftfMainData().setText("(01)");
			}
		}

		// The status text is chosen from subFlag, so it must be set after subFlag is assigned
		// above.
		setStatusMessage();

	}

	/**
	 * Adds the label, main field, check field, special-input button and help button in that order.
	 * The main field starts with an 80-character document that notifies this plugin; activate may
	 * later replace it.
	 */
	@Override
	protected void initToolBar() {
		jlbInputData = new JLabel(
				getResourceMessage("Code128.plugin.toolbar.input.code"));
		getPluginToolbar().add(jlbInputData);

		getJftfMainData().addFocusListener(this);
		BarcodePluginSupport.MyDocuments doc = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(doc);
		getJftfMainData().getDocument().addDocumentListener(this);
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().add(getJftfCheckCodeData());
		getPluginToolbar().addSeparator();
		
		getPluginToolbar().add(getJbtSpecial());

		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	/**
	 * Returns the same encoder instance that check and getInputEncode configure.
	 */
	@Override
	protected Code128Encode getEncode() {
		return code128OptimizedEncode;
	}


	/**
	 * True only when every character is a digit. An empty string also gives true, and
	 * Character.isDigit accepts non-ASCII digits as well. isVaild rejects an empty AI before
	 * calling this.
	 */
	public static boolean isNumeric(String str) {

		for (int i = 0; i < str.length(); i++) {

			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks a six-character YYMMDD date, treating any two-digit year divisible by 4, including
	 * 00, as a leap year. "240229" is accepted, while "230229" is rejected because February
	 * outside leap years stops at 28. A month of 00 or 13, or a day of 00, is also rejected.
	 * Shorter strings throw StringIndexOutOfBoundsException and non-digits throw
	 * NumberFormatException.
	 */
	public boolean isYYMMDD(String add) {
		String YY = add.substring(0, 2);
		String MM = add.substring(2, 4);
		String DD = add.substring(4, 6);
		int month = 1;
		int day = 1;
		boolean IsLeap = false;
		int year = 1;
		year = Integer.parseInt(YY);
		if (year % 4 == 0)
			IsLeap = true;
		else
			IsLeap = false;
		month = Integer.parseInt(MM);
		if (month >= 1 && month <= 12) {
			day = Integer.parseInt(DD);

			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				if (day > 0 && day <= 31) {
					return true;
				} else
					return false;
			} else if (month == 2 && IsLeap) {

				if (day > 0 && day <= 29) {
					return true;
				} else
					return false;
			}

			else if (month == 2 && !IsLeap) {
				if (day > 0 && day < 29) {
					return true;
				} else
					return false;
			}

			else {
				if (day > 0 && day <= 30) {
					return true;
				} else
					return false;
			}
		} else
			return false;

	}

	/**
	 * Picks the help text key for the current mode, or the general key when subFlag is null; a
	 * flag matching none of the modes leaves the message empty. The dialog is handed the main
	 * field and centred on the main window.
	 */
	@Override
	protected void setHelpInfro() {
		String message = "";
		if (subFlag != null) {
			if (subFlag.equals("410")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1410");
			}
			
			if (subFlag.equals("411")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1411");
			}
			
			if (subFlag.equals("415")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1415");
			}
			
			if (subFlag.equals("414")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1414");
			}
			
			if (subFlag.equals("412")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1412");
			}
			
			if (subFlag.equals("413")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGLNGs1413");
			}
			
			if (subFlag.equals("8003")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGRAI8003");
			}
			if (subFlag.equals("8018")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGSRN8018");
			}
			
			if (subFlag.equals("GTIN-8")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGTINGs18");
			}
			if (subFlag.equals("GTIN-12")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGTINGs112");
			}
			if (subFlag.equals("GTIN-13")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGTINGs113");
			}
			
			if (subFlag.equals("GTIN-14")) {
				message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGTIN14");
			}
		
		} else {
			message = getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageGs1");
		}

		BarcodeHelpDialog dlg = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		dlg.setTextMessage(message);
		dlg.setMainData(getJftfMainData());

		CommonUtils.toCenterOwner(dlg);
		dlg.setVisible(true);
	}

	/**
	 * Uses the same mode-to-key mapping as the help text, but with the status keys. A flag
	 * matching no mode leaves the status bar unchanged.
	 */
	private void setStatusMessage() {
		if (subFlag != null) {
			if (subFlag.equals("410")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1410"));
			}
			
			if (subFlag.equals("411")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1411"));
			}

			if (subFlag.equals("415")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1415"));
			}
			
			if (subFlag.equals("414")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1414"));
			}
									
			if (subFlag.equals("412")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1412"));
			}
						
			if (subFlag.equals("413")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGLNGs1413"));
			}
			
			
			if (subFlag.equals("8003")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGRAIGs18003"));
			}
			if (subFlag.equals("8018")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGSRNGs18018"));
			}
						
			if (subFlag.equals("GTIN-8")) {
				ApplicationContext.getMainWindow().setStatusMessage(
						getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGTINGs18"));
			}
			if (subFlag.equals("GTIN-12")) {
				ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGTINGs112"));
			}
			if (subFlag.equals("GTIN-13")) {
				ApplicationContext.getMainWindow().setStatusMessage(
						getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGTINGs113"));
			}
			
			if (subFlag.equals("GTIN-14")) {
				ApplicationContext.getMainWindow().setStatusMessage(
						getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.messageBarsGTINGs114"));
			}
		} else {
			ApplicationContext.getMainWindow().setStatusMessage(
					getResourceMessage("com.bc.plugins.Code128.Code128PluginGS1.GS1-128"));
		}

	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		// A new bean is made on each call; it reads the shared encoder whenever a width is
		// converted.
		GS1128Symbolbean codeGS1128Symbolbean = new GS1128Symbolbean();
		return codeGS1128Symbolbean;
	}

	/**
	 * Converts between overall symbol width and unit width, with n = inputTextLength() - 1 and a
	 * module count of (n + 2) * 11 + 13; the ratio argument is not used. Example: an input length
	 * of 10 gives 11 * 11 + 13 = 134 modules, so a 1.34-inch symbol has 0.01-inch units.
	 */
	private class GS1128Symbolbean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double unitWidthinch = symbolWidthInch / ((enCodeLength + 2) * 11 + 13);
			return unitWidthinch;
		}

		/**
		 * Inverse of symbolToUnitWidthInch with the same module count: 0.01-inch units times 134
		 * modules gives 1.34 inches.
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double symbolWidthInch = unitWidthInch
					* ((enCodeLength + 2) * 11 + 13);
			return symbolWidthInch;
		}
	}

	/**
	 * Binds the first FontPanel found to this plugin's font bean and switches off its
	 * ignore-space, ignore-hyphen, ignore-parentheses and ignore-special-character options. Later
	 * panels are left unchanged.
	 */
	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel fontPanel = (FontPanel) feature.getPanelFeatures()[i];
				fontPanel.setFontBean(getBcFontBean());
				fontPanel.setIgnoreSpaceEnabled(false);
				fontPanel.setIgnoreHyphensEnabled(false);
				fontPanel.setIgnoreParenthesesEnabled(false);
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				break;
			}
		}
		return feature;
	}


	
	/**
	 * Writes the mod-10 check digit for the 12 digits at positions 5 to 16 (after a five-character
	 * AI such as "(410)") into the check field, or clears the field when the input is shorter than
	 * 17. Digits are weighted 3 and 1 alternately, starting from the rightmost. Example:
	 * 123456789012 gives 3*22 + 26 = 92, so the digit is 10 - 2 = 8. A non-digit makes new Integer
	 * throw NumberFormatException.
	 */
	protected void EAN13Check(String input) { 
		 
        int sumodd=0;
        int sum=0; 
        int sum1=0; 
        boolean odd=true; 
        if(input == null || input.length() < 17)
        {
        	getJftfCheckCodeData().setText("");
            return;
        	
        }
        // Characters beyond index 16 are ignored.
        input=input.substring(5, 17);
        for(int i=input.length()-1;i>=0;i--)
                { 
                         if(odd)  
                             sumodd+=(new Integer(input.charAt(i)+"")).intValue(); 
                         else  
                             sum+=(new Integer(input.charAt(i)+"")).intValue(); 
                        odd=!odd; 
                }                 
        sum=(3*sumodd)+sum; 
        sum1=(int) mod(sum,10); 
        // A sum already divisible by 10 gives 0 rather than 10.
        if(sum1!=0) 
               sum1=10-sum1; 
        getJftfCheckCodeData().setText(sum1+"");
         
    }
	

	/**
	 * Floored remainder a - b*floor(a/b), found by rounding a/b and stepping down when rounding
	 * went up. mod(92, 10) gives 2 and mod(-3, 10) gives 7; for the non-negative sums used here it
	 * equals the % operator.
	 */
	protected static double mod(double a,double b) 
    { 
            double f=a/b; 
            double i=Math.round(f); 
            if(i>f) 
                     i--; 
            return a-b*i; 
    }
	
	/**
	 * Uses the same weighting as EAN13Check on the 17 digits after "(8018)". The stripped input
	 * must be exactly 23 characters, otherwise the check field is cleared. Unlike EAN13Check, it
	 * reads the main field itself.
	 */
	protected void UPCCheck() {
		String input=getInputString();
        if(input.length() != 23)
        {
        	getJftfCheckCodeData().setText("");
        	return;
        }
        input=input.substring(6, 23);
        boolean odd=true; 
        int sum=0; 
        int sumodd=0;
        int sum1=0; 
        
        for(int i=input.length()-1;i>=0;i--)
                { 
                         if(odd)  
                             sumodd+=(new Integer(input.charAt(i)+"")).intValue(); 
                         else  
                             sum+=(new Integer(input.charAt(i)+"")).intValue(); 
                        odd=!odd; 
                }                 
        sum=(3*sumodd)+sum; 
        sum1=(int) mod(sum,10); 
        if(sum1!=0) 
               sum1=10-sum1; 
        getJftfCheckCodeData().setText(sum1+"");
		 
	}
	
	/**
	 * Computes the GTIN-14 check digit for the 13 digits after "(01)"; the input must be exactly
	 * 17 characters. The first loop adds three times every other digit, starting from the
	 * rightmost, and the second adds the digits between them. Subtracting 48 turns a character
	 * into its digit value, and adding 48 turns the result back into a character. Example:
	 * 0123456789012 gives 3*22 + 26 = 92, so (10 - 2) % 10 = 8 is written.
	 */
	protected void setCheckChar() {
		String input = getInputString();
		if(input.length() != 17){
			getJftfCheckCodeData().setText("");
			return;
		}
		input = input.substring(4, 17);
		int len = input.length();
		int num = 0;
		int checkNum = 0;
		for(num=len;num>=1;num-=2){
			checkNum = checkNum + (input.charAt(num - 1) -48) * 3;
		}
		for(num=input.length()-1;num>=1;num-=2){
			checkNum = checkNum + (input.charAt(num - 1) - 48);
		}
		getJftfCheckCodeData().setText(((char)(((10 - (checkNum % 10)) % 10)+48)) + "");	
	}


	/**
	 * Restores only the main field text from the INPUT CODE header, and returns false when the
	 * header lacks that entry. The check digit is not stored; getInputEncode recomputes it from
	 * the restored text.
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader headerReader) {
		if (!headerReader.contrains("INPUT CODE"))
			return false;
		String inputCode = headerReader.getHeaderString("INPUT CODE");

		getJftfMainData().setText(inputCode);
		return true;

	}

	/**
	 * Saves the raw main field text with its separators, and saves nothing when the field is
	 * empty.
	 */
	@Override
	protected void setupCustomEPSHeader(Map<String, String> headerMap) {
		if (getJftfMainData().getText().length() != 0)
			headerMap.put("INPUT CODE", getJftfMainData().getText());
	}


	/**
	 * Checks one line of batch text and returns an error record with type 4 for empty or invalid
	 * data. In the GLN modes, a line of the AI plus 12 digits (without check digit) is accepted as
	 * it is. In 8018 and GTIN-14, a matching line is also written into the main field and the
	 * ready event is fired. Anything else goes through isVaild, which also replaces Deal_Table.
	 */
	@Override
	public FromTextLineError fromTextLine(int line, String barcodeData) {
		FromTextLineError error = new FromTextLineError();
		error.setData(barcodeData);
		error.setLine(line);
		if (barcodeData == null || barcodeData.length() == 0) {
			error.setError(true);
			error.setType(4);
			return error;
		}
		if (subFlag != null) {
			if (subFlag.equals("410") && barcodeData.matches("[(][4][1][0][)][\\d]{12}"))
			{
				return error;
			}
			
			if (subFlag.equals("411") && barcodeData.matches("[(][4][1][1][)][\\d]{12}")){
				return error;
			}
			
			if (subFlag.equals("415") && barcodeData.matches("[(][4][1][5][)][\\d]{12}")){
				return error;
			}
			
			if (subFlag.equals("414") && barcodeData.matches("[(][4][1][4][)][\\d]{12}")){
				return error;
			}
			
			if (subFlag.equals("412") && barcodeData.matches("[(][4][1][2][)][\\d]{12}")){
				return error;
			}
									
			if (subFlag.equals("413") && barcodeData.matches("[(][4][1][3][)][\\d]{12}")){
				return error;
			}
			
			
			if (subFlag.equals("8018") && barcodeData.matches("[(][8][0][1][8][)][\\d]{17}")) {
				getJftfMainData().setText(barcodeData);
				fireBarcodePluginReadyEvent();
				return error;
			}
			if (subFlag.equals("GTIN-14") && barcodeData.matches("[(][0][1][)][\\d]{13}")) {
				getJftfMainData().setText(barcodeData);
				fireBarcodePluginReadyEvent();
				return error;
			}
		}
		if (!isVaild(barcodeData)){
			error.setError(true);
			error.setType(4);
			return error;
		}
		return error;
	}
	
	/**
	 * Writes barcodeData into the main field, fires the ready event and returns true when the data
	 * has the mode's shape without a check digit (AI plus 12 digits for 410 to 415, 17 for 8018,
	 * 13 for GTIN-14) or otherwise passes isVaild. Null, empty or invalid data returns false and
	 * leaves the field alone.
	 */
	@Override
	public boolean generation(String barcodeData) {
		if ((barcodeData != null) && (barcodeData.length() != 0)) {
			if (subFlag != null) {
				if (subFlag.equals("410") && barcodeData.matches("[(][4][1][0][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
								
				if (subFlag.equals("411") && barcodeData.matches("[(][4][1][1][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				
				if (subFlag.equals("415") && barcodeData.matches("[(][4][1][5][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				
				if (subFlag.equals("414") && barcodeData.matches("[(][4][1][4][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				
				if (subFlag.equals("412") && barcodeData.matches("[(][4][1][2][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				
				if (subFlag.equals("413") && barcodeData.matches("[(][4][1][3][)][\\d]{12}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				
				
															
				if (subFlag.equals("8018") && barcodeData.matches("[(][8][0][1][8][)][\\d]{17}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
				if (subFlag.equals("GTIN-14") && barcodeData.matches("[(][0][1][)][\\d]{13}")) {
					getJftfMainData().setText(barcodeData);
					fireBarcodePluginReadyEvent();
					return true;
				}
			}
			if (!isVaild(barcodeData)){
				return false;
			}
			getJftfMainData().setText(barcodeData);
			fireBarcodePluginReadyEvent();
			return true;
		}
		return false;
	}
	
	
	/**
	 * Sets the adjustable ranges and defaults for unit width, bar height, frame and reduction (in
	 * inches) and for horizontal and vertical magnification. The wide/narrow ratio is pinned at 2
	 * by equal min, max and current values with a zero step.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean barBean = getCode128SymbolBean();
		if (barBean == null) {
			return null;
		}
		
		barBean.getUnitWidthBean().setMin(0.007874);
		barBean.getUnitWidthBean().setMax(0.27559);
		barBean.getUnitWidthBean().setCurValue(0.039368);
		barBean.getUnitWidthBean().setIncrease(0.001);

		barBean.getBarHeightInch().setMin(0.3125);
		barBean.getBarHeightInch().setMax(12);
		barBean.getBarHeightInch().setCurValue(1.25);
		barBean.getBarHeightInch().setIncrease(0.001);

		barBean.getFrameWidthInch().setMin(0);
		barBean.getFrameWidthInch().setMax(0.5);
		barBean.getFrameWidthInch().setCurValue(0);
		barBean.getFrameWidthInch().setIncrease(0.01);

		barBean.getRatioBean().setMin(2);
		barBean.getRatioBean().setMax(2);
		barBean.getRatioBean().setCurValue(2);
		barBean.getRatioBean().setIncrease(0);

		// The pixel size is set before the suggestion methods run, and the reduction's current
		// value is read from getSBRInch only after they have run.
		barBean.setPixelSizeInch(1.0 / 2400.0);
		barBean.computeSuggestedUnitWidth();
		barBean.computeSuggestedBarReduction();
		barBean.computeSuggestedWNRatio();
		barBean.getReductionBean().setMin(-0.00125);
		barBean.getReductionBean().setMax(0.02);
		barBean.getReductionBean().setCurValue(barBean.getSBRInch());
		barBean.getReductionBean().setIncrease(0.0001);

		barBean.getHorMagBean().setCurValue(100);
		barBean.getHorMagBean().setMax(700);
		barBean.getHorMagBean().setMin(20);
		barBean.getHorMagBean().setIncrease(1);

		barBean.getVerMagBean().setCurValue(100);
		barBean.getVerMagBean().setMax(960);
		barBean.getVerMagBean().setMin(25);
		barBean.getVerMagBean().setIncrease(1);
		return barBean;
	}
	
	/**
	 * The default human-readable font is Dialog, plain, 12 point.
	 */
	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 12));
		return fontBean;
	}
	
	
	/**
	 * Created lazily by getJbtSpecial; activate makes it visible only in free GS1 mode.
	 */
	private JButton jbtSpecial;

	/**
	 * Builds the button once with a fixed 90 by 22 size. Each click opens a new
	 * GS1SpecialInputDialog on the main field, centred on its owner.
	 */
	private JButton getJbtSpecial() {
		if (jbtSpecial == null) {
			jbtSpecial = new JButton(getResourceMessage("special.input.button.title"));
			jbtSpecial.setMaximumSize(new Dimension(90, 22));
			jbtSpecial.setMinimumSize(new Dimension(90, 22));
			jbtSpecial.setToolTipText(getResourceMessage("special.input.button.tooltip"));
			jbtSpecial.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					GS1SpecialInputDialog dlg = new GS1SpecialInputDialog(
							ApplicationContext.getMainWindow(), getJftfMainData());
					CommonUtils.toCenterOwner(dlg);    	
					dlg.setVisible(true);
				}	
			});			
		}		
		return jbtSpecial;
	}
	
}
