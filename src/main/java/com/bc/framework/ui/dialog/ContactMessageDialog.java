/*
 * Shows non-modal contact information as read-only HTML, and opens any link the user activates
 * through CommonUtils.openUrl. The show flag is bookkeeping for callers and is not linked to
 * visibility. Only setshowDialog changes it, except that the constructor and destroy reset it to
 * false. destroy disposes the window and clears the flag together.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ContactMessageDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel jPanel = null;
	private JTextPane messageText = null;
	private boolean show;
	/**
	 * Creates the dialog for the given owner.
	 */
	public ContactMessageDialog(Window owner) throws HeadlessException {
		super(owner);
		initialize();
		show = false;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
	        this.setSize(480, 300);
	        this.setContentPane(getJPanel());
	        this.setResizable(false);
	        this.setModal(false);
	        this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.ContactMessageDialog.Title"));
	}
	
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			// The pane fills horizontally, sits at the top of its cell and takes all extra space,
			// with 5-pixel top and bottom insets.
			gridBagConstraints.insets = new Insets(5, 3, 5, 0);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getMessageText(), gridBagConstraints);
		}
		return jPanel;
	}
	
	/**
	 * This method initializes messageText	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getMessageText() {
		if (messageText == null){
			messageText = new JTextPane();
			// Text passed to setMessageText is parsed as HTML, which is what makes hyperlinks
			// clickable.
			messageText.setContentType("text/html");
			messageText.setPreferredSize(new Dimension(350, 250));
			messageText.setEditable(false);
			// The pane takes the dialog's background so the message looks like plain dialog text
			// rather than an input box.
			messageText.setBackground(this.getBackground());
			messageText.addHyperlinkListener(new HyperlinkListener(){

				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only clicks are acted on; hover enter and exit events are ignored.
					if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
						CommonUtils.openUrl(e.getURL());
				}
				
			});
		}
		return messageText;
	}
	
	public void setMessageText(String message){
		messageText.setText(message);
	}
	
	public boolean getshowDialog(){
		return this.show;
	}
	
	public void setshowDialog(boolean c){
		this.show = c;
	}
	
	public void destroy(){
		this.dispose();
		this.show = false;
	}
	
}
