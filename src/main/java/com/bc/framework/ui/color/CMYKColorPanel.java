/*
 * Shows a color as four CMYK percentages, each editable through a paired spinner and slider,
 * beside a preview swatch. The spinners hold the values that count: getColor reads only them, and
 * setColor converts an RGB color through CMYKColorSpace and writes them, which in turn runs
 * ChangeValueHandler. That handler mirrors each change onto the partner control, repaints the
 * preview and, unless fireEventFlag is cleared, fires a color change event. change() takes colors
 * from other panels and clears the flag while copying them so the copy is not sent back out. The
 * constructor must build the controls in initialize before calling setColor, since setColor uses
 * the spinner fields directly.
 */
package com.bc.framework.ui.color;

import com.bc.framework.ApplicationContext;
import com.bc.framework.graphics.CMYKColorSpace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CMYKColorPanel extends AbstractColorPanel implements
		ColorChangeListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The four jlbl fields are read-only text fields styled as labels by initLabel, not JLabels.
	 */
	private JTextField jlblCyan = null;

	private JTextField jlblMagenta = null;

	private JTextField jlblYellow = null;

	private JTextField jlblBlack = null;

	/**
	 * The spinners are read by getColor, so their values define the panel's color; the sliders
	 * only mirror them.
	 */
	private JSpinner jtxtCyan = null;

	private JSpinner jtxtMagenta = null;

	private JSpinner jtxtYellow = null;

	private JSpinner jtxtBlack = null;

	private JSlider jsldCyan = null;

	private JSlider jsldMagenta = null;

	private JSlider jsldYellow = null;

	private JSlider jsldBlack = null;

	/**
	 * Each model holds whole percentages from 0 to 100 in steps of 1, and the spinner values are
	 * cast to Integer elsewhere on that basis.
	 */
	private SpinnerNumberModel cyanSpinnerModel, magentaSpinnerModel,
			yellowSpinnerModel, blackSpinnerModel;

	private ChangeValueHandler changeHandler;

	/**
	 * Cleared only inside change() so that copying another panel's color does not fire events of
	 * its own.
	 */
	private boolean fireEventFlag;

	/**
	 * Used both to build the Color in getColor and to convert RGB components in setColor.
	 */
	private CMYKColorSpace cmykColorSpace = new CMYKColorSpace();

	/**
	 * This is the default constructor
	 */
	public CMYKColorPanel() {
		this.cyanSpinnerModel = new SpinnerNumberModel(0, 0, 100, 1);
		this.magentaSpinnerModel = new SpinnerNumberModel(0, 0, 100, 1);
		this.yellowSpinnerModel = new SpinnerNumberModel(0, 0, 100, 1);
		// Black starts at 100, matching the black slider's starting value and the Color.black set
		// at the end of the constructor.
		this.blackSpinnerModel = new SpinnerNumberModel(100, 0, 100, 1);
		this.changeHandler = new ChangeValueHandler();
		// Events are enabled by default, so the setColor call below fires through the handler as
		// user edits do.
		this.fireEventFlag = true;

		initialize();

		// Must follow initialize, because setColor dereferences the spinner fields, which are
		// still null until the getters have run.
		setColor(Color.black);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Builds a four-column grid: column 0 the preview, column 1 the labels, column 2 the
		// sliders (which take all spare width through weightx 1.0), column 3 the spinners, with
		// rows 0 to 3 for cyan, magenta, yellow and black.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 3;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.anchor = GridBagConstraints.CENTER;
		gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints11.gridx = 2;
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.weightx = 1.0D;
		gridBagConstraints10.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints10.gridx = 2;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.anchor = GridBagConstraints.CENTER;
		gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints8.gridx = 2;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.anchor = GridBagConstraints.CENTER;
		gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints6.gridx = 2;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new Insets(2, 1, 2, 10);
		gridBagConstraints7.gridx = 3;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(2, 1, 2, 10);
		gridBagConstraints5.gridx = 3;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(2, 1, 2, 10);
		gridBagConstraints3.gridx = 3;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(2, 1, 2, 10);
		gridBagConstraints1.gridx = 3;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.anchor = GridBagConstraints.EAST;
		gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints9.gridy = 3;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints4.gridy = 2;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints2.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints.gridy = 0;
		// Sets an initial size only; the GridBagLayout set next places the children.
		this.setSize(357, 127);
		this.setLayout(new GridBagLayout());
		this.add(getJtxtCyan(), gridBagConstraints1);
		this.add(getJtxtMagenta(), gridBagConstraints3);
		this.add(getJtxtYellow(), gridBagConstraints5);
		this.add(getJtxtBlack(), gridBagConstraints7);
		this.add(getJsldCyan(), gridBagConstraints6);
		this.add(getJsldMagenta(), gridBagConstraints8);
		this.add(getJsldYellow(), gridBagConstraints10);
		this.add(getJsldBlack(), gridBagConstraints11);
		this.add(getJlblCyan(), gridBagConstraints);
		this.add(getJlblMagenta(), gridBagConstraints2);
		this.add(getJlblYellow(), gridBagConstraints4);
		this.add(getJlblBlack(), gridBagConstraints9);
		// The preview spans all four rows and fills its cell in both directions.
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridheight = 4;
		gridBagConstraints13.fill = GridBagConstraints.BOTH;
		gridBagConstraints13.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints13.gridy = 0;
		this.add(getJtfPreColor(), gridBagConstraints13);
	}

	/**
	 * Created once on first call; every spinner and slider shares the single changeHandler, which
	 * tells them apart by event source.
	 */
	private JSpinner getJtxtCyan() {
		if (this.jtxtCyan == null) {
			this.jtxtCyan = new JSpinner();
			this.jtxtCyan.setModel(cyanSpinnerModel);
			this.jtxtCyan.setPreferredSize(new Dimension(60, 22));
			this.jtxtCyan.addChangeListener(changeHandler);
		}
		return this.jtxtCyan;
	}

	private JSpinner getJtxtMagenta() {
		if (this.jtxtMagenta == null) {
			this.jtxtMagenta = new JSpinner();
			this.jtxtMagenta.setModel(magentaSpinnerModel);
			this.jtxtMagenta.setPreferredSize(new Dimension(60, 22));
			this.jtxtMagenta.addChangeListener(changeHandler);
		}
		return this.jtxtMagenta;
	}

	private JSpinner getJtxtYellow() {
		if (this.jtxtYellow == null) {
			this.jtxtYellow = new JSpinner();
			this.jtxtYellow.setModel(yellowSpinnerModel);
			this.jtxtYellow.setPreferredSize(new Dimension(60, 22));
			this.jtxtYellow.addChangeListener(changeHandler);
		}
		return this.jtxtYellow;
	}

	private JSpinner getJtxtBlack() {
		if (this.jtxtBlack == null) {
			this.jtxtBlack = new JSpinner();
			this.jtxtBlack.setModel(blackSpinnerModel);
			this.jtxtBlack.setPreferredSize(new Dimension(60, 22));
			this.jtxtBlack.addChangeListener(changeHandler);
		}
		return this.jtxtBlack;
	}

	/**
	 * A JSlider built with no arguments has the range 0 to 100, the same as the spinner models, so
	 * values pass between them without scaling.
	 */
	private JSlider getJsldCyan() {
		if (this.jsldCyan == null) {
			this.jsldCyan = new JSlider();
			this.jsldCyan.setValue(0);
			this.jsldCyan.addChangeListener(changeHandler);
		}
		return this.jsldCyan;
	}

	private JSlider getJsldMagenta() {
		if (this.jsldMagenta == null) {
			this.jsldMagenta = new JSlider();
			this.jsldMagenta.setValue(0);
			this.jsldMagenta.addChangeListener(changeHandler);
		}
		return this.jsldMagenta;
	}

	private JSlider getJsldYellow() {
		if (this.jsldYellow == null) {
			this.jsldYellow = new JSlider();
			this.jsldYellow.setValue(0);
			this.jsldYellow.addChangeListener(changeHandler);
		}
		return this.jsldYellow;
	}

	private JSlider getJsldBlack() {
		if (this.jsldBlack == null) {
			this.jsldBlack = new JSlider();
			this.jsldBlack.setValue(100);
			this.jsldBlack.addChangeListener(changeHandler);
		}
		return this.jsldBlack;
	}

	/**
	 * Brings the spinner and slider of one channel to the same value, then fires an event if
	 * allowed. Setting either control makes Swing call the handler again; the equality checks let
	 * that nested call find both controls already equal, so it goes no deeper.
	 */
	private void setComponentValue(JSpinner text, JSlider slider, Integer value) {
		if (!text.getValue().equals(value)) {
			text.setValue(value);
		}
		if (slider.getValue() != value.intValue()) {
			slider.setValue(value.intValue());
		}
		if (fireEventFlag) {
			fireColorChangeEvent();
		}
	}

	/**
	 * Turns each spinner percentage into a fraction, e.g. a cyan of 25 becomes 0.25f, and builds
	 * an opaque Color in the CMYK space from the four fractions.
	 */
	public Color getColor() {
		float[] cmyk = new float[4];
		cmyk[0] = ((Integer) jtxtCyan.getValue()).intValue() / 100f;
		cmyk[1] = ((Integer) jtxtMagenta.getValue()).intValue() / 100f;
		cmyk[2] = ((Integer) jtxtYellow.getValue()).intValue() / 100f;
		cmyk[3] = ((Integer) jtxtBlack.getValue()).intValue() / 100f;

		return new Color(this.cmykColorSpace, cmyk, 1f);

	}

	/**
	 * A null color is ignored. Otherwise the preview is painted and the converted values written
	 * to the spinners, each write going through ChangeValueHandler to sync its slider.
	 */
	public void setColor(Color color) {
		if (color == null)
			return;
		getJtfPreColor().setBackground(color);

		// Reads three components of the color in its own color space and passes them to fromRGB as
		// RGB values.
		float[] rgbValue = new float[3];
		color.getColorComponents(rgbValue);

		float[] cmyk = cmykColorSpace.fromRGB(rgbValue);
		// Fractions are rounded to whole percentages, e.g. 0.456 becomes Math.round(45.6) = 46, so
		// a round trip through getColor may not give back the exact color.
		jtxtCyan.setValue(new Integer(Math.round(cmyk[0] * 100f)));
		jtxtMagenta.setValue(new Integer(Math.round(cmyk[1] * 100f)));
		jtxtYellow.setValue(new Integer(Math.round(cmyk[2] * 100f)));
		jtxtBlack.setValue(new Integer(Math.round(cmyk[3] * 100f)));

	}

	/**
	 * Handles changes from all eight controls, takes the new value from whichever one fired, and
	 * passes it to setComponentValue for that channel.
	 */
	private class ChangeValueHandler implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			Integer value = null;
			if (e.getSource() instanceof JSpinner) {
				JSpinner spinner = (JSpinner) e.getSource();
				value = (Integer) spinner.getValue();
			} else {
				JSlider slider = (JSlider) e.getSource();
				value = new Integer(slider.getValue());
			}
			// Repaints the preview from getColor, which reads only the spinners.
			getJtfPreColor().setBackground(getColor());
			if (e.getSource().equals(jtxtCyan)
					|| e.getSource().equals(jsldCyan)) {
				setComponentValue(jtxtCyan, jsldCyan, value);
			} else if (e.getSource().equals(jtxtMagenta)
					|| e.getSource().equals(jsldMagenta)) {
				setComponentValue(jtxtMagenta, jsldMagenta, value);
			} else if (e.getSource().equals(jtxtYellow)
					|| e.getSource().equals(jsldYellow)) {
				setComponentValue(jtxtYellow, jsldYellow, value);
			} else if (e.getSource().equals(jtxtBlack)
					|| e.getSource().equals(jsldBlack)) {
				setComponentValue(jtxtBlack, jsldBlack, value);
			}
		}

	}

	/**
	 * When the listened ColorPanel fire the ColorChangeEvent, the Listener will
	 * call this method
	 * 
	 * @param e
	 *            The triggered ColorChangeEvent.
	 */
	public void change(ColorChangeEvent e) {
		// Nothing is done when the other panel's color already equals this one, which ends the
		// back-and-forth between panels that listen to each other.
		if (e.getColorPanel().getColor().equals(this.getColor()))
			return;
		// The flag is restored right after setColor returns, so only events raised inside this
		// copy are held back.
		this.fireEventFlag = false;
		this.setColor(e.getColorPanel().getColor());
		this.fireEventFlag = true;
	}

	/**
	 * This method initializes jlblBlack
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJlblBlack() {
		if (this.jlblBlack == null) {
			this.jlblBlack = new JTextField();
			this.jlblBlack.setPreferredSize(new Dimension(40, 22));
			initLabel(this.jlblBlack, "com.bc.framework.ui.CMYKColorPanel.black");
		}
		return this.jlblBlack;
	}

	/**
	 * Makes a text field look like a label: transparent, borderless and read-only, with its text
	 * taken from ApplicationContext.getMessage for the given key.
	 */
	private void initLabel(JTextField field, String key) {
		field.setOpaque(false);
		field.setBorder(null);
		field.setEditable(false);
		field.setText(ApplicationContext.getMessage(key));
	}

	private JTextField getJlblCyan() {
		if (this.jlblCyan == null) {
			this.jlblCyan = new JTextField();
			this.jlblCyan.setPreferredSize(new Dimension(40, 22));

			initLabel(this.jlblCyan, "com.bc.framework.ui.CMYKColorPanel.cyan");
		}
		return this.jlblCyan;
	}

	/**
	 * This method initializes jlblMagenta
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJlblMagenta() {
		if (this.jlblMagenta == null) {
			this.jlblMagenta = new JTextField();
			this.jlblMagenta.setPreferredSize(new Dimension(40, 22));

			initLabel(this.jlblMagenta, "com.bc.framework.ui.CMYKColorPanel.magenta");
		}
		return this.jlblMagenta;
	}

	/**
	 * This method initializes jlblYellow
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJlblYellow() {
		if (this.jlblYellow == null) {
			this.jlblYellow = new JTextField();
			this.jlblYellow.setPreferredSize(new Dimension(40, 22));
			initLabel(this.jlblYellow, "com.bc.framework.ui.CMYKColorPanel.yellow");
		}
		return this.jlblYellow;
	}

}
