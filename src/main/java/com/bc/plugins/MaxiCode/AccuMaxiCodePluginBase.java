/*
 * Base class for MaxiCode barcode plugins: it builds a toolbar with a read-only input field, an
 * options button and the help button, and registers itself as document listener so that every
 * change to that field runs the subclass's check(). Drawing goes through one shared
 * AccuMaxiCodePainter: drawBarcode copies the context's beans into it, adds the grid from
 * getMaxicode() and the text from getDisplay(), then paints. Symbol geometry is pinned by
 * MaxicodeSymbolBean, whose width conversions return constants, and getBarcodeSymbolFeature
 * disables the sizing controls that could change it. initToolBar must run before getSaveCode or
 * subclass code that uses jtxtInput, because the field is created there.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstract class for MaxiCode plugin.
 * It stores the properties common to the available MaxiCode plugins.
 */

abstract public class AccuMaxiCodePluginBase 
								extends BarcodePluginSupport implements DocumentListener, FocusListener{

	/**
	 * get resource message in properties file
	 */
	private static ResourceBundle resourceBundle=null;	
	/**
	 * Loads the "MaxiCode" bundle for the default locale on the first call and caches it in the
	 * static field, so later calls skip the lookup; a missing key makes ResourceBundle.getString
	 * throw MissingResourceException.
	 */
	public static String getResourceMessage(String key){
		if (resourceBundle==null){
			resourceBundle = ResourceBundle.getBundle("MaxiCode", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}
	
	/**
	 * The bundle text is a MessageFormat pattern, so placeholders such as {0} are filled from arg
	 * by index.
	 */
	public static String getResourceMessage(String key, Object[] arg){
		return MessageFormat.format(getResourceMessage(key), arg);
	}	
	
    protected JLabel 				jlbinput;
    protected JFormattedTextField 	jtxtInput;
    protected JButton 				jbtShow;

    /**
     * One painter per plugin, reused by every drawBarcode call; each call overwrites all of its
     * beans before painting.
     */
    private AccuMaxiCodePainter painter = new AccuMaxiCodePainter(this) ;
    protected AccuMaxiCode maxicode = new AccuMaxiCode() ;
    
	/**
	 * Constructor
	 */
	public AccuMaxiCodePluginBase(){
		setLeftQuietZone(0.05f);
		setTopQuietZone(0.05f);
	}
	
	/**
	 * Initialize tool bar
	 * 
	 * Depends on: JLabel, CommonUtils, JButton, JFormattedTextField, PluginToolbar
	 */
	protected void initToolBar() {		
		jlbinput = new JLabel(getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodePluginBase.jlbinput"));
		
		jtxtInput = new JFormattedTextField();
		jtxtInput.setMaximumSize(new Dimension(250, 22));
		jtxtInput.setMinimumSize(new Dimension(250, 22));
		// With this object as listener, each insert, removal or attribute change in the field
		// calls check(), including changes made by setText.
		jtxtInput.getDocument().addDocumentListener(this);
		jtxtInput.addFocusListener(this);
		// The user cannot type here; in the shown subclass the text comes from the options dialog,
		// from activate or from an EPS header.
		jtxtInput.setEditable(false);
		getPluginToolbar().add(jlbinput);
		getPluginToolbar().add(jtxtInput);
		getPluginToolbar().addSeparator();
		jbtShow = CommonUtils.createToolBarButton(new AbstractAction() {
		private static final long serialVersionUID = 7004289396094343921L;
		public void actionPerformed(ActionEvent e) {
			setSpecialDialog();
		    }
		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShow.setToolTipText(getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodePluginBase.jbtShow"));
		getPluginToolbar().add(jbtShow);
		// jbtHelp is inherited; the listener added here runs the subclass's setHelpInfro.
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setHelpInfro();
			}});
	}
	
	protected abstract void setHelpInfro();	
	protected abstract void setSpecialDialog();	
	/**
	 * Check the data from user input and adjust the status of plugin controller.
	 */
	abstract protected void check();
	abstract protected String getDisplay();
	/**
	 * Create font bean
	 * @return
	 */
	protected FontBean createFontBean() {
		// The bean built by the support class is discarded; the returned one uses a 9-point plain
		// Dialog font with both 1D and 2D readable text hidden.
		super.createFontBean();
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog",Font.PLAIN,9));
		fontBean.setHide1DText(true);
		fontBean.setHide2DText(true);
		return fontBean;
	}	
	
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// With the MaxicodeSymbolBean from createSymbolBean, unitToSymbolWidthInch returns 1 for
		// any arguments, so swidth, swidthMin and swidthMax are all 1.0 inch and the width range
		// collapses to a single value.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
		
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
	    getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001); 
	    
	    // The same conversion with ratio 2 gives a bar height of 1.0 inch for the fixed symbol
	    // bean.
	    getBcSymbolBean().getBarHeightInch().setCurValue(getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), 2d));
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		
		// Only the first SymbolPanel is changed; all its sizing controls are disabled so the user
		// cannot move the fixed geometry.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				panel.setRatioEnable(false);
				panel.setUnitWithEnable(false);
				panel.setSymbolWidthEnable(false);
				panel.setBarHeightEnable(false);
				panel.setHorMagEnable(false);
			    panel.setVerMagEnable(false);
				break;
			}
		}
		return feature;
	}	
	
	    /**
	     * Create symbol bean.
	     * @return Symbol bean
	     */
		protected SymbolBean createSymbolBean() {
			// The bean is also kept in the private field.
			Maxicode_SymbolBean = new MaxicodeSymbolBean();
			if(Maxicode_SymbolBean == null)
				return null;				
			
			 // The default unit width of 0.03333 equals the constant that
			 // MaxicodeSymbolBean.symbolToUnitWidthInch returns.
			 Maxicode_SymbolBean.getUnitWidthBean().setMin(0.00125f);
			 Maxicode_SymbolBean.getUnitWidthBean().setMax(0.2f);
			 Maxicode_SymbolBean.getUnitWidthBean().setCurValue(0.03333f);
			 Maxicode_SymbolBean.getUnitWidthBean().setIncrease(0.001f);	   
			 
			 Maxicode_SymbolBean.getBarHeightInch().setMin(0d);
			 Maxicode_SymbolBean.getBarHeightInch().setMax(12d);
			 Maxicode_SymbolBean.getBarHeightInch().setCurValue(1d);
			 Maxicode_SymbolBean.getBarHeightInch().setIncrease(0.001d);
			 
			 Maxicode_SymbolBean.getFrameWidthInch().setMin(0d);
			 Maxicode_SymbolBean.getFrameWidthInch().setMax(0.5d);
			 Maxicode_SymbolBean.getFrameWidthInch().setCurValue(0d);
			 Maxicode_SymbolBean.getFrameWidthInch().setIncrease(0.01f);
			 
			 Maxicode_SymbolBean.setPixelSizeInch(0.00041666667675599456d);
			
			 // These compute calls run after the pixel size and ranges are set; the reduction's
			 // current value below is then read from getSBRInch.
			 Maxicode_SymbolBean.computeSuggestedUnitWidth();
			 Maxicode_SymbolBean.computeSuggestedBarReduction();
			 Maxicode_SymbolBean.computeSuggestedWNRatio(); 
					
			 Maxicode_SymbolBean.getReductionBean().setMin(-0.00125d);
			 Maxicode_SymbolBean.getReductionBean().setMax(0.016665d);
			 Maxicode_SymbolBean.getReductionBean().setCurValue(Maxicode_SymbolBean.getSBRInch());
			 Maxicode_SymbolBean.getReductionBean().setIncrease(0.0001d);

			 return Maxicode_SymbolBean;
		}
	    /**
	     * In the shown subclass this returns the module grid to paint, or null when the data
	     * exceeds the encoder's limits.
	     */
	    protected abstract boolean [][] getMaxicode();	
	    protected abstract int [][] getCircle();
	    private MaxicodeSymbolBean Maxicode_SymbolBean;
	    
	    /**
	     * Symbol bean with a fixed unit width and symbol width.
	     */
	    public class MaxicodeSymbolBean extends SymbolBean{
	    	public MaxicodeSymbolBean(){
	    		super();
	    	}
	    	public double  symbolToUnitWidthInch(double symbolWidthInch, double ratio){
	    		double unitWidthInch = 0.03333;
	    		return unitWidthInch;
	    	}
	    	public double unitToSymbolWidthInch(double unitWidthInch, double ratio){
	    		double symbolWidthInch = 1d;
	    		return symbolWidthInch;
	    	}
	    	
	    }	    
	    
    	/**
    	 * Draw barcode.
    	 * @param g2d
    	 * @param barcodeContext
    	 */
    	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
	
		// The field holds the context only while painting and is cleared afterwards, so subclass
		// code called from getMaxicode or getDisplay during the draw sees the current context.
		this.barcodeContext =  barcodeContext;

		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// Each draw re-encodes from the current data instead of caching a grid.
		painter.setEncode(getMaxicode());
		painter.setDisplay(getDisplay());
		painter.draw(g2d);
		
		this.barcodeContext = null;
	}

	/**
	 * No parsing is done: every line yields an error object carrying the line number and the raw
	 * data.
	 */
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError ();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		return fromTextLineError;
	}

	public boolean generation(String barcode) {
		return false;
	}

	/**
	 * Get export bean.
	 * @return null, no export bean is provided
	 */
	public ExportBean getExportBean() {
		return null;
	}

	/**
	 * Get report record identifier.
	 * @return String
	 */
	public String getSaveCode() {
		// Each run of one or more of ? \ * > < : / " | becomes a single x, e.g. "a/b::c" becomes
		// "axbxc", before the inherited getSaveCode(String) processes it.
		String str = jtxtInput.getText();
		// Strip all special windows file name characters like ? / * : \ 
		String saveText = str.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
		saveText = getSaveCode(saveText);
		return saveText;
	}

	/**
	 * Null or empty input gives null; up to 9 characters are kept whole, longer input keeps only
	 * its last 8, e.g. "ABCDEFGHIJKL" gives "EFGHIJKL", then the same character replacement as
	 * getSaveCode applies.
	 */
	public String getSerialNumber (String barcode) {
		if (barcode == null || barcode.length() == 0) return null;
		String serial = barcode;
		if(barcode.length() > 9) {
			serial = barcode.substring(barcode.length() -8);
		}
		// Strip all special windows file name characters like ? / * : \ 
		return serial.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
	}
	
	/**
	 * DocumentListener implementation
	 * 
	 * See also: check
	 * 
	 * @param e Is an event generated when text changes
	 */
	public void changedUpdate(DocumentEvent e) {
		check();
	}
	
	/**
	 * DocumentListener implementation
	 * 
	 * See also: check
	 * 
	 * @param e Is an event generated when text change
	 */
	public void insertUpdate(DocumentEvent e) {
		check();
	}
	
	/**
	 * DocumentListener implementation
	 * 
	 * See also: check
	 * 
	 * @param e Is an event generated when text change
	 */
	public void removeUpdate(DocumentEvent e) {
		check();
	}
	
	public JFormattedTextField getJftfMainData() {
		return jtxtInput;
	}
	
	/**
	 * Focus listener
	 * 
	 * @param e Is an event generated when text get focus
	 */
	public void focusGained(FocusEvent e) {
		if(e.getSource().equals(jtxtInput))
		{
			// Marks the input field as the focused entry in the inherited flagFocus array and
			// clears the second flag.
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	/**
	 * Focus listener
	 * 
	 * @param e Is an event generated when text lose focus
	 */
	public void focusLost(FocusEvent e) {
			
	}

	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}
	
	protected QuietzoneBean createQuietzoneBean() {
        QuietzoneBean bean = super.createQuietzoneBean();
        // Horizontal and vertical quiet zones get the same MultipleBean(4, 0, 10) setting.
        bean.setQuietzoneHor(new MultipleBean(4, 0, 10));
        bean.setQuietzoneVer(new MultipleBean(4, 0, 10));
        return bean;
	}
}
