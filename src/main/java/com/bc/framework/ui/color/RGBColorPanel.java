/*
 * Edits a color through three rows, one each for red, green and blue, and each row pairs a 0–255
 * slider with a 0–255 spinner. Beside them sit a preview component from the parent class and a
 * button that opens the standard Swing color chooser. One shared change handler receives events
 * from all six controls, copies the new value into the row's other control, then broadcasts a
 * color change. The sliders are the source of truth that getColor reads. As a ColorChangeListener
 * the panel can follow another panel's color, and clears fireEventFlag while doing so, so the
 * adopted color is not broadcast back.
 */
package com.bc.framework.ui.color;

import com.bc.framework.ApplicationContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RGBColorPanel extends AbstractColorPanel implements ColorChangeListener {

	private static final long serialVersionUID = 1L;
	private JTextField jredLabel = null;
	private JSlider jsldRed = null;
	private JSpinner redSpinner = null;
	private JTextField jgreenLabel = null;
	private JTextField jblueLabel = null;
	private JSlider jsldGreen = null;
	private JSlider jsldBlue = null;
	private JSpinner greenSpinner = null;
	private JSpinner blueSpinner = null;
	/**
	 * One handler instance is registered on every slider and spinner; it tells rows apart by
	 * comparing the event source with these fields, so the fields must be assigned before any
	 * event can fire.
	 */
	private ChangeValueHandler changeValueHandler = new ChangeValueHandler();
	private JButton jbtnMore;
	/**
	 * Cleared only for the duration of change(), so that values pushed in from another panel
	 * update the controls without firing this panel's own color change events.
	 */
	private boolean fireEventFlag = true;

	public RGBColorPanel() {
		super();
		initialize();
	}

	/**
	 * Builds a four-row grid: column 0 holds the preview spanning all rows, column 1 the channel
	 * labels, column 2 the sliders (the only cells with weightx, so they absorb extra width) and
	 * column 3 the spinners; row 3 holds the chooser button across columns 1 to 3. The getters
	 * create the controls lazily, so after this method every control field is non-null, which
	 * getColor and setColor rely on.
	 */
	private void initialize() {
		GridBagConstraints blueSpinnerConstraints = new GridBagConstraints();
		blueSpinnerConstraints.gridx = 3;
		blueSpinnerConstraints.fill = GridBagConstraints.HORIZONTAL;
		blueSpinnerConstraints.insets = new Insets(2, 1, 2, 10);
		blueSpinnerConstraints.gridy = 2;
		GridBagConstraints greenSpinnerConstraints = new GridBagConstraints();
		greenSpinnerConstraints.gridx = 3;
		greenSpinnerConstraints.fill = GridBagConstraints.HORIZONTAL;
		greenSpinnerConstraints.insets = new Insets(2, 1, 2, 10);
		greenSpinnerConstraints.gridy = 1;
		GridBagConstraints jsldBlueConstraints = new GridBagConstraints();
		jsldBlueConstraints.fill = GridBagConstraints.HORIZONTAL;
		jsldBlueConstraints.gridy = 2;
		jsldBlueConstraints.weightx = 1.0;
		jsldBlueConstraints.insets = new Insets(2, 5, 2, 5);
		jsldBlueConstraints.gridx = 2;
		GridBagConstraints jsldGreenConstraints = new GridBagConstraints();
		jsldGreenConstraints.fill = GridBagConstraints.HORIZONTAL;
		jsldGreenConstraints.gridy = 1;
		jsldGreenConstraints.weightx = 1.0;
		jsldGreenConstraints.insets = new Insets(2, 5, 2, 5);
		jsldGreenConstraints.gridx = 2;
		GridBagConstraints jblueLabelConstraints = new GridBagConstraints();
		jblueLabelConstraints.gridx = 1;
		jblueLabelConstraints.anchor = GridBagConstraints.EAST;
		jblueLabelConstraints.insets = new Insets(0, 5, 0, 0);
		jblueLabelConstraints.gridy = 2;
		GridBagConstraints jgreenLabelConstraints = new GridBagConstraints();
		jgreenLabelConstraints.gridx = 1;
		jgreenLabelConstraints.anchor = GridBagConstraints.EAST;
		jgreenLabelConstraints.insets = new Insets(0, 5, 0, 0);
		jgreenLabelConstraints.gridy = 1;
		GridBagConstraints jsldRedConstraints = new GridBagConstraints();
		jsldRedConstraints.fill = GridBagConstraints.HORIZONTAL;
		jsldRedConstraints.gridy = 0;
		jsldRedConstraints.weightx = 1.0;
		jsldRedConstraints.insets = new Insets(2, 5, 2, 5);
		jsldRedConstraints.gridx = 2;
		GridBagConstraints jredLabelConstraints = new GridBagConstraints();
		jredLabelConstraints.gridx = 1;
		jredLabelConstraints.anchor = GridBagConstraints.EAST;
		jredLabelConstraints.insets = new Insets(0, 5, 0, 0);
		jredLabelConstraints.gridy = 0;
		GridBagConstraints redSpinnerConstraints = new GridBagConstraints();
		redSpinnerConstraints.gridx = 3;
		redSpinnerConstraints.fill = GridBagConstraints.HORIZONTAL;
		redSpinnerConstraints.insets = new Insets(2, 1, 2, 10);
		redSpinnerConstraints.gridy = 0;

		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(328, 200));
		this.add(getJsldRed(), jsldRedConstraints);
		this.add(getredSpinner(), redSpinnerConstraints);
		this.add(getJsldGreen(), jsldGreenConstraints);
		this.add(getJredLabel(), jredLabelConstraints);
		this.add(getJgreenLabel(), jgreenLabelConstraints);

		GridBagConstraints gridBagConstraintsmore = new GridBagConstraints();
		gridBagConstraintsmore.gridx = 1;
		gridBagConstraintsmore.gridwidth = 3;
		gridBagConstraintsmore.gridy = 3;
		this.add(getJblueLabel(), jblueLabelConstraints);
		this.add(getJsldBlue(), jsldBlueConstraints);
		this.add(getgreenSpinner(), greenSpinnerConstraints);
		this.add(getblueSpinner(), blueSpinnerConstraints);
		this.add(getJbtnMore(), gridBagConstraintsmore);

		GridBagConstraints previewColorConstraints = new GridBagConstraints();
		previewColorConstraints.gridx = 0;
		previewColorConstraints.gridheight = 4;
		previewColorConstraints.insets = new Insets(2, 5, 2, 5);
		previewColorConstraints.fill = GridBagConstraints.BOTH;
		previewColorConstraints.gridy = 0;
		this.add(getJtfPreColor(), previewColorConstraints);

	}

	/**
	 * JSlider defaults to a 0–100 range; the maximum is raised to 255 to cover a full 8-bit
	 * channel, matching the spinner's range.
	 */
	private JSlider getJsldRed() {
		if (jsldRed == null) {
			jsldRed = new JSlider();
			jsldRed.setValue(0);
			jsldRed.setMaximum(255);
			jsldRed.addChangeListener(changeValueHandler);
		}
		return jsldRed;
	}

	private JSpinner getredSpinner() {
		if (redSpinner == null) {
			redSpinner = new JSpinner();
			// Value 0, bounds 0 to 255, step 1, mirroring the slider so either control can hold
			// any value the other can.
			redSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
			redSpinner.setPreferredSize(new Dimension(60, 22));
			redSpinner.addChangeListener(changeValueHandler);
		}
		return redSpinner;
	}

	private JSlider getJsldGreen() {
		if (jsldGreen == null) {
			jsldGreen = new JSlider();
			jsldGreen.setValue(0);
			jsldGreen.setMaximum(255);
			jsldGreen.addChangeListener(changeValueHandler);
		}
		return jsldGreen;
	}

	private JSlider getJsldBlue() {
		if (jsldBlue == null) {
			jsldBlue = new JSlider();
			jsldBlue.setValue(0);
			jsldBlue.setMaximum(255);
			jsldBlue.setSnapToTicks(true);
			jsldBlue.addChangeListener(changeValueHandler);
		}
		return jsldBlue;
	}

	private JSpinner getgreenSpinner() {
		if (greenSpinner == null) {
			greenSpinner = new JSpinner();
			greenSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
			greenSpinner.setPreferredSize(new Dimension(60, 22));
			greenSpinner.addChangeListener(changeValueHandler);
		}
		return greenSpinner;
	}

	private JSpinner getblueSpinner() {
		if (blueSpinner == null) {
			blueSpinner = new JSpinner();
			blueSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
			blueSpinner.setPreferredSize(new Dimension(60, 22));
			blueSpinner.addChangeListener(changeValueHandler);
		}
		return blueSpinner;
	}

	@Override
	public Color getColor() {
		// Only the sliders define the color; each 0–255 value is scaled to a 0.0–1.0 float, e.g.
		// 128 gives about 0.502, which Color rounds back to 128.
		return new Color(jsldRed.getValue() / 255f, jsldGreen.getValue() / 255f, jsldBlue.getValue() / 255f);
	}

	@Override
	public void setColor(Color color) {
		// A null color, as the chooser returns when cancelled, leaves the panel unchanged.
		if (color == null) {
			return;
		}
		getJtfPreColor().setBackground(color);
		getJtfPreColor().repaint();
		// Only the sliders are set here; each slider change reaches the shared handler, which
		// copies the value into the matching spinner and fires a color change event unless
		// fireEventFlag is cleared.
		jsldRed.setValue(color.getRed());
		jsldGreen.setValue(color.getGreen());
		jsldBlue.setValue(color.getBlue());

	}

	/**
	 * Brings the spinner and slider of one row to the same value. Setting either control triggers
	 * the handler again for that control; on that nested call both already match, so neither
	 * branch runs and the recursion stops. Example: the red slider moves to 100 while the spinner
	 * shows 0, so the spinner is set to 100; its event finds spinner 100 and slider 100 and only
	 * reaches the event step.
	 */
	private void setComponentValue(JSpinner text, JSlider slider, Integer value) {
		// The spinner holds an Integer, so equals compares by value; the slider side is compared
		// through intValue for the same reason.
		if (!text.getValue().equals(value)) {
			text.setValue(value);
		} else if (slider.getValue() != value.intValue()) {
			slider.setValue(value);
		}
		if (fireEventFlag) {
			this.fireColorChangeEvent();
		}
	}

	private class ChangeValueHandler implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// Spinner values come back as Integer from the SpinnerNumberModel built in the
			// getters; any source that is not a spinner is treated as a slider.
			Integer value = null;
			if (e.getSource() instanceof JSpinner) {
				JSpinner spinner = (JSpinner) e.getSource();
				value = (Integer) spinner.getValue();
			} else {
				JSlider slider = (JSlider) e.getSource();
				value = new Integer(slider.getValue());
			}
			// getColor reads the sliders, so when a spinner is the source this still shows the
			// previous slider value; the nested slider event raised by setComponentValue repaints
			// it with the new one.
			getJtfPreColor().setBackground(getColor());
			if (e.getSource().equals(greenSpinner) || e.getSource().equals(jsldGreen)) {
				setComponentValue(greenSpinner, jsldGreen, value);
			} else if (e.getSource().equals(redSpinner) || e.getSource().equals(jsldRed)){
				setComponentValue(redSpinner, jsldRed, value);
			} else if (e.getSource().equals(blueSpinner) || e.getSource().equals(jsldBlue)){
				setComponentValue(blueSpinner, jsldBlue, value);
			}
		}
	}

	private JButton getJbtnMore() {
		if (jbtnMore == null) {
			jbtnMore = new JButton();
			// The button text comes from the application's message lookup, using a key under this
			// class's name.
			jbtnMore.setText(ApplicationContext.getMessage("com.bc.framework.ui.RGBColorPanel.jbtnMore"));
			jbtnMore.setPreferredSize(new Dimension(80, 25));
			jbtnMore.setSize(80, 25);
			jbtnMore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Color color = JColorChooser.showDialog(RGBColorPanel.this,
							ApplicationContext.getMessage("com.bc.framework.ui.RGBColorPanel.choosecolor"), getColor());
					// setColor updates the sliders, which in turn sync the spinners and broadcast
					// the change.
					setColor(color);
				}
			});
		}
		return jbtnMore;
	}

	@Override
	public void change(ColorChangeEvent e) {
		// Skipping an equal color keeps two panels that listen to each other from echoing the same
		// change back and forth.
		if (e.getColorPanel().getColor().equals(this.getColor())) {
			return;
		}
		// The slider events raised by setColor run synchronously inside that call, so they all see
		// the flag cleared; it must be set again afterwards or this panel would stop broadcasting
		// its own edits.
		fireEventFlag = false;
		this.setColor(e.getColorPanel().getColor());
		fireEventFlag = true;
	}

	private JTextField getJblueLabel() {
		if (jblueLabel == null) {
			jblueLabel = new JTextField();
			jblueLabel.setPreferredSize(new Dimension(40, 22));
			initLabel(jblueLabel, "com.bc.framework.ui.RGBColorPanel.jblueLabel");
		}
		return jblueLabel;
	}

	/**
	 * Styles a text field to look like a plain label: transparent, borderless and read-only.
	 */
	private void initLabel(JTextField tf, String messageKey) {
		tf.setOpaque(false);
		tf.setBorder(null);
		tf.setEditable(false);
		tf.setText(ApplicationContext.getMessage(messageKey));
	}

	private JTextField getJgreenLabel() {
		if (jgreenLabel == null) {
			jgreenLabel = new JTextField();
			jgreenLabel.setPreferredSize(new Dimension(40, 22));
			initLabel(jgreenLabel, "com.bc.framework.ui.RGBColorPanel.jgreenLabel");
		}
		return jgreenLabel;
	}

	private JTextField getJredLabel() {
		if (jredLabel == null) {
			jredLabel = new JTextField();
			jredLabel.setPreferredSize(new Dimension(40, 22));
			initLabel(jredLabel, "com.bc.framework.ui.RGBColorPanel.jredLabel");
		}
		return jredLabel;
	}
}
