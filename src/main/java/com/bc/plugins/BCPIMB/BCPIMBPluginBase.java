/*
 * Base for a barcode plugin that puts tracking code, routing code and read-only check code fields
 * on the plugin toolbar and draws the barcode through a BCPIMBPainter. Edits to the tracking
 * field's document call the subclass's check(), and focus events record in flagFocus which of the
 * two input fields is active. drawBarcode hands the subclass's encoder, a fixed quiet zone and the
 * context's colour bean to the painter before each draw. initToolBar must run before the listeners
 * or field getters are used, since they read the fields it creates.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.BCPIMB.ui.ShowTrackingCodeFieldDialogAction;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public abstract class BCPIMBPluginBase extends BarcodePluginSupport implements
		DocumentListener, FocusListener {

	/**
	 * Loaded on first lookup and then shared by every instance of every subclass.
	 */
	private static ResourceBundle resourceBundle = null;
	public static final String TRACKING_CODE = "tracking code"; // eps-header
	public static final String ROUTING_CODE = "routing code"; // eps-header

	/**
	 * The bundle is loaded once for the default locale at that moment, so a later locale change is
	 * not picked up; getString throws MissingResourceException for an unknown key.
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("bcpimp", Locale
					.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * MessageFormat fills {0}, {1}, ... from arg in order, so a pattern "Length {0}" with arg {20}
	 * gives "Length 20".
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	protected JLabel jlblTrackingCode;// tracking code label
	protected JLabel jlblRoutingCode;// routing code label

	protected JFormattedTextField jtxtTrackingCode;
	protected JFormattedTextField jtxtRoutingCode;
	protected JTextField jtxtCheckCode;

	protected abstract BCPIMBEncode getIMBEncode();

	@Override
	protected abstract void check();

	protected abstract void setHelpInfro();

	protected BCPIMBPainter painter;
	protected ShowTrackingCodeFieldDialogAction trackingCodeAction;

	public BCPIMBPluginBase() {
		// The painter keeps a reference back to this plugin.
		this.painter = new BCPIMBPainter(this);
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// All painter settings are refreshed on every call, so a new encoder or colour takes
		// effect on the next draw.
		painter.setBcpIMPEncode(getIMBEncode());
		painter.setQuietZone(getQuietZone());
		painter.setBcColorBean(barcodeContext.getColorBean());
		painter.draw(g2d);
	}

	@Override
	protected BarcodePluginFeature createFontFeature() {
		return null;
	}

	@Override
	protected BarcodePluginFeature createInformationFeature() {
		return null;
	}

	@Override
	protected BarcodePluginFeature createQuietzoneFeature() {
		return null;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every change to a listened document revalidates the input through the subclass.
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void focusGained(FocusEvent event) {
		// index 0: tracking code field, index 1: routing code field
		if (event.getSource().equals(jtxtTrackingCode)) {
			// Only the two input fields change the flags; focus from any other source leaves them
			// as they were.
			flagFocus[0] = true;
			flagFocus[1] = false;
		} else if (event.getSource().equals(jtxtRoutingCode)) {
			flagFocus[0] = false;
			flagFocus[1] = true;
		}

	}

	@Override
	public void focusLost(FocusEvent event) {
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		return jtxtTrackingCode;
	}

	@Override
	public JFormattedTextField getJftfSecondData() {
		return jtxtRoutingCode;
	}

	@Override
	protected void initToolBar() {
		jlblTrackingCode = new JLabel(
				getResourceMessage("bcpimp.plugin.toolbar.tracking.code"));
		jlblTrackingCode
				.setToolTipText(getResourceMessage("bcpimp.plugin.toolbar.tracking.code.tiptext"));
		getPluginToolbar().add(jlblTrackingCode);

		jtxtTrackingCode = new JFormattedTextField();
		jtxtTrackingCode.getDocument().addDocumentListener(this);
		jtxtTrackingCode.addFocusListener(this);
		jtxtTrackingCode.setMaximumSize(new Dimension(130, 22));
		jtxtTrackingCode.setMinimumSize(new Dimension(130, 22));
		// From here on the field uses a 20-character document, and its check() calls come from the
		// MyDocument registered as a listener on the next line.
		jtxtTrackingCode.setDocument(new MyDocument(20));
		jtxtTrackingCode.getDocument().addDocumentListener(
				new MyDocument(20));
		getPluginToolbar().add(jtxtTrackingCode);

		jlblRoutingCode = new JLabel(
				getResourceMessage("bcpimp.plugin.toolbar.routing.code"));
		jlblRoutingCode
				.setToolTipText(getResourceMessage("bcpimp.plugin.toolbar.routing.code.tiptext"));
		getPluginToolbar().add(jlblRoutingCode);

		// The routing field gets neither a length limit nor a document listener, so editing it
		// alone does not call check().
		jtxtRoutingCode = new JFormattedTextField();
		jtxtRoutingCode.setMaximumSize(new Dimension(100, 22));
		jtxtRoutingCode.setMinimumSize(new Dimension(100, 22));
		jtxtRoutingCode.addFocusListener(this);
		getPluginToolbar().add(jtxtRoutingCode);

		jtxtCheckCode = new JTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(30, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(30, 22));
		// Read-only, so users can see the check code but not edit it.
		jtxtCheckCode.setEditable(false);
		getPluginToolbar().add(jtxtCheckCode);
	}

	/**
	 * jbtHelp is inherited; each click asks the subclass for help through setHelpInfro().
	 */
	protected void buildHelpToolBar() {
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	/*
	 * document for input text, limited to a maximum length
	 */
	class MyDocument extends PlainDocument implements DocumentListener {
		private static final long serialVersionUID = 1L;

		/**
		 * The no-argument constructor keeps this default of 10.
		 */
		int maxLength = 10;

		public MyDocument(int newMaxLength) {
			maxLength = newMaxLength;
		}

		public MyDocument() {
			this(10);
		}

		@Override
		public void insertString(int offset, String text, AttributeSet attributes)
				throws BadLocationException {
			// An insert that would pass the limit is dropped whole, not truncated: with 18
			// characters present, pasting "123" gives 21 > 20, so nothing is inserted and focus
			// jumps to the routing field.
			if (getLength() + text.length() > maxLength) {
				jtxtRoutingCode.requestFocus();
				return;
			}
			super.insertString(offset, text, attributes);
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			// As a listener this document only forwards each change to the outer plugin's check().
			check();
		}

		@Override
		public void insertUpdate(DocumentEvent event) {
			check();
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			check();
		}

	}
	public Dimension2DDouble getQuietZone() {

		// The same fixed quiet zone of 0.02 in both directions is used every time drawBarcode
		// runs.
		return new Dimension2DDouble(0.02f,0.02f);
	}
}
