/*
 * Swing panel that edits one additional text item of a barcode: its text, font and alignment
 * through an embedded FontChoosePanel, and its position as a horizontal and a vertical value, each
 * in inches, centimetres or points. setAdditionalTextBean loads a bean into the controls, and
 * updateData writes the controls back, converting the position to inches with CommonUtils. The
 * panel registers itself as the font panel's FontChangeListener, and fontChange rebuilds a scratch
 * bean and swaps it into the shared BarcodeContext so the preview repaints. Input is checked
 * twice: MyDocuments refuses keystrokes that leave a field outside the allowed pattern, and isNum
 * re-checks whole values before they are parsed.
 */
package com.bc.framework.ui.font;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AdditionalTextPanel extends BarcodePluginPanel implements
	FontChangeListener
{
    private static final long serialVersionUID = 4449896707080087851L;

    /**
     * Passed on to the font panel; when null, fontChange stops right after setting hiddenFlag, so
     * the context is not updated.
     */
    private BarcodePluginSupport pluginSupport = null;

    private JPanel jPanel = null;

    private JTextField jtfHorizon = null;

    private JTextField jtfVertical = null;

    /**
     * Bean being edited, replaced only through setAdditionalTextBean, which ignores null. Its tag
     * picks the slot that fontChange replaces, so it must be set before a font change reaches this
     * panel while pluginSupport is non-null.
     */
    private AdditionalTextBean additionalTextBean;

    /**
     * Scratch bean, created once and reused by every fontChange, so the same instance ends up in
     * the context's array each time.
     */
    private AdditionalTextBean tmpAdditionalTextBean;

    private FontChoosePanel fontChoosePanel;

    /**
     * Both unit combos use the model order 0 inch, 1 cm, 2 point; isNum, setPointValue and the two
     * conversion methods rely on these indices.
     */
    private JComboBox jcbHorUnit = null;

    private JComboBox jcbVerUnit = null;

    private JCheckBox jCheckBox = null;
    private JPanel    jPanel1   = null;
    private JPanel    jPanel2   = null;

    /**
     * One filtering document per coordinate field; its type must follow the matching combo's unit
     * so that keystrokes are checked against the right pattern.
     */
    private MyDocuments documentsH  = null;
    private MyDocuments documentsV  = null;
    
    /**
     * Item labels of the unit combos; the combo listeners compare the selected item with them to
     * choose the document type.
     */
    public static final String PER_INCH     = "Inch";
    public static final String PER_CM       = "CM";
    public static final String PER_POINT    = "Point";
    
   

    /**
     * Creates the panel for the given plugin.
     * 
     * @param pluginSupport
     */
    public AdditionalTextPanel(BarcodePluginSupport pluginSupport)
    {
	super();
	this.pluginSupport = pluginSupport;
	// Builds every child control, so fields such as jtfHorizon, jcbHorUnit and jcbVerUnit are
	// non-null before any other method reads them directly.
	initialize();
	this.additionalTextBean = null;
    }

    /**
     * Created lazily on first use, so every caller shares one font panel.
     */
    private FontChoosePanel getFontChoosePanel()
    {
	if (fontChoosePanel == null)
	{
	    fontChoosePanel = new FontChoosePanel();
	    fontChoosePanel.setPlugin(pluginSupport);
	    fontChoosePanel.setPreferredSize(new Dimension(340, 327));
	    // Registering this panel makes fontChange the callback for changes in the font panel.
	    fontChoosePanel.addFontChangeListener(this);
	}
	return fontChoosePanel;
    }

    public void setText(String text)
    {
	getFontChoosePanel().setText(text);
    }

    public String getText()
    {
	return getFontChoosePanel().getText();
    }

    public void setTextEditable(boolean b)
    {
	getFontChoosePanel().setTextEditable(b);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
	// Position panel: column 1, takes all extra width and height.
	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridx = 1;
	gridBagConstraints6.ipadx = 0;
	gridBagConstraints6.ipady = 0;
	gridBagConstraints6.anchor = GridBagConstraints.CENTER;
	gridBagConstraints6.fill = GridBagConstraints.BOTH;
	gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
	gridBagConstraints6.gridheight = 1;
	gridBagConstraints6.weightx = 1.0D;
	gridBagConstraints6.weighty = 1.0D;
	gridBagConstraints6.gridy = 0;

	// Font chooser: column 0, gets no extra width, stretched only vertically.
	GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
	gridBagConstraints33.gridx = 0;
	gridBagConstraints33.gridy = 0;
	gridBagConstraints33.gridwidth = 1;
	gridBagConstraints33.gridheight = 1;
	gridBagConstraints33.weighty = 1.0D;
	gridBagConstraints33.weightx = 0.0D;
	gridBagConstraints33.gridy = 0;
	gridBagConstraints33.fill = GridBagConstraints.VERTICAL;
	gridBagConstraints33.insets = new Insets(2, 5, 2, 5);
	this.setLayout(new GridBagLayout());
	this.setSize(new Dimension(590, 361));
	this.setVisible(true);
	this.setPreferredSize(new Dimension(340, 300));
	// The position panel is built first; building it creates the coordinate fields, the unit
	// combos and the check box.
	this.add(getJPanel(), gridBagConstraints6);
	this.add(getFontChoosePanel(), gridBagConstraints33);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateData()
    {
	// Nothing is written until a bean has been set.
	if (additionalTextBean == null)
	    return;
	this.updateData(additionalTextBean);
	// The overload leaves hiddenFlag true only when both coordinates passed isNum, so the preview
	// refresh follows a successful write and not a rejected one.
	if (isHiddenFlag())
	{
	    getFontChoosePanel().fireFontChangeEvent();
	}
    }

    /**
     * Copies the controls into the given bean. Both coordinate texts are validated first; on
     * failure an error box is shown, hiddenFlag stays false and the bean is left unchanged. The
     * position is stored two ways: pointValue keeps the numbers as typed in their units, point
     * holds them converted to inches. Example: "5,08" with unit CM gives pointValue x 5.08 and
     * point x CommonUtils.cmToInch(5.08).
     */
    protected void updateData(AdditionalTextBean additionalTextBean)
    {
	this.hiddenFlag = false;
	// The horizontal text is checked against its own unit; the vertical one goes through the
	// public isNum, which uses the vertical unit.
	if (!isNum(jtfHorizon.getText(), jcbHorUnit.getSelectedIndex()))
	{
	    this.hiddenFlag = false;
	    MessageBoxUtils
		    .error(this,
			    ApplicationContext
				    .getMessage("AdditionTestPanel.dialog.jtfHorizon.inputerror"));
	    return;
	}

	if (!isNum(jtfVertical.getText()))
	{
	    this.hiddenFlag = false;
	    MessageBoxUtils
		    .error(this,
			    ApplicationContext
				    .getMessage("AdditionTestPanel.dialog.jtfVertical.inputerror"));
	    return;
	}
	additionalTextBean.setPointValue(new Point2D.Double(Double
		.parseDouble(getHorizon()), Double.parseDouble(getVertical())));
	this.hiddenFlag = true;
	additionalTextBean.setFont(getFontChoosePanel().getSelectionFont());
	additionalTextBean.setAlign(getFontChoosePanel().getAlign());

	// usePosition mirrors the check box, which also decides whether the horizontal controls are
	// enabled.
	additionalTextBean.setUsePosition(jCheckBox.isSelected());
	additionalTextBean.setPoint(new Point2D.Double(getHorizonChange(),
		getVerticalChange()));
	additionalTextBean.setPointValue(new Point2D.Double(Double
		.parseDouble(getHorizon()), Double.parseDouble(getVertical())));
	additionalTextBean.setText(getFontChoosePanel().getText());

	// Unit indices are stored so that setAdditionalTextBean can restore the combos later.
	additionalTextBean.setVerticalUnit(jcbVerUnit.getSelectedIndex());
	additionalTextBean.setHorizonUnit(jcbHorUnit.getSelectedIndex());


	// Graphics are taken only while the panel is visible; otherwise the bean keeps what it had.
	if (this.isVisible())
	    additionalTextBean.setGraphics(this.getGraphics());
    }

    /**
     * Loads a bean into the controls; null is ignored and the previous bean stays. The bean is
     * stored before any control changes, because the combo listeners fire font change events whose
     * handler reads its tag.
     */
    public void setAdditionalTextBean(AdditionalTextBean bean)
    {
	if (bean == null)
	    return;
	// All control updates sit between setInnerChange(true) and setInnerChange(false), and one
	// fireFontChangeEvent follows once the controls match the bean.
	getFontChoosePanel().setInnerChange(true);
	additionalTextBean = bean;

	getFontChoosePanel().setText(bean.getText());
	getFontChoosePanel().setSelectionFont(bean.getFont());
	getFontChoosePanel().setAlign(bean.getAlign());

	// Units are selected before setPointValue, so the coordinates are formatted for the new units
	// and inserted under the new documents' patterns.
	jcbHorUnit.setSelectedIndex(bean.getHorizonUnit());
	jcbVerUnit.setSelectedIndex(bean.getVerticalUnit());

	jCheckBox.setSelected(bean.getUsePosition());
	setPointValue(bean.getPointValue());
	getFontChoosePanel().setInnerChange(false);
	getFontChoosePanel().fireFontChangeEvent();
    }

    /**
     * get additionalTextBean
     * 
     * @return AdditionalTextBean, or null while a position field holds no number
     */
    public AdditionalTextBean getAdditionalTextBean()
    {
	// Each coordinate is checked against its own unit, as updateData does.
	if (!isNum(jtfHorizon.getText(), jcbHorUnit.getSelectedIndex()) || !isNum(jtfVertical.getText()))
	    return null;
	// A new bean on every call, unlike the scratch bean used by fontChange; the check box state
	// and the tag are not copied onto it.
	AdditionalTextBean additionaltextbean = new AdditionalTextBean();
	additionaltextbean.setText(getFontChoosePanel().getText());
	additionaltextbean.setAlign(getFontChoosePanel().getAlign());
	additionaltextbean.setPoint(new Point2D.Double(getHorizonChange(),
		getVerticalChange()));
	additionaltextbean.setPointValue(new Point2D.Double(Double
		.parseDouble(getHorizon().replace(",", ".")), Double
		.parseDouble(getVertical().replace(",", "."))));
	additionaltextbean
		.setFont(getFontChoosePanel().getSelectionFont());
	additionaltextbean.setHorizonUnit(jcbHorUnit.getSelectedIndex());
	additionaltextbean.setVerticalUnit(jcbVerUnit.getSelectedIndex());
	return additionaltextbean;
    }

    /**
     * Writes stored coordinates back into the fields in the currently selected units, so the
     * combos must already be set. Null leaves the fields as they are.
     */
    private void setPointValue(Point2D point2DValue)
    {
	if (point2DValue == null)
	    return;
	// Points are shown as whole numbers, truncated toward zero: 72.9 becomes "72" and -3.7 becomes
	// "-3".
	if (jcbHorUnit.getSelectedIndex() == 2) // 点
	{
	    jtfHorizon.setText("" + (int) point2DValue.getX());
	}
	else
	{
	    // Inch and cm values go through CommonUtils.getLocaleFormat(0, 6); if that output uses a
	    // comma, getHorizon and getVertical turn it into a dot before parsing.
	    jtfHorizon.setText(CommonUtils.getLocaleFormat(0, 6).format(
		    point2DValue.getX()));
	}
	if (jcbVerUnit.getSelectedIndex() == 2) // 点
	{
	    jtfVertical.setText("" + (int) point2DValue.getY());
	}
	else
	{
	    jtfVertical.setText(CommonUtils.getLocaleFormat(0, 6).format(
		    point2DValue.getY()));
	}
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel()
    {
	// Outer titled position panel: the horizontal group on row 0 fills both ways, and the vertical
	// group on row 1 fills horizontally and sits at the top.
	if (jPanel == null)
	{
	    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
	    gridBagConstraints41.gridx = 0;
	    gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints41.insets = new Insets(2, 5, 2, 5);
	    gridBagConstraints41.weightx = 0.5D;
	    gridBagConstraints41.weighty = 1.0D;
	    gridBagConstraints41.anchor = GridBagConstraints.NORTH;
	    gridBagConstraints41.gridy = 1;

	    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	    gridBagConstraints21.gridx = 0;
	    gridBagConstraints21.gridy = 1;

	    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	    gridBagConstraints12.gridx = 0;
	    gridBagConstraints12.gridwidth = 1;
	    gridBagConstraints12.fill = GridBagConstraints.BOTH;
	    gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
	    gridBagConstraints12.weightx = 0.5D;
	    gridBagConstraints12.gridy = 0;

	    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	    gridBagConstraints11.gridx = 0;
	    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints11.insets = new Insets(1, 1, 1, 1);
	    gridBagConstraints11.gridy = 1;

	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    gridBagConstraints3.gridx = 0;
	    gridBagConstraints3.ipadx = 0;
	    gridBagConstraints3.ipady = 0;
	    gridBagConstraints3.gridy = 1;

	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.ipadx = 0;
	    gridBagConstraints.ipady = 0;
	    gridBagConstraints.gridy = 0;

	    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
	    gridBagConstraints26.fill = GridBagConstraints.NONE;
	    gridBagConstraints26.gridy = 2;
	    gridBagConstraints26.weightx = 1.0D;
	    gridBagConstraints26.anchor = GridBagConstraints.WEST;
	    gridBagConstraints26.insets = new Insets(5, 0, 0, 10);
	    gridBagConstraints26.gridx = 1;

	    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
	    gridBagConstraints25.gridx = 0;
	    gridBagConstraints25.gridy = 2;
	    gridBagConstraints25.insets = new Insets(5, 5, 0, 0);

	    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
	    gridBagConstraints23.gridx = 0;
	    gridBagConstraints23.gridy = 1;
	    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints23.insets = new Insets(3, 3, 3, 3);
	    jPanel = new JPanel();
	    jPanel.setLayout(new GridBagLayout());
	    String title = "";
	    title = ApplicationContext
		    .getMessage("barcode.plugins.dialog.additionaltextpanel.position");
	    jPanel.setBorder(BorderFactory.createTitledBorder(null, title,
		    TitledBorder.DEFAULT_JUSTIFICATION,
		    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
			    Font.BOLD, 12), new Color(51, 51, 51)));
	    jPanel.add(getJPanel1(), gridBagConstraints12);
	    jPanel.add(getJPanel2(), gridBagConstraints41);
	}
	return jPanel;
    }

    /**
     * This method initializes jtfHorizon
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJtfHorizon()
    {
	// The document is attached before setText("0"), so the initial value already passes through
	// its inch pattern.
	if (jtfHorizon == null)
	{
	    jtfHorizon = new JTextField();
	    jtfHorizon.setDocument(getDocumentsH()); // Default by PER_INCH;
	    jtfHorizon.setText("0");
	    // Deletions and partial entries such as a lone "-" get past the document, so the full text
	    // is re-checked and the preview refreshed only when it is a complete number in range.
	    jtfHorizon.addKeyListener(new KeyAdapter()
	    {
		public void keyReleased(KeyEvent evt)
		{
		    if (isNum(jtfHorizon.getText(), jcbHorUnit.getSelectedIndex()))
			getFontChoosePanel().fireFontChangeEvent();
		}
	    });
	    // Disabled until the position check box is selected.
	    jtfHorizon.setEnabled(false);
	}
	return jtfHorizon;
    }

    /**
     * Double.parseDouble accepts only a dot as decimal mark, so a comma becomes one: "1,5" yields
     * "1.5".
     */
    private String getHorizon()
    {
	return getJtfHorizon().getText().replace(",", ".");
    }

    /**
     * This method initializes jtfVertical
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJtfVertical()
    {
	if (jtfVertical == null)
	{
	    jtfVertical = new JTextField();
	    jtfVertical.setDocument(getDocumentsV());
	    jtfVertical.setText("0");
	    jtfVertical.addKeyListener(new KeyAdapter()
	    {
		public void keyReleased(KeyEvent evt)
		{
		    if (isNum(jtfVertical.getText()))
			getFontChoosePanel().fireFontChangeEvent();
		}
	    });
	}
	return jtfVertical;
    }

    /**
     * Reads the field directly, so initialize must have run; comma handling matches getHorizon.
     */
    private String getVertical()
    {
	return jtfVertical.getText().replace(",", ".");
    }

    /**
     * This method initializes jcbHorUnit
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJcbHorUnit()
    {
	if (jcbHorUnit == null)
	{
	    jcbHorUnit = new JComboBox();
	    jcbHorUnit.setModel(new DefaultComboBoxModel(new String[]
	    {
		    PER_INCH, PER_CM, PER_POINT
	    }));
	    jcbHorUnit.setSelectedIndex(0);
	    jcbHorUnit.addItemListener(new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    // Only the SELECTED event acts; the DESELECTED event for the old item is ignored, so
		    // each change of unit fires one update.
		    if (e.getStateChange() == ItemEvent.SELECTED)
		    {
			// Switches the document to the new unit's pattern and keeps its alert text; the text
			// already in the field is not re-checked.
			if (jcbHorUnit.getSelectedItem().equals(PER_INCH))
			    getDocumentsH().setType(
				    MyDocuments.TYPE_INCH);
			if (jcbHorUnit.getSelectedItem().equals(PER_CM))
			    getDocumentsH().setType(
				    MyDocuments.TYPE_CM);
			if (jcbHorUnit.getSelectedItem().equals(PER_POINT))
			    getDocumentsH().setType(
				    MyDocuments.TYPE_POINT);
			
			// Refreshes the preview so the position is redrawn in the new unit.
			getFontChoosePanel().fireFontChangeEvent();
		    }
		}
	    });
	    // Disabled until the position check box is selected.
	    jcbHorUnit.setEnabled(false);
	}
	return jcbHorUnit;
    }

    /**
     * This method initializes jcbVerUnit
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJcbVerUnit()
    {
	// Built like the horizontal unit combo and drives documentsV the same way, but stays enabled
	// whatever the check box state.
	if (jcbVerUnit == null)
	{
	    jcbVerUnit = new JComboBox();
	    jcbVerUnit.setModel(new DefaultComboBoxModel(new String[]
	    {
		    PER_INCH, PER_CM, PER_POINT
	    }));
	    jcbVerUnit.setSelectedIndex(0);
	    jcbVerUnit.addItemListener(new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    if (e.getStateChange() == ItemEvent.SELECTED)
		    {
			if (jcbVerUnit.getSelectedItem().equals(PER_INCH))
			    getDocumentsV().setType(
				    MyDocuments.TYPE_INCH);
			if (jcbVerUnit.getSelectedItem().equals(PER_CM))
			    getDocumentsV().setType(
				    MyDocuments.TYPE_CM);
			if (jcbVerUnit.getSelectedItem().equals(PER_POINT))
			    getDocumentsV().setType(
				    MyDocuments.TYPE_POINT);
				
			getFontChoosePanel().fireFontChangeEvent();
		    }

		}
	    });
	}
	return jcbVerUnit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fontChange(Font font)
    {
	// The final value of hiddenFlag is decided by updateData, which getAdditionalBean runs below
	// and which resets the flag to false when a coordinate fails its check.
	this.hiddenFlag = true;
	if (pluginSupport == null)
	    return;
	// Works on a shallow copy of the context's bean array: the array is new but holds the same
	// beans, except for the one slot swapped for the scratch bean.
	BarcodeContext barcodeContext = getFontChoosePanel().getContext();
	AdditionalTextBean[] additionalTextBeans = barcodeContext
		.getAdditionalBeans();
	AdditionalTextBean[] tempAdditionalTextBeans = new AdditionalTextBean[additionalTextBeans.length];
	for (int i = 0; i < tempAdditionalTextBeans.length; i++)
	{
	    tempAdditionalTextBeans[i] = additionalTextBeans[i];
	}
	AdditionalTextBean bean = getAdditionalBean();
	// The tag is parsed as a decimal slot index and must lie within the array length. Example: tag
	// "1" in a three-bean array replaces slot 1 and leaves slots 0 and 2 as they were.
	tempAdditionalTextBeans[Integer.parseInt(bean.getTag())] = bean;
	barcodeContext.setAdditionalBeans(tempAdditionalTextBeans);
	// The context is set back on the font panel and the panel repainted, so its preview draws the
	// edited text.
	getFontChoosePanel().setContext(barcodeContext);

	getFontChoosePanel().repaint();
    }

    /**
     * Needs additionalTextBean set, since its tag is copied. If updateData rejects the
     * coordinates, the scratch bean keeps the values of its last successful update, or its
     * defaults on the first call.
     */
    private AdditionalTextBean getAdditionalBean()
    {
	if (tmpAdditionalTextBean == null)
	    tmpAdditionalTextBean = new AdditionalTextBean();
	tmpAdditionalTextBean.setTag(additionalTextBean.getTag());
	this.updateData(tmpAdditionalTextBean);
	return tmpAdditionalTextBean;
    }

    /**
     * Converts the horizontal text to inches by unit index: 0 is parsed as is, 1 goes through
     * CommonUtils.cmToInch, 2 through CommonUtils.pointToInch. Any other index, including -1 with
     * no selection, yields 0. The text must be validated first, because Double.parseDouble throws
     * NumberFormatException otherwise.
     */
    private double getHorizonChange()
    {
	double horizonPosition = 0;
	if (getJcbHorUnit().getSelectedIndex() == 0)
	{// Inch
	    horizonPosition = Double.parseDouble(getHorizon());
	}
	if (getJcbHorUnit().getSelectedIndex() == 1)
	{
	    horizonPosition = CommonUtils.cmToInch(Double
		    .parseDouble(getHorizon()));
	}
	if (getJcbHorUnit().getSelectedIndex() == 2)
	{
	    horizonPosition = CommonUtils.pointToInch(Double
		    .parseDouble(getHorizon()));
	}
	return horizonPosition;

    }

    /**
     * Vertical counterpart of getHorizonChange, reading the vertical unit combo.
     */
    private double getVerticalChange()
    {
	double vertialPosition = 0;
	if (getJcbVerUnit().getSelectedIndex() == 0)
	{// Inch
	    vertialPosition = Double.parseDouble(getVertical());
	}
	if (getJcbVerUnit().getSelectedIndex() == 1)
	{
	    vertialPosition = CommonUtils.cmToInch(Double
		    .parseDouble(getVertical()));
	}
	if (getJcbVerUnit().getSelectedIndex() == 2)
	{
	    vertialPosition = CommonUtils.pointToInch(Double
		    .parseDouble(getVertical()));
	}
	return vertialPosition;
    }

    /**
     * Used for the vertical field; the horizontal field calls the two-argument form with its own
     * unit.
     */
    public boolean isNum(String msg)
    {// Accepted range depends on the selected vertical unit
	return isNum(msg, jcbVerUnit.getSelectedIndex());
    }

    /**
     * Each pattern allows an optional leading minus and a dot or comma as decimal mark, and caps
     * the magnitude at the same length: 2 inches, 5.08 cm or 144 points. Because && binds tighter
     * than ||, each clause counts only for its own unit, and an unknown unit accepts nothing.
     */
    private boolean isNum(String msg, int unit)
    {// Accepted range depends on the given unit
	boolean numFlag = false;
	// Inch: 0 or 1 with any fraction, or 2 with only zeros after the mark. "1.75" and "2,00"
	// match, "2.5" does not.
	numFlag = unit == 0
		&& msg.matches("[-]?[0|1]|[-]?[0|1][.,]\\d*|[-]?[2][.,][0]*|[-]?[2]");
	// CM: 0 to 4, optionally with at least one fraction digit after a mark, or 5 up to 5.08. "4,9"
	// and "5.079" match, "5.09" and "4." do not.
	numFlag = numFlag
		|| unit == 1
		&& msg
			.matches("[-]?[0-4]([.,][\\d]+)?|[-]?[5](([.,][0]([0-7][\\d]*)*)?|[.,][0][8][0]*)");
	// Point: whole numbers 0 to 144, optionally followed by a mark and zeros. "144" and "72,0"
	// match, "145" and "72.5" do not.
	numFlag = numFlag
		|| unit == 2
		&& msg.matches("([-]?([0-9]?[0-9]|[1][0-3][0-9]|[1][4][0-4]))([.,][0]*)?");
	return numFlag;
    }

    /**
     * Re-applies the current bean to the controls and then fires again; with no bean yet, only the
     * fire happens.
     */
    @Override
    public void initData()
    {
	setAdditionalTextBean(additionalTextBean);
	getFontChoosePanel().fireFontChangeEvent();
    }

    private JCheckBox getJCheckBox()
    {
	if (jCheckBox == null)
	{
	    jCheckBox = new JCheckBox();
	    jCheckBox
		    .setText(ApplicationContext
			    .getMessage("barcode.plugins.dialog.additionaltextpanel.coordinates"));
	    jCheckBox.addItemListener(new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    // Every toggle refreshes the preview, then enables the horizontal field and unit combo
		    // only while the box is selected; the vertical controls are not affected.
		    getFontChoosePanel().fireFontChangeEvent();
		    jcbHorUnit.setEnabled((e.getStateChange() == ItemEvent.SELECTED));
		    jtfHorizon.setEnabled((e.getStateChange() == ItemEvent.SELECTED));
		}
	    });
	}
	return jCheckBox;
    }
    
    /**
     * Horizontal group: check box across both columns on row 0, then the growing field and the
     * unit combo on row 1.
     */
    private JPanel getJPanel1()
    {
	if (jPanel1 == null)
	{
	    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
	    gridBagConstraints16.gridx = 0;
	    gridBagConstraints16.gridy = 1;

	    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	    gridBagConstraints10.gridx = 0;
	    gridBagConstraints10.weightx = 1.0D;
	    gridBagConstraints10.gridy = 1;

	    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
	    gridBagConstraints13.gridx = 0;
	    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints13.weightx = 1.0D;
	    gridBagConstraints13.gridy = 1;

	    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	    gridBagConstraints9.gridx = 0;
	    gridBagConstraints9.gridy = 1;

	    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	    gridBagConstraints5.fill = GridBagConstraints.NONE;
	    gridBagConstraints5.gridx = 1;
	    gridBagConstraints5.gridy = 1;
	    gridBagConstraints5.weightx = 0.0D;
	    gridBagConstraints5.insets = new Insets(2, 0, 2, 5);

	    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints4.gridx = 0;
	    gridBagConstraints4.gridy = 1;
	    gridBagConstraints4.weightx = 1.0D;
	    gridBagConstraints4.insets = new Insets(2, 5, 2, 5);

	    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints8.gridy = 1;
	    gridBagConstraints8.gridx = 0;

	    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints7.gridx = 0;
	    gridBagConstraints7.gridy = 0;
	    gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
	    gridBagConstraints7.gridwidth = 2;

	    jPanel1 = new JPanel();
	    jPanel1.setLayout(new GridBagLayout());
	    String title = "";
	    title = ApplicationContext
		    .getMessage("barcode.plugins.dialog.additionaltextpanel.horizon");
	    jPanel1.setBorder(BorderFactory.createTitledBorder(null, title,
		    TitledBorder.DEFAULT_JUSTIFICATION,
		    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
			    Font.BOLD, 12), new Color(51, 51, 51)));
	    jPanel1.setPreferredSize(new Dimension(0, 100));
	    jPanel1.add(getJCheckBox(), gridBagConstraints7);
	    jPanel1.add(getJtfHorizon(), gridBagConstraints4);
	    jPanel1.add(getJcbHorUnit(), gridBagConstraints5);
	}
	return jPanel1;
    }

    /**
     * Vertical group: growing field in column 0 and unit combo in column 1, on a single row.
     */
    private JPanel getJPanel2()
    {
	if (jPanel2 == null)
	{
	    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
	    gridBagConstraints15.weightx = 0.0D;
	    gridBagConstraints15.gridy = 0;
	    gridBagConstraints15.gridx = 0;

	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints1.gridx = 0;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.weightx = 1.0D;
	    gridBagConstraints1.insets = new Insets(2, 5, 2, 5);

	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    gridBagConstraints2.gridx = 1;
	    gridBagConstraints2.gridy = 0;
	    gridBagConstraints2.insets = new Insets(2, 0, 2, 5);

	    jPanel2 = new JPanel();
	    jPanel2.setLayout(new GridBagLayout());
	    jPanel2.setPreferredSize(new Dimension(0, 65));
	    String title = "";
	    title = ApplicationContext
		    .getMessage("barcode.plugins.dialog.additionaltextpanel.vertical");
	    jPanel2.setBorder(BorderFactory.createTitledBorder(null, title,
		    TitledBorder.DEFAULT_JUSTIFICATION,
		    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
			    Font.BOLD, 12), new Color(51, 51, 51)));
	    jPanel2.add(getJcbVerUnit(), gridBagConstraints2);
	    jPanel2.add(getJtfVertical(), gridBagConstraints1);
	}
	return jPanel2;
    }

    /**
     * Text model that checks each insertion against a pattern chosen by type, showing alertString
     * and dropping the insertion when it fails. The patterns follow those in isNum, plus a lone
     * sign character so a value can be typed from its first key; the cm pattern also admits
     * unfinished values such as "5." or "5,0".
     */
    class MyDocuments extends PlainDocument
    {
	private static final long serialVersionUID = 569690151526851551L;

	public static final int TYPE_INCH = 0;
	public static final int TYPE_CM = 1;
	public static final int TYPE_POINT = 2;

	/**
	 * Starts as TYPE_INCH; the owning getters set the same type again together with their alert
	 * text.
	 */
	private int type = 0;
	private String alertString = null;
	private Hashtable<Integer, String> verifiers = null;

	public MyDocuments()
	{
	    initVerifiers();
	}

	private void initVerifiers()
	{
	    verifiers = new Hashtable<Integer, String>();
	    verifiers
	    .put(
		    TYPE_INCH,
		    "[-|+]|[-]?[0|1]|[-]?[0|1][.,]\\d*|[-]?[2][.,][0]*|[-]?[2]");
	    verifiers
		    .put(
			    TYPE_CM,
			    "[+|-]|([+|-]?(([0-5][.,]?)|([0-4][.,]\\d*)|([5][.,](([0]?)|([0](([0-8]?)|([0-7]\\d*)|([8][0]*)))))))");
	    verifiers
		    .put(
			    TYPE_POINT,
			    "[-|+]|([-]?([0-9]?[0-9]|[1][0-3][0-9]|[1][4][0-4]))([.,][0]*)?");
	}

	/**
	 * Checks the text the field would hold after the insertion: the text before offset, the new
	 * string, then the rest. Example under TYPE_INCH with "1" in the field: inserting "." at the
	 * end checks "1." and is kept, inserting "5" checks "15" and is refused. Only insertions are
	 * checked; removals are not overridden here.
	 */
	public void insertString(int offset, String str, AttributeSet a)
		throws BadLocationException
	{
	    StringBuilder sb = new StringBuilder();
	    sb.append(getText(0, offset));
	    sb.append(str);
	    sb.append(getText(offset, getLength() - offset));
	    String tmpStr = sb.toString();
	    // When StringUtils.isEmpty reports the combined text empty, the check is skipped and the
	    // insertion goes through.
	    if (!StringUtils.isEmpty(tmpStr))
	    {
		boolean isGoodNum = false;
		// A type outside the three constants leaves isGoodNum false, so every non-empty insertion
		// is refused.
		switch (type)
		{
		    case TYPE_INCH:
		    case TYPE_CM:
		    case TYPE_POINT:
			isGoodNum = tmpStr.matches(String.valueOf(
				verifiers.get(Integer.valueOf(type))));
			break;
		}

		if (!isGoodNum)
		{
		    // Shows alertString with no parent component; setType keeps the text given to
		    // setVerifier.
		    MessageBoxUtils.error(null, alertString);
		    return;
		}
	    }
	    super.insertString(offset, str, a);
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
	    return type;
	}

	/**
	 * @param type
	 *                the type to set
	 */
	public void setType(int type)
	{
	    // Changes only the pattern; the alert text from the last setVerifier call is kept.
	    setVerifier(type, alertString);
	}

	public void setVerifier(int type, String alertString)
	{
	    this.type = type;
	    this.alertString = alertString;
	}
    }

    /**
     * Created lazily with the inch pattern, matching the combo's initial index 0, and with the
     * horizontal error text that updateData also shows.
     */
    public MyDocuments getDocumentsH()
    {
	if (this.documentsH == null)
	{
	    this.documentsH = new MyDocuments();
	    this.documentsH.setVerifier(MyDocuments.TYPE_INCH,
		    ApplicationContext
			    .getMessage("AdditionTestPanel.dialog.jtfHorizon.inputerror"));
	}
	return this.documentsH;
    }

    /**
     * Created lazily with the inch pattern and the vertical error text, mirroring getDocumentsH.
     */
    public MyDocuments getDocumentsV()
    {
	if (this.documentsV == null)
	{
	    this.documentsV = new MyDocuments();
	    this.documentsV.setVerifier(MyDocuments.TYPE_INCH,
		    ApplicationContext
			    .getMessage("AdditionTestPanel.dialog.jtfVertical.inputerror"));
	}
	return this.documentsV;
    }

}
