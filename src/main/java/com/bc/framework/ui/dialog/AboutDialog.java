/*
 * Shows a modal About box whose HTML text describes the licence state. The constructor lays out a
 * fixed-size dialog owned by the application's main window, with an icon on the left and a
 * scrollable read-only text pane in the centre. showDialog then fills the pane and displays the
 * dialog, so the pane is empty until that call.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.license.bean.LicenseBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AboutDialog extends JDialog {

	private static final long serialVersionUID = -4226927832531602775L;
	private final JPanel contentPanel = new JPanel();
	private JTextPane tpAbout;

	/**
	 * Create the dialog.
	 */
	public AboutDialog() {
		super(ApplicationContext.getMainWindow());
		setResizable(false);
		setModal(true);
		setSize(440, 330);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		
		tpAbout = new JTextPane();
		tpAbout.setEditable(false);
		// The HTML content type lets the message texts carry markup and links, which the hyperlink
		// listener below depends on.
		tpAbout.setContentType("text/html");
		tpAbout.addHyperlinkListener(new HyperlinkListener(){
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only ACTIVATED events, that is clicks, open a link; entering or leaving a link
				// is ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					CommonUtils.openUrl(e.getURL());
			     }				
			}
		});
		scrollPane.setViewportView(tpAbout);
		
		JLabel lblNewLabel = new JLabel();	
		// The leading slash makes the path resolve from the classpath root rather than relative to
		// this class's package.
		URL iconURL = getClass().getResource(
				"/com/bc/framework/resources/about.gif");
		
		lblNewLabel.setIcon(new ImageIcon(iconURL));
		contentPanel.add(lblNewLabel, BorderLayout.WEST);

	}
	
	/**
	 * Chooses one of four message keys: activated or demo, crossed with the plus or pro edition.
	 * Every message receives the same fixed string literal as its first argument; activated
	 * messages also receive the licence holder's username, company, serial number and activation
	 * number.
	 */
	public void showDialog(){
		SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
        LicenseBean licenseBean = stateBean.getLicenseBean();
        String message = null;
        if (stateBean.hasActivation()) {
            if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
                message = ApplicationContext.getMessage("license.plus.actived.about",
                        "3.03",
                        licenseBean.getUsername(), licenseBean.getCompany(), licenseBean.getSerialNum(), licenseBean
                                .getActivationNum());
            } else {
                message = ApplicationContext.getMessage("license.pro.actived.about", "3.03",
                        licenseBean.getUsername(), licenseBean.getCompany(), licenseBean.getSerialNum(), licenseBean
                                .getActivationNum());
            }

        } else {
            if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
                message = ApplicationContext.getMessage("license.plus.demo.about", "3.03");
            } else {
                message = ApplicationContext.getMessage("license.pro.demo.about", "3.03");
            }
        }
        tpAbout.setText(message);
        // The dialog is modal, so this call blocks until the user closes it.
        this.setVisible(true);
	}
}
