/*
 * Abstract base for the DataBar barcode plugins: it ties the main-data and 2D text fields to input
 * checking, EPS header save and load, drawing and the font, help and coupon dialogs. activate()
 * resets the rigorous flag from the arguments and passes it to the encoder and the input checker.
 * Every edit in a watched field runs check(). drawBarcode() copies the context's beans into the
 * painter and then draws. The encoder's getXNumber() sets how symbol width and module width
 * convert into each other.
 */
package com.bc.plugins.databar;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.AdditionalTextPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.databar.coupon.dialog.CouponDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DataBarPluginBase
	extends BarcodePluginSupport
	implements DocumentListener, FocusListener
{
	/**
	 * Argument key whose value switches rigorous verification on.
	 */
	private final String NODE_VALUE = "nodeValue" ;
	protected DataBarEncoder encoder ;
	protected DatabarPainter painter = null ;
	protected String statusMsgKey ;
	protected boolean rigorousVerificationFlag ;
	protected MyInputChecker inputChecker ;
	protected String verifierEncodeString ;
	protected String verifierInputString ;
	/**
	 * Not read by any method in this class.
	 */
	protected int maxLength = 74;
	public static final int HEIGHT_RATIO_2D = 2 ; //二维码高度的倍率
	
	protected JButton jbtCompose;
	protected CouponDialog couponDialog;
	protected BarcodeHelpDialog helpDialog;

	
	/**
	 * verifierInputString is still unset here, so verifierEncodeString starts with its default
	 * value.
	 */
	public DataBarPluginBase()
	{
		verifierEncodeString = verifierInputString;
		setLeftQuietZone(0.15D);
		setTopQuietZone(0.02D);
		
	}
	
	@Override
	public void activate(Map<String,String> args)
	{
		super.activate(args);
		// The flag is reset on every activation, so a previous plugin's setting never carries over
		// when the key is absent.
		this.rigorousVerificationFlag = false;

		//是否实行严格检验
		if(args.containsKey(NODE_VALUE))
		{
			try
			{
				// Only "true", in any case, turns rigorous checking on; any other value, including
				// null, gives false.
				rigorousVerificationFlag =  Boolean.parseBoolean(args.get(NODE_VALUE));
			}
			catch(Exception ex)
			{
				ApplicationContext.getBarcodeLogger().error(ex.getMessage(),ex);
			}
		}
		
		if(!rigorousVerificationFlag)
		{
			// helpDialog exists only after the help button has been clicked once, so its text is
			// refreshed only if it was already opened.
			if(helpDialog!=null)
			{
				helpDialog.setTextMessage(this.getHelpInfo());
			}
		}
		
		
		getEncoder().setRigorous(isRigorousVerificationFlag());
		
		// The checker gets the same encoder and rigorous flag as drawing, so verification and
		// rendering follow the same rules.
		if(inputChecker!=null)
		{
			inputChecker.setNormalStatusMessage(DataBarPluginBase.getResourceMessage(statusMsgKey));
			inputChecker.setEncoder((DataBarEncoder) getEncoder());
			inputChecker.setVerifierStr(verifierEncodeString);
			inputChecker.setRigorous(isRigorousVerificationFlag());
		}
		
		// Focus is requested later on the event thread, after activation and any layout work that
		// is still pending.
		SwingUtilities.invokeLater(new Runnable()
		{
			
			@Override
			public void run()
			{
				getJftfMainData().requestFocusInWindow();
				
			}
		});
				
		ApplicationContext.getMainWindow().setStatusMessage(DataBarPluginBase.getResourceMessage(getStatusMsgKey()));
	}

	@Override
	public boolean fromEPSHeader(final EPSFileHeadReader header)
	{
		// Without a main code the header is rejected and neither text field is changed; the 2D
		// code is optional.
		if(!header.contrains("Main Code"))
		{
			return false; 
		}
		
		if(header.contrains("2D Code"))
		{
			getJftf2DData().setText(header.getHeaderString("2D Code"));
		}
		
		getJftfMainData().setText(header.getHeaderString("Main Code"));
		
		return true;
	}
	
	@Override
	protected void setupCustomEPSHeader(final Map<String, String> header)
	{
		// Both fields are always written, even when the 2D field is empty, so fromEPSHeader()
		// finds the same keys again.
		header.put("Main Code", getJftfMainData().getText());
		header.put("2D Code", getJftf2DData().getText());
		
	}
	
	@Override
	public ExportBean getExportBean()
	{
		return null;
	}
	
	@Override
	public boolean isSupportLoadFromText()
	{
		return false;
	}

	@Override
	public String getSaveCode()
	{
		String code = getJftfMainData().getText() ;
		code = getSaveCode(code);
		return code ;
	}
	
	protected abstract String getHelpInfo();

	
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is kept only while drawing and is cleared afterwards. painter starts as
		// null, so a subclass has to assign it before this runs.
		this.barcodeContext = barcodeContext;
		((DatabarPainter)painter).setColorBean(barcodeContext.getColorBean());
		((DatabarPainter)painter).setSymbolBean(barcodeContext.getSymbolBean());
		((DatabarPainter)painter).setFontBean(barcodeContext.getFontBean());
		((DatabarPainter)painter).setInformationBean(barcodeContext.getInformationBean());
		((DatabarPainter)painter).setAdditionBeans(barcodeContext.getAdditionalBeans());
		((DatabarPainter)painter).setEncoder(getEncoder());
		((DatabarPainter)painter).draw(g2d);
		this.barcodeContext = null;
	}
	
	@Override
	public void changedUpdate(DocumentEvent e)
	{
		// Every edit in a watched field, whether an insert, a removal or an attribute change, runs
		// check() again.
		check();
		
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		check();
	}

	public static String getResourceMessage(String key)
	{
		// The "databar" bundle is loaded once for the default locale and then cached. getString
		// throws MissingResourceException if the key is unknown.
		if(resourceBundle==null)
		{
			resourceBundle  = ResourceBundle.getBundle("databar", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}
	
	
	protected void initJbtHelp()
	{
		getJbtHelp().addActionListener(new ActionListener()
		{ 
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each click creates a new dialog and keeps it in helpDialog, so activate() can
				// later update its text.
				helpDialog=new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(getHelpInfo());
				
				helpDialog.setMainData(getJftfMainData());
				
				CommonUtils.toCenterOwner(helpDialog);
				
				helpDialog.setVisible(true);
				
			}
		});
	}
	
	
	protected SymbolBean createSymbolBean()
	{
		return new DataBarSymbolBean();
	}
		
	protected class DataBarSymbolBean
		extends SymbolBean
	{

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double widthFactor)
		{
			double unitWidth = 0.01D;
			// Example: a 1.0 inch symbol with an X number of 100 gives a module width of 0.01
			// inch.
			unitWidth = symbolWidthInch /(double) getEncoder().getXNumber(widthFactor);
			return unitWidth ;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double widthFactor)
		{
			double symbelWidth = 1D;
			// This is the inverse of symbolToUnitWidthInch(): 0.01 inch times an X number of 100
			// gives 1.0 inch.
			symbelWidth = unitWidthInch *(double) getEncoder().getXNumber(widthFactor);
			return symbelWidth;
		}	
	}
	
	//优惠券数据格式检验
	protected boolean isVaild2(String text)
	{
		// Checks coupon data: the digits after the 8110 prefix say how long the fields that follow
		// are.
		boolean flag=false;
		
		int variableLength=0;
		int saveValueLI=0;
		int purRequireLI=0;
			
		if(text.length()>=5)
		{
		
		 // Example: a 0 at index 4 gives a 6-digit company prefix field, so the save-value length
		 // digit is read at index 17. A non-digit here makes parseInt throw a
		 // NumberFormatException instead of returning false.
		 int companyprifixLI=Integer.parseInt(text.substring(4,5));
		 
		 variableLength=companyprifixLI+6;
		 
		 if(text.length()>=4+variableLength+6+2)
		 {
			 // If the text is too short for this digit, the length stays 0.
			 saveValueLI= Integer.parseInt(text.substring(4+variableLength+6+1,4+variableLength+6+2));
		 }
		 
		 if(text.length()>=4+variableLength+6+1+saveValueLI+2)
		 {
			 purRequireLI= Integer.parseInt(text.substring(4+variableLength+6+1+saveValueLI+1,4+variableLength+6+1+saveValueLI+2));
		 }
		 // The pattern is only tried once the text is at least 23 plus the three length digits
		 // long. Example: with lengths 0, 2 and 1, that is 26 characters.
		 if(text.length()>=23+companyprifixLI+saveValueLI+purRequireLI)
		 {
			 String regex="8110[0-6][\\d]{"+variableLength+"}[\\d]{6}[1-5][\\d]{"+saveValueLI+"}[1-5][\\d]{"+purRequireLI+"}[\\d]{0,}";
			 flag=text.matches(regex);
		 }
		}
		
		return flag;
	}
	
	protected JButton getJbtCompose()
	{
		// The button and its listener are created once and then reused.
		if(jbtCompose==null)
		{
			jbtCompose=new JButton();
			jbtCompose.setText(getResourceMessage("com.bc.plugins.databar.Coupon.UPC_ExpandedCouponPlugin.jbtcoupon"));
			jbtCompose.addActionListener(new ActionListener()
			{
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The coupon dialog is built once, so the values typed into it stay there
					// between openings.
					if(couponDialog==null)
					{
						
						couponDialog=new CouponDialog(ApplicationContext.getMainWindow());
						CommonUtils.toCenterOwner(couponDialog);
					}
					
					couponDialog.setVisible(true);
					// The main field is overwritten with whatever getShowData() returns after
					// setVisible(true) returns.
					getJftfMainData().setText(couponDialog.getShowData());
				}
			});
		}
		return jbtCompose;
	}
	
	protected BarcodePluginFeature createFontFeature()
	{
		FontBean fontBean = createFontBean();
		fontBean.setHide2DText(true);
		setBcFontBean(fontBean);
		AdditionalTextBean[] additionalTextBeans = this.createAdditionalTextBeans();
		setBcAdditionalBeans(additionalTextBeans);
		// count is the number of panels to build: one for the font bean plus one for each non-null
		// additional bean. With none, the method returns null.
		int count = 0 ;
		if(fontBean!=null)
			count++ ;
		if(additionalTextBeans!=null)
		{
			for(int i = 0 ,n = additionalTextBeans.length ; i < n ; i++)
			{
				if(additionalTextBeans[i]!=null)
				{
					// The tag is the bean's position in the array, so it stays the same when null
					// entries are skipped.
					additionalTextBeans[i].setTag(Integer.toString(i));
					count++ ;
				}
			}
		}
		
		if(count==0)
		{
			return null ;
		}
		else
		{
			// The panels follow a fixed order: the font panel first, then the additional text
			// panels in array order.
			BarcodePluginPanel[] panels = new BarcodePluginPanel[count] ;
			String[] titles = new String[count] ;
			int index = 0 ;
			if(fontBean!=null)
			{
				FontPanel fontPanel = new FontPanel(this);
				fontPanel.setFontBean(fontBean);
				fontPanel.setHide2DTextEnabled(true);
				//不支持忽略连字符号
				fontPanel.setIgnoreHyphensEnabled(false);
				//不支持忽略空格
				fontPanel.setIgnoreSpaceEnabled(false);
				//不支持忽略特殊字符
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				//不支持忽略括号
				fontPanel.setIgnoreParenthesesEnabled(false);
				panels[index] = fontPanel ;
				titles[index] = ApplicationContext.getMessage("font.dialog.title.default");
				index++ ;
			}
			
			for(int i = 0 , n = additionalTextBeans.length ; i < n ;i++)
			{
				if(additionalTextBeans[i]!=null)
				{
					AdditionalTextPanel additionalTextPanel = new AdditionalTextPanel(this);
					additionalTextPanel.setAdditionalTextBean(additionalTextBeans[i]);
					panels[index] = additionalTextPanel ;
					// The suffix is the panel index, so with a font panel the additional tabs are
					// numbered from 1. Example: a font bean and two additional beans give the
					// titles 1 and 2.
					titles[index] = ApplicationContext.getMessage("barcode.framework.BarcodePluginSupport.font.additional.title") + (index++);			
				}
			}
			
			BarcodePluginFeature features = new BarcodePluginFeature();
			
			features.setTitle(ApplicationContext.getMessage("barcode.framework.BarcodePluginSupport.font.dialog.title"));

			features.setPanelFeatures(panels);
			features.setPanelFeaturesTitle(titles);
			features.setHopeSize(new Dimension(680,500));
			
			return features ;
		}
		
	}
	
	public String getStatusMsgKey()
	{
		return statusMsgKey;
	}

	public void setStatusMsgKey(String statusMsgKey)
	{
		this.statusMsgKey = statusMsgKey;
	}

	public boolean isRigorousVerificationFlag()
	{
		return rigorousVerificationFlag;
	}

	public void setRigorousVerificationFlag(boolean rigorousVerificationFlag)
	{
		this.rigorousVerificationFlag = rigorousVerificationFlag;
	}

	@Override
	protected FontBean createFontBean()
	{
		FontBean fontBean = super.createFontBean();
		// DataBar symbols use a plain 7-point Dialog font by default.
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 7));
		return fontBean ;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
	   // flagFocus records which field had focus last: index 0 is the main data field and index 1
	   // is the 2D data field.
	   if(e.getSource().equals(getJftfMainData())){flagFocus[0]=true;flagFocus[1]=false;}
	   if(e.getSource().equals(getJftf2DData())){flagFocus[0]=false;flagFocus[1]=true;}
	}

	@Override
	public void focusLost(FocusEvent e)
	{
	}
}
