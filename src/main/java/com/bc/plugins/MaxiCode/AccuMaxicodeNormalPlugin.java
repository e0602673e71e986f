/*
 * MaxiCode plugin whose data comes from a NormalSpecialDialog holding mode, zip code, country,
 * service class and message. setSpecialDialog shows the dialog and, when its OK button holds
 * focus, writes the four fields into the read-only input field; that change and an explicit call
 * run check(), which encodes through getMaxicode and fires a ready or invalid event. processStr
 * resolves backslash escapes for encoding and stores a display form in MaxicodeText, which check
 * and getDisplay read, so it must run before that text is used. setupCustomEPSHeader and
 * fromEPSHeader save and restore the dialog data under fixed header keys.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog;

import java.util.Map;

import javax.swing.JOptionPane;

/**
 * MaxiCode plugin.
 * It extends the AccuMaxiCodePluginBase.
 * 
 * Depends on: JFormattedTextField, NormalSpecialDialog, ApplicationContext
 */

public class AccuMaxicodeNormalPlugin 
							extends AccuMaxiCodePluginBase{

	private NormalSpecialDialog dialog;
	
	/**
	 * Writing and reading share these keys; files saved under a different key would not restore
	 * that field.
	 */
	private static final String HEADER_NAME_Maxicode_Encode_Mode  = 
		    "Maxicode Encode Mode"; 		
	private static final String HEADER_NAME_Maxicode_ZIPCODE  = 
		    "Maxicode Zip Code"; 		
	private static final String HEADER_NAME_Maxicode_COUNTRY  = 
		    "Maxicode Country"; 			
	private static final String HEADER_NAME_Maxicode_SERVICE_CLASS = 
		    "Maxicode Service Class"; 		
	private static final String HEADER_NAME_Maxicode_MESSAGE  = 
		    "Maxicode Message"; 
	private static final String HEADER_NAME_Maxicode  = 
		    "Maxicode Input";
	
	/**
	 * Paired by index with BUTTON_ACTION_COMMAND_TABLE, both 33 entries: code "013" is at index 13
	 * and maps to "<CR>", and the last code "127" maps to "<DL>".
	 */
	private static final String[] NON_VISIBLE_CHAR_TABLE = new String[]
	    {"<NL>","<SH>","<SX>","<EX>","<ET>","<EQ>","<AK>",
		"<BL>","<BS>","<HT>","<LF>","<VT>","<FF>","<CR>","<SO>","<SI>","<DE>", 
		"<D1>","<D2>","<D3>","<D4>","<NK>","<SN>","<EB>","<CN>","<EM>","<SB>",
		"<EC>","<FS>","<GS>","<RS>","<US>","<DL>"};
	
	private static final String[] BUTTON_ACTION_COMMAND_TABLE = new String[]
	    {"000","001","002","003","004","005","006","007",
		"008","009","010","011","012","013","014","015",
		"016","017","018","019","020","021","022","023",
		"024","025","026","027","028","029","030","031","127"};
	
	/**
	 * The dialog is created once and reused, so its fields keep their values between openings
	 * until activate clears them.
	 */
	public AccuMaxicodeNormalPlugin(){
		dialog = new NormalSpecialDialog(ApplicationContext.getMainWindow());
	}

	protected void setHelpInfro(){
		String helpMessage = null;
			helpMessage = getResourceMessage(
					"com.bc.plugins.MaxiCode.MaxicodeNormalPlugin.helpMessage");
			BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
			helpDialog.setTextMessage(helpMessage);
			helpDialog.setMainData(jtxtInput);
		    CommonUtils.toCenterOwner(helpDialog);
		    helpDialog.setVisible(true);
	}
	
	protected void setSpecialDialog(){
		CommonUtils.toCenterOwner(dialog);
	    dialog.setVisible(true);
	    // The input field is replaced only when the OK button owns focus after the dialog closes;
	    // check() runs in either case.
	    if(dialog.getJbtOK().isFocusOwner()){
			jtxtInput.setText(dialog.getZipCode()+
							   dialog.getCountry()+
							   dialog.getServiceClass()+
							   dialog.getMessage());
		}
	    check();
	}
	
	/**
     * Get barcode font feature.
     * Adjusts the font panel for MaxiCode text options.
     * @return Font feature
     */
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if(feature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(this.getBcFontBean());
				// The 2D-text option is disabled and the 1D option enabled; when 1D text is
				// hidden, set2DText is applied to the panel.
				panel.setHide2DTextEnabled(false);
				panel.setHidd1DTextEnabled(true);
				if(getBcFontBean().isHide1DText()){
					panel.set2DText();
				}
				break;
			}
		}
		return feature;
	}
	
	/**
	 * Activate plugin and clear the input fields.
	 */
	public void activate(Map<String, String> args) {
		
		super.activate(args);
		// Clearing the field fires the document listener, so check() runs and reports the plugin
		// invalid.
		jtxtInput.setText("");
		jtxtInput.setEditable(false);
		
		dialog.getJtxtZipcode().setText("");
		dialog.getJtxtCountry().setText("");
		dialog.getJtxtServiceClass().setText("");
		dialog.getJtxtMessage().setText("");
	
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.MaxiCode.statusMessage"));
		
	}
	/**
	 * Display form of the last message passed through processStr; check and getDisplay read it.
	 */
	private String MaxicodeText = "";
	/**
	 * Resolves "\\" and "\nnn" escapes; the display text is kept in MaxicodeText.
	 */
	private String processStr(String input){
		String tempStr ="";
		String litStr ="";
		String text = "";
		for(int i=0;i<input.length();i++){
			if(input.substring(i,i+1).equals("\\")){
				if(i+1<input.length()&&
						input.substring(i+1,i+2).equals("\\")){
					tempStr+="\\";
					text+="\\";
					i+=1;
				}else if(i+3<input.length()&&
						input.charAt(i+1)>=48&&input.charAt(i+1)<=57&&
						input.charAt(i+2)>=48&&input.charAt(i+2)<=57&&
						input.charAt(i+3)>=48&&input.charAt(i+3)<=57){
					litStr = input.substring(i+1, i+4);
					if(Integer.parseInt(litStr)>=0&&
						Integer.parseInt(litStr)<256){
						tempStr += (char)Integer.parseInt(litStr);
						// Code 032 passes this test but has no table entry, so it adds a space to
						// the encoded string and nothing to the display text.
						if((Integer.parseInt(litStr)>=0&&Integer.parseInt(litStr)<33)||
								(Integer.parseInt(litStr)==127))
						{
							for(int j=0;j<BUTTON_ACTION_COMMAND_TABLE.length;j++){
								if(litStr.equals(BUTTON_ACTION_COMMAND_TABLE[j]))
									if(!getBarcodeContext().getFontBean().getHideSpeChars()){
									text += NON_VISIBLE_CHAR_TABLE[j];
									}
							}
						}else if(getBarcodeContext().getFontBean().getHideSpeChars()&&
								Integer.parseInt(litStr)>=128&&
								Integer.parseInt(litStr)<256){
							text += ""; 
						}else{
							text += (char)Integer.parseInt(litStr);
						}
						i+=3;
					}else{
						tempStr += input.substring(i, i+1);
						text += input.substring(i, i+1);
					}
				}else{
					tempStr += input.substring(i, i+1);
					text += input.substring(i, i+1);
				}
			}
			else{
				tempStr += input.substring(i, i+1);
				text += input.substring(i, i+1);
			}
		}
		MaxicodeText = text;
		return tempStr;
	}
	
	/**
	 * Returns the Maxicode bitmap for the current dialog data.
	 * 
	 * @return Maxicode bitmap, and null if input exceeds limits
	 */	
	protected boolean [][] getMaxicode(){
		boolean [][] bitMap = null;
				
		// Also refreshes MaxicodeText as a side effect.
		String message = processStr(dialog.getMessage());
		maxicode.setMode(dialog.getMode());
		
		// These filters change only the encoded message, not MaxicodeText, so the displayed text
		// can still show hyphens, spaces or parentheses.
		if(getBcFontBean().isIgnoreHyphens()){
			message = message.replaceAll("-", "");
		}
		if(getBcFontBean().isIgnoreSpaces()){
			message = message.replaceAll(" ", "");
		}	
		if(getBcFontBean().getIgnoreParentheses()){
			message = message.replaceAll("\\x28", "");
			message = message.replaceAll("\\x29", "");
		}
		// With both flags set, digits become 1, uppercase letters A and lowercase a, e.g. "Ab-9"
		// becomes "Aa-1", and fixed zip, country and service values replace the dialog's.
		if(ApplicationContext.drawEPS&& ApplicationContext.dataAlteredType){
			message = message.replaceAll("[\\d]", "1");
			message = message.replaceAll("[A-Z]", "A");
			message = message.replaceAll("[a-z]", "a");
			maxicode.setZipCode("123456");
			maxicode.setCountry("123");
			maxicode.setServiceClass("123");
			maxicode.setMessage(message);
		}else{
			maxicode.setZipCode(dialog.getZipCode());
			maxicode.setCountry(dialog.getCountry());
			maxicode.setServiceClass(dialog.getServiceClass());
			maxicode.setMessage(message);
		}

		// Per this method's contract, null here means the input exceeds the encoder's limits.
		bitMap = maxicode.getBitMap(true);
		return bitMap;
	}
	
	/**
	 *  Check if user input is present and within preset limits.
	 *  If the input is too long, a message dialog is shown to the user.
	 */	
	protected void check() {
		// Invalid when the input field is empty or all four dialog parts are empty.
		if (jtxtInput.getText().equals("") || ((dialog.getZipCode()+ 
											    dialog.getCountry()+
											    dialog.getServiceClass()+
		   								        dialog.getMessage()).equals(""))){
			fireBarcodePluginInvalidEvent();
		} else {
			maxicode.setMode(dialog.getMode());
			
			maxicode.setZipCode(dialog.getZipCode());
			maxicode.setCountry(dialog.getCountry());
			maxicode.setServiceClass(dialog.getServiceClass());
			
			maxicode.setMessage(processStr(dialog.getMessage()));
			// getMaxicode reloads mode and all fields itself, so the result depends only on its
			// return value.
			if (getMaxicode() != null){
				// The readable text uses MaxicodeText, the unfiltered display form, not the
				// encoded message.
				getBcFontBean().setText(dialog.getZipCode()+
									dialog.getCountry()+
								    dialog.getServiceClass()+
								    MaxicodeText);
				fireBarcodePluginReadyEvent();	
			} else {
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, "Input too long.");							
			}
		}
	}
	
	/**
	 * Restore the plugin data from an EPS header.
	 */	
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Each key present updates both the dialog's control and its stored value; a mode that is
		// not an integer makes parseInt throw NumberFormatException. Returns true even when no key
		// is present.
		if(header.contrains(HEADER_NAME_Maxicode_Encode_Mode)){
			dialog.getJcbModel().setSelectedItem(header.getHeaderString(HEADER_NAME_Maxicode_Encode_Mode));
			dialog.setEncodeModal(Integer.parseInt(header.getHeaderString(HEADER_NAME_Maxicode_Encode_Mode)));
		}
		if(header.contrains(HEADER_NAME_Maxicode_ZIPCODE)){
			dialog.getJtxtZipcode().setText(header.getHeaderString(HEADER_NAME_Maxicode_ZIPCODE));
			dialog.setZipCode(header.getHeaderString(HEADER_NAME_Maxicode_ZIPCODE));
		}
		
		if(header.contrains(HEADER_NAME_Maxicode_COUNTRY)){
			dialog.getJtxtCountry().setText(header.getHeaderString(HEADER_NAME_Maxicode_COUNTRY));
			dialog.setCountry(header.getHeaderString(HEADER_NAME_Maxicode_COUNTRY));
		}
		
		if(header.contrains(HEADER_NAME_Maxicode_SERVICE_CLASS)){
			dialog.getJtxtServiceClass().setText(header.getHeaderString(HEADER_NAME_Maxicode_SERVICE_CLASS));
			dialog.setServiceClass(header.getHeaderString(HEADER_NAME_Maxicode_SERVICE_CLASS));
		}
		
		if(header.contrains(HEADER_NAME_Maxicode_MESSAGE)){
			dialog.getJtxtMessage().setText(header.getHeaderString(HEADER_NAME_Maxicode_MESSAGE));
			dialog.setMessage(header.getHeaderString(HEADER_NAME_Maxicode_MESSAGE));
		}
		if(header.contrains(HEADER_NAME_Maxicode)){
			// Set last: this change fires check() through the document listener, which then sees
			// the restored dialog values.
			jtxtInput.setText(header.getHeaderString(HEADER_NAME_Maxicode));
		}
		
		return true;
	}

	
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// The mode is written as a decimal string so fromEPSHeader can parse it back; the message
		// is saved raw, with escapes unresolved.
		header.put(HEADER_NAME_Maxicode_Encode_Mode,
				Integer.toString(dialog.getMode()));
		
		header.put(HEADER_NAME_Maxicode_ZIPCODE,
				dialog.getZipCode());
		
		header.put(HEADER_NAME_Maxicode_COUNTRY,
				dialog.getCountry());
		
		header.put(HEADER_NAME_Maxicode_SERVICE_CLASS,
				dialog.getServiceClass());
		
		header.put(HEADER_NAME_Maxicode_MESSAGE,
				dialog.getMessage());
		
		header.put(HEADER_NAME_Maxicode,
				jtxtInput.getText());
	}
	protected String getDisplay(){
		// Matches the readable text set in check(); e.g. zip "12345", country "840", class "001"
		// and MaxicodeText "Hi" give "12345840001Hi".
		String display = dialog.getZipCode()+ 
		   dialog.getCountry()+
		   dialog.getServiceClass()+
		   MaxicodeText;
		   // Mirrors the substitution in getMaxicode, e.g. MaxicodeText "Ab9" displays as
		   // "123456123123Aa1".
		   if(ApplicationContext.drawEPS&& ApplicationContext.dataAlteredType){
						String message = MaxicodeText;
						message = message.replaceAll("[\\d]", "1");
						message = message.replaceAll("[A-Z]", "A");
						message = message.replaceAll("[a-z]", "a");
						display = "123456"+"123"+"123"+message;
		   }
		   return display;
	}

	protected int[][] getCircle() {
		// Reads from the shared encoder, so it reflects the data most recently loaded into it.
		return maxicode.getCircle();
	}
}
