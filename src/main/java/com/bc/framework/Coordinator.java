/*
 * Tracks whether a plugin's input fields are valid and reports it through plugin.statusChange.
 * Each registered field gets an InnerInputVerifier and a context in textBoxsMap, and this object
 * listens to its document. Every edit therefore runs check: the check-code field is cleared, the
 * edited field is verified, a check code is computed if a checker is set, and the rule chosen by
 * style decides the reported status. The rules read each verifier's flag, which holds its latest
 * verify result, so they depend on fields having been verified earlier.
 */
package com.bc.framework;

import com.bc.framework.plugins.AbstractBarcodePlugin;
import com.bc.framework.plugins.IBarcodeChecker;
import com.bc.framework.utilities.MessageBoxUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class Coordinator implements DocumentListener {

	/**
	 * ALL_VALID needs every other field filled and last verified valid. MASTER_OTHER_EMPTY_VALID
	 * is decided by masterVerify. ALL_OR_MASTER_VALID accepts either.
	 */
	public static final int ALL_VALID = 1;
	public static final int MASTER_OTHER_EMPTY_VALID = 2;
	public static final int ALL_OR_MASTER_VALID = 3;

	private AbstractBarcodePlugin plugin;

	private Map<JTextField, InnerVerifierContext> textBoxsMap;

	private int style;

	public Coordinator(final AbstractBarcodePlugin plugin,final int style) {
		this.plugin = plugin;

		this.textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();

		this.style = style;

	}

	/**
	 * Registers a field with a verifier in its invalid mode, whose verify always returns false, so
	 * edits in this field make check report false. A field that is already registered is left as
	 * it is.
	 */
	public void addTextBox(final JTextField textBox) {
		if (this.textBoxsMap.containsKey(textBox))
			return;

		InnerInputVerifier innerVerifier = new InnerInputVerifier();
		textBox.setInputVerifier(innerVerifier);

		InnerVerifierContext innerConntext = new InnerVerifierContext(textBox,
				false, null, null);

		this.textBoxsMap.put(textBox, innerConntext);

		textBox.getDocument().addDocumentListener(this);
	}

	/**
	 * Wraps the given verifier with alerts on and the failure message; its flag stays false until
	 * the first verify. A field that is already registered keeps its first setup.
	 */
	public void addTextBox(final JTextField textBox,
			final InputVerifier verifier, final boolean master,final String message,
			final IBarcodeChecker checker, final JTextField txtCheckCode) {

		if (this.textBoxsMap.containsKey(textBox))
			return;

		InnerInputVerifier innerVerifier = new InnerInputVerifier(verifier,
				true, message);

		textBox.setInputVerifier(innerVerifier);

		InnerVerifierContext innerConntext = new InnerVerifierContext(textBox,
				master, checker, txtCheckCode);

		this.textBoxsMap.put(textBox, innerConntext);

		textBox.getDocument().addDocumentListener(this);
	}

	public void addTextBox(final JTextField textBox, final InputVerifier verifier,
			final boolean master, final String message) {
		this.addTextBox(textBox, verifier, master, message, null, null);
	}

	public void addTextBox(final JTextField textBox, final String regex,
			final String msg, final boolean acceptNull, final boolean master,
			final IBarcodeChecker checker, final JTextField txtCheckCode) {
		RegexVerifier verifier = new RegexVerifier(regex);

		this.addTextBox(textBox, verifier, master, msg, checker, txtCheckCode);
	}

	public void addTextBox(final JTextField textBox, final String regex,
			final String msg, final boolean acceptNull) {
		this.addTextBox(textBox, regex, msg, acceptNull, false, null, null);
	}

	/**
	 * Returns false for an unregistered field. Otherwise it verifies the field's current text,
	 * which updates its flag and may show the error message.
	 */
	public boolean isValid(final JTextField textBox) {
		if (!this.textBoxsMap.containsKey(textBox)) {
			return false;
		}

		InnerInputVerifier verifier = (InnerInputVerifier) textBox
				.getInputVerifier();

		boolean alert = verifier.isAlert();

		verifier.setAlert(alert);

		boolean flag = verifier.shouldYieldFocus(textBox);

		return flag;
	}

	/**
	 * Verifies text on a temporary field through the registered field's verifier. The real field's
	 * text is untouched, but its verifier's flag now reflects text.
	 */
	public boolean isValid(final JTextField textBox, final String text) {
		if (!this.textBoxsMap.containsKey(textBox)) {
			return false;
		}

		JTextField tmpTextBox = new JTextField();

		tmpTextBox.setText(text);

		InnerInputVerifier verifier = (InnerInputVerifier) textBox
				.getInputVerifier();

		boolean alert = verifier.isAlert();

		verifier.setAlert(alert);

		boolean flag = verifier.verify(tmpTextBox);

		return flag;
	}

	public void removeTextBox(final JTextField textBox) {

		InnerVerifierContext ctx = this.textBoxsMap.get(textBox);

		if (ctx != null) {
			textBox.getDocument().removeDocumentListener(this);
			this.textBoxsMap.remove(textBox);
			textBox.setInputVerifier(null);
		}
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(final int style) {
		this.style = style;
	}

	/**
	 * Each of the three document callbacks maps the document back to its field and runs check. A
	 * document of no registered field maps to null and finds no context, so nothing runs.
	 */
	public void changedUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());

		InnerVerifierContext ctx = this.textBoxsMap.get(textBox);

		if (ctx != null) {
			check(ctx);
		}

	}

	public void insertUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());

		InnerVerifierContext ctx = this.textBoxsMap.get(textBox);

		if (ctx != null) {
			check(ctx);
		}
	}

	public void removeUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());

		InnerVerifierContext ctx = this.textBoxsMap.get(textBox);

		if (ctx != null) {
			check(ctx);
		}
	}

	private JTextField findTextBox(Document document) {

		Iterator<JTextField> iter = this.textBoxsMap.keySet().iterator();

		while (iter.hasNext()) {
			JTextField textBox = iter.next();

			if (textBox.getDocument().equals(document)) {
				return textBox;
			}
		}

		return null;
	}

	/**
	 * True when every other registered field is non-empty and its verifier's flag is true; the
	 * edited field is skipped, and check calls this only after that field passed. For example,
	 * with fields A, B and C, editing A while B holds "12" (valid) and C is empty gives false.
	 */
	public boolean allVerify(final InnerVerifierContext ctx) {
		Iterator<JTextField> iter = this.textBoxsMap.keySet().iterator();

		boolean allFlags = true;

		while (iter.hasNext()) {
			JTextField textBox = iter.next();

			if (textBox.equals(ctx.textBox))
				continue;

			InnerInputVerifier inVerifier = (InnerInputVerifier) textBox
					.getInputVerifier();

			if (textBox.getText().length() == 0 || !inVerifier.isFlag()) {
				allFlags = false;
				break;
			}
		}

		return allFlags;

	}

	/**
	 * For a master field: true when it is non-empty and every non-master field is empty; other
	 * master fields are not examined.
	 */
	public boolean masterVerify(final InnerVerifierContext ctx) {

		JTextField textBox = ctx.textBox;

		InnerVerifierContext tmpCtx = null;

		if (ctx.master) {
			if (textBox.getText().length() == 0)
				return false;
			else {
				Iterator<JTextField> iter = this.textBoxsMap.keySet()
						.iterator();

				boolean allNullFlag = true;

				while (iter.hasNext()) {
					JTextField tmp = iter.next();
					if (tmp.equals(ctx.textBox))
						continue;
					tmpCtx = this.textBoxsMap.get(tmp);
					if (!tmpCtx.master && tmp.getText().length() != 0) {
						allNullFlag = false;
						break;
					}
				}

				return allNullFlag;
			}

		} else {

			// For a non-master field: false if it has text. Otherwise every non-master field must
			// be empty and every master field non-empty with a true flag. For example, master M
			// holding "123" flagged valid and non-master N just cleared gives true.
			tmpCtx = this.textBoxsMap.get(textBox);
			if (!tmpCtx.master && textBox.getText().length() != 0)
				return false;

			Iterator<JTextField> iter = this.textBoxsMap.keySet().iterator();
			boolean tmpFlag = true;

			while (iter.hasNext()) {
				JTextField tmpTextBox = iter.next();

				tmpCtx = this.textBoxsMap.get(tmpTextBox);

				if (!tmpCtx.master) {
					if (tmpTextBox.getText().length() == 0) {
						continue;
					} else {
						tmpFlag = false;
						break;
					}
				} else {
					InnerInputVerifier inVerifier = (InnerInputVerifier) tmpTextBox
							.getInputVerifier();

					if (inVerifier.isFlag()
							&& tmpTextBox.getText().length() != 0) {
						continue;
					} else {
						tmpFlag = false;
						break;
					}
				}
			}

			return tmpFlag;
		}

	}

	/**
	 * Clearing the check code first keeps a stale code from showing while the field is invalid.
	 */
	private void check(final InnerVerifierContext ctx) {
		if (ctx.textCheckCode != null) {
			ctx.textCheckCode.setText("");
		}

		JTextField tmpTextBox = ctx.textBox;

		InnerInputVerifier verifier = (InnerInputVerifier) tmpTextBox
				.getInputVerifier();

		boolean alert = verifier.isAlert();

		verifier.setAlert(alert);

		boolean flag = verifier.shouldYieldFocus(ctx.textBox);

		// A failed field reports false and returns before a check code is computed or the style
		// rule runs.
		if (!flag) {
			plugin.statusChange(false);
			return;
		}

		if (ctx.checker != null) {
			String checkCode = ctx.checker.calcCheck();
			if (ctx.textCheckCode != null)
				ctx.textCheckCode.setText(checkCode);
		}

		// A style other than the three constants reports nothing. For ALL_OR_MASTER_VALID,
		// masterVerify runs only when allVerify returns false.
		switch (getStyle()) {
		case ALL_VALID:
			plugin.statusChange(allVerify(ctx));
			break;
		case MASTER_OTHER_EMPTY_VALID:
			plugin.statusChange(masterVerify(ctx));
			break;
		case ALL_OR_MASTER_VALID:
			plugin.statusChange(allVerify(ctx) || masterVerify(ctx));
			break;
		}

	}

	/**
	 * Only replaces the map. Fields keep their verifiers and this document listener, but their
	 * events then match no field and are ignored.
	 */
	public void removeAll() {
		this.textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();
	}

	/**
	 * invalid marks the mode set up by the one-argument addTextBox; flag keeps the last result of
	 * the wrapped verifier; alert allows the error message box.
	 */
	private class InnerInputVerifier extends InputVerifier {
		private boolean invalid;
		private boolean flag;
		private boolean alert;
		private InputVerifier verifier;
		private String message;

		public InnerInputVerifier() {
			this.invalid = true;
		}

		public InnerInputVerifier(final InputVerifier verifier,
				final boolean alert, final String message) {
			this.verifier = verifier;
			this.message = message;
			this.alert = alert;
			this.flag = false;
			this.invalid = false;
		}

		@Override
		public boolean verify(JComponent input) {
			if (invalid)
				return false;

			// With no wrapped verifier the result is true and flag is left unchanged.
			if (this.verifier == null)
				return true;

			this.flag = this.verifier.verify(input);

			JTextField textBox = (JTextField) input;

			if (!this.flag) {
				// The message appears over the main window only for non-empty text and a non-empty
				// message, so clearing a field does not pop up an error.
				if (this.alert) {
					if (textBox.getText().length() != 0
							&& this.message != null
							&& this.message.length() != 0) {
						MessageBoxUtils.error(ApplicationContext.getMainWindow(), this.message);
					}

				}
			}

			return this.flag;
		}

		public boolean isFlag() {
			return flag;
		}

		public boolean isAlert() {
			return alert;
		}

		public void setAlert(boolean alert) {
			this.alert = alert;
		}

	}

	private class InnerVerifierContext {
		public IBarcodeChecker checker;
		public JTextField textCheckCode;
		public boolean master;
		public JTextField textBox;

		public InnerVerifierContext(final JTextField textBox, final boolean master,
				final IBarcodeChecker checker, final JTextField textCheckCode) {
			super();
			this.textBox = textBox;
			this.master = master;
			this.checker = checker;
			this.textCheckCode = textCheckCode;
		}

		public boolean equals(final Object obj) {
			return this.textBox.equals(obj);
		}

	}

}
