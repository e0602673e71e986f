/*
 * Lets the user fill fourteen shipment fields in a settings dialog and turns them into a MaxiCode
 * symbol through the maxicode encoder inherited from the base class. setSpecialDialog shows the
 * dialog, copies the joined fields into the read-only input box and calls check, which passes the
 * fields to processData and then getMaxicode to build the module matrix, firing a ready or invalid
 * event. The dialog instance holds the field values that every method shares. setupCustomEPSHeader
 * saves them under fixed header keys, and fromEPSHeader restores them into both the text boxes and
 * the dialog's stored values. When the EPS drawing and altered-data flags are both set, fixed
 * strings replace the first three fields.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.MaxiCode.Dialog.UPSSpecialDialog;

import java.util.Map;

import javax.swing.JOptionPane;

public class AccuMaxicodeUPSPlugin extends AccuMaxiCodePluginBase {

	/**
	 * dialog for settings.
	 */
	private UPSSpecialDialog dialog = new UPSSpecialDialog(ApplicationContext
			.getMainWindow());

	/**
	 * Header keys that setupCustomEPSHeader writes and fromEPSHeader reads back, so changing a key
	 * stops headers written earlier from matching. The encode mode value is stored as a decimal
	 * integer string.
	 */
	private final static String HEADER_NAME_Maxicode_Encode_Mode = "Maxicode Encode Mode";
	private final static String HEADER_NAME_Maxicode_ZIPCODE = "Maxicode Zip Code";
	private final static String HEADER_NAME_Maxicode_COUNTRY = "Maxicode Country";
	private final static String HEADER_NAME_Maxicode_SERVICE_CLASS = "Maxicode Service Class";
	private final static String HEADER_NAME_Maxicode_TRACKING_NUM = "Maxicode Tracking Num";
	private final static String HEADER_NAME_Maxicode_SCAC = "Maxicode SCAC";
	private final static String HEADER_NAME_Maxicode_SHIPPER_NUM = "Maxicode Shipper Num";
	private final static String HEADER_NAME_Maxicode_JULIAN_DAY = "Maxicode julian Day";
	private final static String HEADER_NAME_Maxicode_SHIPMENTID_NUM = "Maxicode Shipment ID Num";
	private final static String HEADER_NAME_Maxicode_PACKAGE_IN_SHIPMENT = "Maxicode Package In Shipment";
	private final static String HEADER_NAME_Maxicode_WEIGHT_IN_POUNDS = "Maxicode Weight In Pounds";
	private final static String HEADER_NAME_Maxicode_ADDRESS_VALIDATION = "Maxicode Address Validation";
	private final static String HEADER_NAME_Maxicode_SHIP_TO_ADDRESS = "Maxicode Ship To Address";
	private final static String HEADER_NAME_Maxicode_SHIP_TO_CITY = "Maxicode Ship To City";
	private final static String HEADER_NAME_Maxicode_SHIP_TO_STATE = "Maxicode Ship To State";
	private final static String HEADER_NAME_Maxicode_Input = "Maxicode Input";
	
	
	/**
	 * Marks the plugin invalid at once when the twelve checked fields are all empty; SCAC and
	 * julian day are left out of this test. Otherwise the encoder data is set and getMaxicode
	 * encodes it. A null matrix is reported to the user as input too long. A matrix copies the
	 * input box text into the font bean and fires the ready event.
	 */
	protected void check() {
		 
		String valueCheck = dialog.getZipCode()+dialog.getCountry()+dialog.getServiceClass()+dialog.getTranckingNum()+dialog.getShipperNum()+dialog.getShipmentIDNum()+
			dialog.getPackageInShipment()+dialog.getWeightInPounds()+dialog.getAddressValidation()+dialog.getShipToAddress()+dialog.getShipToCity()+dialog.getShipToState();
		if (valueCheck.equals("")){
			fireBarcodePluginInvalidEvent();
			return;
		}
		String data = maxicode.processData(dialog.getZipCode(), dialog.getCountry(), dialog.getServiceClass(), dialog.getTranckingNum(), dialog.getSCAC(), dialog.getShipperNum(), dialog.getJulianDay(), dialog.getShipmentIDNum(), dialog.getPackageInShipment(),
				dialog.getWeightInPounds(), dialog.getAddressValidation(), dialog.getShipToAddress(), dialog.getShipToCity(), dialog.getShipToState());
		maxicode.setData(data);
		// getMaxicode calls processData and setData again, so the data set just above is replaced,
		// including the fixed-string substitution when the EPS flags are on.
		if (getMaxicode() != null) {
			getBcFontBean().setText(jtxtInput.getText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
			JOptionPane.showMessageDialog(null, "Input too long.");
		}
	}

	/**
	 * Builds the encoder data from the dialog and returns the encoder's module matrix; check
	 * treats a null result as input too long.
	 */
	protected boolean[][] getMaxicode() {
		boolean[][] result = null;	 
		String data = "";
		// With both ApplicationContext flags set, the fixed strings "123456", "123" and "123"
		// replace zip code, country and service class, and all other fields pass through
		// unchanged.
		if (ApplicationContext.drawEPS&& ApplicationContext.dataAlteredType){
			data = maxicode.processData("123456", "123", "123", dialog.getTranckingNum(), dialog.getSCAC(), dialog.getShipperNum(), dialog.getJulianDay(), dialog.getShipmentIDNum(), dialog.getPackageInShipment(),
					dialog.getWeightInPounds(), dialog.getAddressValidation(), dialog.getShipToAddress(), dialog.getShipToCity(), dialog.getShipToState());
		}else{
			data = maxicode.processData(dialog.getZipCode(), dialog.getCountry(), dialog.getServiceClass(), dialog.getTranckingNum(), dialog.getSCAC(), dialog.getShipperNum(), dialog.getJulianDay(), dialog.getShipmentIDNum(), dialog.getPackageInShipment(),
				dialog.getWeightInPounds(), dialog.getAddressValidation(), dialog.getShipToAddress(), dialog.getShipToCity(), dialog.getShipToState());
		}
		maxicode.setData(data);
		result = maxicode.getEnCode();

		return result;


	}

	/**
	 * Loads the help text by its resource key, hands it and the input box to a new help dialog,
	 * centres that dialog on its owner and shows it.
	 */
	protected void setHelpInfro() {
		String helpMessage = null;

		helpMessage = getResourceMessage("com.bc.plugins.MaxiCode.MaxicodeUPSPlugin.helpMessage");
		final BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext
				.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtInput);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
		 

	}

	/**
	 * Shows the settings dialog. Afterwards, focus on the OK button is taken as confirmation, and
	 * only then is the input box replaced by all fourteen fields joined in processData order.
	 * check runs however the dialog was closed, so the current values are validated again even
	 * without confirmation.
	 */
	protected void setSpecialDialog() {

		CommonUtils.toCenterOwner(dialog);
		dialog.setVisible(true);
		if (dialog.getJbtOK().isFocusOwner()) {
	         
			jtxtInput.setText(  dialog.getZipCode()+dialog.getCountry()+dialog.getServiceClass()+dialog.getTranckingNum()+dialog.getSCAC()+dialog.getShipperNum()+dialog.getJulianDay()+dialog.getShipmentIDNum()+
					dialog.getPackageInShipment()+dialog.getWeightInPounds()+dialog.getAddressValidation()+dialog.getShipToAddress()+dialog.getShipToCity()+dialog.getShipToState());
		}
		check();
	}

	/**
	 * Resets the plugin for fresh use. The input box is emptied and made read-only, so its text
	 * changes only through the dialog or an EPS header, and all fourteen dialog text fields are
	 * cleared. The encode mode selection is not reset here.
	 */
	public void activate(Map<String, String> args) {
		super.activate(args);
		jtxtInput.setText("");
		jtxtInput.setEditable(false);
		dialog.getJtxtZipcode().setText("");
		dialog.getJtxtCountry().setText("");
		dialog.getJtxtServiceClass().setText("");
		dialog.getjtxtTrackingNum().setText("");
		dialog.getJtxtShipperNum().setText("");
		dialog.getJtxtShipmentIDNum().setText("");
		dialog.getJtxtPackageInShipment().setText("");
		dialog.getJtxtWeigthInPounds().setText("");
		dialog.getJtxtAddressValidation().setText("");
		dialog.getJtxtShipToAddress().setText("");
		dialog.getJtxtShipToCity().setText("");
		dialog.getJtxtShipToState().setText("");		
		dialog.getJtxtSCAC().setText("");
		dialog.getJtxtjulianDay().setText("");

		ApplicationContext.getMainWindow()
			.setStatusMessage(
					getResourceMessage("com.bc.plugins.MaxiCode.statusMessage"));
	}
 
	/**
	 * Restores state from a saved header one key at a time: each key present sets both the dialog
	 * text field and the dialog's stored value, and an absent key leaves the earlier value in
	 * place. A non-numeric encode mode makes Integer.parseInt throw NumberFormatException. The
	 * method returns true whatever the header holds.
	 */
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		 
		if (header.contrains(HEADER_NAME_Maxicode_Encode_Mode)) {
			dialog.getJcbModel().setSelectedItem(header.getHeaderString(HEADER_NAME_Maxicode_Encode_Mode));
			dialog.setEncodeModal(Integer.parseInt(header.getHeaderString(HEADER_NAME_Maxicode_Encode_Mode)));
		}
		if (header.contrains(HEADER_NAME_Maxicode_ZIPCODE)){
			dialog.getJtxtZipcode().setText(header.getHeaderString(HEADER_NAME_Maxicode_ZIPCODE));
			dialog.setZipCode(header.getHeaderString(HEADER_NAME_Maxicode_ZIPCODE));
		}
		if (header.contrains(HEADER_NAME_Maxicode_COUNTRY)){
			dialog.getJtxtCountry().setText(header.getHeaderString(HEADER_NAME_Maxicode_COUNTRY));
			dialog.setCountry(header.getHeaderString(HEADER_NAME_Maxicode_COUNTRY));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SERVICE_CLASS)){
			dialog.getJtxtServiceClass().setText(header.getHeaderString(HEADER_NAME_Maxicode_SERVICE_CLASS));
			dialog.setServiceClass(header.getHeaderString(HEADER_NAME_Maxicode_SERVICE_CLASS));
		}
		if (header.contrains(HEADER_NAME_Maxicode_TRACKING_NUM)){
			dialog.getjtxtTrackingNum().setText(header.getHeaderString(HEADER_NAME_Maxicode_TRACKING_NUM));
			dialog.setTranckingNum(header.getHeaderString(HEADER_NAME_Maxicode_TRACKING_NUM));			
		}
		if(header.contrains(HEADER_NAME_Maxicode_SCAC)){
			dialog.getJtxtSCAC().setText(header.getHeaderString(HEADER_NAME_Maxicode_SCAC));
			dialog.setSCAC(header.getHeaderString(HEADER_NAME_Maxicode_SCAC));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SHIPPER_NUM)){
			dialog.getJtxtShipperNum().setText(header.getHeaderString(HEADER_NAME_Maxicode_SHIPPER_NUM));
			dialog.setShipperNum(header.getHeaderString(HEADER_NAME_Maxicode_SHIPPER_NUM));
		}
		if (header.contrains(HEADER_NAME_Maxicode_JULIAN_DAY)){
			dialog.getJtxtjulianDay().setText(header.getHeaderString(HEADER_NAME_Maxicode_JULIAN_DAY));
			dialog.setJulianDay(header.getHeaderString(HEADER_NAME_Maxicode_JULIAN_DAY));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SHIPMENTID_NUM)){
			dialog.getJtxtShipmentIDNum().setText(header.getHeaderString(HEADER_NAME_Maxicode_SHIPMENTID_NUM));
			dialog.setShipmentIDNum(header.getHeaderString(HEADER_NAME_Maxicode_SHIPMENTID_NUM));
		}
		if (header.contrains(HEADER_NAME_Maxicode_PACKAGE_IN_SHIPMENT)){
			dialog.getJtxtPackageInShipment().setText(header.getHeaderString(HEADER_NAME_Maxicode_PACKAGE_IN_SHIPMENT));
			dialog.setPackageInShipment(header.getHeaderString(HEADER_NAME_Maxicode_PACKAGE_IN_SHIPMENT));
		}
		if (header.contrains(HEADER_NAME_Maxicode_WEIGHT_IN_POUNDS)){
			dialog.getJtxtWeigthInPounds().setText(header.getHeaderString(HEADER_NAME_Maxicode_WEIGHT_IN_POUNDS));
			dialog.setWeightInPounds(header.getHeaderString(HEADER_NAME_Maxicode_WEIGHT_IN_POUNDS));
		}
		if (header.contrains(HEADER_NAME_Maxicode_ADDRESS_VALIDATION)){
			dialog.getJtxtAddressValidation().setText(header.getHeaderString(HEADER_NAME_Maxicode_ADDRESS_VALIDATION));
			dialog.setAddressValidation(header.getHeaderString(HEADER_NAME_Maxicode_ADDRESS_VALIDATION));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SHIP_TO_ADDRESS)){
			dialog.getJtxtShipToAddress().setText(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_ADDRESS));
			dialog.setShipToAddress(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_ADDRESS));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SHIP_TO_CITY)){
			dialog.getJtxtShipToCity().setText(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_CITY));
			dialog.setShipToCity(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_CITY));
		}
		if (header.contrains(HEADER_NAME_Maxicode_SHIP_TO_STATE)){
			dialog.getJtxtShipToState().setText(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_STATE));
			dialog.setShipToState(header.getHeaderString(HEADER_NAME_Maxicode_SHIP_TO_STATE));
		}
		// The input box text is restored exactly as saved rather than rebuilt from the fields.
		if (header.contrains(HEADER_NAME_Maxicode_Input)){
			jtxtInput.setText(header.getHeaderString(HEADER_NAME_Maxicode_Input));
		}
		return true;
	}

	/**
	 * Writes all sixteen keys that fromEPSHeader reads. Zip code, country and service class come
	 * from the dialog's stored getters, the other fields come straight from their text boxes, and
	 * the input box text is saved as well.
	 */
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_Maxicode_Encode_Mode, Integer.toString(dialog.getMode()));
		header.put(HEADER_NAME_Maxicode_ZIPCODE,dialog.getZipCode());
		header.put(HEADER_NAME_Maxicode_COUNTRY,dialog.getCountry());
		header.put(HEADER_NAME_Maxicode_SERVICE_CLASS,dialog.getServiceClass());
		header.put(HEADER_NAME_Maxicode_TRACKING_NUM,dialog.getjtxtTrackingNum().getText());
		header.put(HEADER_NAME_Maxicode_SCAC,dialog.getJtxtSCAC().getText());
		header.put(HEADER_NAME_Maxicode_SHIPPER_NUM,dialog.getJtxtShipperNum().getText());
		header.put(HEADER_NAME_Maxicode_JULIAN_DAY,dialog.getJtxtjulianDay().getText());
		header.put(HEADER_NAME_Maxicode_SHIPMENTID_NUM,dialog.getJtxtShipmentIDNum().getText());
		header.put(HEADER_NAME_Maxicode_PACKAGE_IN_SHIPMENT,dialog.getJtxtPackageInShipment().getText());
		header.put(HEADER_NAME_Maxicode_WEIGHT_IN_POUNDS,dialog.getJtxtWeigthInPounds().getText());		
		header.put(HEADER_NAME_Maxicode_ADDRESS_VALIDATION,dialog.getJtxtAddressValidation().getText());
		header.put(HEADER_NAME_Maxicode_SHIP_TO_ADDRESS,dialog.getJtxtShipToAddress().getText());
		header.put(HEADER_NAME_Maxicode_SHIP_TO_CITY,dialog.getJtxtShipToCity().getText());
		header.put(HEADER_NAME_Maxicode_SHIP_TO_STATE,dialog.getJtxtShipToState().getText());
		header.put(HEADER_NAME_Maxicode_Input, jtxtInput.getText());
	}
 
	/**
	 * Configures only the first FontPanel among the inherited panel features. It binds the
	 * plugin's font bean, turns off the ignore and hide-2D options, and leaves only hiding 1D text
	 * available. When the bean already hides 1D text, the panel is switched to 2D text. Without a
	 * FontPanel the feature is returned unchanged.
	 */
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i=0;i<feature.getPanelFeatures().length;i++){
			if(feature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel fontPanel = (FontPanel)feature.getPanelFeatures()[i];
				fontPanel.setFontBean(getBcFontBean());
				fontPanel.setIgnoreHyphensEnabled(false);
				fontPanel.setIgnoreSpaceEnabled(false);
				fontPanel.setHide2DTextEnabled(false);
				fontPanel.setHidd1DTextEnabled(true);
				fontPanel.setIgnoreParenthesesEnabled(false);
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				 
				if (getBcFontBean().isHide1DText())
					fontPanel.set2DText();
				break;
				
			}
		}
		return feature;
	}
	
	/**
	 * Returns the text shown for the barcode; fixed postal data replaces
	 * zip code, country and service class when drawing altered EPS output.
	 */
	protected String getDisplay() {
		String display;
		// Same field order as processData's arguments and as the input box text built in
		// setSpecialDialog.
		display = dialog.getZipCode()+dialog.getCountry()+dialog.getServiceClass()+dialog.getTranckingNum()+dialog.getSCAC()+dialog.getShipperNum()+dialog.getJulianDay()+dialog.getShipmentIDNum()+
				dialog.getPackageInShipment()+dialog.getWeightInPounds()+dialog.getAddressValidation()+dialog.getShipToAddress()+dialog.getShipToCity()+dialog.getShipToState();
		if(ApplicationContext.drawEPS && ApplicationContext.dataAlteredType){
			display = "123456"+"123"+"123"+
					dialog.getTranckingNum()+dialog.getSCAC()+dialog.getShipperNum()+dialog.getJulianDay()+dialog.getShipmentIDNum()+
				dialog.getPackageInShipment()+dialog.getWeightInPounds()+dialog.getAddressValidation()+dialog.getShipToAddress()+dialog.getShipToCity()+dialog.getShipToState();
		}
		return display;
	}
	 
	/**
	 * Returns the encoder's getCircle matrix unchanged.
	 */
	protected int[][] getCircle(){
		return maxicode.getCircle();
	}

}
