/*
 * Builds a Swing form for editing a barcode symbol's dimensions, where each length appears as four
 * linked widgets in points, inches, centimetres and pixels at the selected DPI. setSymbolBean
 * loads a live SymbolBean, keeps a clone as the default, installs spinner models and ranges and
 * fills the read-only suggested values. Change listeners then keep each group's four units, the
 * derived symbol width and the horizontal and vertical magnification percentages in step, sharing
 * the firstFlag guard so the writes they make do not re-trigger one another. Selecting a DPI
 * rescales pixel-dependent values, the default button restores the clone's values, and updateData
 * validates every inch value against the live bean's ranges and writes them back only when all
 * checks pass.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.ui.ExComboxEditor;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends BarcodePluginPanel: initData and updateData below override its hooks, and updateData
 * reports pass or fail through the inherited hiddenFlag field.
 */
public class SymbolPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Client property holding a widget's unit index inside its group: 0 point, 1 inch, 2 cm, 3
	 * pixel. toInch, setTextValues, setValues and every array returned by the lookups follow this
	 * order.
	 */
	private static final String CLIENT_KEY_INDEX = "UNIT_INDEX";

	/**
	 * Client property holding the group id, one of the SYMBOL_ITEM_ID_ constants below. Lookups
	 * match on this value and never on the field a widget is stored in.
	 */
	private static final String CLIENT_KEY_ID = "SYMBOL_ID";

	/**
	 * Group ids. The bar unit, reduction, width, height, frame and both arc ids tag groups of four
	 * spinners. The pixel, suggested bar unit and suggested reduction ids tag groups of four
	 * read-only text fields.
	 */
	private static final int SYMBOL_ITEM_ID_BAR_UNIT = 0;

	private static final int SYMBOL_ITEM_ID_REDUCTION = 1;

	private static final int SYMBOL_ITEM_ID_WIDTH = 2;

	private static final int SYMBOL_ITEM_ID_HEIGHT = 3;

	private static final int SYMBOL_ITEM_ID_FRAME = 4;

	private static final int SYMBOL_ITEM_ID_PIXEL = 5;

	private static final int SYMBOL_ITEM_ID_S_BAR_UNIT = 6;

	private static final int SYMBOL_ITEM_ID_S_REDUCTION = 7;

	private static final int SYMBOL_ITEM_ID_ARC_W = 8;

	private static final int SYMBOL_ITEM_ID_ARC_H = 9;

	private JButton jbtDefault = null;

	/**
	 * Read-only value fields for the pixel size, SUW and SBR rows, four units each. Their getters
	 * tag them with group and unit, and initTextField collects them so the lookups can find them.
	 */
	private JTextField jtfPixelSizePoint;

	private JTextField jtfPixelSizeInch;

	private JTextField jtfPixelSizeCm;

	private JTextField jtfPixelSizePixel;

	private JTextField jtfPixelSUWPoint;

	private JTextField jtfPixelSUWInch;

	private JTextField jtfPixelSUWCm;

	private JTextField jtfPixelSUWPixel;

	private JTextField jtfPixelSBRPoint;

	private JTextField jtfPixelSBRInch;

	private JTextField jtfPixelSBRCm;

	private JTextField jtfPixelSBRPixel;

	/**
	 * Arc width and arc height spinners are created hidden. They still take part in lookups, DPI
	 * rescaling, validation and the default reset.
	 */
	private JSpinner jspnArcWidthPoint;

	private JSpinner jspnArcWidthInch;

	private JSpinner jspnArcWidthCm;

	private JSpinner jspnArcWidthPixel;

	private JSpinner jspnArcHeightPoint;

	private JSpinner jspnArcHeightInch;

	private JSpinner jspnArcHeightCm;

	private JSpinner jspnArcHeightPixel;

	/**
	 * Unit width spinners. Each one gets its own UnitChangeHandler, and a change here drives the
	 * symbol width, the suggested unit width and the horizontal magnification.
	 */
	private JSpinner jspnUnitWidthPoint;

	private JSpinner jspnUnitWidthInch;

	private JSpinner jspnUnitWidthCm;

	private JSpinner jspnUnitWidthPixel;

	private JSpinner jspnReductionPoint;

	private JSpinner jspnReductionInch;

	private JSpinner jspnReductionCm;

	private JSpinner jspnReductionPixel;

	private JSpinner jspnSymbolWidthPoint;

	private JSpinner jspnSymbolWidthInch;

	private JSpinner jspnSymbolWidthCm;

	private JSpinner jspnSymbolWidthPixel;

	private JSpinner jspnBarHeightPoint;

	private JSpinner jspnBarHeightInch;

	private JSpinner jspnBarHeightCm;

	private JSpinner jspnBarHeightPixel;

	private JSpinner jspnFrameWidthPoint;

	private JSpinner jspnFrameWidthInch;

	private JSpinner jspnFrameWidthCm;

	private JSpinner jspnFrameWidthPixel;

	/**
	 * Horizontal magnification as a percentage of the default bean's current unit width. Editing
	 * it rescales the unit width.
	 */
	private JSpinner jtxtHorMag = null;

	/**
	 * Vertical magnification as a percentage of the default bean's current bar height. Editing it
	 * rescales the bar height.
	 */
	private JSpinner jtxtVerMag = null;

	/**
	 * Suggested ratio shown as df3 text. getSuggestedRatio parses it back, and updateData stores
	 * it.
	 */
	private JTextField jtxtSuggestedRatio = null;

	/**
	 * Ratio spinner. It is passed to the bean whenever unit width and symbol width are converted
	 * into each other.
	 */
	private JSpinner jtxtRatio = null;

	/**
	 * Editable DPI combo. Its current selection is the DPI for every pixel conversion, read
	 * through getDpi.
	 */
	private JComboBox jcmbDpi = null;

	/**
	 * Live bean. setSymbolBean loads it, the handlers use it for ranges and conversions, and
	 * updateData writes the edited values into it.
	 */
	private SymbolBean symbolBean;

	/**
	 * Clone of the first loaded bean. The default button restores values from it, the
	 * magnification spinners measure against its current unit width and bar height, and the unit
	 * width handler clamps to its range.
	 */
	private SymbolBean defaultSymbolBean;

	// guards against re-entrant change events while linked values are synchronised
	private boolean firstFlag;

	/**
	 * Width factor combo. It holds strings "1" to "10" and stays disabled until
	 * setWidthFactor(true) is called.
	 */
	private JComboBox jcbWidthFactor = null;

	/**
	 * Formatters for pixels and percentages (df2), the suggested ratio (df3) and all other lengths
	 * (df6). Formatting and then parsing the text back is how values are rounded throughout this
	 * class.
	 */
	private NumberFormat df2, df3, df6;

	private JPanel jplDPI = null;

	private JPanel jplWidthFactor = null;

	/**
	 * Column headers for the four unit columns. They are borderless, non-editable text fields used
	 * as labels.
	 */
	private JTextField jtfPoint = null;

	private JTextField jtfInch = null;

	private JTextField jtfCm = null;

	private JTextField jtfPixel = null;

	/**
	 * Row labels and suffix labels. Each one is a borderless, non-editable text field.
	 */
	private JTextField jTextField = null;

	private JTextField jTextField1 = null;

	private JTextField jTextField2 = null;

	private JTextField jTextField3 = null;

	private JTextField jTextField4 = null;

	private JTextField jTextField5 = null;

	private JTextField jTextField6 = null;

	private JTextField jTextField7 = null;

	private JTextField jTextField8 = null;

	private JTextField jTextField111 = null;

	private JTextField jTextField1111 = null;

	/**
	 * Every tagged spinner and text field. The lookups scan only these vectors, so a tagged widget
	 * that is not added here cannot be found.
	 */
	private Vector<JSpinner> spinners = null;

	private Vector<JTextField> textFields = null;

	private JTextField jTextField81 = null;

	private JTextField jtfMag = null;

	private JTextField jTextField811 = null;

	private JTextField jTextField31 = null;

	private JCheckBox jcbRoundCorner = null;

	/**
	 * One handler instance per group, shared by that group's four spinners. Its id decides which
	 * group stateChanged mirrors into and whether the bar reduction range check applies. Field
	 * initializers run before the constructor body, so these objects exist by the time initSpiners
	 * attaches them.
	 */
	private ReductionChangeHandler reductionChangeHandler = new ReductionChangeHandler(
			SYMBOL_ITEM_ID_REDUCTION);

	private ReductionChangeHandler arcWidthChangeHandler = new ReductionChangeHandler(
			SYMBOL_ITEM_ID_ARC_W);

	private ReductionChangeHandler arcHeightChangeHandler = new ReductionChangeHandler(
			SYMBOL_ITEM_ID_ARC_H);

	private ReductionChangeHandler frameChangeHandler = new ReductionChangeHandler(
			SYMBOL_ITEM_ID_FRAME);

	private JTextField jTextField82 = null;

	private JTextField jTextField83 = null;

	/**
	 * The order matters. The vectors must be filled before any lookup, and initialize creates the
	 * DPI combo that getDpi, converseInch and setJSpinnerModel depend on. No bean is loaded until
	 * setSymbolBean is called.
	 */
	public SymbolPanel() {
		super();
		firstFlag = false;
		// The formatters are created before the widgets, although only listeners and conversions
		// that run later use them.
		df2 = CommonUtils.getEnFormat(2, 2);
		df6 = CommonUtils.getEnFormat(6, 6);
		df3 = CommonUtils.getEnFormat(3, 3);
		initSpiners();
		initTextField();
		initialize();
	}

	/**
	 * Collects the twelve read-only fields. Each getter creates and tags its field on first call,
	 * and the order of the add calls does not matter because lookups go by client properties.
	 */
	private void initTextField() {
		textFields = new Vector<JTextField>();
		textFields.add(this.getJtfPixelSBRCm());
		textFields.add(this.getJtfPixelSBRInch());
		textFields.add(this.getJtfPixelSBRPixel());
		textFields.add(this.getJtfPixelSBRPoint());
		textFields.add(this.getJtfPixelSUWCm());
		textFields.add(this.getJtfPixelSUWInch());
		textFields.add(this.getJtfPixelSUWPixel());
		textFields.add(this.getJtfPixelSUWPoint());
		textFields.add(this.getJtfPixelSizeCm());
		textFields.add(this.getJtfPixelSizeInch());
		textFields.add(this.getJtfPixelSizePixel());
		textFields.add(this.getJtfPixelSizePoint());
	}

	// JSpinner[] init
	private void initSpiners() {
		// Collects all 28 spinners, four for each of seven groups. Calling the getters here also
		// creates them and attaches their change listeners.
		spinners = new Vector<JSpinner>();
		spinners.add(this.getJspnBarHeightCm());
		spinners.add(this.getJspnBarHeightInch());
		spinners.add(this.getJspnBarHeightPixel());
		spinners.add(this.getJspnBarHeightPoint());

		spinners.add(this.getJspnFrameWidthCm());
		spinners.add(this.getJspnFrameWidthInch());
		spinners.add(this.getJspnFrameWidthPixel());
		spinners.add(this.getJspnFrameWidthPoint());

		spinners.add(this.getJspnReductionCm());
		spinners.add(this.getJspnReductionInch());
		spinners.add(this.getJspnReductionPixel());
		spinners.add(this.getJspnReductionPoint());

		spinners.add(this.getJspnSymbolWidthCm());
		spinners.add(this.getJspnSymbolWidthInch());
		spinners.add(this.getJspnSymbolWidthPixel());
		spinners.add(this.getJspnSymbolWidthPoint());

		spinners.add(this.getJspnUnitWidthCm());
		spinners.add(this.getJspnUnitWidthInch());
		spinners.add(this.getJspnUnitWidthPixel());
		spinners.add(this.getJspnUnitWidthPoint());
		
		spinners.add(this.getJspnArcWidthCm());
		spinners.add(this.getJspnArcWidthInch());
		spinners.add(this.getJspnArcWidthPixel());
		spinners.add(this.getJspnArcWidthPoint());
		
		spinners.add(this.getJspnArcHeightCm());
		spinners.add(this.getJspnArcHeightInch());
		spinners.add(this.getJspnArcHeightPixel());
		spinners.add(this.getJspnArcHeightPoint());
	}

	/**
	 * Sends a new size to bar height, to unit width, or to both. When the bean's link flag is set,
	 * the same size goes to both groups, whichever one was edited. Otherwise verFlag picks bar
	 * height (true) or unit width (false). Every caller raises firstFlag first, so the setValue
	 * calls made here do not re-enter the handlers.
	 */
	private void updateValues(Size size, boolean verFlag) {
		if (symbolBean.getLink()) {
			updateVerValues(size);
			updateHorValues(size);
			return;
		}
		if (verFlag) {
			updateVerValues(size);
		} else {
			updateHorValues(size);
		}

	}

	/**
	 * Pushes a new unit width through everything derived from it: the unit width spinners, the
	 * suggested unit width fields at the current DPI, the symbol width through the ratio, and the
	 * horizontal magnification.
	 */
	private void updateHorValues(Size size) {
		this.setValues(this.getSpinners(SYMBOL_ITEM_ID_BAR_UNIT), size);
		double inch = size.inch;
		// The suggested unit width depends on both the new width and the DPI, so it is recomputed
		// on every unit width change.
		Size suwSize = converseInch(symbolBean.getSuggestedUnitWidthInch(inch,
				this.getDpi()));
		this.setTextValues(this.getTextFields(SYMBOL_ITEM_ID_S_BAR_UNIT),
				suwSize);

		// The symbol width is derived from the unit width and the current ratio spinner value.
		// Changing the ratio alone goes through the ratio listener instead.
		double d = symbolBean.unitToSymbolWidthInch(inch, this.getRatio());
		Size symbolWidthSize = converseInch(d);
		this.setValues(this.getSpinners(SYMBOL_ITEM_ID_WIDTH), symbolWidthSize);
		// The percentage is taken against the default bean's current unit width. A default of 0.01
		// inch and a new width of 0.015 inch give 150.
		this.setHorMag((inch / defaultSymbolBean.getUnitWidthBean()
				.getCurValue()) * 100);
	}

	/**
	 * Bar height drives only its own spinners and the vertical magnification; nothing else is
	 * derived from it here.
	 */
	private void updateVerValues(Size size) {
		this.setValues(this.getSpinners(SYMBOL_ITEM_ID_HEIGHT), size);
		double inch = size.inch;
		// For example, a default bar height of 0.5 inch and a new height of 0.75 inch give a
		// vertical magnification of 150.
		this.setVerMag((inch / defaultSymbolBean.getBarHeightInch()
				.getCurValue()) * 100);
	}

	/**
	 * Returns a group's four fields indexed by unit. A unit with no tagged field stays null, so
	 * callers must pass one of the three text-field group ids. Every field in textFields must
	 * carry both client properties, because unboxing a missing one throws.
	 */
	private JTextField[] getTextFields(int symbolID) {
		JTextField[] spinnerInners = new JTextField[4];
		int id = -1;
		int index = -1;
		for (JTextField textField : textFields) {
			id = (Integer) textField.getClientProperty(CLIENT_KEY_ID);
			index = (Integer) textField.getClientProperty(CLIENT_KEY_INDEX);
			if (id == symbolID) {
				spinnerInners[index] = textField;
			}
		}
		return spinnerInners;
	}

	/**
	 * Does a linear scan for a single field by group and unit. It returns null when nothing
	 * matches, for example when it is given a spinner group id.
	 */
	private JTextField getTextField(int symbolID, int typeID) {
		int id = -1;
		int index = -1;
		for (JTextField textField : textFields) {
			id = (Integer) textField.getClientProperty(CLIENT_KEY_ID);
			index = (Integer) textField.getClientProperty(CLIENT_KEY_INDEX);
			if (id == symbolID && typeID == index) {
				return textField;
			}
		}
		return null;
	}

	/**
	 * Does the same as getTextFields for spinners. The result is indexed by unit, and entries stay
	 * null when the group id is not a spinner group.
	 */
	private JSpinner[] getSpinners(int symbolID) {
		JSpinner[] spinnerInners = new JSpinner[4];
		int id = -1;
		int index = -1;
		for (JSpinner spinner : spinners) {
			id = (Integer) spinner.getClientProperty(CLIENT_KEY_ID);
			index = (Integer) spinner.getClientProperty(CLIENT_KEY_INDEX);
			if (id == symbolID) {
				spinnerInners[index] = spinner;
			}
		}
		return spinnerInners;
	}

	/**
	 * Does a linear scan for a single spinner by group and unit. updateData and the getters for
	 * the current value use unit 1, the inch spinner.
	 */
	private JSpinner getSpinner(int symbolID, int typeID) {
		int id = -1;
		int index = -1;
		for (JSpinner spinner : spinners) {
			id = (Integer) spinner.getClientProperty(CLIENT_KEY_ID);
			index = (Integer) spinner.getClientProperty(CLIENT_KEY_INDEX);
			if (id == symbolID && typeID == index) {
				return spinner;
			}
		}
		return null;
	}

	/**
	 * Installs range-limited models built by the item for each unit. The first three units pass 0
	 * as the second argument, and the pixel unit passes the current DPI, so initialize must have
	 * created the DPI combo. Each tooltip shows its model's minimum and maximum to six decimals.
	 */
	private void setJSpinnerModel(JSpinner[] spinner, SymbolItemBean item) {
		if (item != null) {
			SpinnerNumberModel sNumberModel = null;
			// The model is replaced before its tooltip and editor format are set, because the
			// tooltip reads the new model's bounds.
			sNumberModel = item.buildSpinnerNumberModel(0, 0);
			spinner[0].setModel(sNumberModel);
			spinner[0].setToolTipText(df6.format(sNumberModel.getMinimum())
					+ " ~ " + df6.format(sNumberModel.getMaximum()));
			sNumberModel = item.buildSpinnerNumberModel(1, 0);
			spinner[1].setModel(sNumberModel);
			spinner[1].setToolTipText(df6.format(sNumberModel.getMinimum())
					+ " ~ " + df6.format(sNumberModel.getMaximum()));
			sNumberModel = item.buildSpinnerNumberModel(2, 0);
			spinner[2].setModel(sNumberModel);
			spinner[2].setToolTipText(df6.format(sNumberModel.getMinimum())
					+ " ~ " + df6.format(sNumberModel.getMaximum()));
			// The pixel model is the only one built with the DPI, so it must be rebuilt by another
			// setSymbolBean call for its range to follow a later DPI change.
			sNumberModel = item.buildSpinnerNumberModel(3, this.getDpi());
			spinner[3].setModel(sNumberModel);
			spinner[3].setToolTipText(df6.format(sNumberModel.getMinimum())
					+ " ~ " + df6.format(sNumberModel.getMaximum()));
			// Formats are set after setModel because JSpinner replaces its default editor when the
			// model changes, which would discard earlier settings. Lengths show six fraction
			// digits and pixels show two.
			JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner[0]
					.getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[1].getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[2].getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[3].getEditor();
			editor.getFormat().setMinimumFractionDigits(2);
			editor.getFormat().setMaximumFractionDigits(2);
			sNumberModel = null;
		} else {
			JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner[0]
					.getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[1].getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[2].getEditor();
			editor.getFormat().setMinimumFractionDigits(6);
			editor.getFormat().setMaximumFractionDigits(6);
			editor = (JSpinner.NumberEditor) spinner[3].getEditor();
			editor.getFormat().setMinimumFractionDigits(2);
			editor.getFormat().setMaximumFractionDigits(2);
		}

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		// Lays the form out on one GridBagLayout. Column 1 holds row labels, columns 2 to 5 hold
		// the point, inch, cm and pixel widgets, column 7 holds the magnification spinners and the
		// round corner box, and column 8 holds their % labels. Rows: 1 is DPI, width factor and
		// the default button; 2 is the unit headers; 7 to 14 are unit width, bar reduction, symbol
		// width, bar height, frame, arc width, arc height and ratio; 17 to 20 are the read-only
		// rows.
		GridBagConstraints jTextField83Constraints = new GridBagConstraints();
		jTextField83Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField83Constraints.gridy = 13;
		jTextField83Constraints.weightx = 1.0D;
		jTextField83Constraints.insets = new Insets(2, 5, 2, 5);
		jTextField83Constraints.gridx = 1;
		GridBagConstraints jTextField82Constraints = new GridBagConstraints();
		jTextField82Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField82Constraints.gridy = 12;
		jTextField82Constraints.weightx = 1.0D;
		jTextField82Constraints.insets = new Insets(2, 5, 2, 5);
		jTextField82Constraints.gridx = 1;
		GridBagConstraints jspnArcHeightPixelConstraints = new GridBagConstraints();
		jspnArcHeightPixelConstraints.gridx = 5;
		jspnArcHeightPixelConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcHeightPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcHeightPixelConstraints.gridy = 13;
		GridBagConstraints jspnArcHeightPointConstraints = new GridBagConstraints();
		jspnArcHeightPointConstraints.gridx = 2;
		jspnArcHeightPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcHeightPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcHeightPointConstraints.gridy = 13;
		GridBagConstraints jspnArcHeightInchConstraints = new GridBagConstraints();
		jspnArcHeightInchConstraints.gridx = 3;
		jspnArcHeightInchConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcHeightInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcHeightInchConstraints.gridy = 13;
		GridBagConstraints jspnArcHeightCmConstraints = new GridBagConstraints();
		jspnArcHeightCmConstraints.gridx = 4;
		jspnArcHeightCmConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcHeightCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcHeightCmConstraints.gridy = 13;
		GridBagConstraints jspnArcWidthPixelConstraints = new GridBagConstraints();
		jspnArcWidthPixelConstraints.gridx = 5;
		jspnArcWidthPixelConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcWidthPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcWidthPixelConstraints.gridy = 12;
		GridBagConstraints jspnArcWidthCmConstraints = new GridBagConstraints();
		jspnArcWidthCmConstraints.gridx = 4;
		jspnArcWidthCmConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcWidthCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcWidthCmConstraints.gridy = 12;
		GridBagConstraints jspnArcWidthInchConstraints = new GridBagConstraints();
		jspnArcWidthInchConstraints.gridx = 3;
		jspnArcWidthInchConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcWidthInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcWidthInchConstraints.gridy = 12;
		GridBagConstraints jspnArcWidthPointConstraints = new GridBagConstraints();
		jspnArcWidthPointConstraints.gridx = 2;
		jspnArcWidthPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnArcWidthPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnArcWidthPointConstraints.gridy = 12;
		GridBagConstraints jcbRoundCornerConstraints = new GridBagConstraints();
		jcbRoundCornerConstraints.gridx = 7;
		jcbRoundCornerConstraints.insets = new Insets(2, 5, 2, 5);
		jcbRoundCornerConstraints.fill = GridBagConstraints.HORIZONTAL;
		jcbRoundCornerConstraints.gridy = 11;
		GridBagConstraints jTextField31Constraints = new GridBagConstraints();
		jTextField31Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField31Constraints.gridy = 20;
		jTextField31Constraints.weightx = 1.0D;
		jTextField31Constraints.insets = new Insets(2, 5, 2, 5);
		jTextField31Constraints.gridx = 1;
		GridBagConstraints jTextField811Constraints = new GridBagConstraints();
		jTextField811Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField811Constraints.gridy = 14;
		jTextField811Constraints.weightx = 1.0D;
		jTextField811Constraints.insets = new Insets(2, 5, 2, 5);
		jTextField811Constraints.gridx = 1;
		GridBagConstraints jtfMagConstraints = new GridBagConstraints();
		jtfMagConstraints.fill = GridBagConstraints.BOTH;
		jtfMagConstraints.gridy = 2;
		jtfMagConstraints.weightx = 1.0D;
		jtfMagConstraints.gridwidth = 2;
		jtfMagConstraints.gridx = 7;
		GridBagConstraints jTextField1111Constraints = new GridBagConstraints();
		jTextField1111Constraints.anchor = GridBagConstraints.CENTER;
		jTextField1111Constraints.insets = new Insets(0, 0, 0, 0);
		jTextField1111Constraints.gridx = 8;
		jTextField1111Constraints.gridy = 10;
		jTextField1111Constraints.weightx = 0.0D;
		jTextField1111Constraints.fill = GridBagConstraints.VERTICAL;
		GridBagConstraints jtxtVerMagConstraints = new GridBagConstraints();
		jtxtVerMagConstraints.anchor = GridBagConstraints.WEST;
		jtxtVerMagConstraints.insets = new Insets(2, 5, 2, 0);
		jtxtVerMagConstraints.gridx = 7;
		jtxtVerMagConstraints.gridy = 10;
		jtxtVerMagConstraints.weightx = 1.0D;
		jtxtVerMagConstraints.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints jTextField111Constraints = new GridBagConstraints();
		jTextField111Constraints.anchor = GridBagConstraints.CENTER;
		jTextField111Constraints.insets = new Insets(0, 0, 0, 0);
		jTextField111Constraints.gridx = 8;
		jTextField111Constraints.gridy = 7;
		jTextField111Constraints.weightx = 0.0D;
		jTextField111Constraints.fill = GridBagConstraints.NONE;
		GridBagConstraints jtxtHorMagConstraints = new GridBagConstraints();
		jtxtHorMagConstraints.anchor = GridBagConstraints.WEST;
		jtxtHorMagConstraints.insets = new Insets(2, 5, 2, 0);
		jtxtHorMagConstraints.gridx = 7;
		jtxtHorMagConstraints.gridy = 7;
		jtxtHorMagConstraints.weightx = 1.0D;
		jtxtHorMagConstraints.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints jtxtRatioConstraints = new GridBagConstraints();
		jtxtRatioConstraints.anchor = GridBagConstraints.CENTER;
		jtxtRatioConstraints.insets = new Insets(2, 5, 2, 5);
		jtxtRatioConstraints.gridx = 2;
		jtxtRatioConstraints.gridy = 14;
		jtxtRatioConstraints.weightx = 1.0D;
		jtxtRatioConstraints.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints jTextField81Constraints = new GridBagConstraints();
		jTextField81Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField81Constraints.gridy = 14;
		jTextField81Constraints.weightx = 0.0D;
		jTextField81Constraints.gridwidth = 2;
		jTextField81Constraints.insets = new Insets(2, 5, 2, 5);
		jTextField81Constraints.gridx = 3;
		GridBagConstraints unusedConstraints210 = new GridBagConstraints();
		unusedConstraints210.gridx = 1;
		unusedConstraints210.fill = GridBagConstraints.HORIZONTAL;
		unusedConstraints210.insets = new Insets(2, 10, 2, 5);
		unusedConstraints210.gridwidth = 3;
		unusedConstraints210.gridy = 13;
		GridBagConstraints jspnSymbolWidthCmConstraints = new GridBagConstraints();
		jspnSymbolWidthCmConstraints.gridx = 4;
		jspnSymbolWidthCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnSymbolWidthCmConstraints.insets = new Insets(1, 5, 1, 5);
		jspnSymbolWidthCmConstraints.gridy = 9;
		GridBagConstraints jspnBarHeightInchConstraints = new GridBagConstraints();
		jspnBarHeightInchConstraints.gridx = 3;
		jspnBarHeightInchConstraints.insets = new Insets(1, 5, 1, 5);
		jspnBarHeightInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnBarHeightInchConstraints.gridy = 10;
		GridBagConstraints jspnBarHeightPixelConstraints = new GridBagConstraints();
		jspnBarHeightPixelConstraints.gridx = 5;
		jspnBarHeightPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jspnBarHeightPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnBarHeightPixelConstraints.gridy = 10;
		GridBagConstraints jspnFrameWidthPixelConstraints = new GridBagConstraints();
		jspnFrameWidthPixelConstraints.gridx = 5;
		jspnFrameWidthPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jspnFrameWidthPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnFrameWidthPixelConstraints.gridy = 11;
		GridBagConstraints jspnSymbolWidthInchConstraints = new GridBagConstraints();
		jspnSymbolWidthInchConstraints.gridx = 3;
		jspnSymbolWidthInchConstraints.insets = new Insets(1, 5, 1, 5);
		jspnSymbolWidthInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnSymbolWidthInchConstraints.gridy = 9;
		GridBagConstraints jspnSymbolWidthPixelConstraints = new GridBagConstraints();
		jspnSymbolWidthPixelConstraints.gridx = 5;
		jspnSymbolWidthPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jspnSymbolWidthPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnSymbolWidthPixelConstraints.gridy = 9;
		GridBagConstraints jspnSymbolWidthPointConstraints = new GridBagConstraints();
		jspnSymbolWidthPointConstraints.gridx = 2;
		jspnSymbolWidthPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnSymbolWidthPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnSymbolWidthPointConstraints.gridy = 9;
		GridBagConstraints jspnFrameWidthPointConstraints = new GridBagConstraints();
		jspnFrameWidthPointConstraints.gridx = 2;
		jspnFrameWidthPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnFrameWidthPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnFrameWidthPointConstraints.gridy = 11;
		GridBagConstraints jspnBarHeightPointConstraints = new GridBagConstraints();
		jspnBarHeightPointConstraints.gridx = 2;
		jspnBarHeightPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnBarHeightPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnBarHeightPointConstraints.gridy = 10;
		GridBagConstraints jspnFrameWidthInchConstraints = new GridBagConstraints();
		jspnFrameWidthInchConstraints.gridx = 3;
		jspnFrameWidthInchConstraints.insets = new Insets(1, 5, 1, 5);
		jspnFrameWidthInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnFrameWidthInchConstraints.gridy = 11;
		GridBagConstraints jspnFrameWidthCmConstraints = new GridBagConstraints();
		jspnFrameWidthCmConstraints.gridx = 4;
		jspnFrameWidthCmConstraints.insets = new Insets(1, 5, 1, 5);
		jspnFrameWidthCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnFrameWidthCmConstraints.gridy = 11;
		GridBagConstraints jspnBarHeightCmConstraints = new GridBagConstraints();
		jspnBarHeightCmConstraints.gridx = 4;
		jspnBarHeightCmConstraints.insets = new Insets(1, 5, 1, 5);
		jspnBarHeightCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnBarHeightCmConstraints.gridy = 10;
		GridBagConstraints jspnReductionPointConstraints = new GridBagConstraints();
		jspnReductionPointConstraints.gridx = 2;
		jspnReductionPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnReductionPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnReductionPointConstraints.gridy = 8;
		GridBagConstraints jspnReductionPixelConstraints = new GridBagConstraints();
		jspnReductionPixelConstraints.gridx = 5;
		jspnReductionPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jspnReductionPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnReductionPixelConstraints.gridy = 8;
		GridBagConstraints jspnReductionInchConstraints = new GridBagConstraints();
		jspnReductionInchConstraints.gridx = 3;
		jspnReductionInchConstraints.insets = new Insets(1, 5, 1, 5);
		jspnReductionInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnReductionInchConstraints.gridy = 8;
		GridBagConstraints jspnReductionCmConstraints = new GridBagConstraints();
		jspnReductionCmConstraints.gridx = 4;
		jspnReductionCmConstraints.insets = new Insets(1, 5, 1, 5);
		jspnReductionCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnReductionCmConstraints.gridy = 8;
		GridBagConstraints jspnUnitWidthPixelConstraints = new GridBagConstraints();
		jspnUnitWidthPixelConstraints.gridx = 5;
		jspnUnitWidthPixelConstraints.insets = new Insets(2, 5, 1, 5);
		jspnUnitWidthPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnUnitWidthPixelConstraints.gridy = 7;
		GridBagConstraints jspnUnitWidthInchConstraints = new GridBagConstraints();
		jspnUnitWidthInchConstraints.gridx = 3;
		jspnUnitWidthInchConstraints.insets = new Insets(2, 5, 1, 5);
		jspnUnitWidthInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnUnitWidthInchConstraints.gridy = 7;
		GridBagConstraints jspnUnitWidthCmConstraints = new GridBagConstraints();
		jspnUnitWidthCmConstraints.gridx = 4;
		jspnUnitWidthCmConstraints.insets = new Insets(2, 5, 1, 5);
		jspnUnitWidthCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnUnitWidthCmConstraints.gridy = 7;
		GridBagConstraints jspnUnitWidthPointConstraints = new GridBagConstraints();
		jspnUnitWidthPointConstraints.gridx = 2;
		jspnUnitWidthPointConstraints.insets = new Insets(2, 5, 2, 5);
		jspnUnitWidthPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jspnUnitWidthPointConstraints.anchor = GridBagConstraints.CENTER;
		jspnUnitWidthPointConstraints.gridy = 7;
		GridBagConstraints jtfPixelSBRPixelConstraints = new GridBagConstraints();
		jtfPixelSBRPixelConstraints.gridx = 5;
		jtfPixelSBRPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSBRPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSBRPixelConstraints.gridy = 19;
		GridBagConstraints jtfPixelSBRPointConstraints = new GridBagConstraints();
		jtfPixelSBRPointConstraints.gridx = 2;
		jtfPixelSBRPointConstraints.insets = new Insets(2, 5, 2, 5);
		jtfPixelSBRPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSBRPointConstraints.gridy = 19;
		GridBagConstraints jtfPixelSBRInchConstraints = new GridBagConstraints();
		jtfPixelSBRInchConstraints.gridx = 3;
		jtfPixelSBRInchConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSBRInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSBRInchConstraints.gridy = 19;
		GridBagConstraints jtfPixelSBRCmConstraints = new GridBagConstraints();
		jtfPixelSBRCmConstraints.gridx = 4;
		jtfPixelSBRCmConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSBRCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSBRCmConstraints.gridy = 19;
		GridBagConstraints jtfPixelSUWPixelConstraints = new GridBagConstraints();
		jtfPixelSUWPixelConstraints.gridx = 5;
		jtfPixelSUWPixelConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSUWPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSUWPixelConstraints.gridy = 18;
		GridBagConstraints jtfPixelSUWCmConstraints = new GridBagConstraints();
		jtfPixelSUWCmConstraints.gridx = 4;
		jtfPixelSUWCmConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSUWCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSUWCmConstraints.gridy = 18;
		GridBagConstraints jtfPixelSUWInchConstraints = new GridBagConstraints();
		jtfPixelSUWInchConstraints.gridx = 3;
		jtfPixelSUWInchConstraints.insets = new Insets(1, 5, 1, 5);
		jtfPixelSUWInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSUWInchConstraints.gridy = 18;
		GridBagConstraints jtfPixelSUWPointConstraints = new GridBagConstraints();
		jtfPixelSUWPointConstraints.gridx = 2;
		jtfPixelSUWPointConstraints.insets = new Insets(2, 5, 2, 5);
		jtfPixelSUWPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSUWPointConstraints.gridy = 18;
		GridBagConstraints jtfPixelSizePixelConstraints = new GridBagConstraints();
		jtfPixelSizePixelConstraints.gridx = 5;
		jtfPixelSizePixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Row 17 widgets get a 20-pixel top inset, which separates the read-only rows from the
		// editable rows above them.
		jtfPixelSizePixelConstraints.insets = new Insets(20, 5, 1, 5);
		jtfPixelSizePixelConstraints.weightx = 1.0D;
		jtfPixelSizePixelConstraints.gridy = 17;
		GridBagConstraints jtfPixelSizeCmConstraints = new GridBagConstraints();
		jtfPixelSizeCmConstraints.gridx = 4;
		jtfPixelSizeCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSizeCmConstraints.insets = new Insets(20, 5, 1, 5);
		jtfPixelSizeCmConstraints.weightx = 1.0D;
		jtfPixelSizeCmConstraints.gridy = 17;
		GridBagConstraints jtfPixelSizeInchConstraints = new GridBagConstraints();
		jtfPixelSizeInchConstraints.gridx = 3;
		jtfPixelSizeInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSizeInchConstraints.insets = new Insets(20, 5, 1, 5);
		jtfPixelSizeInchConstraints.weightx = 1.0D;
		jtfPixelSizeInchConstraints.gridy = 17;
		GridBagConstraints jtfPixelSizePointConstraints = new GridBagConstraints();
		jtfPixelSizePointConstraints.gridx = 2;
		jtfPixelSizePointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelSizePointConstraints.weightx = 1.0D;
		jtfPixelSizePointConstraints.insets = new Insets(20, 5, 2, 5);
		jtfPixelSizePointConstraints.gridy = 17;
		GridBagConstraints jbtDefaultConstraints = new GridBagConstraints();
		jbtDefaultConstraints.gridy = 1;
		jbtDefaultConstraints.weightx = 0.0D;
		jbtDefaultConstraints.fill = GridBagConstraints.NONE;
		jbtDefaultConstraints.anchor = GridBagConstraints.EAST;
		jbtDefaultConstraints.insets = new Insets(2, 5, 2, 5);
		jbtDefaultConstraints.gridx = 1;
		GridBagConstraints jtxtSuggestedRatioConstraints = new GridBagConstraints();
		jtxtSuggestedRatioConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtxtSuggestedRatioConstraints.gridy = 20;
		jtxtSuggestedRatioConstraints.weightx = 1.0D;
		jtxtSuggestedRatioConstraints.insets = new Insets(2, 5, 2, 5);
		jtxtSuggestedRatioConstraints.gridx = 2;
		GridBagConstraints jtfPixelConstraints = new GridBagConstraints();
		jtfPixelConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPixelConstraints.gridy = 2;
		jtfPixelConstraints.weightx = 1.0D;
		jtfPixelConstraints.gridx = 5;
		GridBagConstraints jtfCmConstraints = new GridBagConstraints();
		jtfCmConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfCmConstraints.gridy = 2;
		jtfCmConstraints.weightx = 1.0D;
		jtfCmConstraints.gridx = 4;
		GridBagConstraints jtfInchConstraints = new GridBagConstraints();
		jtfInchConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfInchConstraints.gridy = 2;
		jtfInchConstraints.weightx = 1.0D;
		jtfInchConstraints.gridx = 3;
		GridBagConstraints jtfPointConstraints = new GridBagConstraints();
		jtfPointConstraints.fill = GridBagConstraints.HORIZONTAL;
		jtfPointConstraints.gridy = 2;
		jtfPointConstraints.weightx = 1.0D;
		jtfPointConstraints.gridx = 2;
		GridBagConstraints jTextField1Constraints = new GridBagConstraints();
		jTextField1Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField1Constraints.gridx = 1;
		jTextField1Constraints.gridy = 18;
		jTextField1Constraints.weightx = 1.0D;
		jTextField1Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField8Constraints = new GridBagConstraints();
		jTextField8Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField8Constraints.gridx = 1;
		jTextField8Constraints.gridy = 11;
		jTextField8Constraints.weightx = 1.0D;
		jTextField8Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField7Constraints = new GridBagConstraints();
		jTextField7Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField7Constraints.gridx = 1;
		jTextField7Constraints.gridy = 10;
		jTextField7Constraints.weightx = 1.0D;
		jTextField7Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField6Constraints = new GridBagConstraints();
		jTextField6Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField6Constraints.gridx = 1;
		jTextField6Constraints.gridy = 9;
		jTextField6Constraints.weightx = 1.0D;
		jTextField6Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField5Constraints = new GridBagConstraints();
		jTextField5Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField5Constraints.gridx = 1;
		jTextField5Constraints.gridy = 8;
		jTextField5Constraints.weightx = 1.0D;
		jTextField5Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField4Constraints = new GridBagConstraints();
		jTextField4Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField4Constraints.gridx = 1;
		jTextField4Constraints.gridy = 7;
		jTextField4Constraints.weightx = 1.0D;
		jTextField4Constraints.anchor = GridBagConstraints.CENTER;
		jTextField4Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField3Constraints = new GridBagConstraints();
		jTextField3Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField3Constraints.gridx = 3;
		jTextField3Constraints.gridy = 20;
		jTextField3Constraints.weightx = 0.0D;
		jTextField3Constraints.gridwidth = 2;
		jTextField3Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextField2Constraints = new GridBagConstraints();
		jTextField2Constraints.fill = GridBagConstraints.HORIZONTAL;
		jTextField2Constraints.gridx = 1;
		jTextField2Constraints.gridy = 19;
		jTextField2Constraints.weightx = 1.0D;
		jTextField2Constraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints jTextFieldConstraints = new GridBagConstraints();
		jTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		jTextFieldConstraints.gridx = 1;
		jTextFieldConstraints.gridy = 17;
		jTextFieldConstraints.weightx = 1.0D;
		jTextFieldConstraints.insets = new Insets(20, 5, 2, 5);
		GridBagConstraints jplWidthFactorConstraints = new GridBagConstraints();
		jplWidthFactorConstraints.gridy = 1;
		jplWidthFactorConstraints.fill = GridBagConstraints.HORIZONTAL;
		jplWidthFactorConstraints.gridwidth = 2;
		jplWidthFactorConstraints.insets = new Insets(2, 5, 2, 5);
		jplWidthFactorConstraints.gridx = 4;
		GridBagConstraints jplDPIConstraints = new GridBagConstraints();
		jplDPIConstraints.fill = GridBagConstraints.HORIZONTAL;
		jplDPIConstraints.gridy = 1;
		jplDPIConstraints.weightx = 1.0D;
		jplDPIConstraints.gridwidth = 2;
		jplDPIConstraints.insets = new Insets(2, 5, 2, 5);
		jplDPIConstraints.gridx = 2;
		// initSpiners and initTextField have already run the same getters, so most add calls below
		// place existing instances. Getters not called there create their widgets here.
		this.setSize(new Dimension(670, 550));
		this.setLayout(new GridBagLayout());
		// Adding the DPI panel creates jcmbDpi. From this point on getDpi and pixel conversions
		// work.
		this.add(getJplDPI(), jplDPIConstraints);
		this.add(getJplWidthFactor(), jplWidthFactorConstraints);
		this.add(getJTextField(), jTextFieldConstraints);
		this.add(getJTextField2(), jTextField2Constraints);
		this.add(getJTextField3(), jTextField3Constraints);
		this.add(getJTextField4(), jTextField4Constraints);
		this.add(getJTextField5(), jTextField5Constraints);
		this.add(getJTextField6(), jTextField6Constraints);
		this.add(getJTextField7(), jTextField7Constraints);
		this.add(getJTextField8(), jTextField8Constraints);
		this.add(getJTextField1(), jTextField1Constraints);
		this.add(getJtfPoint(), jtfPointConstraints);
		this.add(getJtfInch(), jtfInchConstraints);
		this.add(getJtfCm(), jtfCmConstraints);
		this.add(getJtfPixel(), jtfPixelConstraints);
		this.add(getJtxtSuggestedRatio(), jtxtSuggestedRatioConstraints);
		this.add(getJbtDefault(), jbtDefaultConstraints);
		this.add(getJtfPixelSizePoint(), jtfPixelSizePointConstraints);
		this.add(getJtfPixelSizeInch(), jtfPixelSizeInchConstraints);
		this.add(getJtfPixelSizeCm(), jtfPixelSizeCmConstraints);
		this.add(getJtfPixelSizePixel(), jtfPixelSizePixelConstraints);
		this.add(getJtfPixelSUWPoint(), jtfPixelSUWPointConstraints);
		this.add(getJtfPixelSUWInch(), jtfPixelSUWInchConstraints);
		this.add(getJtfPixelSUWCm(), jtfPixelSUWCmConstraints);
		this.add(getJtfPixelSUWPixel(), jtfPixelSUWPixelConstraints);
		this.add(getJtfPixelSBRCm(), jtfPixelSBRCmConstraints);
		this.add(getJtfPixelSBRInch(), jtfPixelSBRInchConstraints);
		this.add(getJtfPixelSBRPoint(), jtfPixelSBRPointConstraints);
		this.add(getJtfPixelSBRPixel(), jtfPixelSBRPixelConstraints);
		this.add(getJspnUnitWidthPoint(), jspnUnitWidthPointConstraints);
		this.add(getJspnUnitWidthCm(), jspnUnitWidthCmConstraints);
		this.add(getJspnUnitWidthInch(), jspnUnitWidthInchConstraints);
		this.add(getJspnUnitWidthPixel(), jspnUnitWidthPixelConstraints);
		this.add(getJspnReductionCm(), jspnReductionCmConstraints);
		this.add(getJspnReductionInch(), jspnReductionInchConstraints);
		this.add(getJspnReductionPixel(), jspnReductionPixelConstraints);
		this.add(getJspnReductionPoint(), jspnReductionPointConstraints);
		this.add(getJspnBarHeightCm(), jspnBarHeightCmConstraints);
		this.add(getJspnFrameWidthCm(), jspnFrameWidthCmConstraints);
		this.add(getJspnFrameWidthInch(), jspnFrameWidthInchConstraints);
		this.add(getJspnBarHeightPoint(), jspnBarHeightPointConstraints);
		this.add(getJspnFrameWidthPoint(), jspnFrameWidthPointConstraints);
		this.add(getJspnSymbolWidthPoint(), jspnSymbolWidthPointConstraints);
		this.add(getJspnSymbolWidthPixel(), jspnSymbolWidthPixelConstraints);
		this.add(getJspnSymbolWidthInch(), jspnSymbolWidthInchConstraints);
		this.add(getJspnFrameWidthPixel(), jspnFrameWidthPixelConstraints);
		this.add(getJspnBarHeightPixel(), jspnBarHeightPixelConstraints);
		this.add(getJspnBarHeightInch(), jspnBarHeightInchConstraints);
		this.add(getJspnSymbolWidthCm(), jspnSymbolWidthCmConstraints);
		this.add(getJTextField81(), jTextField81Constraints);
		this.add(getJtxtRatio(), jtxtRatioConstraints);
		this.add(getJtxtHorMag(), jtxtHorMagConstraints);
		this.add(getJTextField111(), jTextField111Constraints);
		this.add(getJtxtVerMag(), jtxtVerMagConstraints);
		this.add(getJTextField1111(), jTextField1111Constraints);
		this.add(getJtfMag(), jtfMagConstraints);
		this.add(getJTextField811(), jTextField811Constraints);
		this.add(getJTextField31(), jTextField31Constraints);
		this.add(getJcbRoundCorner(), jcbRoundCornerConstraints);
		this.add(getJspnArcWidthPoint(), jspnArcWidthPointConstraints);
		this.add(getJspnArcWidthInch(), jspnArcWidthInchConstraints);
		this.add(getJspnArcWidthCm(), jspnArcWidthCmConstraints);
		this.add(getJspnArcWidthPixel(), jspnArcWidthPixelConstraints);
		this.add(getJspnArcHeightCm(), jspnArcHeightCmConstraints);
		this.add(getJspnArcHeightInch(), jspnArcHeightInchConstraints);
		this.add(getJspnArcHeightPoint(), jspnArcHeightPointConstraints);
		this.add(getJspnArcHeightPixel(), jspnArcHeightPixelConstraints);
		this.add(getJTextField82(), jTextField82Constraints);
		this.add(getJTextField83(), jTextField83Constraints);

	}

	/**
	 * Lazily creates the default button. Its action writes the default bean's values directly into
	 * every widget instead of letting the listeners derive them.
	 */
	private JButton getJbtDefault() {
		if (jbtDefault == null) {
			jbtDefault = new JButton();
			jbtDefault.setText(ApplicationContext
					.getMessage("Symbol.panel.default.button"));
			jbtDefault.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					
					// There is nothing to restore until setSymbolBean has loaded both beans.
					if (defaultSymbolBean == null || symbolBean == null) {
						return;
					}
					// Raising firstFlag first makes every spinner listener that fires during the
					// writes below return at once. Values are then set exactly as given instead of
					// being recomputed from one another.
					firstFlag = true;
					// Index 23 is "2400" in the DPI list. The DPI listener does not check
					// firstFlag, so a changed selection runs its own rescaling. Doing this first
					// lets every converseInch below compute pixels at the restored DPI, and the
					// writes that follow overwrite what that listener set.
					jcmbDpi.setSelectedIndex(23);
					// Each read-only row is rebuilt from the default bean's inch value and
					// converted into all four units.
					Size pixelSize = converseInch(defaultSymbolBean
							.getPixelSizeInch());
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_PIXEL),
									pixelSize);

					Size suwSize = converseInch(defaultSymbolBean.getSUWInch());
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_S_BAR_UNIT),
									suwSize);

					Size sbrSize = converseInch(defaultSymbolBean.getSBRInch());
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_S_REDUCTION),
									sbrSize);

					Size unitWidthSize = converseInch(defaultSymbolBean
							.getUnitWidthBean().getCurValue());
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_BAR_UNIT),
									unitWidthSize);

					// The bar reduction spinners are loaded from the default's getSBRInch value,
					// the same value shown in the suggested bar reduction fields.
					Size barReductionSize = converseInch(defaultSymbolBean
							.getSBRInch());
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_REDUCTION),
									barReductionSize);

					// The symbol width is read from the live bean, not the default; every other
					// group in this action reads the default.
					Size symbolWidthSize = converseInch(symbolBean
							.getSymbolWidthInch().getCurValue());
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_WIDTH),
									symbolWidthSize);

					Size barHeightSize = converseInch(defaultSymbolBean
							.getBarHeightInch().getCurValue());
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_HEIGHT),
									barHeightSize);

					Size frameWidthSize = converseInch(defaultSymbolBean
							.getFrameWidthInch().getCurValue());
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_FRAME),
									frameWidthSize);
					
					Size arcWidthSize = converseInch(defaultSymbolBean
							.getArcWidthBean().getCurValue());
					SymbolPanel.this.setValues(SymbolPanel.this
							.getSpinners(SYMBOL_ITEM_ID_ARC_W), arcWidthSize);
					
					Size arcHeightSize = converseInch(defaultSymbolBean
							.getArcHeightBean().getCurValue());
					SymbolPanel.this.setValues(SymbolPanel.this
							.getSpinners(SYMBOL_ITEM_ID_ARC_H), arcHeightSize);
					
					// Ratio and magnifications are written while firstFlag is up. Their listeners
					// therefore neither recompute symbol width nor rescale unit width or bar
					// height.
					SymbolPanel.this.setSuggestedRatio(defaultSymbolBean
							.getSuggestedRatio());

					SymbolPanel.this.setRatio(defaultSymbolBean.getRatioBean()
							.getCurValue());

					SymbolPanel.this.setHorMag(defaultSymbolBean
							.getHorMagBean().getCurValue());

					SymbolPanel.this.setVerMag(defaultSymbolBean
							.getVerMagBean().getCurValue());
					// The width factor is matched as a string. The combo is not editable, so a
					// value outside "1" to "10" leaves the current selection as it was.
					getJcbWidthFactor().setSelectedItem(
							String.valueOf(defaultSymbolBean.getWidthFactor()));
					
					// Lowered only after every write, so the restored values stand exactly as set.
					firstFlag = false;
				}

			});
		}

		return jbtDefault;
	}

	/**
	 * Tags a read-only value field with its group and unit and gives it a fixed size.
	 * setTextValues fills these fields, and updateData, the DPI listener and the lookups read
	 * them.
	 */
	private void initTextField(JTextField field, int symbolID, int typeID) {
		if (field == null) {
			return;
		}
		field.setPreferredSize(new Dimension(80, 22));
		field.putClientProperty(CLIENT_KEY_ID, symbolID);
		field.putClientProperty(CLIENT_KEY_INDEX, typeID);
		field.setOpaque(false);
		field.setEditable(false);
	}

	/**
	 * Tags a spinner with its group and unit. A null listener leaves the spinner with no link to
	 * the rest of its group.
	 */
	private void initSpinner(JSpinner spinner, int symbolID, int typeID,
			ChangeListener listener) {
		if (spinner == null) {
			return;
		}
		spinner.setPreferredSize(new Dimension(80, 22));
		spinner.putClientProperty(CLIENT_KEY_ID, symbolID);
		spinner.putClientProperty(CLIENT_KEY_INDEX, typeID);
		// A listener added here fires for every value change, including those made by setValues,
		// which is why each handler checks firstFlag first.
		if (listener != null) {
			spinner.addChangeListener(listener);
		}
	}

	/**
	 * Reacts to an edit in any of the four unit width spinners. It converts the edit to inches,
	 * clamps it to the default bean's unit width range, and rewrites every value derived from unit
	 * width.
	 */
	private class UnitChangeHandler implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// firstFlag is raised while a handler or the default button is writing values, so
			// writes made by this class end here instead of recursing. Every exit path below
			// lowers it again.
			if (firstFlag) {
				return;
			}
			firstFlag = true;
			JSpinner spinner = (JSpinner) e.getSource();
			// Edits made before setSymbolBean are ignored, because the range and the conversions
			// need both beans.
			if (spinner.getValue() == null || symbolBean == null
					|| defaultSymbolBean == null) {
				firstFlag = false;
				return;
			}

			// The bounds and the value are each rounded through df6, so comparisons use the
			// precision the spinners display.
			double UnitWidthMinFormat = Double.parseDouble(df6
					.format(defaultSymbolBean.getUnitWidthBean().getMin()));

			double UnitWidthMaxFormat = Double.parseDouble(df6
					.format(defaultSymbolBean.getUnitWidthBean().getMax()));

			// The cast requires Double-valued models; setJSpinnerModel supplies these once a bean
			// is loaded.
			double value = (Double) spinner.getValue();

			value = Double.parseDouble(df6.format(value));

			// The spinner's unit index picks the conversion, which lets one handler class serve
			// all four spinners.
			double inch = SymbolPanel.this.toInch(value,
					(Integer) spinner.getClientProperty(CLIENT_KEY_INDEX));

			inch = Double.parseDouble(df6.format(inch));

			// Out-of-range edits are clamped, not rejected. With a range of 0.005 to 0.05 inch,
			// entering 0.1 inch rewrites every unit width spinner to 0.05.
			if (inch > UnitWidthMaxFormat) {
				inch = UnitWidthMaxFormat;
			}
			if (inch < UnitWidthMinFormat) {
				inch = UnitWidthMinFormat;
			}
			Size unitWidthSize = converseInch(inch);

			// false sends the size to the unit width path. When the bean's link flag is set,
			// updateValues also applies it to bar height.
			updateValues(unitWidthSize, false);
			firstFlag = false;
		}
	}

	/**
	 * Serves the bar reduction, frame width and both arc groups, chosen by id. For every group
	 * except reduction it only copies the edited value into the group's four units. Reduction
	 * edits are first checked against half the current unit width.
	 */
	private class ReductionChangeHandler implements ChangeListener {
		private int id;

		/**
		 * The id is one of the SYMBOL_ITEM_ID_ constants and names the group whose spinners this
		 * instance mirrors into.
		 */
		public ReductionChangeHandler(int id) {
			this.id = id;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			if (firstFlag) {
				return;
			}
			firstFlag = true;
			JSpinner spinner = (JSpinner) e.getSource();
			// A null value lowers the guard and leaves the group untouched.
			if (spinner.getValue() == null) {
				firstFlag = false;
				return;
			}
			// There is no clamp or pre-rounding here. converseInch rounds each unit to df6
			// precision.
			double value = (Double) spinner.getValue();
			double inch = SymbolPanel.this.toInch(value,
					(Integer) spinner.getClientProperty(CLIENT_KEY_INDEX));

			Size reductionSize = converseInch(inch);
			// Frame and arc edits are mirrored into their own group without any range check.
			// updateData validates them later.
			if (id != SYMBOL_ITEM_ID_REDUCTION) {
				SymbolPanel.this.setValues(
						SymbolPanel.this.getSpinners(id), reductionSize);
				firstFlag = false;
				return;
			}
			// Reduction must lie within plus or minus half the unit width, read from the unit
			// width inch spinner. A unit width of 0.02 inch allows -0.01 to 0.01. An out-of-range
			// edit shows an error; the edited spinner keeps the typed value, and the group's other
			// three units stay unchanged.
			if (reductionSize.inch < (-SymbolPanel.this.getUnitWidthInch() / 2)
					|| reductionSize.inch > (SymbolPanel.this
							.getUnitWidthInch() / 2)) {
				MessageBoxUtils.error(
						SymbolPanel.this,
						ApplicationContext
								.getMessage("Symbol.panel.barReduction.error"));
			} else {
				SymbolPanel.this.setValues(SymbolPanel.this.getSpinners(id),
						reductionSize);
			}
			firstFlag = false;
		}

	}

	/**
	 * Converts a value in the unit named by the unit index into inches.
	 */
	private double toInch(double value, int unitID) {
		switch (unitID) {
		case 0:
			// point
			return CommonUtils.pointToInch(value);
		case 1:
			// inch
			return value;
		case 2:
			// cm
			return CommonUtils.cmToInch(value);
		// Any index other than 0, 1 or 2 is treated as pixels at the DPI selected at call time.
		default:
			// pixel
			return CommonUtils.pixelToInch(value, getDpi());
		}
	}

	/**
	 * Turns a symbol width edit back into a unit width, then reruns the unit width path. That path
	 * recomputes the symbol width from the new unit width, so the symbol width spinners end up
	 * holding the round-tripped value.
	 */
	private class SymbolWidthHandler implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (firstFlag) {
				return;
			}
			firstFlag = true;
			JSpinner spinner = (JSpinner) e.getSource();
			if (spinner.getValue() == null || symbolBean == null
					|| defaultSymbolBean == null) {
				firstFlag = false;
				return;
			}
			double value = (Double) spinner.getValue();

			double inch = SymbolPanel.this.toInch(value,
					(Integer) spinner.getClientProperty(CLIENT_KEY_INDEX));

			// Uses the current ratio. No clamp to the unit width range is applied on this path.
			double d = symbolBean
					.symbolToUnitWidthInch(inch, SymbolPanel.this.getRatio());
			Size unitWidthSize = converseInch(d);
			// Like a unit width edit, this also updates bar height when the bean's link flag is
			// set.
			updateValues(unitWidthSize, false);
			firstFlag = false;
		}
	}

	/**
	 * Converts a bar height edit into df6-rounded inches and hands it to updateValues with verFlag
	 * true. The default bean supplies the base for the vertical magnification.
	 */
	private class BarHeightHandler implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (firstFlag) {
				return;
			}
			firstFlag = true;
			JSpinner spinner = (JSpinner) e.getSource();
			if (spinner.getValue() == null || defaultSymbolBean == null) {
				firstFlag = false;
				return;
			}
			double value = (Double) spinner.getValue();
			// Rounded before and after conversion, so the stored inch value has the same precision
			// the spinners display.
			value = Double.parseDouble(df6.format(value));
			double inch = SymbolPanel.this.toInch(value,
					(Integer) spinner.getClientProperty(CLIENT_KEY_INDEX));
			inch = Double.parseDouble(df6.format(inch));

			Size barHeightSize = converseInch(inch);
			// true selects the bar height path. When the bean's link flag is set, the same size
			// also goes to unit width.
			updateValues(barHeightSize, true);
			firstFlag = false;
		}
	}

	/**
	 * Lazily creates the horizontal magnification spinner. Its listener reads the value as a
	 * percentage of the default unit width and rescales the unit width to match.
	 */
	private JSpinner getJtxtHorMag() {
		if (jtxtHorMag == null) {
			jtxtHorMag = new JSpinner();
			jtxtHorMag.setPreferredSize(new Dimension(80, 22));
			jtxtHorMag.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Checking for a null value and both beans before looking at the guard keeps
					// this listener inert until setSymbolBean has run.
					if (jtxtHorMag.getValue() == null || symbolBean == null
							|| defaultSymbolBean == null) {
						return;
					}
					if (firstFlag) {
						return;
					}
					firstFlag = true;
					// The allowed percentages come from the default unit width range. With a
					// current value of 0.01 inch, a minimum of 0.005 and a maximum of 0.03, the
					// spinner accepts 50 to 300.
					double horMin = (defaultSymbolBean.getUnitWidthBean()
							.getMin() / defaultSymbolBean.getUnitWidthBean()
							.getCurValue()) * 100;
					double horMax = (defaultSymbolBean.getUnitWidthBean()
							.getMax() / defaultSymbolBean.getUnitWidthBean()
							.getCurValue()) * 100;
					double horMinFormat = Double.parseDouble(df2.format(horMin));
					double horMaxFormat = Double.parseDouble(df2.format(horMax));
					// The entered percentage is rounded through df2 so it compares at the same
					// two-decimal precision as the bounds.
					double value = SymbolPanel.this.getHorMag();
					value = Double.parseDouble(df2.format(value));

					// An out-of-range value shows an error with the rounded bounds and changes
					// nothing else; the spinner keeps the entered value.
					if (value < horMinFormat || value > horMaxFormat) {
						Object[] objs = new Object[] { horMinFormat,
								horMaxFormat };
						MessageBoxUtils.error(
								SymbolPanel.this,
								ApplicationContext.getMessage(
										"Symbol.panel.hor.mag.error", objs));
					} else {
						// In range, unit width equals the default width times the percentage
						// divided by 100, so 150 with a 0.01 inch default gives 0.015 inch.
						// updateHorValues then recomputes the percentage from the rounded width
						// and writes it back while the guard is still up.
						double unitWidth = defaultSymbolBean
								.getUnitWidthBean().getCurValue()
								* SymbolPanel.this.getHorMag() / 100;
						Size unitWidthSize = SymbolPanel.this
								.converseInch(unitWidth);
						SymbolPanel.this.updateValues(unitWidthSize, false);
					}
					firstFlag = false;
				}
			});
		}
		return jtxtHorMag;
	}

	/**
	 * Works like the horizontal spinner but for bar height, measured against the default bar
	 * height. Here the raw spinner value, not a df2-rounded one, is compared with the rounded
	 * bounds.
	 */
	private JSpinner getJtxtVerMag() {
		if (jtxtVerMag == null) {
			jtxtVerMag = new JSpinner();
			jtxtVerMag.setPreferredSize(new Dimension(80, 22));
			jtxtVerMag.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (jtxtVerMag.getValue() == null
							|| defaultSymbolBean == null) {
						return;
					}
					if (firstFlag) {
						return;
					}
					firstFlag = true;
					// The bounds are the default bar height's minimum and maximum as percentages
					// of its current value. A current height of 0.5 inch with a range of 0.25 to
					// 1.0 gives 50 to 200.
					double verMin = (defaultSymbolBean.getBarHeightInch()
							.getMin() / defaultSymbolBean.getBarHeightInch()
							.getCurValue()) * 100;
					double verMax = (defaultSymbolBean.getBarHeightInch()
							.getMax() / defaultSymbolBean.getBarHeightInch()
							.getCurValue()) * 100;
					double verMinFormat = Double.parseDouble(df2
							.format(verMin));
					double verMaxFormat = Double.parseDouble(df2
							.format(verMax));

					if (SymbolPanel.this.getVerMag() < verMinFormat
							|| SymbolPanel.this.getVerMag() > verMaxFormat) {
						Object[] objs = new Object[] { verMinFormat,
								verMaxFormat };
						MessageBoxUtils.error(
								SymbolPanel.this,
								ApplicationContext.getMessage(
										"Symbol.panel.ver.mag.error", objs));

					} else {
						// For example, 200 percent of a 0.5 inch default bar height gives 1.0
						// inch, which is passed to updateValues with verFlag true.
						double barHeight = defaultSymbolBean.getBarHeightInch()
								.getCurValue()
								* SymbolPanel.this.getVerMag() / 100;
						Size barHeightSize = SymbolPanel.this
								.converseInch(barHeight);
						SymbolPanel.this.updateValues(barHeightSize, true);
					}
					firstFlag = false;
				}
			});
		}
		return jtxtVerMag;
	}

	/**
	 * Non-editable field. Only setSuggestedRatio changes its text.
	 */
	private JTextField getJtxtSuggestedRatio() {
		if (jtxtSuggestedRatio == null) {
			jtxtSuggestedRatio = new JTextField();
			jtxtSuggestedRatio.setOpaque(false);
			jtxtSuggestedRatio.setPreferredSize(new Dimension(80, 22));
			jtxtSuggestedRatio.setEditable(false);

		}
		return jtxtSuggestedRatio;
	}

	/**
	 * Lazily creates the ratio spinner. Its listener leaves the unit width alone and recomputes
	 * only the suggested ratio and the symbol width.
	 */
	private JSpinner getJtxtRatio() {
		if (jtxtRatio == null) {
			jtxtRatio = new JSpinner();
			jtxtRatio.setPreferredSize(new Dimension(80, 22));
			jtxtRatio.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (jtxtRatio.getValue() == null || symbolBean == null) {
						return;
					}
					if (firstFlag) {
						return;
					}
					firstFlag = true;

					// The suggested ratio depends on the current unit width in inches, the ratio
					// and the DPI.
					SymbolPanel.this.setSuggestedRatio(symbolBean
							.getSuggestedWNRatio(getUnitWidthInch(), getRatio(),
									getDpi()));

					// The symbol width follows the ratio. For a fixed unit width, a different
					// ratio gives a different symbol width, computed by the bean.
					double symbolWidthInch = symbolBean.unitToSymbolWidthInch(
							SymbolPanel.this.getUnitWidthInch(),
							SymbolPanel.this.getRatio());

					Size symbolWidthSize = SymbolPanel.this
							.converseInch(symbolWidthInch);

					SymbolPanel.this.setValues(SymbolPanel.this
							.getSpinners(SYMBOL_ITEM_ID_WIDTH), symbolWidthSize);
					firstFlag = false;
				}
			});
		}
		return jtxtRatio;
	}

	/**
	 * Reads the inch spinner of the unit width group. The cast requires that spinner's model to
	 * hold Double values.
	 */
	public double getUnitWidthInch() {
		return (Double) this.getSpinner(SYMBOL_ITEM_ID_BAR_UNIT, 1).getValue();
	}

	/**
	 * Writes through the spinner, so its listener runs unless firstFlag is raised.
	 */
	public void setVerMag(double verMag) {
		jtxtVerMag.setValue(verMag);
	}

	public double getVerMag() {
		return (Double) jtxtVerMag.getValue();
	}

	/**
	 * The argument is the horizontal percentage. The write is skipped when the boxed current value
	 * equals it exactly under Double.equals, so an unchanged value fires no change event.
	 */
	public void setHorMag(double verMag) {
		if (!jtxtHorMag.getValue().equals(verMag)) {
			jtxtHorMag.setValue(verMag);
		}
	}

	public double getHorMag() {
		return (Double) jtxtHorMag.getValue();
	}

	/**
	 * Stored as df3 text, which getSuggestedRatio and updateData parse back.
	 */
	public void setSuggestedRatio(double suggestedRatio) {
		this.getJtxtSuggestedRatio().setText(df3.format(suggestedRatio));
	}

	/**
	 * Empty text, as before any value has been set, reads as 0. Any other text must be parseable
	 * by Double.parseDouble.
	 */
	public double getSuggestedRatio() {
		if (this.getJtxtSuggestedRatio().getText().equals("")) {
			return 0;
		} else {
			return Double.parseDouble(this.getJtxtSuggestedRatio().getText());
		}
	}

	/**
	 * Only toggles whether the width factor combo is enabled; the selected value is unchanged.
	 */
	public void setWidthFactor(boolean widthfactor) {
		jcbWidthFactor.setEnabled(widthfactor);
	}

	/**
	 * Fires the ratio listener unless firstFlag is raised, which recomputes the suggested ratio
	 * and the symbol width.
	 */
	public void setRatio(double ratio) {
		jtxtRatio.setValue(ratio);
	}

	/**
	 * The cast requires the ratio model to hold Double values, which setSymbolBean installs.
	 */
	public double getRatio() {
		return (Double) jtxtRatio.getValue();
	}

	/**
	 * One length in all four units. converseInch fills it, and setValues and setTextValues consume
	 * it.
	 */
	private class Size {
		public double inch;
		public double point;
		public double cm;
		public double pixel;
	}

	/**
	 * Converts an inch length into all four units, each rounded through df6. The cm, pixel and
	 * point values come from the unrounded argument.
	 */
	public Size converseInch(double inch) {
		Size size = new Size();
		size.inch = Double.parseDouble(df6.format(inch));
		size.cm = Double
				.parseDouble(df6.format(CommonUtils.inchToCm(inch)));
		// The pixel value uses the DPI selected at call time, so a Size built before a DPI change
		// holds a stale pixel value.
		size.pixel = Double.parseDouble(df6.format(CommonUtils.inchToPixel(
				inch, this.getDpi())));
		size.point = Double.parseDouble(df6
				.format(CommonUtils.inchToPoint(inch)));
		return size;
	}

	/**
	 * Writes a Size into a group's four text fields in unit order, with six decimals for lengths
	 * and two for pixels. The array must hold all four fields.
	 */
	public void setTextValues(JTextField[] spinners, Size size) {
		spinners[1].setText(df6.format(size.inch));
		spinners[0].setText(df6.format(size.point));
		spinners[2].setText(df6.format(size.cm));
		spinners[3].setText(df2.format(size.pixel));
	}

	/**
	 * Writes a Size into a group's four spinners, inch first, skipping any spinner whose value
	 * already equals the new one. Each write that does happen fires that spinner's listener, so
	 * callers raise firstFlag when the listener must not react.
	 */
	public void setValues(JSpinner[] spinners, Size size) {
		if (!spinners[1].getValue().equals(size.inch)) {
			spinners[1].setValue(size.inch);
		}
		if (!spinners[0].getValue().equals(size.point)) {
			spinners[0].setValue(size.point);
		}
		if (!spinners[2].getValue().equals(size.cm)) {
			spinners[2].setValue(size.cm);
		}
		if (!spinners[3].getValue().equals(size.pixel)) {
			spinners[3].setValue(size.pixel);
		}
	}

	/**
	 * Stores the bean's clone() result as the default used by the reset button, the magnification
	 * bases and the unit width clamp. A null argument is ignored.
	 */
	public void resetDefaultSymbolBean(SymbolBean symbolBean) {
		if (symbolBean == null) {
			return;
		}
		try {
			this.defaultSymbolBean = (SymbolBean) symbolBean.clone();
		} catch (CloneNotSupportedException e) {
			MessageBoxUtils.error(this,ApplicationContext
					.getMessage("Symbol.panel.colone.error"));
			ApplicationContext.getBarcodeLogger().error(
					ApplicationContext.getMessage("Symbol.panel.colone.error"),
					e);
		}
	}

	/**
	 * Loads a bean into the form and fills every value and model from it. A null argument is
	 * ignored.
	 */
	public void setSymbolBean(SymbolBean symbolBean) {
		if (symbolBean == null) {
			return;
		}
		// Only the first bean loaded becomes the default. Later calls keep it unless
		// resetDefaultSymbolBean is called.
		if (defaultSymbolBean == null) {
			resetDefaultSymbolBean(symbolBean);
		}
		// Assigned before the DPI is selected, because selecting a new DPI runs the combo's
		// listener, which reads symbolBean and the pixel size field.
		this.symbolBean = symbolBean;
		// The DPI is matched as text. The combo is editable, so a value missing from the list
		// still becomes the selection. Any exception from the selection, including one thrown
		// inside the listener, is logged and loading continues.
		try {
			getJcmbDpi().setSelectedItem(
					new String(this.symbolBean.getDpi() + ""));
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}

		// These three rows come straight from the bean's stored inch values rather than from the
		// suggestion methods.
		Size pixelSize = converseInch(symbolBean.getPixelSizeInch());
		this.setTextValues(this.getTextFields(SYMBOL_ITEM_ID_PIXEL), pixelSize);

		Size suwSize = converseInch(symbolBean.getSUWInch());
		this.setTextValues(this.getTextFields(SYMBOL_ITEM_ID_S_BAR_UNIT),
				suwSize);

		Size sbrSize = converseInch(symbolBean.getSBRInch());
		this.setTextValues(this.getTextFields(SYMBOL_ITEM_ID_S_REDUCTION),
				sbrSize);

		// Each group's models and ranges come from the matching bean item, and the pixel model
		// uses the DPI selected just above.
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_BAR_UNIT),
				symbolBean.getUnitWidthBean());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_REDUCTION),
				symbolBean.getReductionBean());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_WIDTH),
				symbolBean.getSymbolWidthInch());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_HEIGHT),
				symbolBean.getBarHeightInch());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_FRAME),
				symbolBean.getFrameWidthInch());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_ARC_W),
				symbolBean.getArcWidthBean());
		setJSpinnerModel(this.getSpinners(SYMBOL_ITEM_ID_ARC_H),
				symbolBean.getArcHeightBean());

		// The ratio and magnification models use the builder's no-argument form, unlike the
		// four-unit groups above.
		this.getJtxtRatio().setModel(
				symbolBean.getRatioBean().buildSpinnerNumberModel());

		this.getJtxtHorMag().setModel(
				symbolBean.getHorMagBean().buildSpinnerNumberModel());
		
		// The round corner box has no listener; only this call and the reset button load it, and
		// updateData stores it.
		this.getJcbRoundCorner().setSelected(symbolBean.isShowCornerInRound());
		
		// The tooltip shows the raw minimum and maximum, without df formatting.
		if (this.symbolBean != null) {
			this.getJtxtHorMag().setToolTipText(
					this.symbolBean.getHorMagBean().getMin() + " ~ "
							+ this.symbolBean.getHorMagBean().getMax());
		}
		this.getJtxtVerMag().setModel(
				symbolBean.getVerMagBean().buildSpinnerNumberModel());
		if (this.symbolBean != null) {
			this.getJtxtVerMag().setToolTipText(
					this.symbolBean.getVerMagBean().getMin() + " ~ "
							+ this.symbolBean.getVerMagBean().getMax());
		}
		// Ends with the suggested ratio and the width factor, so the whole form reflects the new
		// bean.
		this.setSuggestedRatio(symbolBean.getSuggestedRatio());
		this.getJcbWidthFactor().setSelectedItem(
				String.valueOf(symbolBean.getWidthFactor()));
	}

	/**
	 * Returns true when the value lies outside the inclusive range min to max. Double.compare
	 * orders NaN above every number, so a NaN value counts as bad, and equal bounds accept exactly
	 * that one value.
	 */
	private boolean testBadValue(double min, double max, double value) {
		if (Double.compare(min, value) > 0
				|| (Double.compare(value, max) > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Validates the form and commits it into the live bean. Every length is read from its group's
	 * inch widget, all range checks run, and their messages are gathered into one error box.
	 * Nothing is written if any check fails. With no bean loaded it returns without touching
	 * hiddenFlag.
	 */
	@Override
	public void updateData() {
		if (symbolBean == null) {
			return;
		}
		// hiddenFlag starts true and each failed check clears it, so after validation it is true
		// only when every check passed and the bean was updated.
		hiddenFlag = true;
		String strValue = null;
		double pixel_size = 0.0;
		double suw = 0;
		double sbr = 0.0;
		double sratio = 0.0;
		double reduction = 0.0;
		double bar_unit = 0.0;
		double symbol_width = 0.0;
		double bar_height = 0.0;
		double ratio = 0.0;
		double frame_width = 0.0;
		double arcw = 0.0;
		double arch = 0.0;
		double hor_mag = 0.0;
		double ver_mag = 0.0;
		int symbol_factor = 0;
		int dpi = 0;
		StringBuilder builder = new StringBuilder();
		Object[] objs = null;
		// The read-only fields hold df6 text. An empty field makes parseDouble throw, so
		// setSymbolBean must have filled them first.
		strValue = this.getTextField(SYMBOL_ITEM_ID_PIXEL, 1).getText();
		pixel_size = Double.parseDouble(strValue);
		strValue = this.getTextField(SYMBOL_ITEM_ID_S_BAR_UNIT, 1).getText();
		suw = Double.parseDouble(strValue);
		strValue = this.getTextField(SYMBOL_ITEM_ID_S_REDUCTION, 1).getText();
		sbr = Double.parseDouble(strValue);
		sratio = this.getSuggestedRatio();

		// Spinner values go through toString and parseDouble, which give back the same double for
		// a Double value.
		strValue = this.getSpinner(SYMBOL_ITEM_ID_REDUCTION, 1).getValue()
				.toString();
		reduction = Double.parseDouble(strValue);
		strValue = this.getSpinner(SYMBOL_ITEM_ID_BAR_UNIT, 1).getValue()
				.toString();
		bar_unit = Double.parseDouble(strValue);
		strValue = this.getSpinner(SYMBOL_ITEM_ID_WIDTH, 1).getValue()
				.toString();
		symbol_width = Double.parseDouble(strValue);
		strValue = this.getSpinner(SYMBOL_ITEM_ID_HEIGHT, 1).getValue()
				.toString();
		bar_height = Double.parseDouble(strValue);
		// The ratio and both magnifications come from their own spinners rather than from a unit
		// group.
		ratio = this.getRatio();
		strValue = this.getSpinner(SYMBOL_ITEM_ID_FRAME, 1).getValue()
				.toString();
		frame_width = Double.parseDouble(strValue);
		strValue = this.getSpinner(SYMBOL_ITEM_ID_ARC_W, 1).getValue()
				.toString();
		arcw = Double.parseDouble(strValue);
		strValue = this.getSpinner(SYMBOL_ITEM_ID_ARC_H, 1).getValue()
				.toString();
		arch = Double.parseDouble(strValue);
		hor_mag = this.getHorMag();
		ver_mag = this.getVerMag();
		// The width factor combo holds integer strings, so parseInt succeeds for every listed
		// item.
		strValue = jcbWidthFactor.getSelectedItem().toString();
		symbol_factor = Integer.parseInt(strValue);
		
		strValue = this.getTextField(SYMBOL_ITEM_ID_PIXEL, 1).getText();
		// getDpi parses the combo selection and throws for non-numeric text.
		dpi = this.getDpi();

		// Each check uses the live bean's ranges. These can differ from the default bean's ranges
		// used by the unit width clamp and the magnification checks.
		if (testBadValue(symbolBean.getReductionBean().getMin(), symbolBean
				.getReductionBean().getMax(), reduction)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getReductionBean().getMin(),
					symbolBean.getReductionBean().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.reduction.error", objs)).append("\n");
		}
		if (testBadValue(symbolBean.getUnitWidthBean().getMin(), symbolBean
				.getUnitWidthBean().getMax(), bar_unit)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getUnitWidthBean().getMin(),
					symbolBean.getUnitWidthBean().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.unitwidth.error", objs))
					.append("\n");
		}
		if (testBadValue(symbolBean.getSymbolWidthInch().getMin(), symbolBean
				.getSymbolWidthInch().getMax(), symbol_width)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getSymbolWidthInch().getMin(),
					symbolBean.getSymbolWidthInch().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.symbolwidth.error", objs)).append(
					"\n");
		}
		if (testBadValue(symbolBean.getBarHeightInch().getMin(), symbolBean
				.getBarHeightInch().getMax(), bar_height)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getBarHeightInch().getMin(),
					symbolBean.getBarHeightInch().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.barheight.error", objs)).append("\n");
		}

		if (testBadValue(symbolBean.getFrameWidthInch().getMin(), symbolBean
				.getFrameWidthInch().getMax(), frame_width)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getFrameWidthInch().getMin(),
					symbolBean.getFrameWidthInch().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.framewidth.error", objs)).append("\n");
		}
		
		if (testBadValue(symbolBean.getArcWidthBean().getMin(), symbolBean
				.getArcWidthBean().getMax(), arcw)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getArcWidthBean().getMin(),
					symbolBean.getArcWidthBean().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.frame.arc.width.error", objs)).append("\n");
		}
		
		if (testBadValue(symbolBean.getArcHeightBean().getMin(), symbolBean
				.getArcHeightBean().getMax(), arch)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getArcHeightBean().getMin(),
					symbolBean.getArcHeightBean().getMax() };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.frame.arc.height.error", objs)).append("\n");
		}
		
		if (testBadValue(symbolBean.getHorMagBean().getMin(), symbolBean
				.getHorMagBean().getMax(), hor_mag)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getHorMagBean().getMin(),
					symbolBean.getHorMagBean().getMax() };
			builder.append(
					ApplicationContext.getMessage("Symbol.panel.hor.mag.error",
							objs)).append("\n");
		}
		if (testBadValue(symbolBean.getVerMagBean().getMin(), symbolBean
				.getVerMagBean().getMax(), ver_mag)) {
			hiddenFlag = false;
			objs = new Object[] { symbolBean.getVerMagBean().getMin(),
					symbolBean.getVerMagBean().getMax() };
			builder.append(
					ApplicationContext.getMessage("Symbol.panel.ver.mag.error",
							objs)).append("\n");
		}
		// The width factor bounds of 1 to 10 are fixed in code and match the combo's list.
		if (symbol_factor < 1 || symbol_factor > 10) {
			hiddenFlag = false;
			objs = new Object[] { 1, 10 };
			builder.append(
					ApplicationContext.getMessage(
							"Symbol.panel.widthfactor.error", objs)).append("\n");
		}
		// The DPI bounds of 72 to 10000 match the checks in the DPI listener and in
		// DpiVerifierHandler.
		if (dpi < 72 || dpi > 10000) {
			hiddenFlag = false;
			builder.append(
					ApplicationContext.getMessage("Symbol.panel.dpi.error"))
					.append("\n");
		}
		// One error box lists every failed check, each on its own line, and the bean is left as it
		// was.
		if (!hiddenFlag) {
			MessageBoxUtils.error(this, builder.toString());
			return;
		}
		// From here on every check has passed, and all values are copied into the live bean.
		symbolBean.setShowCornerInRound(getJcbRoundCorner().isSelected());
		
		symbolBean.setPixelSizeInch(pixel_size);
		symbolBean.setSUWInch(suw);
		symbolBean.setSBRInch(sbr);
		
		// The suggested ratio, pixel size and suggested values are stored as displayed; they are
		// not recomputed.
		symbolBean.setSuggestedRatio(sratio);
		symbolBean.getReductionBean().setCurValue(reduction);
		symbolBean.getUnitWidthBean().setCurValue(bar_unit);
		symbolBean.getSymbolWidthInch().setCurValue(symbol_width);
		symbolBean.getBarHeightInch().setCurValue(bar_height);
		symbolBean.getRatioBean().setCurValue(ratio);
		symbolBean.getFrameWidthInch().setCurValue(frame_width);
		symbolBean.getHorMagBean().setCurValue(hor_mag);
		symbolBean.getVerMagBean().setCurValue(ver_mag);
		symbolBean.setWidthFactor(symbol_factor);
		symbolBean.getArcHeightBean().setCurValue(arch);
		symbolBean.getArcWidthBean().setCurValue(arcw);
		// The DPI is stored last, together with the values computed at that DPI.
		symbolBean.setDpi(dpi);
	}

	/**
	 * Lazily creates the editable DPI combo with a fixed list of values, an editor checked by
	 * DpiVerifierHandler, and a listener that rescales pixel-dependent values when a DPI is
	 * selected.
	 */
	private JComboBox getJcmbDpi() {
		if (jcmbDpi == null) {
			jcmbDpi = new JComboBox();
			// The list is offered for convenience; because the combo is editable, any whole number
			// from 72 to 10000 can be entered.
			jcmbDpi.setModel(new DefaultComboBoxModel(new String[] { "144",
					"150", "160", "180", "200", "240", "288", "300", "360",
					"400", "423", "450", "480", "600", "653", "720", "800",
					"900", "1026", "1200", "1270", "1440", "1800", "2400",
					"2540", "3000", "3600" }));
			// The custom editor carries the verifier, which rejects typed text outside 72 to 10000
			// or text that is not a number.
			jcmbDpi.setEditable(true);
			jcmbDpi.setEditor(new ExComboxEditor(new DpiVerifierHandler()));
			// Index 23 is "2400". It is selected before the listener is added, so building the
			// combo triggers no rescaling.
			jcmbDpi.setSelectedIndex(23);
			jcmbDpi.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// JComboBox fires a DESELECTED and a SELECTED event for each change, and only
					// the new selection is processed.
					if (e.getStateChange() != ItemEvent.SELECTED) {
						return;
					}
					// Out-of-range or non-numeric input is reported and nothing is rescaled. The
					// selection itself is not reverted.
					try {
						int tmpDpi = Integer.parseInt(e.getItem().toString());
						if (tmpDpi < 72 || tmpDpi > 10000) {
							MessageBoxUtils.error(
									SymbolPanel.this,
									ApplicationContext
											.getMessage("Symbol.panel.dpi.error"));
							return;
						}
					} catch (NumberFormatException exp) {
						MessageBoxUtils.error(
								SymbolPanel.this,
								ApplicationContext
										.getMessage("Symbol.panel.dpi.error"));
						return;
					}

					// pixel
					double pixel = Double
							.parseDouble(SymbolPanel.this.getTextField(
									SYMBOL_ITEM_ID_PIXEL, 3)
									.getText());
					// The pixel size keeps its pixel count, read from the pixel field before that
					// field is rewritten. Its inch, point and cm values are recomputed at the new
					// DPI.
					Size pixelSize = SymbolPanel.this
							.converseInch(CommonUtils.pixelToInch(pixel,
									SymbolPanel.this.getDpi()));
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_PIXEL),
									pixelSize);

					// Suggested Unit Width
					double unitWidth = (Double) SymbolPanel.this.getSpinner(
							SYMBOL_ITEM_ID_BAR_UNIT, 1).getValue();
					// The suggested unit width is recomputed from the current unit width in inches
					// and the new DPI.
					Size suwSize = SymbolPanel.this
							.converseInch(symbolBean.getSuggestedUnitWidthInch(
									unitWidth, SymbolPanel.this.getDpi()));
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_S_BAR_UNIT),
									suwSize);

					// Suggested Bar Reduction
					Size sbrSize = SymbolPanel.this
							.converseInch(symbolBean
									.getSuggestedBarReductionInch(SymbolPanel.this
											.getDpi()));
					// The suggested bar reduction depends only on the DPI here. The bar reduction
					// spinners are then reset to that value while firstFlag is not raised, so each
					// changed spinner fires reductionChangeHandler, which checks the value against
					// half the unit width and mirrors it.
					SymbolPanel.this
							.setTextValues(
									SymbolPanel.this
											.getTextFields(SYMBOL_ITEM_ID_S_REDUCTION),
									sbrSize);

					// Bar Reduction
					SymbolPanel.this
							.setValues(
									SymbolPanel.this
											.getSpinners(SYMBOL_ITEM_ID_REDUCTION),
									sbrSize);

					// Each group's pixel spinner is recomputed from its point value, which does
					// not depend on DPI. With firstFlag not raised, each write runs that group's
					// listener, which converts the new pixel value back at the new DPI and
					// resynchronises the group and its derived values.
					setValueWhileDPIChange(SYMBOL_ITEM_ID_BAR_UNIT);
					setValueWhileDPIChange(SYMBOL_ITEM_ID_HEIGHT);
					setValueWhileDPIChange(SYMBOL_ITEM_ID_WIDTH);
					setValueWhileDPIChange(SYMBOL_ITEM_ID_FRAME);
					setValueWhileDPIChange(SYMBOL_ITEM_ID_ARC_W);
					setValueWhileDPIChange(SYMBOL_ITEM_ID_ARC_H);
				}

			});
		}

		return jcmbDpi;
	}

	/**
	 * Sets a group's pixel spinner from its point spinner at the current DPI. The other three
	 * units change only if the spinner's listener runs.
	 */
	private void setValueWhileDPIChange(int id) {
		double point = (Double) this.getSpinner(id, 0).getValue();
		this.getSpinner(id, 3).setValue(
				CommonUtils.pointToPixel(point, this
						.getDpi()));
	}

	/**
	 * Parses the combo selection on every call, so a non-numeric selection makes it throw
	 * NumberFormatException. jcmbDpi must exist, which initialize ensures.
	 */
	public int getDpi() {
		return Integer.parseInt(jcmbDpi.getSelectedItem().toString());
	}

	/**
	 * Enables or disables all four unit width spinners together.
	 */
	public void setUnitWithEnable(boolean b) {
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_BAR_UNIT), b);
	}

	/**
	 * Enables or disables all four bar reduction spinners together.
	 */
	public void setBarReductionEnable(boolean b) {
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_REDUCTION), b);
	}

	/**
	 * Enables or disables all four symbol width spinners together.
	 */
	public void setSymbolWidthEnable(boolean b) {
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_WIDTH), b);
	}

	/**
	 * Enables or disables all four bar height spinners together.
	 */
	public void setBarHeightEnable(boolean b) {
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_HEIGHT), b);
	}

	/**
	 * The frame setting also governs both arc groups and the round corner box.
	 */
	public void setFrameWidthEnable(boolean b) {
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_FRAME), b);
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_ARC_W), b);
		this.setSpinnerEnable(this.getSpinners(SYMBOL_ITEM_ID_ARC_H), b);
		this.getJcbRoundCorner().setEnabled(b);
	}

	/**
	 * The ratio and magnification spinners are single widgets with no unit group. initialize must
	 * have created them before these setters are called.
	 */
	public void setRatioEnable(boolean b) {
		jtxtRatio.setEnabled(b);
	}

	public void setHorMagEnable(boolean b) {
		jtxtHorMag.setEnabled(b);
	}

	public void setVerMagEnable(boolean b) {
		jtxtVerMag.setEnabled(b);
	}

	/**
	 * Expects the four-element array from getSpinners for a spinner group, with every unit
	 * present.
	 */
	private void setSpinnerEnable(JSpinner[] spinner, boolean enable) {
		spinner[0].setEnabled(enable);
		spinner[1].setEnabled(enable);
		spinner[2].setEnabled(enable);
		spinner[3].setEnabled(enable);
	}

	/**
	 * Accepts whole numbers from 72 to 10000. Out-of-range numbers fail silently, while
	 * non-numeric text also shows an error box, and returning false lets Swing keep focus in the
	 * editor. The cast requires the verified component to be a JTextField.
	 */
	private class DpiVerifierHandler extends InputVerifier {
		@Override
		public boolean verify(JComponent input) {
			JTextField textbox = (JTextField) input;
			try {
				int i = Integer.parseInt(textbox.getText());
				if (i < 72 || i > 10000) {
					return false;
				} else {
					return true;
				}
			} catch (NumberFormatException e) {
				MessageBoxUtils.error(SymbolPanel.this,ApplicationContext
						.getMessage("Symbol.panel.dpi.error"));
				return false;
			}
		}
	}

	/**
	 * Offers "1" to "10" as strings, starts at "3" and is disabled; updateData parses the
	 * selection as an int.
	 */
	private JComboBox getJcbWidthFactor() {
		if (jcbWidthFactor == null) {
			jcbWidthFactor = new JComboBox();
			jcbWidthFactor
					.setModel(new DefaultComboBoxModel(new String[] { "1", "2",
							"3", "4", "5", "6", "7", "8", "9", "10" }));
			jcbWidthFactor.setSelectedItem("3");
			jcbWidthFactor.setEnabled(false);
		}
		return jcbWidthFactor;
	}

	/**
	 * Reloads the widgets from the current live bean. With no bean loaded, setSymbolBean returns
	 * at once.
	 */
	@Override
	public void initData() {
		this.setSymbolBean(symbolBean);
	}

	/**
	 * Wraps the DPI combo in a titled panel, and calling it is what creates jcmbDpi. The panel is
	 * built only once.
	 */
	private JPanel getJplDPI() {
		if (jplDPI == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(2, 5, 2, 5);

			jplDPI = new JPanel();
			jplDPI.setLayout(new GridBagLayout());
			jplDPI.setPreferredSize(new Dimension(100, 60));
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.dpi.title");
			jplDPI.setBorder(BorderFactory.createTitledBorder(null, title,
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jplDPI.add(getJcmbDpi(), constraints);
		}

		return jplDPI;
	}

	/**
	 * Wraps the width factor combo in a titled panel with the same layout and border as the DPI
	 * panel.
	 */
	private JPanel getJplWidthFactor() {
		if (jplWidthFactor == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(2, 5, 2, 5);

			jplWidthFactor = new JPanel();
			jplWidthFactor.setLayout(new GridBagLayout());
			jplWidthFactor.setPreferredSize(new Dimension(100, 60));
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.WidthFactor.title");
			jplWidthFactor.setBorder(BorderFactory.createTitledBorder(null,
					title, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD,
							12), new Color(51, 51, 51)));
			jplWidthFactor.add(getJcbWidthFactor(), constraints);
		}

		return jplWidthFactor;
	}

	/**
	 * Header for the point column, which holds unit index 0.
	 */
	private JTextField getJtfPoint() {
		if (jtfPoint == null) {
			jtfPoint = new JTextField();
			jtfPoint.setBorder(null);
			jtfPoint.setOpaque(false);
			jtfPoint.setHorizontalAlignment(JTextField.CENTER);
			jtfPoint.setPreferredSize(new Dimension(80, 18));
			jtfPoint.setEditable(false);
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.point.label");
			jtfPoint.setText(title);
		}

		return jtfPoint;
	}

	/**
	 * Header for the inch column, which holds unit index 1, the unit that updateData and the value
	 * getters read.
	 */
	private JTextField getJtfInch() {
		if (jtfInch == null) {
			jtfInch = new JTextField();
			jtfInch.setBorder(null);
			jtfInch.setOpaque(false);
			jtfInch.setHorizontalAlignment(JTextField.CENTER);
			jtfInch.setPreferredSize(new Dimension(80, 18));
			jtfInch.setEditable(false);
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.inch.label");
			jtfInch.setText(title);
		}

		return jtfInch;
	}

	/**
	 * Header for the cm column, which holds unit index 2.
	 */
	private JTextField getJtfCm() {
		if (jtfCm == null) {
			jtfCm = new JTextField();
			jtfCm.setBorder(null);
			jtfCm.setOpaque(false);
			jtfCm.setHorizontalAlignment(JTextField.CENTER);
			jtfCm.setPreferredSize(new Dimension(80, 18));
			jtfCm.setEditable(false);
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.cm.label");
			jtfCm.setText(title);
		}

		return jtfCm;
	}

	/**
	 * Header for the pixel column, which holds unit index 3; its values depend on the selected
	 * DPI.
	 */
	private JTextField getJtfPixel() {
		if (jtfPixel == null) {
			jtfPixel = new JTextField();
			jtfPixel.setBorder(null);
			jtfPixel.setOpaque(false);
			jtfPixel.setHorizontalAlignment(JTextField.CENTER);
			jtfPixel.setPreferredSize(new Dimension(80, 18));
			jtfPixel.setEditable(false);
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.pixel.label");
			jtfPixel.setText(title);
		}

		return jtfPixel;
	}

	/**
	 * Right-aligned label for the pixel size row.
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			String title = "";
			title = ApplicationContext.getMessage("Symbol.panel.pixelSize.title");
			jTextField.setText(title);
			jTextField.setBorder(null);
			jTextField.setHorizontalAlignment(JTextField.RIGHT);
			jTextField.setOpaque(false);
			jTextField.setEditable(false);
		}

		return jTextField;
	}

	/**
	 * Right-aligned label for the row filled from getSuggestedUnitWidthInch.
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBorder(null);
			jTextField1.setHorizontalAlignment(JTextField.RIGHT);
			jTextField1.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.suwidth.title");
			jTextField1.setText(title);
			jTextField1.setEditable(false);
		}

		return jTextField1;
	}

	/**
	 * Right-aligned label for the suggested bar reduction row.
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBorder(null);
			jTextField2.setHorizontalAlignment(JTextField.RIGHT);
			jTextField2.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.subarReduction.title");
			jTextField2.setText(title);
			jTextField2.setEditable(false);
		}

		return jTextField2;
	}

	/**
	 * Fixed ":1" suffix placed after the suggested ratio, spanning two columns.
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBorder(null);
			jTextField3.setOpaque(false);
			jTextField3.setText(":1");
			jTextField3.setEditable(false);
		}

		return jTextField3;
	}

	/**
	 * Right-aligned label for the unit width row.
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBorder(null);
			jTextField4.setHorizontalAlignment(JTextField.RIGHT);
			jTextField4.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.unitwidth.title");
			jTextField4.setText(title);
			jTextField4.setEditable(false);
		}

		return jTextField4;
	}

	/**
	 * Right-aligned label for the bar reduction row.
	 */
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			jTextField5.setBorder(null);
			jTextField5.setHorizontalAlignment(JTextField.RIGHT);
			jTextField5.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.barReduction.title");
			jTextField5.setText(title);
			jTextField5.setEditable(false);
		}

		return jTextField5;
	}

	/**
	 * Right-aligned label for the symbol width row.
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setBorder(null);
			jTextField6.setHorizontalAlignment(JTextField.RIGHT);
			jTextField6.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.symbolwidth.title");
			jTextField6.setText(title);
			jTextField6.setEditable(false);
		}

		return jTextField6;
	}

	/**
	 * Right-aligned label for the bar height row.
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBorder(null);
			jTextField7.setHorizontalAlignment(JTextField.RIGHT);
			jTextField7.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.barheight.title");
			jTextField7.setText(title);
			jTextField7.setEditable(false);
		}

		return jTextField7;
	}

	/**
	 * Right-aligned label for the frame width row.
	 */
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setBorder(null);
			jTextField8.setHorizontalAlignment(JTextField.RIGHT);
			jTextField8.setOpaque(false);
			String title = "";
			title = ApplicationContext
					.getMessage("Symbol.panel.frame.width.title");
			jTextField8.setText(title);
			jTextField8.setEditable(false);
		}
		return jTextField8;
	}

	/**
	 * "%" suffix beside the horizontal magnification spinner.
	 */
	private JTextField getJTextField111() {
		if (jTextField111 == null) {
			jTextField111 = new JTextField();
			jTextField111.setBorder(null);
			jTextField111.setOpaque(false);
			jTextField111.setEditable(false);
			jTextField111.setText("%");
			jTextField111.setHorizontalAlignment(JTextField.CENTER);
			jTextField111.setPreferredSize(new Dimension(22, 22));
		}
		return jTextField111;
	}

	/**
	 * "%" suffix beside the vertical magnification spinner.
	 */
	private JTextField getJTextField1111() {
		if (jTextField1111 == null) {
			jTextField1111 = new JTextField();
			jTextField1111.setBorder(null);
			jTextField1111.setOpaque(false);
			jTextField1111.setPreferredSize(new Dimension(22, 22));
			jTextField1111.setEditable(false);
			jTextField1111.setHorizontalAlignment(JTextField.CENTER);
			jTextField1111.setText("%");
		}
		return jTextField1111;
	}

	/**
	 * Each bar height spinner gets its own BarHeightHandler. The handler holds no state, so
	 * separate instances behave like a shared one.
	 */
	private JSpinner getJspnBarHeightCm() {
		if (jspnBarHeightCm == null) {
			jspnBarHeightCm = new JSpinner();
			this.initSpinner(jspnBarHeightCm, SYMBOL_ITEM_ID_HEIGHT, 2,
					new BarHeightHandler());
		}

		return jspnBarHeightCm;
	}

	private JSpinner getJspnBarHeightInch() {
		if (jspnBarHeightInch == null) {
			jspnBarHeightInch = new JSpinner();
			this.initSpinner(jspnBarHeightInch, SYMBOL_ITEM_ID_HEIGHT, 1,
					new BarHeightHandler());
		}

		return jspnBarHeightInch;
	}

	private JSpinner getJspnBarHeightPixel() {
		if (jspnBarHeightPixel == null) {
			jspnBarHeightPixel = new JSpinner();
			this.initSpinner(jspnBarHeightPixel, SYMBOL_ITEM_ID_HEIGHT, 3,
					new BarHeightHandler());
		}

		return jspnBarHeightPixel;
	}

	private JSpinner getJspnBarHeightPoint() {
		if (jspnBarHeightPoint == null) {
			jspnBarHeightPoint = new JSpinner();
			this.initSpinner(jspnBarHeightPoint, SYMBOL_ITEM_ID_HEIGHT, 0,
					new BarHeightHandler());
		}

		return jspnBarHeightPoint;
	}

	/**
	 * The frame width spinners share frameChangeHandler, which only mirrors values between units.
	 */
	private JSpinner getJspnFrameWidthCm() {
		if (jspnFrameWidthCm == null) {
			jspnFrameWidthCm = new JSpinner();
			this.initSpinner(jspnFrameWidthCm, SYMBOL_ITEM_ID_FRAME, 2,
					frameChangeHandler);
		}

		return jspnFrameWidthCm;
	}

	private JSpinner getJspnFrameWidthInch() {
		if (jspnFrameWidthInch == null) {
			jspnFrameWidthInch = new JSpinner();
			this.initSpinner(jspnFrameWidthInch, SYMBOL_ITEM_ID_FRAME, 1,
					frameChangeHandler);
		}

		return jspnFrameWidthInch;
	}

	private JSpinner getJspnFrameWidthPixel() {
		if (jspnFrameWidthPixel == null) {
			jspnFrameWidthPixel = new JSpinner();
			this.initSpinner(jspnFrameWidthPixel, SYMBOL_ITEM_ID_FRAME, 3,
					frameChangeHandler);
		}

		return jspnFrameWidthPixel;
	}

	private JSpinner getJspnFrameWidthPoint() {
		if (jspnFrameWidthPoint == null) {
			jspnFrameWidthPoint = new JSpinner();
			this.initSpinner(jspnFrameWidthPoint, SYMBOL_ITEM_ID_FRAME, 0,
					frameChangeHandler);
		}

		return jspnFrameWidthPoint;
	}

	/**
	 * The bar reduction spinners share reductionChangeHandler, whose id turns on the
	 * half-unit-width range check.
	 */
	private JSpinner getJspnReductionCm() {
		if (jspnReductionCm == null) {
			jspnReductionCm = new JSpinner();
			this.initSpinner(jspnReductionCm, SYMBOL_ITEM_ID_REDUCTION, 2,
					reductionChangeHandler);
		}

		return jspnReductionCm;
	}

	private JSpinner getJspnReductionInch() {
		if (jspnReductionInch == null) {
			jspnReductionInch = new JSpinner();
			this.initSpinner(jspnReductionInch, SYMBOL_ITEM_ID_REDUCTION, 1,
					reductionChangeHandler);
		}

		return jspnReductionInch;
	}

	private JSpinner getJspnReductionPixel() {
		if (jspnReductionPixel == null) {
			jspnReductionPixel = new JSpinner();
			this.initSpinner(jspnReductionPixel, SYMBOL_ITEM_ID_REDUCTION, 3,
					reductionChangeHandler);
		}

		return jspnReductionPixel;
	}

	private JSpinner getJspnReductionPoint() {
		if (jspnReductionPoint == null) {
			jspnReductionPoint = new JSpinner();
			this.initSpinner(jspnReductionPoint, SYMBOL_ITEM_ID_REDUCTION, 0,
					reductionChangeHandler);
		}

		return jspnReductionPoint;
	}

	/**
	 * Each symbol width spinner gets its own SymbolWidthHandler, which routes edits back through
	 * the unit width.
	 */
	private JSpinner getJspnSymbolWidthCm() {
		if (jspnSymbolWidthCm == null) {
			jspnSymbolWidthCm = new JSpinner();
			this.initSpinner(jspnSymbolWidthCm, SYMBOL_ITEM_ID_WIDTH, 2,
					new SymbolWidthHandler());
		}

		return jspnSymbolWidthCm;
	}

	private JSpinner getJspnSymbolWidthInch() {
		if (jspnSymbolWidthInch == null) {
			jspnSymbolWidthInch = new JSpinner();
			this.initSpinner(jspnSymbolWidthInch, SYMBOL_ITEM_ID_WIDTH, 1,
					new SymbolWidthHandler());
		}

		return jspnSymbolWidthInch;
	}

	private JSpinner getJspnSymbolWidthPixel() {
		if (jspnSymbolWidthPixel == null) {
			jspnSymbolWidthPixel = new JSpinner();
			this.initSpinner(jspnSymbolWidthPixel, SYMBOL_ITEM_ID_WIDTH, 3,
					new SymbolWidthHandler());
		}

		return jspnSymbolWidthPixel;
	}

	private JSpinner getJspnSymbolWidthPoint() {
		if (jspnSymbolWidthPoint == null) {
			jspnSymbolWidthPoint = new JSpinner();
			this.initSpinner(jspnSymbolWidthPoint, SYMBOL_ITEM_ID_WIDTH, 0,
					new SymbolWidthHandler());
		}

		return jspnSymbolWidthPoint;
	}

	/**
	 * Each unit width spinner gets its own UnitChangeHandler, which clamps to the default range.
	 */
	private JSpinner getJspnUnitWidthCm() {
		if (jspnUnitWidthCm == null) {
			jspnUnitWidthCm = new JSpinner();
			this.initSpinner(jspnUnitWidthCm, SYMBOL_ITEM_ID_BAR_UNIT, 2,
					new UnitChangeHandler());
		}

		return jspnUnitWidthCm;
	}

	private JSpinner getJspnUnitWidthInch() {
		if (jspnUnitWidthInch == null) {
			jspnUnitWidthInch = new JSpinner();
			this.initSpinner(jspnUnitWidthInch, SYMBOL_ITEM_ID_BAR_UNIT, 1,
					new UnitChangeHandler());
		}

		return jspnUnitWidthInch;
	}

	private JSpinner getJspnUnitWidthPixel() {
		if (jspnUnitWidthPixel == null) {
			jspnUnitWidthPixel = new JSpinner();
			this.initSpinner(jspnUnitWidthPixel, SYMBOL_ITEM_ID_BAR_UNIT, 3,
					new UnitChangeHandler());
		}

		return jspnUnitWidthPixel;
	}

	private JSpinner getJspnUnitWidthPoint() {
		if (jspnUnitWidthPoint == null) {
			jspnUnitWidthPoint = new JSpinner();
			this.initSpinner(jspnUnitWidthPoint, SYMBOL_ITEM_ID_BAR_UNIT, 0,
					new UnitChangeHandler());
		}

		return jspnUnitWidthPoint;
	}

	/**
	 * Suggested bar reduction fields, tagged SYMBOL_ITEM_ID_S_REDUCTION with their unit index.
	 */
	private JTextField getJtfPixelSBRCm() {
		if (jtfPixelSBRCm == null) {
			jtfPixelSBRCm = new JTextField();
			this.initTextField(jtfPixelSBRCm, SYMBOL_ITEM_ID_S_REDUCTION, 2);
		}
		return jtfPixelSBRCm;
	}

	private JTextField getJtfPixelSBRInch() {
		if (jtfPixelSBRInch == null) {
			jtfPixelSBRInch = new JTextField();
			this.initTextField(jtfPixelSBRInch, SYMBOL_ITEM_ID_S_REDUCTION, 1);
		}
		return jtfPixelSBRInch;
	}

	private JTextField getJtfPixelSBRPixel() {
		if (jtfPixelSBRPixel == null) {
			jtfPixelSBRPixel = new JTextField();
			this.initTextField(jtfPixelSBRPixel, SYMBOL_ITEM_ID_S_REDUCTION, 3);
		}
		return jtfPixelSBRPixel;
	}

	private JTextField getJtfPixelSBRPoint() {
		if (jtfPixelSBRPoint == null) {
			jtfPixelSBRPoint = new JTextField();
			this.initTextField(jtfPixelSBRPoint, SYMBOL_ITEM_ID_S_REDUCTION, 0);
		}
		return jtfPixelSBRPoint;
	}

	/**
	 * Pixel size fields, tagged SYMBOL_ITEM_ID_PIXEL. The DPI listener reads the pixel-unit field
	 * (index 3) to rescale this row.
	 */
	private JTextField getJtfPixelSizeCm() {
		if (jtfPixelSizeCm == null) {
			jtfPixelSizeCm = new JTextField();
			this.initTextField(jtfPixelSizeCm, SYMBOL_ITEM_ID_PIXEL, 2);
		}
		return jtfPixelSizeCm;
	}

	private JTextField getJtfPixelSizeInch() {
		if (jtfPixelSizeInch == null) {
			jtfPixelSizeInch = new JTextField();
			initTextField(jtfPixelSizeInch, SYMBOL_ITEM_ID_PIXEL, 1);
		}
		return jtfPixelSizeInch;
	}

	private JTextField getJtfPixelSizePixel() {
		if (jtfPixelSizePixel == null) {
			jtfPixelSizePixel = new JTextField();
			this.initTextField(jtfPixelSizePixel, SYMBOL_ITEM_ID_PIXEL, 3);
		}
		return jtfPixelSizePixel;
	}

	private JTextField getJtfPixelSizePoint() {
		if (jtfPixelSizePoint == null) {
			jtfPixelSizePoint = new JTextField();
			this.initTextField(jtfPixelSizePoint, SYMBOL_ITEM_ID_PIXEL, 0);
		}
		return jtfPixelSizePoint;
	}

	/**
	 * Fields filled from getSuggestedUnitWidthInch, tagged SYMBOL_ITEM_ID_S_BAR_UNIT with their
	 * unit index.
	 */
	private JTextField getJtfPixelSUWCm() {
		if (jtfPixelSUWCm == null) {
			jtfPixelSUWCm = new JTextField();
			this.initTextField(jtfPixelSUWCm, SYMBOL_ITEM_ID_S_BAR_UNIT, 2);
		}
		return jtfPixelSUWCm;
	}

	private JTextField getJtfPixelSUWInch() {
		if (jtfPixelSUWInch == null) {
			jtfPixelSUWInch = new JTextField();
			this.initTextField(jtfPixelSUWInch, SYMBOL_ITEM_ID_S_BAR_UNIT, 1);
		}
		return jtfPixelSUWInch;
	}

	private JTextField getJtfPixelSUWPixel() {
		if (jtfPixelSUWPixel == null) {
			jtfPixelSUWPixel = new JTextField();
			this.initTextField(jtfPixelSUWPixel, SYMBOL_ITEM_ID_S_BAR_UNIT, 3);
		}
		return jtfPixelSUWPixel;
	}

	private JTextField getJtfPixelSUWPoint() {
		if (jtfPixelSUWPoint == null) {
			jtfPixelSUWPoint = new JTextField();
			this.initTextField(jtfPixelSUWPoint, SYMBOL_ITEM_ID_S_BAR_UNIT, 0);
		}
		return jtfPixelSUWPoint;
	}

	/**
	 * Fixed ":1" suffix placed after the ratio spinner.
	 */
	private JTextField getJTextField81() {
		if (jTextField81 == null) {
			jTextField81 = new JTextField();
			jTextField81.setBorder(null);
			jTextField81.setText(":1");
			jTextField81.setEditable(false);
			jTextField81.setOpaque(false);
		}
		return jTextField81;
	}

	/**
	 * Header for the magnification column above both magnification spinners.
	 */
	private JTextField getJtfMag() {
		if (jtfMag == null) {
			jtfMag = new JTextField();
			jtfMag.setBorder(null);
			jtfMag.setPreferredSize(new Dimension(80, 18));
			jtfMag.setText(ApplicationContext
					.getMessage("Symbol.panel.mag.label"));
			jtfMag.setEditable(false);
			jtfMag.setHorizontalAlignment(JTextField.CENTER);
			jtfMag.setOpaque(false);
		}
		return jtfMag;
	}

	/**
	 * Right-aligned label for the ratio row.
	 */
	private JTextField getJTextField811() {
		if (jTextField811 == null) {
			jTextField811 = new JTextField();
			jTextField811.setBorder(null);
			jTextField811.setText(ApplicationContext
					.getMessage("Symbol.panel.Ratio.title"));
			jTextField811.setEditable(false);
			jTextField811.setHorizontalAlignment(JTextField.RIGHT);
			jTextField811.setOpaque(false);
		}
		return jTextField811;
	}

	/**
	 * Right-aligned label for the suggested ratio row.
	 */
	private JTextField getJTextField31() {
		if (jTextField31 == null) {
			jTextField31 = new JTextField();
			jTextField31.setBorder(null);
			jTextField31.setText(ApplicationContext
					.getMessage("Symbol.panel.suRatio.title"));
			jTextField31.setEditable(false);
			jTextField31.setHorizontalAlignment(JTextField.RIGHT);
			jTextField31.setOpaque(false);
		}
		return jTextField31;
	}

	/**
	 * The round corner box has no listener. setFrameWidthEnable enables it, and updateData stores
	 * its state.
	 */
	private JCheckBox getJcbRoundCorner() {
		if (jcbRoundCorner == null) {
			jcbRoundCorner = new JCheckBox();
			jcbRoundCorner.setText(ApplicationContext
					.getMessage("Symbol.panel.frame.round.corner"));
		}
		return jcbRoundCorner;
	}

	/**
	 * Hidden arc height spinner for cm. It shares arcHeightChangeHandler with its group.
	 */
	private JSpinner getJspnArcHeightCm() {
		if (jspnArcHeightCm == null) {
			jspnArcHeightCm = new JSpinner();
			jspnArcHeightCm.setVisible(false);
			this.initSpinner(jspnArcHeightCm, SYMBOL_ITEM_ID_ARC_H, 2,
					arcHeightChangeHandler);
		}

		return jspnArcHeightCm;
	}

	/**
	 * Hidden arc height spinner for pixels. The DPI listener still rescales it from the point
	 * spinner.
	 */
	private JSpinner getJspnArcHeightPixel() {
		if (jspnArcHeightPixel == null) {
			jspnArcHeightPixel = new JSpinner();
			jspnArcHeightPixel.setVisible(false);
			this.initSpinner(jspnArcHeightPixel, SYMBOL_ITEM_ID_ARC_H, 3,
					arcHeightChangeHandler);
		}

		return jspnArcHeightPixel;
	}

	/**
	 * Hidden arc height spinner for points, the source for DPI rescaling of this group.
	 */
	private JSpinner getJspnArcHeightPoint() {
		if (jspnArcHeightPoint == null) {
			jspnArcHeightPoint = new JSpinner();
			jspnArcHeightPoint.setVisible(false);
			this.initSpinner(jspnArcHeightPoint, SYMBOL_ITEM_ID_ARC_H, 0,
					arcHeightChangeHandler);
		}

		return jspnArcHeightPoint;
	}

	/**
	 * Hidden arc width spinner for cm. It shares arcWidthChangeHandler with its group.
	 */
	private JSpinner getJspnArcWidthCm() {
		if (jspnArcWidthCm == null) {
			jspnArcWidthCm = new JSpinner();
			jspnArcWidthCm.setVisible(false);
			this.initSpinner(jspnArcWidthCm, SYMBOL_ITEM_ID_ARC_W, 2,
					arcWidthChangeHandler);
		}

		return jspnArcWidthCm;
	}

	/**
	 * Hidden arc width spinner for inches, the value updateData validates and stores.
	 */
	private JSpinner getJspnArcWidthInch() {
		if (jspnArcWidthInch == null) {
			jspnArcWidthInch = new JSpinner();
			jspnArcWidthInch.setVisible(false);
			this.initSpinner(jspnArcWidthInch, SYMBOL_ITEM_ID_ARC_W, 1,
					arcWidthChangeHandler);
		}

		return jspnArcWidthInch;
	}

	/**
	 * Hidden arc width spinner for pixels. The DPI listener still rescales it from the point
	 * spinner.
	 */
	private JSpinner getJspnArcWidthPixel() {
		if (jspnArcWidthPixel == null) {
			jspnArcWidthPixel = new JSpinner();
			jspnArcWidthPixel.setVisible(false);
			this.initSpinner(jspnArcWidthPixel, SYMBOL_ITEM_ID_ARC_W, 3,
					arcWidthChangeHandler);
		}

		return jspnArcWidthPixel;
	}

	/**
	 * Hidden arc width spinner for points, the source for DPI rescaling of this group.
	 */
	private JSpinner getJspnArcWidthPoint() {
		if (jspnArcWidthPoint == null) {
			jspnArcWidthPoint = new JSpinner();
			jspnArcWidthPoint.setVisible(false);
			this.initSpinner(jspnArcWidthPoint, SYMBOL_ITEM_ID_ARC_W, 0,
					arcWidthChangeHandler);
		}

		return jspnArcWidthPoint;
	}

	/**
	 * Hidden arc height spinner for inches, the value updateData validates and stores.
	 */
	private JSpinner getJspnArcHeightInch() {
		if (jspnArcHeightInch == null) {
			jspnArcHeightInch = new JSpinner();
			jspnArcHeightInch.setVisible(false);
			this.initSpinner(jspnArcHeightInch, SYMBOL_ITEM_ID_ARC_H, 1,
					arcHeightChangeHandler);
		}

		return jspnArcHeightInch;
	}

	/**
	 * Label for the arc width row, hidden like its spinners.
	 */
	private JTextField getJTextField82() {
		if (jTextField82 == null) {
			jTextField82 = new JTextField();
			jTextField82.setBorder(null);
			jTextField82.setText(ApplicationContext.getMessage("Symbol.panel.frame.arc.width.title"));
			jTextField82.setEditable(false);
			jTextField82.setHorizontalAlignment(JTextField.RIGHT);
			jTextField82.setOpaque(false);
			jTextField82.setVisible(false);
		}
		return jTextField82;
	}

	/**
	 * Label for the arc height row, hidden like its spinners.
	 */
	private JTextField getJTextField83() {
		if (jTextField83 == null) {
			jTextField83 = new JTextField();
			jTextField83.setBorder(null);
			jTextField83.setText(ApplicationContext.getMessage("Symbol.panel.frame.arc.height.title"));
			jTextField83.setEditable(false);
			jTextField83.setHorizontalAlignment(JTextField.RIGHT);
			jTextField83.setOpaque(false);
			jTextField83.setVisible(false);
		}
		return jTextField83;
	}

}
