/*
 * Shows a read-only, word-wrapped help text and lets the user copy a selected part of it into text
 * fields owned by the caller. A mouse release over the text enables the copy button only when the
 * selection is non-empty and the target field is editable. The copy button trims the selection. It
 * then writes the selection into the main field, or, when no main field is set, splits it into a
 * tracking code and a routing code at trackingLength. The caller sets the target fields, the
 * length and the pattern through setters before the user copies.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class BarcodeHelpDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jBtnToMainField = null;
	private JTextArea jTextMessage = null;
	private JButton jBtnExit = null;
	private String selectedText=null;
	private JTextField mainStr=null;
	private JScrollPane jScrollPane = null;
	private JTextField trackingCode = null;
	private JTextField  routingCode =null;
	private int trackingLength=0;
	private String regex=null;
	private boolean neverUse=false;
	private boolean copyToDisabled;
	
	/**
	 * Creates the dialog for the given owner.
	 * @param owner
	 */
	public BarcodeHelpDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(638, 227);
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeHelpDialog.Title"));
		this.setResizable(true);
		this.setContentPane(getJContentPane());
		// This runs after getJContentPane has created the button, so the button exists here; it
		// stays disabled until a selection enables it.
		jBtnToMainField.setEnabled(false) ;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			JPanel buttonPanel=new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)) ;
			buttonPanel.add(getJBtnToMainField(), null);
			buttonPanel.add(getJBtnExit(), null);
			jContentPane.add(getJScrollPane(),BorderLayout.CENTER) ;
			jContentPane.add(buttonPanel,BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jBtnToMainField	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBtnToMainField() {
		if (jBtnToMainField == null) {
			jBtnToMainField = new JButton();
			jBtnToMainField.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeHelpDialog.jBtnToMainField"));
			// The bounds have no lasting effect because the FlowLayout of the button panel sets
			// the size and position itself.
			jBtnToMainField.setBounds(new Rectangle(192, 204, 116, 26));
			jBtnToMainField.setName("");
			jBtnToMainField.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String scannedStr=getSelectedStr() ;
					if(scannedStr==null)
					   scannedStr="";
					scannedStr=scannedStr.trim()  ;
					// With a main field present, setNeverUse(true) makes the button close the
					// dialog without writing anything.
					if(mainStr!=null)
					{
					if(!neverUse)
					mainStr.setText(scannedStr);
					}
					else
					{
						// With this exact pattern, the routing field is cleared and only the first
						// trackingLength characters are kept.
						if(regex.equals("\\d{0}"))
						{
						 	if(scannedStr.length()>=trackingLength) {
							trackingCode.setText(scannedStr.substring(0,trackingLength)) ;
							routingCode.setText("");
							}
						 	else
					         trackingCode.setText(scannedStr);
						}
						else
						{
						 // For example, with trackingLength 20 a 31-character selection puts
						 // characters 0 to 19 in the tracking field and the last 11 in the routing
						 // field. A 15-character selection goes entirely to the tracking field and
						 // leaves the routing field as it was.
						 if(scannedStr.length()>=trackingLength) {
					      trackingCode.setText(scannedStr.substring(0,trackingLength)) ;
					      routingCode.setText(scannedStr.substring(trackingLength));
						 }
						 else
							 trackingCode.setText(scannedStr);
						}   
					}
					dispose();
				}
			});
		}
		return jBtnToMainField;
	}

	/**
	 * This method initializes jTextMessage	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextMessage() {
		if (jTextMessage == null) {
			
			jTextMessage = new JTextArea();
			jTextMessage.setEditable(false) ;
			jTextMessage.setText("") ;
			jTextMessage.setWrapStyleWord(true) ;
			jTextMessage.setLineWrap(true) ;
			jTextMessage.addMouseListener(new MouseAdapter(){
			  public void mouseReleased(MouseEvent e){
				  // When copying is disabled this returns before the reset below, so the button
				  // keeps whatever state it had.
				  if (isCopyToDisabled()) {
					return;
				}
				// The button is disabled first so that a cleared or empty selection leaves it off;
				// only the checks below turn it back on.
				jBtnToMainField.setEnabled(false) ; 
				if (jTextMessage.getSelectedText()==null) {
					return;
				}
				if (mainStr!=null){
					if(!jTextMessage.getSelectedText().equals("")&&getMainData().isEditable())
						jBtnToMainField.setEnabled(true) ;
				}	
				else
				{ if(!jTextMessage.getSelectedText().equals("")&&trackingCode.isEditable())
					jBtnToMainField.setEnabled(true);  	
				}
			}});
		}
		return jTextMessage;
	}

	/**
	 * This method initializes jBtnExit	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBtnExit() {
		if (jBtnExit == null) {
			jBtnExit = new JButton();
			jBtnExit.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeHelpDialog.jBtnExit"));
			jBtnExit.setBounds(new Rectangle(335, 205, 117, 24));
			jBtnExit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return jBtnExit;
	}
	
	public void setTextMessage(String str)
	{   
		// The text area exists from construction, because initialize builds the content pane that
		// creates it.
		jTextMessage.setText("");
		jTextMessage.setText(str) ;
	}
	public void setMainData(JTextField str)
	{ 
	     mainStr=str;
	}
	public JTextField getMainData()
	{
		return mainStr;
	}
	public String getSelectedStr()
	{  
		
		// The selection is read fresh on each call; the cached field only mirrors the last value
		// returned.
		selectedText=jTextMessage.getSelectedText();	
		return selectedText;
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			this.jScrollPane = new JScrollPane(getJTextMessage(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane.setBounds(new Rectangle(1, 1, 471, 194));
		}
		return jScrollPane;
	}
	public void setTrackingCode(JTextField txt)
	{
	  trackingCode=txt;	
	}
	/**
	 * Sets the field that receives the part of the selection after trackingLength.
	 */
	public void jtxtRoutingCode(JTextField txt)
	{
		routingCode=txt;			
	}
	public void setRegexForIMB(String regex)
	{
	 this.regex=regex;
	}
	public void setTrackingLength(int length)	
	{
     this.trackingLength=length;
	}

	public void setNeverUse(boolean neverUse) {
		this.neverUse = neverUse;
	}
	
	public boolean isCopyToDisabled() {
		return copyToDisabled;
	}
	
	public void setCopyToDisabled(boolean copyToDisabled) {
		this.copyToDisabled = copyToDisabled;
	}
	
}
