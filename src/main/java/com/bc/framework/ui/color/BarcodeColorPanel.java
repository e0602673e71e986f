/*
 * Edits a barcode's bar and space colors and its ink options, and shows the result in a live
 * preview. The CMYK and RGB color panels report edits to change(), which stores each edit in
 * barColor or spaceColor depending on the selected Bars/Space button, then repaints the preview.
 * setBarcodeColorBean loads a bean into the widgets and working colors. updateData writes them
 * back, converting RGB colors to CMYK and storing names only when doCheckName returns no message.
 * Widgets are built lazily by their getters, and initialize() must run before the color panels or
 * radio buttons are used.
 */
package com.bc.framework.ui.color;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.graphics.CMYKColorSpace;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.HnKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.geom.Dimension2D;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * As a ColorChangeListener it receives edits from both color panels, and it keeps the working
 * colors between loading a bean and writing one back.
 */
public class BarcodeColorPanel extends BarcodePluginPanel implements ColorChangeListener {

	private static final long serialVersionUID = 1L;

	private JRadioButton jspotRadioButton = null;
	private JRadioButton jrbtprocess = null;   
	private JRadioButton joverprintRButton = null;   
	private JRadioButton jknockRButton = null;  
	private JRadioButton jrbtBars = null;	  	 
	private JTextField jtfBarColor = null;  
	private JTextField jtfSpaceColor = null;  
	
	private JRadioButton jrbtSpace = null;	  
	private JPanel jplPreview = null;
	private JPanel jplColor = null;
	private JTabbedPane jtabbedPanelColor;
	private RGBColorPanel rgbColorPanel;
	private CMYKColorPanel cmykColorPanel;
	/**
	 * Built in the constructor before initialize(), because getJplPreview places it in the layout.
	 */
	private BarPreviewCanvas bcPreview;
	/**
	 * Bean bound by setBarcodeColorBean; updateData() writes into it and does nothing while it is
	 * null.
	 */
	private BarcodeColorBean colorBean;
	/**
	 * Scratch bean created on the first getBarcodeColorBean call and refilled on every call, so
	 * the preview can draw current edits without changing colorBean.
	 */
	private BarcodeColorBean tmpColorBean;
	
	// Temp conversion space
	private CMYKColorSpace cmykColorSpace1;
	/**
	 * The bar and space conversions each build their Color on their own instance.
	 */
	private CMYKColorSpace cmykColorSpace2;

	private JPanel jPanel2 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jplCommon = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	
	/**
	 * Working colors edited through the color panels; they stay null until a bean is loaded or a
	 * panel edit arrives, and updateData reads both.
	 */
	private Color spaceColor = null;
	private Color barColor = null;
	private JCheckBox jcbTransBack = null;

	public BarcodeColorPanel(BarcodePluginSupport pluginSupport) {
		this.bcPreview = new BarPreviewCanvas(pluginSupport);
		
		this.cmykColorSpace1 = new CMYKColorSpace();
		this.cmykColorSpace2 = new CMYKColorSpace();
		this.initialize();
		
		// Wiring must follow initialize(), since the color panels are only created by getJplColor
		// during it; each panel forwards edits to the other so both show the same color, and to
		// this panel so change() can record them.
		this.rgbColorPanel.addColorChangeListener(this.cmykColorPanel);
		this.rgbColorPanel.addColorChangeListener(this);
		this.cmykColorPanel.addColorChangeListener(this.rgbColorPanel);
		this.cmykColorPanel.addColorChangeListener(this);
	}

	private void initialize() {
		this.setLayout(new java.awt.BorderLayout());
		this.setSize(new Dimension(414, 384));
		this.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
		this.add(getJplPreview(), java.awt.BorderLayout.SOUTH);
	}

	private JRadioButton getJspotRadioButton() {
		if(this.jspotRadioButton == null) {
			this.jspotRadioButton = new JRadioButton();
			this.jspotRadioButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jspotRadioButton"));
			this.jspotRadioButton.setPreferredSize(new Dimension(150, 21));
		}
		
		// The bar name field is editable only while process is not selected, and the space name
		// field additionally requires the transparency box to be clear, matching the rule in that
		// box's listener.
		this.jspotRadioButton.addItemListener(new java.awt.event.ItemListener() {   
			public void itemStateChanged(ItemEvent event) {
				getJtfBarColor().setEnabled(!getJrbtprocess().isSelected());   
				getJtfSpaceColor().setEnabled(!getJrbtprocess().isSelected() && !getJcbTransBack().isSelected());   
			}
		});
		
		// A new group is made on each call, and ButtonGroup.add ignores null, so a call made
		// before the process button exists pairs nothing; the later call from getJrbtprocess is
		// the one that makes the two buttons exclusive.
		this.setGroupType();
		return this.jspotRadioButton;
	}
	
	/**
	 * Public and callable at any time; before initialize() both fields are null and the group
	 * stays empty.
	 */
	public void setGroupType() {
		ButtonGroup groupRGB = new ButtonGroup();
		groupRGB.add(this.jspotRadioButton);
		groupRGB.add(this.jrbtprocess);
	}
	
	private JRadioButton getJrbtprocess() {
		if(this.jrbtprocess == null) {
			this.jrbtprocess = new JRadioButton();
			this.jrbtprocess.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jprocessRButton"));
			this.jrbtprocess.setPreferredSize(new Dimension(150, 21));
			// Both name fields are editable only while process is not selected.
			this.jrbtprocess.addItemListener(new java.awt.event.ItemListener() {   
				public void itemStateChanged(ItemEvent event) {
					getJtfBarColor().setEnabled(!getJrbtprocess().isSelected());   
					getJtfSpaceColor().setEnabled(!getJrbtprocess().isSelected());   
				}
			});
		}
		
		this.setGroupType();
		return this.jrbtprocess;
	}

	private JRadioButton getJoverprintRButton() {
		if(this.joverprintRButton == null) {
			this.joverprintRButton = new JRadioButton();
			this.joverprintRButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.joverprintRButton"));
			this.joverprintRButton.setPreferredSize(new Dimension(150, 21));
		}
		
		// Same lazy pairing as the type buttons: the call made once both trapping buttons exist is
		// the one that joins them.
		this.setGroupTraping();
		return this.joverprintRButton;
	}

	private JRadioButton getJknockRButton() {
		if(this.jknockRButton == null) {
			this.jknockRButton = new JRadioButton();
			this.jknockRButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jknockRButton"));
			this.jknockRButton.setPreferredSize(new Dimension(150, 21));
		}
		
		this.setGroupTraping();
		return this.jknockRButton;
	}

	public void setGroupTraping() {
		ButtonGroup groupRGB = new ButtonGroup();
		groupRGB.add(this.joverprintRButton);
		groupRGB.add(this.jknockRButton);
	}

	private JRadioButton getJrbtBars() {
		if(this.jrbtBars == null) {
			this.jrbtBars = new JRadioButton();
			// Bars starts selected, so panel edits go to the bar color until Space is chosen.
			this.jrbtBars.setSelected(true);
			this.jrbtBars.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jbarsRadioButton"));
			this.jrbtBars.setPreferredSize(new Dimension(120, 21));
			this.jrbtBars.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Only the SELECTED event reloads the color panel; the DESELECTED event fired
					// for the other button in the group is ignored.
					boolean flag = e.getStateChange()==java.awt.event.ItemEvent.SELECTED;
					if (flag) {
						rgbColorPanel.setColor(barColor);
					}
			   }
			});
		}
		return this.jrbtBars;
	}

	private JTextField getJtfBarColor() {
		if(this.jtfBarColor == null) {
			this.jtfBarColor = new JTextField();
			// Validation is rebuilt on every caret move: both names are checked with doCheckName
			// and a new RegexVerifier replaces the field's input verifier, so the check run when
			// focus leaves uses the names as they stood at this field's last caret move.
			this.jtfBarColor.addCaretListener(new javax.swing.event.CaretListener() {
				public void caretUpdate(javax.swing.event.CaretEvent event) {
					String spaceColor = getJtfSpaceColor().getText();
					String barsColor = getJtfBarColor().getText();
					String errMsg = doCheckName(barsColor, spaceColor, 0);

					RegexVerifier Verifier = null;
					// With no message the verifier is given the name as typed; with a message the
					// name gets a fixed prefix and empty input is refused.
					if(errMsg.equals("")) {
						Verifier = new RegexVerifier(barsColor, errMsg);
					} else {
						Verifier = new RegexVerifier("AccuBarcode" + barsColor, errMsg);
						Verifier.setAcceptEmpty(false);
					}
					Verifier.setParent(ApplicationContext.getMainWindow());
					getJtfBarColor().setInputVerifier(Verifier);
				}
			});
			// Disabled at creation; the type listeners enable it once spot is selected.
			this.jtfBarColor.setEnabled(false);
		}
		return this.jtfBarColor;
	}

	/**
	 * Returns an empty string for an acceptable name, otherwise a message. BarOrSpace 0 checks
	 * barsColor and any other value checks spaceColor, while both names still go to
	 * HnKey.checkName with the checked one. Example: BarOrSpace 1 with a space name that checkName
	 * rejects yields " Invalid color name.\n" followed by the Space/QuietZone text.
	 */
	private String doCheckName(String barsColor, String spaceColor, int BarOrSpace) {
		String errMsg = "";
		String regexColor = (BarOrSpace == 0 ? barsColor : spaceColor);
		String errString = (BarOrSpace == 0 ?
				"\"Cyan\", \"Magenta\", \"Yellow\", \"Black\"\n" + "and the name of Space/QuietZone Color \n"
				+ "are not valid for the name of Bars/Text Color."
				: "\"Cyan\", \"Magenta\", \"Yellow\", \"Black\" \n"
						+ "and the name of Bars/Text Color \n"
						+ "are not valid for the name of Space/QuietZone Color.");

		if (regexColor.equals("")) {
			errMsg = "Enter a color name.\n" + errString;
		} 
		
		// A failed checkName replaces any earlier message instead of adding to it.
		if (!HnKey.checkName(barsColor, spaceColor, regexColor)) {
			errMsg = " Invalid color name.\n";
		}

		// The shared explanation is added only to a non-empty message, so a non-empty name that
		// passes checkName yields an empty result.
		errMsg += (errMsg.equals("") ? "" : errString);
		return errMsg;
	}
	
	private JTextField getJtfSpaceColor() {
		if(this.jtfSpaceColor == null) {
			this.jtfSpaceColor = new JTextField();
			this.jtfSpaceColor.addCaretListener(new javax.swing.event.CaretListener() {
				public void caretUpdate(javax.swing.event.CaretEvent event) {
					// Same scheme as the bar field, with doCheckName told to check the space name.
					String spaceColor = getJtfSpaceColor().getText();
					String barsColor = getJtfBarColor().getText();
					String errMsg = doCheckName(barsColor, spaceColor, 1);

					RegexVerifier Verifier = null;
					if(errMsg.equals("")) {
						Verifier = new RegexVerifier(spaceColor, errMsg);
					} else {
						Verifier = new RegexVerifier("AccuBarcode" + spaceColor, errMsg);
						Verifier.setAcceptEmpty(false);
					}
					Verifier.setParent(ApplicationContext.getMainWindow());
					jtfSpaceColor.setInputVerifier(Verifier);
				}
			});
			// Disabled at creation, like the bar field.
			this.jtfSpaceColor.setEnabled(false);
		}
		return this.jtfSpaceColor;
	}

	private JRadioButton getJrbtSpace() {
		if(this.jrbtSpace == null) {
			this.jrbtSpace = new JRadioButton();
			this.jrbtSpace.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jspaceRadioButton"));
			this.jrbtSpace.setSelected(false);
			this.jrbtSpace.setPreferredSize(new Dimension(120, 21));
			// Starts disabled; the only place that enables it is the transparency box listener,
			// once the box is cleared.
			this.jrbtSpace.setEnabled(false);
			this.jrbtSpace.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					boolean flag = e.getStateChange()==java.awt.event.ItemEvent.SELECTED;
					if (flag) {
						rgbColorPanel.setColor(spaceColor);
					}
				}
			});
		}
		return this.jrbtSpace;
	}

	private JPanel getJplPreview() {
		if(this.jplPreview == null) {
			this.jplPreview = new JPanel();
			this.jplPreview.setLayout(new java.awt.BorderLayout());
			this.jplPreview.setBorder(javax.swing.BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.preview.title.text"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12),
				new java.awt.Color(51, 51, 51)));
			// In the SOUTH slot BorderLayout honours only the preferred height, so the width is
			// stretched and the preview strip stays 100 px tall.
			this.jplPreview.setPreferredSize(new Dimension(10, 100));
			this.jplPreview.add(this.bcPreview, java.awt.BorderLayout.CENTER);
		}
		return this.jplPreview;
	}

	private JPanel getJplColor() {
		if(this.jplColor == null) {
			this.jplColor = new JPanel();
			this.jplColor.setLayout(new java.awt.BorderLayout());
			// Creating both color panels here is why initialize() must run before the constructor
			// wires their listeners; CMYK is added first, so it is the opening tab.
			this.jtabbedPanelColor = new JTabbedPane();
			this.jplColor.add(this.jtabbedPanelColor, java.awt.BorderLayout.NORTH);
			this.rgbColorPanel = new RGBColorPanel();
			this.cmykColorPanel = new CMYKColorPanel();
			this.jtabbedPanelColor.add("CMYK", this.cmykColorPanel);
			this.jtabbedPanelColor.add("RGB", this.rgbColorPanel);
		}
		return this.jplColor;
	}

	/**
	 * Each of these public methods builds a new group, and in Swing a button's model refers to the
	 * last group it joined.
	 */
	public  void setBarsSpaceGroup() {
		ButtonGroup groupProcess = new ButtonGroup();
		groupProcess.add(this.jrbtBars);
		groupProcess.add(this.jrbtSpace);
	}

	public void setTypeGroup() {
		ButtonGroup groupProcess = new ButtonGroup();
		groupProcess.add(this.jspotRadioButton);
		groupProcess.add(this.jrbtprocess);

		}

	public void setTrapingGroup() {
              ButtonGroup groupProcess = new ButtonGroup();
              groupProcess.add(this.joverprintRButton);
		groupProcess.add(this.jknockRButton);
	}

	/**
	 * Reapplies the bound bean to the widgets, dropping edits not yet written; a null bean leaves
	 * the widgets unchanged.
	 */
	public void initData() {
		this.setBarcodeColorBean(colorBean);
	}

	public void updateData() {
		if(this.colorBean == null) {
			return;
		}
		
		this.updateData(colorBean);
	}

	/**
	 * A color with 3 components is treated as RGB: its components go through fromRGB into four
	 * CMYK values and are stored with alpha 1.0. A color whose space has any other component count
	 * is stored as is. barColor and spaceColor must already be set.
	 */
	protected void updateData(BarcodeColorBean colorBean) {

		if (barColor.getColorSpace().getNumComponents() == 3) {
			float rgbvalue[] = new float[3];
			float cmyk[] = new float[4];
			barColor.getColorComponents(rgbvalue);
			cmyk = cmykColorSpace1.fromRGB(rgbvalue);
			colorBean.setBarColor(new Color(cmykColorSpace1, cmyk, 1.0f));
		} else {
			colorBean.setBarColor(barColor);
		}

		if (spaceColor.getColorSpace().getNumComponents() == 3) {
			float rgbvalue[] = new float[3];
			float cmyk[] = new float[4];
			spaceColor.getColorComponents(rgbvalue);
			cmyk = cmykColorSpace2.fromRGB(rgbvalue);
			colorBean.setSpaceColor(new Color(cmykColorSpace2, cmyk, 1.0f));
		} else {
			colorBean.setSpaceColor(spaceColor);
		}

		// Names are checked again here; an invalid name leaves the bean's previous name in place
		// rather than storing the typed text.
		final String spaceColor = getJtfSpaceColor().getText();
		final String barsColor = getJtfBarColor().getText();
		String errMsg = this.doCheckName(barsColor, spaceColor, 0);

		if (errMsg.equals("")) {
			colorBean.setBarColorName(barsColor);
		}

		errMsg = this.doCheckName(barsColor, spaceColor, 1);
		if (errMsg.equals("")) {
			colorBean.setSpaceColorName(spaceColor);
		}
		// Reads the trapping and type buttons directly, so initialize() must have built the second
		// tab.
		colorBean.setOverprint(this.joverprintRButton.isSelected());
		colorBean.setSpot(this.jspotRadioButton.isSelected());
		colorBean.setTransparent(getJcbTransBack().isSelected());
		
		// Graphics is attached only while the panel is visible; otherwise the bean keeps what it
		// had.
		if(this.isVisible()) {
			colorBean.setGraphics(this.getGraphics());
		}
	}

	/**
	 * A change from either panel lands here: it becomes the bar color while Bars is selected, the
	 * space color only while Space is selected and the background is not transparent, and is
	 * otherwise dropped.
	 */
	public void change(ColorChangeEvent e) {
		if (getJrbtBars().isSelected()) {
			barColor = e.getColorPanel().getColor();
			bcPreview.repaint();
		} else if (getJrbtSpace().isSelected() && !getJcbTransBack().isSelected()) {
			spaceColor = e.getColorPanel().getColor();
			bcPreview.repaint();
		}
	}

	/**
	 * Loads a bean into the widgets and working colors; a null bean is stored but nothing else
	 * changes.
	 */
	public void setBarcodeColorBean(BarcodeColorBean colorBean) {
		this.colorBean = colorBean;
		if(this.colorBean == null) {
			return;
		}

		getJtfBarColor().setText(this.colorBean.getBarColorName());
		getJtfSpaceColor().setText(this.colorBean.getSpaceColorName());
		
		if(colorBean.isSpot()) {
			this.jspotRadioButton.setSelected(true);
		} else {
			jrbtprocess.setSelected(true); // default
		}

		// Working colors are assigned before the transparency box is set, because that box's
		// listener pushes barColor into the RGB panel.
		this.spaceColor = colorBean.getSpaceColor();
		this.barColor = colorBean.getBarColor();

		if(colorBean.isOverprint()) {
			this.joverprintRButton.setSelected(true);
		} else {
			this.jknockRButton.setSelected(true); // default 
		}
		
		// Setting the box fires its listener only on a real state change, which then updates the
		// Space button, space name field and preview.
		this.getJcbTransBack().setSelected(colorBean.isTransparent());

		if (this.getJrbtBars().isSelected()) {
			this.rgbColorPanel.setColor(colorBean.getBarColor());
		} else if (getJrbtSpace().isSelected() && !getJcbTransBack().isSelected()) {
			this.rgbColorPanel.setColor(colorBean.getSpaceColor());
		} else {
            // Selecting Bars fires its listener, which loads barColor into the RGB panel.
            this.getJrbtBars().setSelected(true);
		}
	}
	
	/**
	 * Returns the scratch bean filled from the current widgets, leaving colorBean untouched; the
	 * same instance is returned on every call.
	 */
	public BarcodeColorBean getBarcodeColorBean() {
		if(this.tmpColorBean == null) {
			this.tmpColorBean = new BarcodeColorBean();
		}
		
		this.updateData(tmpColorBean);
		return this.tmpColorBean;
	}

	private class BarPreviewCanvas extends JLabel {
		private static final long serialVersionUID = 1L;

		private BarcodePluginSupport pluginSupport;

		public BarPreviewCanvas(BarcodePluginSupport pluginSupport) {
			this.pluginSupport = pluginSupport;
		}

		@Override
		public void paint(Graphics g) {
			// Without plugin support nothing is drawn, not even the label's default painting,
			// since paint is overridden without calling the superclass.
			if(pluginSupport == null) {
				return;
			}
			
			final Dimension2D size = pluginSupport.canvasSize();
			
			final double w = size.getWidth();
			final double h = size.getHeight();
			
			// The two axes are scaled independently so the plugin's canvas fills the label.
			// Example: a 200 x 50 canvas in a 400 x 100 label gives scaleX 2 and scaleY 2, while a
			// 400 x 50 label gives 2 and 1.
			final double scaleX = this.getWidth() / w;
			final double scaleY = this.getHeight() / h;
			
			final Graphics2D g2d = (Graphics2D)g;
	
			g2d.scale(scaleX, scaleY);
			   
			final BarcodeContext barcodeContext = this.pluginSupport.getBasicBarcodeContext();
			// Each repaint refills the scratch bean from the current widgets, so the preview shows
			// unsaved edits.
			barcodeContext.setColorBean(getBarcodeColorBean() );
			this.pluginSupport.drawBarcode(g2d, barcodeContext);
			
		}
	}

	private JPanel getJPanel2() {
		if(this.jPanel2 == null) {
			// Row 0 holds the transparency box across both columns. Rows 1 and 2 each pair a name
			// field, which takes all spare width, with its radio button right-aligned in column 1.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints4.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints2.gridy = 1;
			this.jPanel2 = new JPanel();
			// Bars and Space become mutually exclusive here, when this panel is first built.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getJrbtBars());
			buttonGroup.add(getJrbtSpace());
			this.jPanel2.setLayout(new GridBagLayout());
			this.jPanel2.add(this.getJtfBarColor(), gridBagConstraints2);
			this.jPanel2.add(this.getJrbtBars(), gridBagConstraints3);
			this.jPanel2.add(this.getJtfSpaceColor(), gridBagConstraints4);
			this.jPanel2.add(this.getJrbtSpace(), gridBagConstraints5);
			this.jPanel2.add(this.getJcbTransBack(), gridBagConstraints10);
		}
		return this.jPanel2;
	}

	private JTabbedPane getJTabbedPane() {
		if(this.jTabbedPane == null) {
			this.jTabbedPane = new JTabbedPane();
			// The first tab holds names and colors, and the second holds the type and trapping
			// choices.
			this.jTabbedPane.addTab(ApplicationContext.getMessage("Symbol.panel.common.title"), null, this.getJplCommon(), null);
			this.jTabbedPane.addTab(ApplicationContext.getMessage("Symbol.panel.other.title"), null, this.getJPanel3(), null);
		}
		return this.jTabbedPane;
	}

	private JPanel getJplCommon() {
		if(this.jplCommon == null) {
			// The name panel in row 0 stretches only across; the color tabs in row 1 have weighty
			// 1, so they take all spare height.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints8.gridwidth = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.gridy = 0;
			this.jplCommon = new JPanel();
			this.jplCommon.setLayout(new GridBagLayout());
			this.jplCommon.add(this.getJPanel2(), gridBagConstraints7);
			this.jplCommon.add(this.getJplColor(), gridBagConstraints8);
		}
		return this.jplCommon;
	}

	private JPanel getJPanel3() {
		if(this.jPanel3 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints11.gridx = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 10, 5, 10);
			gridBagConstraints9.gridy = 1;
			this.jPanel3 = new JPanel();
			GridBagLayout gbl_jPanel3 = new GridBagLayout();
			// Row 3 has weight 1 and no component, so extra height falls below the two bordered
			// panels and keeps them at the top; row 2 is at least 49 px tall.
			gbl_jPanel3.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
			gbl_jPanel3.rowHeights = new int[]{0, 0, 49, 0};
			this.jPanel3.setLayout(gbl_jPanel3);
			this.jPanel3.add(this.getJPanel4(), gridBagConstraints9);
			this.jPanel3.add(this.getJPanel5(), gridBagConstraints11);
		}
		return this.jPanel3;
	}

	private JPanel getJPanel4() {
		if(this.jPanel4 == null) {
			// Process sits in column 1 and spot is placed relative to it on the left. Both have
			// weightx 1, so the width is split evenly, and NONE keeps each button at its natural
			// size.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets=new java.awt.Insets(0, 10, 0, 10) ;
			gridBagConstraints12.weightx =1.0;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			this.jPanel4 = new JPanel();
			this.jPanel4.setLayout(new GridBagLayout());
			this.jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jTypeLabel"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(
							51, 51, 51)));
			this.jPanel4.add(this.getJspotRadioButton(), gridBagConstraints12);
			this.jPanel4.add(this.getJrbtprocess(), gridBagConstraints13);
		}
		return this.jPanel4;
	}

	private JPanel getJPanel5() {
		if(this.jPanel5 == null) {
			// Same arrangement as the type panel: overprint on the left and knockout in column 1,
			// with the width split evenly.
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.gridy = 0;
			this.jPanel5 = new JPanel();
			this.jPanel5.setLayout(new GridBagLayout());
			this.jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jtrappingLabel1"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(
							51, 51, 51)));
			this.jPanel5.add(getJoverprintRButton(), gridBagConstraints15);
			this.jPanel5.add(getJknockRButton(), gridBagConstraints14);
		}
		return this.jPanel5;
	}
	/**
	 * This method initializes jcbTransBack
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbTransBack() {
		if(this.jcbTransBack == null) {
			this.jcbTransBack = new JCheckBox();
			this.jcbTransBack.setText(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeColorPanel.jtranspRButton"));
			// Checking the box disables Space, selects Bars, reloads barColor into the RGB panel
			// and locks the space name. Clearing it re-enables Space and unlocks the space name
			// unless process is selected.
			this.jcbTransBack.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent  e) {
				   boolean flag = e.getStateChange()==java.awt.event.ItemEvent.SELECTED;

				   getJrbtSpace().setEnabled(!flag);
				   getJrbtBars().setSelected(flag);
				   rgbColorPanel.setColor(barColor);
			   	   bcPreview.repaint();
			   	   getJtfSpaceColor().setEnabled(!flag && !getJrbtprocess().isSelected());   

				}
			});
		}
		return this.jcbTransBack;
	}
}
