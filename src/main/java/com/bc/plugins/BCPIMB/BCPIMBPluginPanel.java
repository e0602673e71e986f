/*
 * Swing panel that edits a shared Symbol's print resolution, bar width, pitch and bar height
 * through four sliders. The dimension sliders work in whole printer dots, and their ranges are
 * fixed inch bounds multiplied by the current dpi. stateChanged turns each dot value back into
 * inches (dots / dpi, rounded to four decimals), stores it in the Symbol and refreshes the label
 * showing inches and dots. A dpi change snaps to a preset, sets the new dpi first, then rescales
 * and re-quantises the other three sliders. The Default button restores 300 dpi and fixed dot
 * values.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.plugins.BarcodePluginPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BCPIMBPluginPanel extends BarcodePluginPanel implements ChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Inch bounds for the dot sliders, rounded after multiplying by dpi; at 300 dpi they give
	 * width 5..8, pitch 13..15 and height 13..17 dots.
	 */
	private static final float MIN_W = 0.015f;
	private static final float MAX_W = 0.025f;
	private static final float MIN_SW = 0.04167f;
	private static final float MAX_SW = 0.05f;
	private static final float MIN_H = 0.042f;
	private static final float MAX_H = 0.055f;
	
	private JSlider dpiSlider;
	private JSlider bwSlider;
	private JSlider swSlider;
	private JSlider bhSlider;
	
	private JLabel jlblDpi;
	private JLabel jlblDpiMin;
	private JLabel jlblDpiMax;
	private JLabel jlblBw;
	private JLabel jlblBwMin;
	private JLabel jlblBwMax;
	private JLabel jlblSw;
	private JLabel jlblSwMin;
	private JLabel jlblSwMax;
	private JLabel jlblBh;
	private JLabel jlblBhMin;
	private JLabel jlblBhMax;
	private JButton jbtnDefaultValue;
	
	/**
	 * Holds the inch values; each slider position is derived from these values times the dpi.
	 */
	private Symbol symbol;
	
	public BCPIMBPluginPanel() {	
		setLayout(null);
		
		// Must exist before initComponent, which reads the Symbol's starting dpi and dimensions to
		// set ranges and values.
		this.symbol = new Symbol();
		
		// Initialize the component
		initComponent();
		
		// Listeners are added after initComponent, so the setValue calls made while building the
		// sliders fire no stateChanged.
		dpiSlider.addChangeListener(this);
		bwSlider.addChangeListener(this);
		swSlider.addChangeListener(this);
		bhSlider.addChangeListener(this);
		
		jbtnDefaultValue.addActionListener(new DefaultButtonOnHandler());
	}
	
	private void initComponent() {						
		// With major ticks every 576, labels fall on 144, 720, … 3600, because 3600 − 144 = 6 ×
		// 576.
		this.dpiSlider = new JSlider(JSlider.HORIZONTAL, 144, 3600, 144);
		this.dpiSlider.setPaintLabels(true);
		this.dpiSlider.setPaintTicks(true);
		this.dpiSlider.setMajorTickSpacing(576);
		this.dpiSlider.setBounds(10, 30, 300, 50);
		add(this.dpiSlider);
		this.jlblDpi = new JLabel("Resolution " + this.dpiSlider.getValue());
		this.jlblDpi.setHorizontalAlignment(JLabel.CENTER);
		this.jlblDpi.setBounds(60, 10, 200, 20);
		this.jlblDpiMin = new JLabel("144");
		this.jlblDpiMin.setBounds(10, 10, 50, 20);
		this.jlblDpiMax = new JLabel("3600");
		this.jlblDpiMax.setHorizontalAlignment(JLabel.RIGHT);
		this.jlblDpiMax.setBounds(250, 10, 50, 20);
		add(this.jlblDpiMin);
		add(this.jlblDpiMax);
		add(this.jlblDpi);
		
		this.bwSlider = new JSlider(JSlider.HORIZONTAL);
		this.bwSlider.setMinimum(Math.round(MIN_W * this.symbol.getDpi()));
		this.bwSlider.setMaximum(Math.round(MAX_W * this.symbol.getDpi()));
		this.bwSlider.setValue(Math.round(this.symbol.getBw() * this.symbol.getDpi()));
		this.bwSlider.setSnapToTicks(true);
		this.bwSlider.setBounds(10, 110, 300, 50);
		add(this.bwSlider);
		this.jlblBw = new JLabel("BAR Width " + Math.round(this.symbol.getBw() * 100) / 100f + '"' + "|" + this.bwSlider.getValue() + "dots");
		this.jlblBw.setHorizontalAlignment(JLabel.CENTER);
		this.jlblBw.setBounds(60, 90, 200, 20);
		this.jlblBwMin = new JLabel("0.015" + '"');
		this.jlblBwMin.setBounds(10, 90, 50, 20);
		this.jlblBwMax = new JLabel("0.025"+ '"');
		this.jlblBwMax.setHorizontalAlignment(JLabel.RIGHT);
		this.jlblBwMax.setBounds(250, 90, 50, 20);
		add(this.jlblBwMin);
		add(this.jlblBwMax);
		add(this.jlblBw);
		
		this.swSlider = new JSlider(JSlider.HORIZONTAL);
		this.swSlider.setMinimum(Math.round(MIN_SW * this.symbol.getDpi()));
		this.swSlider.setMaximum(Math.round(MAX_SW * this.symbol.getDpi()));
		this.swSlider.setValue(Math.round(this.symbol.getPw() * this.symbol.getDpi()));
		this.swSlider.setSnapToTicks(true);
		this.swSlider.setBounds(10, 190, 300, 50);
		add(this.swSlider);
		// Symbol width in dots is 64 pitches plus one bar; with the defaults at 300 dpi that is 14
		// × 64 + 6 = 902 dots.
		this.jlblSw = new JLabel("Symbol Width " + Math.round((this.symbol.getPw() * 64 + this.symbol.getBw()) * 100) / 100f + '"' + "|" + (this.swSlider.getValue() * 64 + this.bwSlider.getValue()) + "dots");
		this.jlblSw.setHorizontalAlignment(JLabel.CENTER);
		this.jlblSw.setBounds(60, 170, 200, 20);
		this.jlblSwMin = new JLabel("2.667" + '"');
		this.jlblSwMin.setBounds(10, 170, 50, 20);
		this.jlblSwMax = new JLabel("3.225" + '"');
		this.jlblSwMax.setHorizontalAlignment(JLabel.RIGHT);
		this.jlblSwMax.setBounds(250, 170, 50, 20);
		add(this.jlblSwMin);
		add(this.jlblSwMax);
		add(this.jlblSw);
		
		this.bhSlider = new JSlider(JSlider.HORIZONTAL);
		this.bhSlider.setMinimum(Math.round(MIN_H* this.symbol.getDpi()));
		this.bhSlider.setMaximum(Math.round(MAX_H * this.symbol.getDpi()));
		this.bhSlider.setValue(Math.round(this.symbol.getBh() * this.symbol.getDpi()));
		this.bhSlider.setSnapToTicks(true);
		this.bhSlider.setBounds(10, 270, 300, 50);
		add(this.bhSlider);
		// The height label shows three times the slider value; the default of 14 dots shows as 42
		// dots and 0.14".
		this.jlblBh = new JLabel("BAR Height " + Math.round(this.symbol.getBh() * 3 * 100) / 100f + '"' + "|" + this.bhSlider.getValue() * 3 + "dots");
		this.jlblBh.setHorizontalAlignment(JLabel.CENTER);
		this.jlblBh.setBounds(60, 250, 200, 20);
		this.jlblBhMin = new JLabel("0.125" + '"');
		this.jlblBhMin.setBounds(10, 250, 50, 20);
		this.jlblBhMax = new JLabel("0.165" + '"');
		this.jlblBhMax.setHorizontalAlignment(JLabel.RIGHT);
		this.jlblBhMax.setBounds(250, 250, 50, 20);
		add(this.jlblBhMin);
		add(this.jlblBhMax);
		add(this.jlblBh);
		
		this.jbtnDefaultValue = new JButton("Default");
		this.jbtnDefaultValue.setBounds(220, 330, 80, 25);
		add(this.jbtnDefaultValue);
		
	}
	
	@Override
	public void updateData() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// JSlider Change Event 
		if (e.getSource().equals(this.dpiSlider)) {
				// Each range below contains its own preset, and the ranges do not overlap, so the
				// chain acts as a lookup: at most one line changes the value. For example, 1000
				// becomes 900 and 3100 becomes 3600.
				int dpi = this.dpiSlider.getValue();
				
				// Snap the resolution to the nearest common printer value
				dpi = (dpi >= 144 && dpi < 148) ? 144: dpi;
				dpi = (dpi >= 148 && dpi < 155) ? 150: dpi;
				dpi = (dpi >= 155 && dpi < 170) ? 160: dpi;
				dpi = (dpi >= 170 && dpi < 190) ? 180: dpi;
				dpi = (dpi >= 190 && dpi < 220) ? 200: dpi;
				dpi = (dpi >= 220 && dpi < 264) ? 240: dpi;
				dpi = (dpi >= 264 && dpi < 294) ? 288: dpi;
				dpi = (dpi >= 294 && dpi < 330) ? 300: dpi;
				dpi = (dpi >= 330 && dpi < 380) ? 360: dpi;
				dpi = (dpi >= 380 && dpi < 425) ? 400: dpi;
				dpi = (dpi >= 425 && dpi < 465) ? 450: dpi;
				dpi = (dpi >= 465 && dpi < 540) ? 480: dpi;
				dpi = (dpi >= 540 && dpi < 660) ? 600: dpi;
				dpi = (dpi >= 660 && dpi < 760) ? 720: dpi;
				dpi = (dpi >= 760 && dpi < 850) ? 800: dpi;
				dpi = (dpi >= 850 && dpi < 1050) ? 900: dpi;
				dpi = (dpi >= 1050 && dpi < 1235) ? 1200: dpi;
				dpi = (dpi >= 1235 && dpi < 1355) ? 1270: dpi;
				dpi = (dpi >= 1355 && dpi < 1620) ? 1440: dpi;
				dpi = (dpi >= 1620 && dpi < 2100) ? 1800: dpi;
				dpi = (dpi >= 2100 && dpi < 2470) ? 2400: dpi;
				dpi = (dpi >= 2470 && dpi < 3070) ? 2540: dpi;
				dpi = (dpi >= 3070 && dpi <= 3600) ? 3600: dpi;
				
				// When snapping changes the value, this call re-enters stateChanged once with a
				// preset value. That pass repeats the same updates, and its own setValue is then a
				// no-op that fires no further event.
				this.dpiSlider.setValue(dpi);
				// The new dpi is stored before the other sliders are rescaled, so events fired by
				// their setMinimum, setMaximum and setValue calls convert dots with the new dpi.
				this.symbol.setDpi(dpi);
				this.bhSlider.setMinimum(Math.round(MIN_H* dpi));
				this.bhSlider.setMaximum(Math.round(MAX_H * dpi));
				this.bhSlider.setValue(Math.round(this.symbol.getBh()* dpi));
				int ibh = this.bhSlider.getValue();
				// Re-stores the height as the quantised dot count converted back to inches; for
				// example, 0.0467" at 600 dpi rounds to 28 dots, giving 28 / 600 ≈ 0.0467.
				this.symbol.setBh(Math.round(10000 * (ibh / (float) dpi)) / 10000f);
				
				this.bwSlider.setMinimum(Math.round(MIN_W* dpi));
				this.bwSlider.setMaximum(Math.round(MAX_W * dpi));
				this.bwSlider.setValue(Math.round(this.symbol.getBw()* dpi));
				int ibw = this.bwSlider.getValue();
				// Same re-quantisation as for height, so the stored width is always a whole number
				// of dots at the new dpi.
				this.symbol.setBw(Math.round(10000 * (ibw / (float) dpi)) / 10000f);
				
				this.swSlider.setMinimum(Math.round(MIN_SW * dpi));
				this.swSlider.setMaximum(Math.round(MAX_SW * dpi));
				this.swSlider.setValue(Math.round(this.symbol.getPw() * dpi));
				int isw = this.swSlider.getValue();
				this.symbol.setPw(Math.round(10000 * (isw / (float) dpi))/ 10000f);
				
				this.jlblDpi.setText("Resolution " + this.dpiSlider.getValue());
		} else if (e.getSource().equals(this.bwSlider)) {
				int bw = this.bwSlider.getValue();
				// Dots to inches at the Symbol's current dpi; 6 dots at 300 dpi gives 0.02".
				float fbw = (bw / (float) this.symbol.getDpi());
				this.jlblBw.setText("BAR Width " + Math.round(fbw * 100) / 100f + "|" + bw + "dots");
				this.symbol.setBw(Math.round(10000 * fbw) / 10000f);
		} else if (e.getSource().equals(this.swSlider)) {
				int sw = this.swSlider.getValue();
				float fsw = (sw / (float) this.symbol.getDpi());
				// Adds the Symbol's stored bar width, so the figure assumes the width slider has
				// already written its value.
				this.jlblSw.setText("Symbol Width " + Math.round((fsw * 64 + this.symbol.getBw()) * 100) / 100f + "|" + (sw * 64 + this.bwSlider.getValue()) + "dots");
				this.symbol.setPw(Math.round(10000 *  fsw) / 10000f);
		} else if (e.getSource().equals(this.bhSlider)) {
				int bh = this.bhSlider.getValue();
				float fbh = (bh / (float) this.symbol.getDpi());
				// Multiplying by 300 and dividing by 100 gives three times the height, rounded to
				// two decimals, matching the dot count of 3 × bh.
				this.jlblBh.setText("BAR Height " + Math.round(fbh * 300) / 100f + '"' + "|" + 3 * bh + "dots");
				this.symbol.setBh(Math.round(10000 * fbh) / 10000f);
		}
	}
	
	/**
	 * Resets the Symbol and all sliders to 300-dpi defaults.
	 */
	private class DefaultButtonOnHandler implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			symbol.setDpi(300);
			// This setValue fires stateChanged, which snaps and rescales from the old dimensions.
			// The explicit assignments below then overwrite those results.
			dpiSlider.setValue(symbol.getDpi());
			float dpi = symbol.getDpi();
			
			symbol.setBw(0.02f);
			float fbw = symbol.getBw();
			// 0.02" at 300 dpi is 6 dots; the literal 300 matches the dpi set above.
			int ibw = Math.round(0.02f * 300);
			bwSlider.setMinimum(Math.round(MIN_W * dpi));
			bwSlider.setMaximum(Math.round(MAX_W * dpi));
			// This fires the width slider's stateChanged, which stores 6 / 300 = 0.02; the next
			// line then replaces that label text with this format.
			bwSlider.setValue(ibw);
			jlblBw.setText("BAR Width " + fbw + '"' + " | " + ibw + "dots");
			
			// 7/150" at 300 dpi is exactly 14 dots, which is why isw is 14; it lies inside the
			// 13..15 range.
			symbol.setPw(7 / 150f);
			float fsw = symbol.getPw();
			int isw = 14;
			swSlider.setMinimum(Math.round(MIN_SW * dpi));
			swSlider.setMaximum(Math.round(MAX_SW * dpi));
			swSlider.setValue(isw);
			jlblSw.setText("Symbol Width " + Math.round((fsw * 64 + fbw) * 100) / 100f + '"' + " | " +  (isw * 64 + ibw) + "dots");
			
			// The same 7/150" becomes 14 dots of height, inside the 13..17 range set below.
			symbol.setBh(7 / 150f);
			float fbh = symbol.getBh();
			int ibh = 14;
			bhSlider.setMinimum(Math.round(MIN_H * dpi));
			bhSlider.setMaximum(Math.round(MAX_H * dpi));
			bhSlider.setValue(ibh);
			jlblBh.setText("BAR Height " + fbh * 3 + '"' + " | " +  (ibh * 3) + "dots");
		}
		
	}
	
}
