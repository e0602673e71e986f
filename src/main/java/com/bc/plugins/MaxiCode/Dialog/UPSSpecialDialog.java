/*
 * Collects the UPS MaxiCode data in a modal dialog: a mode combo box ("2" or "3") above fourteen
 * labelled text fields, each tied to an index constant and to a NAMES entry. The text fields and
 * the values array are separate stores. Pressing OK copies every field's text into values, stores
 * the chosen mode and disposes the dialog. Cancel only disposes it, so values and mode keep
 * whatever they held before. The caller shows the dialog and reads the getters afterwards.
 */
package com.bc.plugins.MaxiCode.Dialog;

import com.bc.framework.RegexVerifier;
import com.bc.plugins.MaxiCode.AccuMaxiCodePluginBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The data of a UPS MaxiCode: the primary message (postal code, country, class
 * of service) and the fields of the UPS structured carrier message.
 */
public class UPSSpecialDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Prefix of every resource key the dialog reads: title, jlbModel, jbtOK, jbtCancel, and "jlb"
	 * plus a NAMES entry for each field label, e.g. KEY + "jlbZipcode".
	 */
	private static final String KEY = "com.bc.plugins.MaxiCode.Dialog.UPSSpecialDialog.";

	// the fields in the order of the carrier message
	private static final int ZIPCODE = 0, COUNTRY = 1, SERVICE_CLASS = 2, TRACKING_NUM = 3, SCAC = 4,
			SHIPPER_NUM = 5, JULIAN_DAY = 6, SHIPMENT_ID_NUM = 7, PACKAGE_IN_SHIPMENT = 8, WEIGHT_IN_POUNDS = 9,
			ADDRESS_VALIDATION = 10, SHIP_TO_ADDRESS = 11, SHIP_TO_CITY = 12, SHIP_TO_STATE = 13;

	/**
	 * Entry i names the field at index constant i, so this order must match those constants. Its
	 * length sizes fields and values, and each entry completes a label's resource key.
	 */
	private static final String[] NAMES = {"Zipcode", "Country", "ServiceClass", "TrackingNum", "SCAC", "ShipperNum",
		"JulianDay", "ShipmentIDNum", "PackageInShipment", "WeightInPounds", "AddressValidation", "ShipToAddress",
		"ShipToCity", "ShipToState"};

	private final JTextField[] fields = new JTextField[NAMES.length];
	/**
	 * Text of each field as taken at the last OK, or as set through the setters; the constructor
	 * fills it with empty strings.
	 */
	private final String[] values = new String[NAMES.length];
	private JComboBox jcbModel = null; // 选择模式
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	/**
	 * Mode read by getMode; it starts at 2, the first combo item, and changes only through OK or
	 * setEncodeModal.
	 */
	private int encodeModal = 2; // 编码类型

	public UPSSpecialDialog(Frame parent) {
		super(parent);
		java.util.Arrays.fill(values, "");
		this.setSize(430, 560);
		this.setResizable(false);
		// As the dialog is modal, setVisible(true) blocks the caller until OK or Cancel disposes
		// it, so the getters can be read right after that call.
		this.setModal(true);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(AccuMaxiCodePluginBase.getResourceMessage(KEY + "title"));

		JPanel jplCommon = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 10, 3, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		jplCommon.add(new JLabel(AccuMaxiCodePluginBase.getResourceMessage(KEY + "jlbModel")), gbc);
		gbc.weightx = 1.0;
		// Row 0 holds the mode label and combo box. Each field i then goes to row i + 1, so
		// ZIPCODE is on row 1 and SHIP_TO_STATE on row 14.
		jplCommon.add(getJcbModel(), gbc);
		for (int i = 0; i < NAMES.length; i++) {
			fields[i] = new JTextField();
			gbc.gridy = i + 1;
			// weightx goes back to 0 for each label and to 1 for its field, so only the field
			// column takes the extra width.
			gbc.weightx = 0;
			jplCommon.add(new JLabel(AccuMaxiCodePluginBase.getResourceMessage(KEY + "jlb" + NAMES[i])), gbc);
			gbc.weightx = 1.0;
			jplCommon.add(fields[i], gbc);
		}
		//输入格式验证器
		fields[ZIPCODE].setInputVerifier(new RegexVerifier("[\\d]{5}|[\\d]{9}|[A-Z0-9]{6}"));
		// Country and service class must be three digits; the zip code above takes five or nine
		// digits, or six upper-case letters and digits.
		fields[COUNTRY].setInputVerifier(new RegexVerifier("[\\d]{3}"));
		fields[SERVICE_CLASS].setInputVerifier(new RegexVerifier("[\\d]{3}"));

		JPanel jplCtrl = new JPanel(new GridBagLayout());
		GridBagConstraints gbcButton = new GridBagConstraints();
		gbcButton.insets = new Insets(10, 5, 10, 5);
		jplCtrl.add(getJbtOK(), gbcButton);
		jplCtrl.add(getJbtCancel(), gbcButton);

		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(jplCommon, BorderLayout.CENTER);
		jContentPane.add(jplCtrl, BorderLayout.SOUTH);
		this.setContentPane(jContentPane);
	}

	public JComboBox getJcbModel() {
		if (jcbModel == null) {
			// Both items are digit strings, which lets the OK handler parse the selection straight
			// to an int.
			jcbModel = new JComboBox(new DefaultComboBoxModel(new String[]{"2", "3"}));
		}
		return jcbModel;
	}

	public JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton(AccuMaxiCodePluginBase.getResourceMessage(KEY + "jbtOK"));
			jbtOK.setPreferredSize(new Dimension(80, 28));
			jbtOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The mode is read first, then all fourteen field texts replace values,
					// including any set through the setters, before the dialog is disposed.
					setEncodeModal(Integer.parseInt(getJcbModel().getSelectedItem().toString()));
					for (int i = 0; i < fields.length; i++) {
						values[i] = fields[i].getText();
					}
					UPSSpecialDialog.this.dispose();
				}
			});
		}
		return jbtOK;
	}

	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton(AccuMaxiCodePluginBase.getResourceMessage(KEY + "jbtCancel"));
			jbtCancel.setPreferredSize(new Dimension(80, 28));
			jbtCancel.setMargin(new Insets(2, 5, 2, 5));
			jbtCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Closes without touching values or the mode, so the getters return what they
					// held before the dialog was shown.
					UPSSpecialDialog.this.dispose();
				}
			});
		}
		return jbtCancel;
	}

	public int getMode() {
		return encodeModal;
	}

	public void setEncodeModal(int value) {
		this.encodeModal = value;
	}

	/**
	 * These give direct access to the text fields, e.g. to put text into them before showing the
	 * dialog; that text reaches values only when OK is pressed.
	 */
	public JTextField getJtxtZipcode() { return fields[ZIPCODE]; }
	public JTextField getJtxtCountry() { return fields[COUNTRY]; }
	public JTextField getJtxtServiceClass() { return fields[SERVICE_CLASS]; }
	public JTextField getjtxtTrackingNum() { return fields[TRACKING_NUM]; }
	public JTextField getJtxtSCAC() { return fields[SCAC]; }
	public JTextField getJtxtShipperNum() { return fields[SHIPPER_NUM]; }
	public JTextField getJtxtjulianDay() { return fields[JULIAN_DAY]; }
	public JTextField getJtxtShipmentIDNum() { return fields[SHIPMENT_ID_NUM]; }
	public JTextField getJtxtPackageInShipment() { return fields[PACKAGE_IN_SHIPMENT]; }
	public JTextField getJtxtWeigthInPounds() { return fields[WEIGHT_IN_POUNDS]; }
	public JTextField getJtxtAddressValidation() { return fields[ADDRESS_VALIDATION]; }
	public JTextField getJtxtShipToAddress() { return fields[SHIP_TO_ADDRESS]; }
	public JTextField getJtxtShipToCity() { return fields[SHIP_TO_CITY]; }
	public JTextField getJtxtShipToState() { return fields[SHIP_TO_STATE]; }

	/**
	 * Each returns the value taken at the last OK or set by its setter, and an empty string if
	 * neither happened.
	 */
	public String getZipCode() { return values[ZIPCODE]; }
	public String getCountry() { return values[COUNTRY]; }
	public String getServiceClass() { return values[SERVICE_CLASS]; }
	public String getTranckingNum() { return values[TRACKING_NUM]; }
	public String getSCAC() { return values[SCAC]; }
	public String getShipperNum() { return values[SHIPPER_NUM]; }
	public String getJulianDay() { return values[JULIAN_DAY]; }
	public String getShipmentIDNum() { return values[SHIPMENT_ID_NUM]; }
	public String getPackageInShipment() { return values[PACKAGE_IN_SHIPMENT]; }
	public String getWeightInPounds() { return values[WEIGHT_IN_POUNDS]; }
	public String getAddressValidation() { return values[ADDRESS_VALIDATION]; }
	public String getShipToAddress() { return values[SHIP_TO_ADDRESS]; }
	public String getShipToCity() { return values[SHIP_TO_CITY]; }
	public String getShipToState() { return values[SHIP_TO_STATE]; }

	/**
	 * These change only values, not the text shown in the fields, and a later OK overwrites them
	 * with the field text.
	 */
	public void setZipCode(String value) { values[ZIPCODE] = value; }
	public void setCountry(String value) { values[COUNTRY] = value; }
	public void setServiceClass(String value) { values[SERVICE_CLASS] = value; }
	public void setTranckingNum(String value) { values[TRACKING_NUM] = value; }
	public void setSCAC(String value) { values[SCAC] = value; }
	public void setShipperNum(String value) { values[SHIPPER_NUM] = value; }
	public void setJulianDay(String value) { values[JULIAN_DAY] = value; }
	public void setShipmentIDNum(String value) { values[SHIPMENT_ID_NUM] = value; }
	public void setPackageInShipment(String value) { values[PACKAGE_IN_SHIPMENT] = value; }
	public void setWeightInPounds(String value) { values[WEIGHT_IN_POUNDS] = value; }
	public void setAddressValidation(String value) { values[ADDRESS_VALIDATION] = value; }
	public void setShipToAddress(String value) { values[SHIP_TO_ADDRESS] = value; }
	public void setShipToCity(String value) { values[SHIP_TO_CITY] = value; }
	public void setShipToState(String value) { values[SHIP_TO_STATE] = value; }
}
