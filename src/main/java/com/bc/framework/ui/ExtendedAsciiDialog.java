package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The extended ascii dialog
 */
public class ExtendedAsciiDialog extends JDialog {
    private static final long serialVersionUID = 4647084776641832857L;

    /**
     * The main panel
     */
    private JPanel jpnlMain = null;

    /**
     * Tab parent
     */
    private JTabbedPane jtbpMain = null;

    /**
     * Common panel
     */
    private JPanel jpnlCommon = null;

    /**
     * Extended panel
     */
    private JPanel jpnlExtended = null;

    /**
     * The ascii table
     */
    private ExtendedAsciiTable extendedAsciiTable = null;

    /** is extended */
    private boolean extended = false;

    /** the text field ex */
    private JTextFieldEx textFieldEx;

    /** the extended ascii handler */
    private ExtendedAsciiHandler extendedAsciiHandler;

    private Vector<Integer> disabledValues;

    /**
     * Constructor
     */
    public ExtendedAsciiDialog(JTextFieldEx textFieldEx, Vector<Integer> disabledValues, boolean extended) {
	super(ApplicationContext.getMainWindow());

	this.extended = extended;
	this.textFieldEx = textFieldEx;
	this.disabledValues = disabledValues;

	this.setModal(true);

	initialize();
    }

    /**
     * The main initial entry function
     */
    private void initialize() {
	this.setSize(new Dimension(700, 520));
	this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	this.setContentPane(getJpnlMain());

	// Init the dialog main panel
	initPanel();
    }

    /**
     * Get the main panel
     * 
     * @return main panel
     */
    private JPanel getJpnlMain() {
	if (jpnlMain == null) {
	    jpnlMain = new JPanel();
	    jpnlMain.setLayout(new GridBagLayout());
	}
	return jpnlMain;
    }

    /**
     * Get tab parent
     * 
     * @return tab parent
     */
    private JTabbedPane getJtbpMain() {
	if (jtbpMain == null) {
	    jtbpMain = new JTabbedPane();
	}
	return jtbpMain;
    }

    /**
     * Init the dialog main panel
     */
    private void initPanel() {
	ExtendedAsciiButton button = null;
	String display = null;
	int value = -1;

	GridBagConstraints gbcSetting = new GridBagConstraints();
	gbcSetting.fill = GridBagConstraints.BOTH;
	gbcSetting.gridy = 0;
	gbcSetting.weightx = 1.0;
	gbcSetting.weighty = 1.0;
	gbcSetting.gridx = 0;

	if (this.isExtended()) {
	    // add the first 133 components to common panel
	    for (int iIndex = 0; iIndex < 133; iIndex++) {
		display = getExtendedAsciiTable().getDisplayExByIndex(iIndex);
		value = getExtendedAsciiTable().getDisplayExIndexByKey(display);

		button = new ExtendedAsciiButton(value, display, this.disabledValues);
		button.addActionListener(getExtendedAsciiHandler());
		getJpnlCommon().add(button);
	    }

	    // add remaining components to extended panel
	    for (int iIndex = 133; iIndex < getExtendedAsciiTable().getDisplayExsCount(); iIndex++) {
		display = getExtendedAsciiTable().getDisplayExByIndex(iIndex);
		value = getExtendedAsciiTable().getDisplayExIndexByKey(display);

		button = new ExtendedAsciiButton(value, display, this.disabledValues);
		button.addActionListener(getExtendedAsciiHandler());
		getJpnlExtended().add(button);
	    }
	    getJtbpMain().addTab("A", null, getJpnlCommon(), null);
	    getJtbpMain().addTab("B", null, getJpnlExtended(), null);
	    this.getJpnlMain().add(getJtbpMain(), gbcSetting);
	} else {
	    for (int iIndex = 0; iIndex < getExtendedAsciiTable().getDisplaysCount(); iIndex++) {
		display = getExtendedAsciiTable().getDisplayByIndex(iIndex);
		value = getExtendedAsciiTable().getDisplayIndexByKey(display);

		button = new ExtendedAsciiButton(value, display, this.disabledValues);
		button.addActionListener(getExtendedAsciiHandler());
		getJpnlCommon().add(button);
	    }

	    this.getJpnlMain().add(getJpnlCommon(), gbcSetting);
	}
    }

    /**
     * Get the common panel
     * 
     * @return common panel
     */
    private JPanel getJpnlCommon() {
	if (jpnlCommon == null) {
	    jpnlCommon = new JPanel();
	    jpnlCommon.setLayout(new FlowLayout());
	    jpnlCommon.setBackground(new Color(238, 118, 238));
	}
	return jpnlCommon;
    }

    /**
     * Get the extended panel
     * 
     * @return extended panel
     */
    private JPanel getJpnlExtended() {
	if (jpnlExtended == null) {
	    jpnlExtended = new JPanel();
	    jpnlExtended.setLayout(new FlowLayout());
	    jpnlExtended.setBackground(new Color(60, 238, 238));
	}
	return jpnlExtended;
    }

    /**
     * is extended
     * 
     * @return true or false
     */
    public boolean isExtended() {
	return this.extended;
    }

    /**
     * Get the extended ascii table
     * 
     * @return the ascii table
     */
    private ExtendedAsciiTable getExtendedAsciiTable() {
	if (extendedAsciiTable == null) {
	    extendedAsciiTable = new ExtendedAsciiTable();
	}
	return extendedAsciiTable;
    }

    private ExtendedAsciiHandler getExtendedAsciiHandler() {
	if (extendedAsciiHandler == null) {
	    extendedAsciiHandler = new ExtendedAsciiHandler(this.textFieldEx);
	}
	return extendedAsciiHandler;
    }
}
