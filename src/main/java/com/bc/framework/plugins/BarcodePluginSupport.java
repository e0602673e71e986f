/*
 * Supplies the shared base for barcode plugins: it builds the data-entry fields, the toolbar and
 * the data-from popup, creates the setting beans with their feature dialogs, routes every save
 * through one selected export object, and computes the canvas layout that subclasses draw into.
 * initialization() must run before activate, deactivate or any save, because it creates the
 * fields, the button and all exports those methods touch. Beans reach drawing code through a
 * BarcodeContext that is refilled from the bean fields whenever one of its required beans is
 * missing. canvasSize() measures the texts with the g2d field and stores the frame, the text
 * positions and the canvas extents in protected fields that the getters expose. EPS headers flow
 * both ways: getCustomEPSHeader collects each bean's entries, and loadFromEPSHeader feeds them
 * back in the same bean order.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.Coordinator;
import com.bc.framework.FontBounds;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.AbstractExport;
import com.bc.framework.plugins.export.BarcodeSettingExport;
import com.bc.framework.plugins.export.BitmapExport;
import com.bc.framework.plugins.export.EpsExport;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.plugins.export.SerialExport;
import com.bc.framework.plugins.export.TempEpsExport;
import com.bc.framework.plugins.export.TextLineExport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.resources.ResourceQuietzone;
import com.bc.framework.ui.JTextFieldEx;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.color.BarcodeColorPanel;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.AdditionalTextPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.fontpattern.FontPatternPanel;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.quietzone.QuietzonePanel;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.specification.SpecificationPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * Barcode plugin support
 *
 */
public abstract class BarcodePluginSupport extends AbstractBarcodePlugin
{
	/**
	 * Copied from the symbol bean on each canvasSize() call, so isShowCornerInRound() reports the
	 * value from the last layout, not the live bean.
	 */
	protected boolean showCornerInRound;

	/**
	 * Header key that carries the symbol bean's DPI; loadFromEPSHeader silently ignores any header
	 * that lacks it.
	 */
	private static final String HEADER_NAME_BAR_DPI = "Bar DPI";
	/**
	 * Header key for variationPath; it is written only while the path is non-null.
	 */
	private static final String HEADER_NAME_VARIATION_PATH="Variation Path";

	protected final String HEADER_NAME_MAIN_CODE="Main Code";
	protected final String HEADER_NAME_CHECK_CODE="Check Code";
	protected final String HEADER_NAME_2D_CODE="2D Code";
	protected final String HEADER_NAME_ADD_ON_CODE="Addon Code";
	/**
	 * Set through setVariationPath; it is printed as the first information line and stored in the
	 * EPS header.
	 */
	private String variationPath = null;

	/**
	 * Default input keyboard.
	 */
	private static final String INPUT_KEYBOARD = ApplicationContext.getMessage ("barcode.framework.AbstractBarcodePlugin.jcbbBarcodes.default.text");
	/**
	 * from file input
	 */
	private static final String INPUT_FILE = ApplicationContext.getMessage ("barcode.framework.AbstractBarcodePlugin.jcbbBarcodes.fileInput.text");

	/**
	 * Plugin toolbar built in initialization(); it stays null until then.
	 */
	private JToolBar toolbar;

	/**
	 * Opens popupMenuDataFrom; its tooltip names the current input source, and it is enabled only
	 * while file input is active.
	 */
	private JButton buttonDataFrome = null;
	private final JPopupMenu popupMenuDataFrom = new JPopupMenu();
	private JMenuItem menuItemKeyboard, menuItemFile;

	/**
	 * The export currently in force; each save method switches it before exporting. It stays null
	 * until initialization(), so every save method returns early before then.
	 */
	private AbstractExport generalExport;
	/**
	 * Fixed export instances, one per output kind, all created in initialization() and swapped
	 * into generalExport by the save methods and DataFromAction.
	 */
	private AbstractExport forEpsExport;
	private AbstractExport forBitmapExport;
	private AbstractExport forBarcodeSettingExport;
	private AbstractExport forSerialExport;
	private AbstractExport forTextLineExport;
	private AbstractExport forTempEpsExport;

	/**
	 * Feature descriptors handed to callers; each one is null when its create*Bean factory returns
	 * null.
	 */
	private BarcodePluginFeature colorFeature;
	private BarcodePluginFeature informationFeature;
	private BarcodePluginFeature fontFeature;
	private BarcodePluginFeature symbolFeature;
	private BarcodePluginFeature quietzoneFeature;
	private BarcodePluginFeature fontPatternFeature;
	private BarcodePluginFeature optionalFeature;
	
	/**
	 * The same map is reused by every getCustomEPSHeader call and is never cleared, so entries
	 * from earlier calls stay until a later call overwrites them.
	 */
	private HashMap <String, String> header;

	/**
	 * Setting beans; each is assigned as a side effect of its create*Feature method during
	 * initialization().
	 */
	private BarcodeColorBean bcColorBean;
	private QuietzoneBean quietzoneBean;
	private FontBean bcFontBean;
	private SpecificationBean bcInformationBean;
	private FontPatternBean bcFontPatternBean;
	private AdditionalTextBean bcAdditionalBeans[];
	private SymbolBean bcSymbolBean;
	/**
	 * Cached context handed to drawing code; getBarcodeContext refills it when any required bean
	 * is missing.
	 */
	protected BarcodeContext barcodeContext = null;

	/**
	 * Row count; both canvas layouts multiply the bar height by it, e.g. 0.5 inch bars with 3 rows
	 * give 1.5 inch.
	 */
	protected int for2D_Rows = 1 ;
	/**
	 * Distance from the canvas top to the bar origin, set by canvasSize() to -yMinNumber.
	 */
	protected double CanvasTopHeight;
	/**
	 * Quiet zones in inches, written by resetQuietZone at the start of each canvas layout.
	 */
	protected double leftQuietZone;
	protected double topQuietZone;
	protected double canvasWidth;
	protected double canvasHeight;
	/**
	 * Layout height without the information block, set by both canvas size methods.
	 */
	protected double canvasBottom;
	protected double barBottom;
	protected double barRight;
	protected double canvasLeftWidth;
	protected double canvasOtherWidth;
	protected double textWidth;
	protected double frameTop;
	protected double frameLeft;
	protected double frameWidth;
	protected double frameHeight;
	/**
	 * Text origins in canvas coordinates, already corrected by the font bounds offsets;
	 * canvasSize() fills mainTextPoint and additionalTextPoint.
	 */
	protected Point2D mainTextPoint=null;
	protected Point2D main2DTextPoint=null;
	protected Point2D specialTextPoint=null;
	protected Point2D[] additionalTextPoint=null;
	/**
	 * Five focus flags returned by getInputTextFieldFocus; this class only allocates them.
	 */
	public boolean[] flagFocus=new boolean[5];
	/**
	 * BoundingBox header string of the last loaded EPS file, parsed on demand by
	 * getCanvasSizeFromEPS1.
	 */
	private String canvasSizeFromEPS;
	/**
	 * Fallback size that getCanvasSizeFromEPS1 returns when no EPS header has been loaded.
	 */
	private Dimension2D tempCanvas;
	private BarcodeTreeNode treeNode = null;

	protected JButton jbtHelp;
	/**
	 * Graphics used to measure text; both canvas size methods fall back to the main window's
	 * canvas graphics when it is null.
	 */
	protected Graphics2D g2d = null;

	/**
	 * Main data input field
	 */
	protected JFormattedTextField jftfMainData;

	/**
	 * Second data input field
	 */
	protected JFormattedTextField jftfSecondData;

	/**
	 * 2D data input field
	 */
	protected JFormattedTextField jftf2DData;

	/**
	 * Third data input field
	 */
	protected JFormattedTextField jftfThirdData;

	/**
	 * Add-on data input field
	 */
	protected JFormattedTextField jftfAddOnData;

	/**
	 * Check code field (read only)
	 */
	protected JFormattedTextField jftfCheckCodeData;

	/**
	 * Fixed data input field
	 */
	protected JFormattedTextField jftfFixData;

	protected Coordinator coordinator;

	protected JTextFieldEx jtfeFirstText;
	protected JTextFieldEx jtfeSecondText;
	protected JTextFieldEx jtfeThirdText;


	private JTextField jtfCheckCode;
	/**
	 * Save code from the last successful save or EPS load; isSaveAs compares it with the current
	 * save code.
	 */
	private String lastSaveCode;
	protected OptionsBean optionsBean;

	/**
	 * Reads the tree node from the main window, so the application's main window must exist before
	 * any plugin is constructed; the widgets are built later by initialization().
	 */
	public BarcodePluginSupport ()
	{
		toolbar = null;
		buttonDataFrome = null;
		leftQuietZone=0.0;
		topQuietZone =0.0;
		canvasOtherWidth=0.0;
		header = new HashMap <String, String>();
		treeNode=ApplicationContext.getMainWindow().getBarcodeTreeNode();
		coordinator = new Coordinator (this, 3);
	}
	
	/**
	 * @return the space width current value: inch
	 */
	protected double getSpaceWidthInch()
	{
		// Returns the symbol bean's current unit width, or 0 when the symbol bean or its unit
		// width bean is missing.
		if (this.getBcSymbolBean() != null && this.getBcSymbolBean().getUnitWidthBean() != null)
			return this.getBcSymbolBean().getUnitWidthBean().getCurValue();
		else
			return 0;
	}
	/**
	 * Decides whether the next save should prompt for a file: it does when nothing has been saved
	 * or loaded, when text-line export is active, or when the save code differs from the one
	 * recorded at the last save or load.
	 */
	public boolean isSaveAs()
	{
		if(StringUtils.isEmpty(lastSaveCode))
		{
			return true;
		}
		if(generalExport!=null&&generalExport.equals(forTextLineExport))
		{
			return true;
		}
		return !lastSaveCode.equals(this.getSaveCode());
	}

	/**
	 * Builds the widgets, exports and features. Each feature factory also sets its bean field, and
	 * initToolBar runs last so subclasses can place the fields and beans that are already built.
	 */
	public void initialization ()
	{
		toolbar = new JToolBar ();
		toolbar.setFloatable(false);

		jftfMainData=new JFormattedTextField();
		jftfMainData.setMaximumSize(new Dimension(180, 22));
		jftfMainData.setMinimumSize(new Dimension(100, 22));
		jftfMainData.setPreferredSize(new Dimension(180, 22));

		jftfSecondData=new JFormattedTextField();

		jftfThirdData=new JFormattedTextField();

		jftf2DData = new JFormattedTextField ();
        jftf2DData.setPreferredSize(new java.awt.Dimension(180, 22));
        jftf2DData.setMaximumSize(new java.awt.Dimension(320, 22));
        jftf2DData.setMinimumSize(new java.awt.Dimension(180, 22));

		jftfFixData=new JFormattedTextField();
		jftfFixData.setMinimumSize(new Dimension(40, 22));
		jftfFixData.setMaximumSize(new Dimension(40, 22));
		jftfFixData.setPreferredSize(new Dimension(40, 22));

		jftfCheckCodeData=new JFormattedTextField();
		jftfCheckCodeData.setMinimumSize(new Dimension(40, 22));
		jftfCheckCodeData.setMaximumSize(new Dimension(40, 22));
		jftfCheckCodeData.setPreferredSize(new Dimension(40, 22));
		jftfCheckCodeData.setEditable(false);

		jftfAddOnData=new JFormattedTextField();
		jftfAddOnData.setMinimumSize(new Dimension(80, 22));
		jftfAddOnData.setMaximumSize(new Dimension(80, 22));
		jftfAddOnData.setPreferredSize(new Dimension(80, 22));
{
		// The popup lists file input first and keyboard input second; both items share
		// DataFromAction, which tells them apart by comparing the event source with
		// menuItemKeyboard.
		menuItemFile = new JMenuItem (new DataFromAction (INPUT_FILE));
		this.popupMenuDataFrom.add (menuItemFile);
		menuItemKeyboard = new JMenuItem (new DataFromAction (INPUT_KEYBOARD));
		this.popupMenuDataFrom.add (menuItemKeyboard);
		buttonDataFrome = CommonUtils.addButtonToToolBar (toolbar, new AbstractAction ()
		{
			private static final long serialVersionUID = -6541641376800994323L;

			public void actionPerformed (ActionEvent e)
			{
				// Shows the popup under the button, using the button's location shifted down by
				// its height as a position relative to the button.
				Point p= buttonDataFrome.getLocation();
				popupMenuDataFrom.show (buttonDataFrome, p.x, p.y + buttonDataFrome.getHeight ());
			}
		}, ImageIcons.TOOLBAR_FROMS);
		buttonDataFrome.setToolTipText (INPUT_KEYBOARD);
}
		// Starts in keyboard mode, so the button stays disabled until file input is chosen or a
		// text file loads without errors.
		buttonDataFrome.setEnabled(false);
		this.toolbar.addSeparator ();

		jbtHelp = CommonUtils.createToolBarButton (ImageIcons.TOOLBAR_HELP);
		jbtHelp.setToolTipText (ApplicationContext.getMessage ("com.bc.framework.ui.MainWindow.toolbar.helpButtonTip"));

		forEpsExport=new EpsExport (this);
		forBitmapExport=new BitmapExport(this);
		forBarcodeSettingExport=new BarcodeSettingExport(this);
		forSerialExport=new SerialExport(this);
		forTextLineExport=new TextLineExport(this);
		forTempEpsExport=new TempEpsExport(this);
		// Serial export is the starting mode, and deactivate restores the same mode.
		generalExport=forSerialExport;

		// Each factory also assigns the matching bean field; a subclass factory that returns null
		// leaves both the bean and the feature null.
		colorFeature = this.createColorFeature ();
		fontFeature = this.createFontFeature ();
		fontPatternFeature = this.createFontPatternFeature ();
		symbolFeature = this.createSymbolFeature ();
		quietzoneFeature = this.createQuietzoneFeature ();
		optionalFeature = this.createOptionalFeature ();
		informationFeature = this.createInformationFeature ();

		// Runs after everything above, so the subclass toolbar can rely on the fields, exports and
		// beans.
		this.initToolBar ();
	}
	
	protected abstract void initToolBar ();

	/**
	 * True only while generalExport is the serial export, which holds after initialization,
	 * deactivate, saveSerializeBarcodeToEPSFile or choosing file input.
	 */
	public boolean isSerialSaving ()
	{
		if(generalExport!=null&& generalExport instanceof SerialExport)
		{
			return true;
		}
		return false;
	}

	public void destroy ()
	{
	}

	/**
	 * Clears the status line, the last save path, every input field and the coordinator; the
	 * fields exist only after initialization().
	 */
	public void activate (Map <String, String> args)
	{
		ApplicationContext.getMainWindow ().setStatusMessage ("");
		ApplicationContext.lastSaveFilePath = "";
		getJftfMainData().setText("");
		getJftf2DData().setText("");
		getJftfCheckCodeData().setText("");
		getJftfAddOnData().setText("");
		getJftfFixData().setText("");
		getJftfSecondData().setText("");
		getJftfThirdData().setText("");
		coordinator.removeAll();
	}

	/**
	 * Returns to keyboard input and serial export, so the next activation starts from the same
	 * state as after initialization().
	 */
	public void deactivate ()
	{
		buttonDataFrome.setToolTipText (INPUT_KEYBOARD);
		buttonDataFrome.setEnabled (false);
		this.generalExport = forSerialExport;
	}

	public JToolBar getPluginToolbar ()
	{
		return toolbar;
	}

	public JFormattedTextField getJftfMainData ()
	{
		return jftfMainData;
	}

	/**
	 * @return the jftfAddOnData
	 */
	public JFormattedTextField getJftfAddOnData ()
	{
		return this.jftfAddOnData;
	}

	/**
	 * @return the jftfCheckCodeData
	 */
	public JFormattedTextField getJftfCheckCodeData ()
	{
		return this.jftfCheckCodeData;
	}

	/**
	 * @return the jftfSecondData
	 */
	public JFormattedTextField getJftfSecondData ()
	{
		return this.jftfSecondData;
	}

	/**
	 * @return the jftfThirdData
	 */
	public JFormattedTextField getJftfThirdData ()
	{
		return this.jftfThirdData;
	}

	/**
	 * Static, so all plugins share it; it is loaded once, and the locale in force at the first
	 * lookup is used from then on.
	 */
	protected static ResourceBundle resourceBundle = null;

	// getResource
	public static String getResourceMessage (String resource)
	{
		// Loads the bundle on first use with the default locale; ResourceBundle.getString throws
		// MissingResourceException for an unknown key.
		if (resourceBundle == null)
		{
			resourceBundle = 	 ResourceBundle.getBundle ("barcodebuilder", Locale.getDefault ());
		}
		return resourceBundle.getString (resource);

	}

	/**
	 * Get the flag of focus listener of all input text field.
	 * @return the flag of focus listener of all input text field.
	 */
	public boolean[] getInputTextFieldFocus ()
	{
		return this.flagFocus;
	}

	/**
	 * Validates every line with fromTextLine. Only when all lines pass does it switch to text-line
	 * export, enable the data-from button and generate the last line; otherwise it reports the
	 * errors and falls back to EPS export.
	 */
	public void loadBarcodeFromText (List <String> barcodeLines)
	{
		// The list goes to the text-line export before validation, so that export holds the lines
		// even when validation fails.
		this.forTextLineExport.setBarcodeList (barcodeLines);
		Iterator <String> iter = barcodeLines.iterator ();
		int trueCode = 0;
		int length = 0;
		FromTextLineError fromTextLineError = null;
		String errMsg = "";
		int errCount = 0;
		while (iter.hasNext ())
		{
			fromTextLineError = fromTextLine (++length, iter.next ());
			if (!fromTextLineError.isError ())
			{
				trueCode++;
				continue;
			}
			// Only the first ten failures are described; errCount still counts every failure for
			// the total.
			if (errCount < 10)
			{
				errMsg += errMsg.equals ("")?"":"\n";
				// Type 3 messages get a fourth argument slot, which stays null here; other types
				// use three slots.
				int objLength = 3;
				switch (fromTextLineError.getType ())
				{
					case 3:
						objLength = 4;
						break;

					default:
						break;
				}
				Object[] objects = new Object[objLength];
				objects[0] = fromTextLineError.getLine ();
				objects[1] = fromTextLineError.getData ();
				objects[2] = fromTextLineError.getTypeMsg ();
				errMsg += ApplicationContext.getMessage ("file.menu.fromText.check.error", objects);
			}

			errCount++;
		}
		// An empty list leaves length at 0, so it takes the error branch and reports zero errors.
		if (length > 0 && length == trueCode)
		{
			buttonDataFrome.setEnabled (true);
			buttonDataFrome.setToolTipText (INPUT_FILE);

			this.generation (barcodeLines.get (length - 1));

			this.generalExport = forTextLineExport;
		}
		else
		{
			errMsg = ApplicationContext.getMessage ("file.menu.fromText.check.error.total", String.valueOf(errCount))+"\n"+errMsg;
			// The ellipsis shows that more than ten errors exist, e.g. 12 errors show ten details
			// followed by "...".
			errMsg += errCount > 10 ? "\n..." : "";
			buttonDataFrome.setEnabled (false);
			buttonDataFrome.setToolTipText (INPUT_KEYBOARD);
			this.generalExport = forEpsExport;
			String msg = ApplicationContext.getMessage ("barcode.framework.open.text.file.invalid");
			MessageBoxUtils.error (ApplicationContext.getMainWindow (), msg + "\n" + errMsg);
		}
	}

	/**
	 * Returns without any message when there is no symbol bean or the header lacks the DPI key;
	 * otherwise it applies the DPI and then loads each bean in turn.
	 */
	public void loadFromEPSHeader (EPSFileHeadReader header)
	{
		if(this.getBcSymbolBean()==null || !header.contrains(HEADER_NAME_BAR_DPI )) return;
		this.getBcSymbolBean().setDpi(header.getHeaderInt(HEADER_NAME_BAR_DPI ));

		// Beans load in the same order getCustomEPSHeader writes them. The first bean that reports
		// failure stops the rest, and the subclass fromEPSHeader runs only if all of them
		// succeeded.
		boolean status = true;
		if (status && this.bcSymbolBean != null && status)
			status = this.bcSymbolBean.loadFromEPSHeader (header.getHeader ());
		if (status && this.bcColorBean != null && status)
			status = this.bcColorBean.loadFromEPSHeader (header.getHeader ());
		if (status && this.bcFontBean != null && status)
			status = this.bcFontBean.loadFromEPSHeader (header.getHeader ());
		if (status && this.bcInformationBean != null && status)
			status = this.bcInformationBean.loadFromEPSHeader (header.getHeader ());
		if (status && this.bcFontPatternBean != null && status)
			status = this.bcFontPatternBean.loadFromEPSHeader (header.getHeader ());
		if (status && this.quietzoneBean != null && status)
			status = this.quietzoneBean.loadFromEPSHeader (header.getHeader());
		if (status && this.optionsBean != null && status)
			status = this.optionsBean.loadFromEPSHeader(header.getHeader());
		if (status && this.bcAdditionalBeans != null)
		{
			for (int i = 0; i < bcAdditionalBeans.length; i++)
			{
				if (status && this.bcAdditionalBeans[i] != null)
					status = this.bcAdditionalBeans[i].loadFromEPSHeader (header.getHeader ());

				if (!status)
					break;
			}
		}

		status = status && fromEPSHeader (header);
		// Recorded even when loading failed, so isSaveAs compares against the code of whatever
		// partly loaded state results.
		this.lastSaveCode = getSaveCode();
		// Kept for getCanvasSizeFromEPS1, which parses it only when asked.
		this.canvasSizeFromEPS= header.getHeaderString("BoundingBox");

		if (!status)
		{
			String msg = ApplicationContext.getMessage ("barcode.framework.open.eps.file.invalid", header.getFile());
			MessageBoxUtils.error (ApplicationContext.getMainWindow (), msg);
		}
		// Any EPS load leaves the plugin in EPS export mode, even after an error.
		this.generalExport = forEpsExport;
	}

	/**
	 * Fills the shared header map from each bean in a fixed order. setupCustomEPSHeader adds
	 * subclass entries last, so a subclass key with the same name replaces a bean's entry.
	 */
	public Map <String, String> getCustomEPSHeader ()
	{
		if (this.getVariationPath() != null) header.put(HEADER_NAME_VARIATION_PATH,variationPath);
		if (this.getBcSymbolBean() != null)
		{
			header.put(HEADER_NAME_BAR_DPI, Integer.toString(this.getBcSymbolBean().getDpi()));
			this.getBcSymbolBean().storeToEPSHeader(header);
		}

		if (this.getBcColorBean() != null)
			this.getBcColorBean().storeToEPSHeader (header);

		if (this.getBcFontBean() != null)
			this.getBcFontBean().storeToEPSHeader (header);

		if (this.getBcInformationBean() != null)
			this.getBcInformationBean().storeToEPSHeader (header);

		if (this.getBcFontPatternBean() != null)
			this.getBcFontPatternBean().storeToEPSHeader (header);

		if (this.getBcAdditionalBeans() != null)
		{
			for (int i = 0; i < this.getBcAdditionalBeans().length; i++)
				this.getBcAdditionalBeans()[i].storeToEPSHeader (header);
		}
		
		if (this.getQuietzoneBean() != null)
		{
			this.getQuietzoneBean ().storeToEPSHeader(header);
		}
		if (this.getOptionsBean() != null)
		{
			this.getOptionsBean().storeToEPSHeader (header);
		}

		this.setupCustomEPSHeader (header);
		return header;
	}

	public void saveSerializeBarcodeToEPSFile ()
	{
		// Switches to serial export and hands it a fresh export bean from the subclass before
		// exporting; the null check only guards calls made before initialization().
		if(this.generalExport==null)return;
		this.generalExport = forSerialExport;
		generalExport.setExportBean(this.getExportBean());
		this.generalExport.export();
	}
	public void saveBarcodeToEPSFile ()
	{
		saveBarcodeToEPSFile (isSaveAs());
	}
	/**
	 * Text-line mode survives a save so that batch saving continues; any other mode becomes EPS
	 * export. The last save code is updated only when the export reports success.
	 */
	public void saveBarcodeToEPSFile (boolean saveAs)
	{
		if (this.generalExport == null) return;
		if(!this.generalExport.equals(this.forTextLineExport)) this.generalExport = forEpsExport;
		if (this.generalExport.export(saveAs))
		{
			this.lastSaveCode = getSaveCode();
		}
	}
	/**
	 * Leaves the plugin in temp EPS mode afterwards; lastSaveCode is not touched, so isSaveAs is
	 * unaffected.
	 */
	public void saveBarcodeToTempEPSFile ()
	{
		if (this.generalExport == null) return;
		this.generalExport = forTempEpsExport;
		this.generalExport.export();
	}

	/**
	 * Leaves generalExport set to the settings export after the call, and lastSaveCode unchanged.
	 */
	public void saveBarcodeToSettingsFile ()
	{
		if (this.generalExport == null) return;
		this.generalExport = forBarcodeSettingExport;
		this.generalExport.export ();
	}

	public void saveBarcodeToBitmapFile ()
	{
		saveBarcodeToBitmapFile (isSaveAs());
	}

	public void saveBarcodeToBitmapFile (boolean saveAs)
	{
		saveBarcodeToBitmapFile(saveAs, null);
	}
	/**
	 * A null fileExt is passed to the bitmap export as is; the last save code is updated only on
	 * success.
	 */
	public void saveBarcodeToBitmapFile (boolean saveAs, String fileExt)
	{
		if (generalExport == null) return;
		generalExport = forBitmapExport;
		forBitmapExport.setFileExt(fileExt);
		if (generalExport.export (saveAs))
		{
			this.lastSaveCode = getSaveCode();
		}
	}
	
	/**
	 * Reads the variation path of the main window's current plugin, splits it on the escaped
	 * separator, takes the third piece and drops its first character; a path with fewer than three
	 * pieces throws ArrayIndexOutOfBoundsException.
	 */
	protected String getTreeSymbology()
	{
		String symbology=ApplicationContext.getMainWindow().getBarcodePlugin().getVariationPath();
		return symbology.split("\\x2C")[2].substring(1);
	}

	public BarcodePluginFeature getBarcodeInformationFeature ()
	{
		return this.informationFeature;
	}

	/**
	 * Creates the specification bean and, unless the factory returns null, a one-panel feature
	 * that supports Apply.
	 */
	protected BarcodePluginFeature createInformationFeature ()
	{
		this.bcInformationBean = createInformationBean ();
		if (this.bcInformationBean == null) return null;

		SpecificationPanel specificationPanel = new SpecificationPanel (this);
		specificationPanel.setBean (this.bcInformationBean);

		BarcodePluginFeature feature = new BarcodePluginFeature ();
		feature.setTitle (ApplicationContext.getMessage ("com.bc.framework.plugins.BarcodePluginSupport.information.dialog.title"));
		feature.setPanelFeatures (new BarcodePluginPanel[] {specificationPanel});
		feature.setHopeSize (new Dimension(540,400));
		feature.setSupportApply (true);
		return feature;
	}

	public BarcodePluginFeature getBarcodeColorFeature ()
	{
		return this.colorFeature;
	}

	/**
	 * Unlike the information feature, the color feature does not enable Apply.
	 */
	protected BarcodePluginFeature createColorFeature ()
	{
		this.bcColorBean = this.createColorBean ();

		if (this.bcColorBean == null) return null;
		BarcodeColorPanel barcodeColorPanel = new BarcodeColorPanel (this);
		barcodeColorPanel.setBarcodeColorBean (this.bcColorBean);
	

		BarcodePluginFeature feature = new BarcodePluginFeature ();
		feature.setTitle (ApplicationContext.getMessage ("com.bc.framework.plugins.BarcodePluginSupport.color.dialog.title"));
		feature.setPanelFeatures (new BarcodePluginPanel[] {barcodeColorPanel});
		feature.setHopeSize (new Dimension(500,440));
		return feature;
	}

	protected BarcodePluginFeature createQuietzoneFeature()
	{
		this.quietzoneBean = this.createQuietzoneBean();

		if (this.quietzoneBean == null) return null;
		QuietzonePanel quietzonePanel = new QuietzonePanel(this);
		quietzonePanel.setBarcodeBean(this.quietzoneBean);
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ResourceQuietzone.getMessage("MSG0001"));
		feature.setPanelFeatures(new BarcodePluginPanel[] {quietzonePanel});
		feature.setHopeSize(new Dimension(320, 240));
		return feature;
	}
	
	protected BarcodePluginFeature createOptionalFeature() {
		return null;
	}
	/**
	 * Default quiet zones: the horizontal MultipleBean is built with 10, 0, 20 and the vertical
	 * one with 1, 0, 20; resetQuietZone multiplies each bean's value by the unit width.
	 */
	protected QuietzoneBean createQuietzoneBean()
	{
		QuietzoneBean quietzoneBean = new QuietzoneBean();
		quietzoneBean.setQuietzoneHor(new MultipleBean(10, 0, 20));
		quietzoneBean.setQuietzoneVer(new MultipleBean(1, 0, 20));
		return quietzoneBean;
	}
	
	/**
	 * Defaults are black bars, white spaces and transparency turned on.
	 */
	protected BarcodeColorBean createColorBean ()
	{
		BarcodeColorBean barcodeColorBean = new BarcodeColorBean ();
		barcodeColorBean.setBarColor (Color.BLACK);
		barcodeColorBean.setSpaceColor (Color.WHITE);
		barcodeColorBean.setTransparent (true);
		return barcodeColorBean;
	}


	public BarcodePluginFeature getBarcodeFontFeature ()
	{
		return this.fontFeature;
	}
	public BarcodePluginFeature getBarcodeFontPatternFeature ()
	{
		return fontPatternFeature;
	}

	/**
	 * The feature is skipped when the bean is null or has no font names, so a plugin without font
	 * name patterns gets no dialog.
	 */
	protected BarcodePluginFeature createFontPatternFeature ()
	{
		this.bcFontPatternBean = this.createFontPatternBean ();
		if (this.bcFontPatternBean == null || this.bcFontPatternBean.getFontNames () == null) return null;
		FontPatternPanel fontNamePatternPanel = new FontPatternPanel();
		fontNamePatternPanel.setBean (getBcFontPatternBean());
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle (ApplicationContext.getMessage ("fontpattern.action.title"));
		feature.setPanelFeatures (new BarcodePluginPanel[] {fontNamePatternPanel});
		feature.setHopeSize (new Dimension(475,440));
		return feature;
	}

	/**
	 * Builds one panel for the main font bean, if there is one, followed by one panel per non-null
	 * additional text bean; returns null when neither exists.
	 */
	protected BarcodePluginFeature createFontFeature()
	{
		bcFontBean = this.createFontBean();
		bcAdditionalBeans = this.createAdditionalTextBeans();

		if (bcFontBean == null && bcAdditionalBeans == null)
		{
			return null;
		}
		int panelCount = bcFontBean == null ? 0 : 1;
		if (bcAdditionalBeans != null)
			for (int i = 0; i < bcAdditionalBeans.length; i++)
			{
				if (bcAdditionalBeans[i] == null) continue;
				// Tags each additional bean with its array index, e.g. "0" and "1" for the two
				// default beans.
				bcAdditionalBeans[i].setTag(Integer.toString(i));
				panelCount++;
			}
		// Reached when the array exists but all of its entries are null.
		if (panelCount == 0) return null;
		BarcodePluginPanel[] barcodePluginPanels = new BarcodePluginPanel[panelCount];
		String[] titles = new String[panelCount];
		int indexStart = 0;
		FontPanel fontPanel = null;
		if (bcFontBean != null)
		{
			fontPanel = new FontPanel(this);
			fontPanel.setFontBean(bcFontBean);
			barcodePluginPanels[indexStart] = fontPanel;
			titles[indexStart++] = ApplicationContext.getMessage("font.dialog.title.default");
		}
		if (bcAdditionalBeans != null)
			for (int i = 0; i < bcAdditionalBeans.length; i++)
			{
				if (bcAdditionalBeans[i] == null) continue;
				AdditionalTextPanel additionalTextPanel = new AdditionalTextPanel(this);
				additionalTextPanel.setAdditionalTextBean(bcAdditionalBeans[i]);
				barcodePluginPanels[indexStart] = additionalTextPanel;
				// The suffix is the panel index, which counts the main font panel: with a font
				// bean and two additional beans the titles end in 1 and 2, and without a font bean
				// they end in 0 and 1.
				titles[indexStart] = ApplicationContext.getMessage("barcode.framework.BarcodePluginSupport.font.additional.title") + (indexStart++);
			}

		BarcodePluginFeature feature = new BarcodePluginFeature ();
		feature.setTitle(ApplicationContext.getMessage("barcode.framework.BarcodePluginSupport.font.dialog.title"));
		feature.setPanelFeatures(barcodePluginPanels);
		feature.setPanelFeaturesTitle(titles);
		feature.setHopeSize (new Dimension(680,500));
		return feature;
	}

	protected FontBean createFontBean()
	{
		FontBean fontBean = new FontBean();
		return fontBean;
	}


	/**
	 * Two empty additional text beans by default; the canvas layouts read index 0 and index 1 as
	 * additional text 1 and 2.
	 */
	protected 	AdditionalTextBean [] createAdditionalTextBeans()
	{
		AdditionalTextBean additionalTextBean1= new AdditionalTextBean();
		AdditionalTextBean additionalTextBean2= new AdditionalTextBean();
		AdditionalTextBean[] array=new AdditionalTextBean[2];
		array[0]=additionalTextBean1;
		array[1]=additionalTextBean2;
		return array;
	}

	public BarcodePluginFeature getBarcodeSymbolFeature ()
	{
		return this.symbolFeature;
	}

	public BarcodePluginFeature getBarcodeQuietzoneFeature()
	{
		return this.quietzoneFeature;
	}

	protected BarcodePluginFeature createSymbolFeature ()
	{
		this.bcSymbolBean = this.createSymbolBean ();
		if (this.bcSymbolBean == null) return null;
		SymbolPanel symbolPanel = new SymbolPanel ();
		symbolPanel.setSymbolBean (this.bcSymbolBean);
		BarcodePluginFeature feature = new BarcodePluginFeature ();
		feature.setTitle (ApplicationContext.getMessage ("symbol.action.title"));
		feature.setPanelFeatures (new BarcodePluginPanel[] {symbolPanel});
		feature.setHopeSize (new Dimension(650,500));
		return feature;
	}

	protected abstract SymbolBean createSymbolBean ();

	protected SpecificationBean createInformationBean ()
	{
		return new SpecificationBean ();
	}

	protected FontPatternBean createFontPatternBean ()
	{
		return new FontPatternBean ();
	}

	public boolean isExtendChar ()
	{
		return true;
	}

	public void setG2d (Graphics2D g2d)
	{
		this.g2d = g2d;
	}

	/**
	 * Draw barcode on g2d
	 * @param g2d
	 */
	public void drawBarcode (Graphics2D g2d)
	{
		// Stores the graphics before building the context, so text measurement during drawing uses
		// the same device.
		this.g2d = g2d;
		BarcodeContext barcodeContext = getBarcodeContext ();
		drawBarcode (g2d, barcodeContext);
	}

	public abstract void drawBarcode (Graphics2D g2d, BarcodeContext barcodeContext);

	public abstract FromTextLineError fromTextLine (int line, String text);

	public abstract boolean generation (String text);

	/**
	 * Returns false for a null or empty array, and also when modeEAC is not -1 and fewer entries
	 * than modeEAC are given. A single entry is generated through generation(String); several
	 * entries return true without generating anything here.
	 */
	public boolean generation (String[] barcodes, int modeEAC)
	{
		if (barcodes == null || barcodes.length == 0) return false;
		if (modeEAC != -1 && barcodes.length < modeEAC) return false;
		if (barcodes.length == 1)
			return this.generation (barcodes[0]);
		return true;
	}

	public abstract boolean fromEPSHeader (EPSFileHeadReader header);

	public abstract String getSerialNumber (String text);

	public abstract ExportBean getExportBean ();
	protected abstract void setupCustomEPSHeader (Map <String, String> header);

	/**
	 * Handles both popup items. The keyboard item clears the input fields, makes them editable and
	 * selects EPS export; the file item clears them, makes them read-only, enables the data-from
	 * button and selects serial export.
	 */
	private class DataFromAction extends AbstractAction
	{
		private static final long serialVersionUID = 5759170617071016692L;

		public DataFromAction (String name)
		{
			putValue (Action.NAME, name);
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed (ActionEvent e)
		{
			boolean inputType = false;
			if (menuItemKeyboard.equals (e.getSource ()))
				inputType = true;
			// The tooltip shows the chosen item's name, so it always matches the current input
			// source.
			buttonDataFrome.setToolTipText (getValue (Action.NAME).toString ());
			if (getJftfMainData () != null)
			{
				getJftfMainData ().setText ("");
				getJftfMainData ().setEditable (inputType);
			}
			if(getJftfSecondData () != null)
			{
				getJftfSecondData ().setText ("");
				getJftfSecondData ().setEditable (inputType);
			}
			if(getJftfThirdData () != null)
			{
				getJftfThirdData().setText ("");
				getJftfThirdData().setEditable (inputType);
			}
			buttonDataFrome.setEnabled (!inputType);
			if (inputType)
				generalExport = forEpsExport;
			else
				generalExport = forSerialExport;
		}
	}

	public AdditionalTextBean [] getBcAdditionalBeans ()
	{
		return this.bcAdditionalBeans;
	}

	public BarcodeColorBean getBcColorBean ()
	{
		return this.bcColorBean;
	}

	public FontBean getBcFontBean ()
	{
		return this.bcFontBean;
	}

	public void setBcSymbolBean (SymbolBean bcSymbolBean)
	{
		this.bcSymbolBean = bcSymbolBean;
	}

	public SymbolBean getBcSymbolBean ()
	{
		return this.bcSymbolBean;
	}

	public void setBarcodeContext (BarcodeContext context)
	{
		this.barcodeContext = context;
	}

	/**
	 * Returns the cached context when every required bean is set; otherwise it refills the context
	 * from the bean fields, creating it first if it is null.
	 */
	public BarcodeContext getBarcodeContext ()
	{
		if(barcodeContext==null||barcodeContext.getAdditionalBeans()==null
			||barcodeContext.getColorBean()==null
			||barcodeContext.getFontBean()==null
			||barcodeContext.getSymbolBean()==null
			||barcodeContext.getSymbolBean()==null
			||barcodeContext.getQuietzoneBean()==null)
		barcodeContext = this.getBasicBarcodeContext();

		return barcodeContext;
	}

	/**
	 * Reuses the existing context object and overwrites its beans with the current fields, so
	 * anyone holding the old reference sees the refreshed beans.
	 */
	public BarcodeContext getBasicBarcodeContext ()
	{
		if (barcodeContext == null)
			barcodeContext = new BarcodeContext ();

		barcodeContext.setAdditionalBeans (this.getBcAdditionalBeans ());
		barcodeContext.setColorBean (this.getBcColorBean ());
		barcodeContext.setFontBean (this.getBcFontBean ());
		barcodeContext.setSymbolBean (this.getBcSymbolBean ());
		barcodeContext.setInformationBean (this.getBcInformationBean ());
		barcodeContext.setQuietzoneBean(this.getQuietzoneBean());

		return barcodeContext;
	}

	public void setCanvasWidthFromEPS1 (Dimension2D size)
	{
		tempCanvas=size;
	}

	/**
	 * Parses the BoundingBox string split on the escaped separator and uses fields 2 and 3 as
	 * width and height, e.g. fields 0, 0, 144 and 72 give 144 by 72; without a loaded header it
	 * returns whatever setCanvasWidthFromEPS1 stored, which may be null.
	 */
	public Dimension2D getCanvasSizeFromEPS1 ()
	{
		if(canvasSizeFromEPS==null) return tempCanvas;
		double x=Double.parseDouble(canvasSizeFromEPS.split("\\x20")[2]);
		double y=Double.parseDouble(canvasSizeFromEPS.split("\\x20")[3]);
		return new Dimension2DDouble(x,y);
	}

	/**
	 * Adds the size of one information line to the given size.
	 *
	 * @return the grown size, or oldSize if info is empty
	 */
	private Dimension2D getFontSize(BarcodeContext barcodeContext, Font fontOfInfo, Dimension2D oldSize, String info)
	{
		// Widens the size to the widest line and adds the text height plus one unit width, e.g. a
		// size of 2.0 by 0.30, a line of 1.5 by 0.10 and a unit of 0.01 give 2.0 by 0.41; the line
		// and its bounds are also registered with the information bean.
		if (info == null || info.length() == 0) return oldSize;
		double w = oldSize.getWidth();
		double h = oldSize.getHeight();
		double unitwidth = barcodeContext.getSymbolBean().getUnitWidthBean().getCurValue();
		FontBounds font2d = CommonUtils.getFontBounds(g2d,fontOfInfo, info);
		barcodeContext.getInformationBean().add(info, font2d);
		w = w < font2d.getWidth() ? font2d.getWidth() : w;
		h += font2d.getHeight()+unitwidth;
		return new Dimension2DDouble(w,h);
	}

	/**
	 * Collects the enabled information lines in a fixed order, registers each one again with the
	 * information bean after clearing it, and returns the stacked size; a bean with every line
	 * turned off yields 0 by 0.
	 */
	public Dimension2D informationSize()
	{
		double w = 0.0D;
		double h = 0.0D;
		BarcodeContext tmpContext = this.getBarcodeContext();
		SpecificationBean infoBean = tmpContext.getInformationBean();
		// The font is built from the context and stored in the bean before measuring, so the drawn
		// lines use the same font that was measured.
		Font font = CommonUtils.creatSpecificationFont(tmpContext);
		infoBean.setFont(font);

		NumberFormat df2 = CommonUtils.getEnFormat(2,2);

		Dimension2D resultSize = new Dimension2DDouble(0,0);
		Vector<String> vectorInfo = new Vector<String>();
		FontBean fontBean = tmpContext.getFontBean();
		AdditionalTextBean[] additionalTextBeans = tmpContext.getAdditionalBeans();
		SymbolBean symbolBean = tmpContext.getSymbolBean();
		String printStr = "";

		//add symbology
		storeStringInfo(vectorInfo, infoBean.isShowSymbology(), "", this.getVariationPath());
		//encoded data
		storeStringInfo(vectorInfo, infoBean.isShowEncodeData(), "Encoded Data", fontBean.getText());
		//x dimension
		storeDoubleInfo(vectorInfo, infoBean.isShowXDimension(), "X Dimension",
				symbolBean.getUnitWidthBean().getCurValue());
		//bw reduction
		storeDoubleInfo(vectorInfo, infoBean.isShowBWR(), "Bar Width Reduction",
				symbolBean.getReductionBean().getCurValue());

		// Bar width and height come from the symbol bean's current values, which both canvas size
		// methods update before calling this.
		storeDoubleInfo(vectorInfo, infoBean.isShowBarWidth(), "Bar Width",
				symbolBean.getSymbolWidthInch().getCurValue());

		storeDoubleInfo(vectorInfo, infoBean.isShowBarheight(), "Bar Height",
				symbolBean.getBarHeightInch().getCurValue());

		//wide narrow ratio
		storeStringInfo(vectorInfo, infoBean.isShowRadio(), "Wide/Narrow Ratio",
				df2.format(symbolBean.getRatioBean().getCurValue()));
		//horizontal magnification
		storePercentInfo(vectorInfo, infoBean.isShowHorMag(), "Horizontal Magnification",
				symbolBean.getHorMagBean().getCurValue());
		//vertical magnification
		storePercentInfo(vectorInfo, infoBean.isShowVerMag(), "Vertical Magnification",
				symbolBean.getVerMagBean().getCurValue());
		//dpi
		storeStringInfo(vectorInfo, infoBean.isShowDPI(), "Printer DPI", String.valueOf(symbolBean.getDpi()));
		//additional text 1
		boolean haveAdditional1 = additionalTextBeans != null && additionalTextBeans.length > 0;
		// Each additional text is listed only if the array has that index, so a plugin with one
		// bean never shows additional text 2.
		if (haveAdditional1)
		{
			storeStringInfo(vectorInfo, infoBean.isShowAddtional1(), "Additional Text 1", additionalTextBeans[0].getText());
		}
		//additional text 2
		boolean haveAdditional2 = additionalTextBeans != null && additionalTextBeans.length > 1;
		if (haveAdditional2)
		{
			storeStringInfo(vectorInfo, infoBean.isShowAddtional2(), "Additional Text 2", additionalTextBeans[1].getText());
		}
		//film
		storeStringInfo(vectorInfo, infoBean.isShowFilm(), "Film", infoBean.getFilmStr());
		//company
		storeStringInfo(vectorInfo, infoBean.isShowCompany(), "Company", infoBean.getCompanyStr());
		//client
		storeStringInfo(vectorInfo, infoBean.isShowClient(), "Client", infoBean.getClientStr());
		//job
		storeStringInfo(vectorInfo, infoBean.isShowJob(), "Job", infoBean.getJobStr());
		//date
		storeStringInfo(vectorInfo, infoBean.isShowDate(), "Date", infoBean.getDateStr());
		//comments
		storeStringInfo(vectorInfo, infoBean.isShowComments(), "Comments", infoBean.getCommentsStr());
		// Cleared before measuring again, so repeated layout calls do not pile up entries.
		tmpContext.getInformationBean().clear();
		for (int iIndex = 0; iIndex < vectorInfo.size(); iIndex++)
		{
			printStr = vectorInfo.get(iIndex);
			resultSize = getFontSize(tmpContext, font, resultSize, printStr);
		}
		infoBean.setInfos(vectorInfo);
		w = resultSize.getWidth();
		h = resultSize.getHeight();
		return new Dimension2DDouble(w, h);
	}

	/**
	 * Sets the text out type to 0 before encoding, and runs the encoder only when the plugin has
	 * one.
	 */
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean)
	{
		fontBean.setTextOutType(0);
		if(this.getEncoder()!=null)
		{
			this.getEncoder().doEncode();
		}
	}

	/**
	 * The left quiet zone is the horizontal multiple times the unit width, but at least 0.117; the
	 * top one is the vertical multiple times the unit width, with no floor. With unit 0.01, 10 ×
	 * 0.01 = 0.1 becomes 0.117 and the top is 0.01; with unit 0.013 the left zone is 0.13.
	 */
	protected void resetQuietZone(double unitWidth)
	{
		if (this.getQuietzoneBean() != null)
		{
			int multiple = this.getQuietzoneBean().getQuietzoneHor().getValue();
			double qzWidth = multiple * unitWidth;

			if (Double.compare(qzWidth, 0.117) < 0) qzWidth = 0.117;
			this.setLeftQuietZone(qzWidth);
			multiple = this.getQuietzoneBean().getQuietzoneVer().getValue();
			this.setTopQuietZone(multiple * unitWidth);
		}
	}

	/**
	 * Prints the value as given with two decimals, e.g. 100.0 becomes "Horizontal Magnification:
	 * 100.00%".
	 */
	protected void storePercentInfo(Vector<String> infos, boolean show, String prefix, double value)
	{
		if (!show) return;
		String info = String.format("%s: %.2f%%", prefix, value);
		infos.add(this.fixString(info, 100));
	}

	/**
	 * Prints the inch value and the CommonUtils.inchToCm result with four decimals each, e.g. "X
	 * Dimension: 0.0100 inch / " followed by the centimetre value.
	 */
	protected void storeDoubleInfo(Vector<String> infos, boolean show, String prefix, double value)
	{
		if (!show) return;

		String info = String.format("%s: %.4f inch / %.4f cm", prefix, value,(CommonUtils.inchToCm(value)));
		infos.add(this.fixString(info, 100));
	}
	/**
	 * Strings of up to 100 characters pass unchanged; longer ones are cut to length - 3 characters
	 * plus "...", e.g. a 120 character line with length 100 becomes 97 characters and the
	 * ellipsis.
	 */
	private String fixString(String str,int length)
	{
		if(str==null||length<3) return str;
		if(str.length()<=100) return str;
		return str.substring(0, length-3).concat("...");
	}
	/**
	 * Skips hidden or empty values; an empty prefix prints the value alone, as the symbology line
	 * does.
	 */
	protected void storeStringInfo(Vector<String> infos, boolean show, String prefix, String value)
	{
		if (!show) return;
		if (StringUtils.isEmpty(value)) return;
		String info = value;

		if (prefix != null && prefix.length() > 0)
			info = String.format("%s: %s", prefix, value);
		info = this.fixString(info, 100);
		infos.add(info);
		return;
	}

	@SuppressWarnings("unused")
	protected Dimension2D calcBarcodeSize (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return null;
	}

	@SuppressWarnings("unused")
	protected Dimension2D calcInformationSize (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return null;
	}

	/**
	 * Default is true; canvasSize stores the result in the font bean, and a false result hangs
	 * main text below the bars from 91.5% of the bar height.
	 */
	protected boolean isShowTextOut (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return true;
	}

	protected FontBounds calcMainText (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return null;
	}

	@SuppressWarnings("unused")
	protected FontBounds calcAdditionalText (Graphics2D g2d, BarcodeContext barcodeContext, int index)
	{
		return null;
	}

	@SuppressWarnings("unused")
	protected FontBounds calcSecondText (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return null;
	}

	@SuppressWarnings("unused")
	protected FontBounds calcSePecialText (Graphics2D g2d, BarcodeContext barcodeContext)
	{
		return null;
	}


	/**
	 * Alternative canvas layout: it places the main and additional texts relative to a base point
	 * inset by the quiet zones and frame, shifts everything so that no coordinate is negative, and
	 * returns the extent plus frame, crop marks, information block and quiet zones. Of the layout
	 * fields it updates only canvasBottom and, through resetQuietZone, the quiet zones.
	 */
	public Dimension2D clacCanvasSize() {
		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
		}

		BarcodeContext tmpBarcodeContext = this.getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();

		this.initEncoder(fontBean, symbolBean);
		double unitwidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameWidth = symbolBean.getFrameWidthInch().getCurValue(); // BOX Width
		// A frame exists only for a positive frame width; when there is one, the additional texts
		// move up by the frame width plus the top quiet zone.
		boolean haveFrame = Double.compare(frameWidth, 0) > 0; // have frame
		Point2D.Double pointBase = new Point2D.Double(this.leftQuietZone, this.topQuietZone);
		pointBase.x += frameWidth; // frame indent
		pointBase.y += frameWidth; // frame indent

		double ratio = symbolBean.getRatioBean().getCurValue();
		// The bar width is derived from unit width and ratio, then written back to the symbol bean
		// so that informationSize reports the new value.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitwidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);

		// paint left and top blank
		this.resetQuietZone(unitwidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();
		AdditionalTextBean addTextBean1 = null;
		AdditionalTextBean addTextBean2 = null;
		// Index 0 is read whenever the array exists, so a non-null array must hold at least one
		// entry.
		if (additionalTextBeans != null) {
			addTextBean1 = additionalTextBeans[0];
			if (additionalTextBeans.length > 1) {
				addTextBean2 = additionalTextBeans[1];
			}
		}
		// size of main text
		FontBounds mainFontBounds = new FontBounds();
		// additional text 1
		FontBounds addFontBounds1 = new FontBounds();
		// size of additional text 2
		FontBounds addFontBounds2 = new FontBounds();
		//special data text
		FontBounds specialBounds = new FontBounds();
		//2D text
		FontBounds secondBounds = new FontBounds();

		// Measured after the symbol bean update, so the information lines show the new bar width.
		Dimension2D infoSize = this.informationSize();
		double leftQuietZone = this.getLeftQuietZone();
		double topQuietZone = this.getTopQuietZone();
		boolean hideMaintext = fontBean.isHide1DText();
		if (!hideMaintext)
			hideMaintext = StringUtils.isEmpty(fontBean.getText());
		boolean hideAdditional1 = addTextBean1 == null;
		if (!hideAdditional1)
			hideAdditional1 = StringUtils.isEmpty(addTextBean1.getText());

		boolean hideAdditional2 = addTextBean2 == null;
		if (!hideAdditional2)
			hideAdditional2 = StringUtils.isEmpty(addTextBean2.getText());


		double x = 0, y = 0;
		double ox = 0, oy = 0; //original x,y
		double difference = 0.0d;

		if (!hideMaintext) {
			mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
			ox = fontBean.getLeftIndent();
			oy = fontBean.getdistanceToBars();
			difference = 0.0d;
			// Align 1 centres the text over the bars and 2 right-aligns it; e.g. bar width 1.0 and
			// text width 0.4 give offsets of 0.3 and 0.6, and any other value keeps only the left
			// indent.
			if (fontBean.getAlign() == 1)
				difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
			if (fontBean.getAlign() == 2)
				difference = barWidth - mainFontBounds.getWidth();
			x = ox + difference;
			// Text above ends one unit plus the distance above the bars; text below starts one
			// unit plus the distance under the bottom of the bars.
			if (fontBean.isTextAbove()) {
				y = -unitwidth - oy - mainFontBounds.getHeight();
			} else {
				y = barHeight + unitwidth + oy;
			}

			mainFontBounds.getLocation().x = pointBase.x + x;
			mainFontBounds.getLocation().y = pointBase.y + y;
		}

		if (!hideAdditional1) {
			addFontBounds1 = CommonUtils.getFontBounds(g2d, addTextBean1.getFont(), addTextBean1.getText());
			ox = addTextBean1.getPoint().getX();
			oy = addTextBean1.getPoint().getY();
			difference = 0.0d;
			// Without an explicit position the x offset is dropped and only the alignment applies;
			// the y offset always comes from the point.
			if (!addTextBean1.getUsePosition()) {
				ox = 0;
				if (addTextBean1.getAlign() == 1)
					difference = barWidth / 2 - addFontBounds1.getWidth() / 2;
				if (addTextBean1.getAlign() == 2)
					difference = barWidth - addFontBounds1.getWidth();
			}
			x = ox + difference;
			y = -oy - unitwidth - addFontBounds1.getHeight();
			if (haveFrame) {
				y -= frameWidth + topQuietZone;
			}
			addFontBounds1.getLocation().x = pointBase.x + x;
			addFontBounds1.getLocation().y = pointBase.y + y;
		}

		if (!hideAdditional2) {
			addFontBounds2 = CommonUtils.getFontBounds(g2d, addTextBean2.getFont(), addTextBean2.getText());
			ox = addTextBean2.getPoint().getX();
			oy = addTextBean2.getPoint().getY();
			difference = 0.0d;
			if (!addTextBean2.getUsePosition()) {
				ox = 0;
				if (addTextBean2.getAlign() == 1)
					difference = barWidth / 2 - addFontBounds2.getWidth() / 2;
				if (addTextBean2.getAlign() == 2)
					difference = barWidth - addFontBounds2.getWidth();
			}

			x = ox + difference;
			y = -oy - unitwidth - addFontBounds2.getHeight();
			if (haveFrame) {
				y -= frameWidth + topQuietZone;
			}

			addFontBounds2.getLocation().x = pointBase.x + x;
			addFontBounds2.getLocation().y = pointBase.y + y;
		}


		double xMin = 0;
		double xMax = 0;
		double yMin = 0;
		double yMax = 0;

		// get min x
		xMin = Math.min(0, mainFontBounds.getLocation().x);
		xMin = Math.min(xMin, addFontBounds1.getLocation().x);
		xMin = Math.min(xMin, addFontBounds2.getLocation().x);
		xMin = Math.min(xMin, specialBounds.getLocation().x);
		xMin = Math.min(xMin, secondBounds.getLocation().x);
		// get min y
		yMin = Math.min(0, mainFontBounds.getLocation().y);
		yMin = Math.min(yMin, addFontBounds1.getLocation().y);
		yMin = Math.min(yMin, addFontBounds2.getLocation().y);
		yMin = Math.min(yMin, specialBounds.getLocation().y);
		yMin = Math.min(yMin, secondBounds.getLocation().y);

		// get max x
		xMax = Math.max(pointBase.x * 2 + barWidth, mainFontBounds.getLocation().x + mainFontBounds.getWidth());
		xMax = Math.max(xMax, addFontBounds1.getLocation().x + addFontBounds1.getWidth());
		xMax = Math.max(xMax, addFontBounds2.getLocation().x + addFontBounds2.getWidth());
		xMax = Math.max(xMax, specialBounds.getLocation().x + specialBounds.getWidth());
		xMax = Math.max(xMax, secondBounds.getLocation().x + secondBounds.getWidth());
		// get max y
		yMax = Math.max(pointBase.y * 2 + barHeight, mainFontBounds.getLocation().y + mainFontBounds.getHeight());
		yMax = Math.max(yMax, addFontBounds1.getLocation().y + addFontBounds1.getHeight());
		yMax = Math.max(yMax, addFontBounds2.getLocation().y + addFontBounds2.getHeight());
		yMax = Math.max(yMax, specialBounds.getLocation().y + specialBounds.getHeight());
		yMax = Math.max(yMax, secondBounds.getLocation().y + secondBounds.getHeight());

		// transPoint
		double offsetX = Double.compare(xMin, 0) < 0 ? -xMin : 0l;

		// Shifts the base point and every text right by -xMin when any part lies left of 0, e.g.
		// an xMin of -0.2 moves every x by 0.2.
		this.updateLocationX(pointBase, offsetX);
		this.updateLocationX(mainFontBounds.getLocation(), offsetX);
		this.updateLocationX(addFontBounds1.getLocation(), offsetX);
		this.updateLocationX(addFontBounds2.getLocation(), offsetX);
		this.updateLocationX(specialBounds.getLocation(), offsetX);
		this.updateLocationX(secondBounds.getLocation(), offsetX);

		double offsetY = Double.compare(yMin, 0) < 0 ? -yMin : 0l;

		this.updateLocationY(pointBase, offsetY);
		this.updateLocationY(mainFontBounds.getLocation(), offsetY);
		this.updateLocationY(addFontBounds1.getLocation(), offsetY);
		this.updateLocationY(addFontBounds2.getLocation(), offsetY);
		this.updateLocationY(specialBounds.getLocation(), offsetY);
		this.updateLocationY(secondBounds.getLocation(), offsetY);

		// Uses the field context, which getBarcodeContext above has just set to the same object as
		// tmpBarcodeContext.
		SpecificationBean specificationBean = barcodeContext.getInformationBean();
		double canvasWidth = xMax - xMin;
		double canvasHeight = yMax - yMin;
		if (haveFrame) {
			canvasWidth += frameWidth * 2;
			canvasHeight += frameWidth * 2;
		}

		boolean isPaintCrop = specificationBean.isShowCrop();
		if (isPaintCrop) {
			// Crop marks add gap plus length minus width on each side, e.g. 0.1 + 0.2 - 0.05 =
			// 0.25, so 0.5 in total.
			double cropSpace = specificationBean.getCROP_GAP() + specificationBean.getCROP_LEN() -
					specificationBean.getCROP_WIDTH();
			cropSpace *= 2;
			canvasWidth += cropSpace;
			canvasHeight += cropSpace;
		}
		// canvasBottom records the height before the information block, which is stacked
		// underneath and may widen the canvas.
		canvasBottom = canvasHeight;
		canvasHeight += infoSize.getHeight();
		canvasWidth = Math.max(canvasWidth, infoSize.getWidth());
		canvasWidth += leftQuietZone * 2;
		canvasHeight += topQuietZone * 2;
		return new Dimension2DDouble(canvasWidth, canvasHeight);
	}

	protected void updateLocationX(Point2D.Double point2D, double offsetX) {
		point2D.x += offsetX;
	}

	protected void updateLocationY(Point2D.Double point2D, double offsetY) {
		point2D.y += offsetY;
	}

	/**
	 * Main layout pass in bar coordinates, with the top-left of the bars at 0,0: it measures the
	 * texts, derives the frame and the canvas extremes, applies crop marks, and stores the frame,
	 * the text points, the canvas offsets and the sizes in the shared fields before returning the
	 * canvas size.
	 */
	public Dimension2D canvasSize ()
	{
		BarcodeContext tmpBarcodeContext = this.getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		
		showCornerInRound = symbolBean.isShowCornerInRound();
		
		this.initEncoder(fontBean, symbolBean);
		double unitwidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue(); // BOX Width

		double ratio = symbolBean.getRatioBean().getCurValue();
		double barWidth = symbolBean.unitToSymbolWidthInch(unitwidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);

		// paint left and top blank
		this.resetQuietZone(unitwidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
		// Shortened bars are 91.5% of the full height; when text out is off, main text below the
		// bars starts under them.
		double shortBarHeight = 0.915 * barHeight;

		double addTextX1 = 0.0, addTextX2 = 0.0, addTextY1 = 0.0, addTextY2 = 0.0;
		double canvasWidth = barWidth;
		double canvasHeight = barHeight;
		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0.0d;
		double xMinNumber = 0.0d;
		double difference = 0.0d;
		double mainTextX = 0.0d;
		double mainTextY = 0.0d;
		// The font bean's own graphics is used when set and is otherwise replaced by the canvas
		// graphics; text measurement itself uses g2d.
		Graphics graphics = fontBean.getGraphics();

		AdditionalTextBean addTextBean1 = null;
		AdditionalTextBean addTextBean2 = null;
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();
		if (g2d == null)
		{
			g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
		}
		// Stored before the main text is placed, because the text-below branch reads it back from
		// the font bean.
		fontBean.setShowTextout(isShowTextOut(g2d,tmpBarcodeContext));

		// additionalTextPoint is sized 1 or 2 by the array length and left untouched when there
		// are no additional beans.
		if (additionalTextBeans != null)
		{
			addTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];
			if (additionalTextBeans.length > 1)
			{
				addTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}

		boolean hideText1D = fontBean.isHide1DText();
		if (StringUtils.isEmpty(fontBean.getText()))
			hideText1D = true;

		boolean textAbove = fontBean.isTextAbove();
		boolean haveAdditionalText1 = addTextBean1 != null;
		// An additional text counts only when its bean and its text are non-null and the text is
		// not empty.
		if (haveAdditionalText1)
			haveAdditionalText1 = addTextBean1.getText() != null;
		if (haveAdditionalText1)
			haveAdditionalText1 = addTextBean1.getText().length() > 0;

		boolean haveAdditionalText2 = addTextBean2 != null;
		if (haveAdditionalText2)
			haveAdditionalText2 = addTextBean2.getText() != null;
		if (haveAdditionalText2)
			haveAdditionalText2 = addTextBean2.getText().length() > 0;

		if (graphics == null)
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		fontBean.setGraphics(graphics);
		// size of main text
		FontBounds mainFontBounds = new FontBounds();
		// size of additional text 1
		FontBounds addFontBounds1 = new FontBounds();
		// size of additional text 2
		FontBounds addFontBounds2 = new FontBounds();

		Dimension2D infoSize = this.informationSize();
		if (!hideText1D)
			mainFontBounds = CommonUtils.getFontBounds(g2d,fontBean.getFont(), fontBean.getText());
		if (haveAdditionalText1)
			addFontBounds1 = CommonUtils.getFontBounds(g2d, addTextBean1.getFont(), addTextBean1.getText());
		if (haveAdditionalText2)
			addFontBounds2 = CommonUtils.getFontBounds(g2d, addTextBean2.getFont(), addTextBean2.getText());
		//calculate xmin,xmax

		
		if (!hideText1D)
		{
			if (fontBean.getAlign() == 1)
				difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
			if (fontBean.getAlign() == 2)
				difference = barWidth - mainFontBounds.getWidth();
			mainTextX = fontBean.getLeftIndent() + difference;
			if (mainTextX < xMinNumber) xMinNumber = mainTextX;
			if ((mainTextX + mainFontBounds.getWidth()) > xMaxNumber)
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
		}
		/**
		 * frame x
		 */
		frameLeft = -this.getLeftQuietZone() - frameUnitWidth;
		// The frame surrounds the bars and main text with the quiet zone and the frame width on
		// each side. For example, bar width 1.0, quiet zone 0.117, frame 0.02 and no text give
		// frameLeft -0.137 and frameWidth 1.274; additional texts may then reach outside the
		// frame.
		frameLeft += Math.min(0.0d, mainTextX);
		frameWidth = xMaxNumber - xMinNumber + 2 * (this.getLeftQuietZone() + frameUnitWidth);
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;

		if (haveAdditionalText1)
		{
			if (addTextBean1.getUsePosition())
			{
				addTextX1 = addTextBean1.getPoint().getX();
			}
			else
			{
				// Without an explicit position, an alignment other than 1 or 2 leaves the x at 0.
				if (addTextBean1.getAlign() == 1)
					addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2;
				if (addTextBean1.getAlign() == 2)
					addTextX1 = barWidth - addFontBounds1.getWidth();
			}
			if (addTextX1 < xMinNumber)
				xMinNumber = addTextX1;
			if ((addTextX1 + addFontBounds1.getWidth()) > xMaxNumber)
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
		}
		if (haveAdditionalText2)
		{
			if (addTextBean2.getUsePosition())
			{
				addTextX2 = addTextBean2.getPoint().getX();
			}
			else
			{
				if (addTextBean2.getAlign() == 1)
					addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2;
				if (addTextBean2.getAlign() == 2)
					addTextX2 = barWidth - addFontBounds2.getWidth();
			}
			if (addTextX2 < xMinNumber)
				xMinNumber = addTextX2;
			if ((addTextX2 + addFontBounds2.getWidth()) > xMaxNumber)
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
		}

		// canvasOtherWidth lets a subclass reserve extra width; barRight keeps the width from
		// before the information block may widen the canvas.
		canvasWidth = xMaxNumber - xMinNumber + this.getcanvasOtherWidth();
		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;
		canvasWidth = (canvasWidth < infoSize.getWidth()) ? infoSize.getWidth() : canvasWidth;

		//calculate yMin,yMax
		
		
		if (!hideText1D)
		{
			if (textAbove)
				mainTextY = -unitwidth - fontBean.getdistanceToBars()  - mainFontBounds.getHeight();
			else
			{
				// With text out off, main text below the bars hangs from the shortened bar height
				// instead of the full one.
				if (fontBean.isShowTextout() == false)
				{
					mainTextY = shortBarHeight + unitwidth + fontBean.getdistanceToBars();
				}
				else
				{
					mainTextY = barHeight + unitwidth + fontBean.getdistanceToBars();
				}
			}
		}
		if (haveAdditionalText1)
		{
			// Additional texts sit above the bars at their point y minus the text height, two
			// units and the top quiet zone; e.g. y 0, height 0.1, unit 0.01 and quiet zone 0.01
			// give -0.13.
			addTextY1 = addTextBean1.getPoint().getY() - addFontBounds1.getHeight() - 2*unitwidth-this.getTopQuietZone();
		}
		if (haveAdditionalText2)
		{
			addTextY2 = addTextBean2.getPoint().getY() - addFontBounds2.getHeight() - 2*unitwidth-this.getTopQuietZone();
		}
		// with a frame, the additional texts move up by one more unit
		if (frameUnitWidth > 0)
		{
			addTextY1 -= unitwidth;
			addTextY2 -= unitwidth;
		}
		if (mainTextY < yMinNumber)
			yMinNumber = mainTextY;
		if ((mainTextY + mainFontBounds.getHeight()) > yMaxNumber)
			yMaxNumber = mainTextY + mainFontBounds.getHeight();

		// Frame top mirrors frameLeft: quiet zone and frame width above the bars, raised further
		// when the main text sits above them.
		frameTop = -this.getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min(0.0d, mainTextY);
		frameHeight = yMaxNumber - yMinNumber + 2 * (this.getTopQuietZone() + frameUnitWidth);
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;
		if (addTextY1 < yMinNumber)
			yMinNumber = addTextY1;
		if ((addTextY1 + addFontBounds1.getHeight()) > yMaxNumber)
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		if (addTextY2 < yMinNumber)
			yMinNumber = addTextY2;
		if ((addTextY2 + addFontBounds2.getHeight()) > yMaxNumber)
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();

		canvasBottom = yMaxNumber - yMinNumber;
		barBottom=canvasBottom;
		// Adds a quiet zone gap between the symbol and the information block, but only when there
		// is a block.
		if (infoSize.getHeight() > 0) {
			canvasBottom += this.getTopQuietZone();
		}
		canvasHeight = canvasBottom + infoSize.getHeight();
		// Crop marks widen both ends: the minima move out by cropLen, which also shifts every text
		// point below, and the canvas grows by twice cropLen unless the information block is
		// already wider.
		if (tmpBarcodeContext.getInformationBean().isShowCrop())
		{
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP() +
					tmpBarcodeContext.getInformationBean().getCROP_LEN() -
					tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
			yMinNumber -= cropLen;
			xMinNumber -= cropLen;
			canvasBottom += cropLen;
			barRight+=cropLen;
			barBottom+=cropLen;
			if (tempCanvasWidth + cropLen * 2 > infoSize.getWidth())
			{
				canvasWidth = tempCanvasWidth + cropLen * 2;
			}
			canvasHeight += cropLen * 2;
		}
		//transPoint
		double mpx = (mainTextX - xMinNumber);
		double mpy = (mainTextY - yMinNumber);
		mpx -= mainFontBounds.getX();
		mpy -= mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);
		if (haveAdditionalText1)
		{
			double apx1 = (addTextX1 - xMinNumber);
			// Additional text points add one unit back, e.g. addTextY1 -0.13, yMin -0.2 and unit
			// 0.01 give 0.08 before the bounds offset.
			double apy1 = (addTextY1 - yMinNumber + unitwidth);
			apx1 -= addFontBounds1.getX();
			apy1 -= addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		if (haveAdditionalText2)
		{
			double apx2 = (addTextX2 - xMinNumber);
			double apy2 = (addTextY2 - yMinNumber + unitwidth);
			apx2 -= addFontBounds2.getX();
			apy2 -= addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
	    }

		// The canvas offsets record how far the bar origin sits from the top-left corner of the
		// canvas.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());
		return new Dimension2DDouble(canvasWidth, canvasHeight);
	}

	public double getCanvasHeight ()
	{
		return canvasHeight;
	}

	protected void setCanvasHeight (double canvasHeight)
	{
		this.canvasHeight = canvasHeight;
	}

	public double getCanvasWidth ()
	{
		return canvasWidth;
	}

	protected void setCanvasWidth (double canawsWidth)
	{
		this.canvasWidth = canawsWidth;
	}


	public double getCanvasLeftWidth ()
	{
		return canvasLeftWidth;
	}

	protected void setCanvasLeftWidth (double leftMinNumber)
	{
		this.canvasLeftWidth = leftMinNumber;
	}

	public double getCanvasTopHeight ()
	{
		return CanvasTopHeight;
	}

	protected void setCanvasTopHeight (double canvasTopHeight)
	{
		CanvasTopHeight = canvasTopHeight;
	}

	public double getLeftQuietZone ()
	{
		return this.leftQuietZone;
	}

	public void setLeftQuietZone (double leftQuietZone)
	{
		this.leftQuietZone = leftQuietZone;
	}

	public double getTopQuietZone ()
	{
		return this.topQuietZone;
	}

	public void setTopQuietZone (double topQuietZone)
	{
		this.topQuietZone = topQuietZone;
	}

	protected double getcanvasOtherWidth ()
	{
		return canvasOtherWidth;
	}

	public void setcanvasOtherWidth (double canvasOtherWidth)
	{
		this.canvasOtherWidth = canvasOtherWidth;
	}

	public double getTextWidth ()
	{
		return textWidth;
	}

	public void setTextWidth (double textWidth)
	{
		this.textWidth = textWidth;
	}

	
	/**
	 * Returns null for null or empty codes; codes longer than 30 characters keep only their last
	 * 29, e.g. a 35 character code loses its first 6. Each character matched by the filter class
	 * becomes a dash.
	 */
	public String getSaveCode(String code)
	{
		if(code==null||code.length()==0)
		{
			return null;
		}
		if(code.length()>30)
		{
			code=code.substring(code.length()-29);
		}
		String filter="[\\x5C||\\x2F||\\x3A||\\x2A||\\x3F||\\x22||\\x3C||\\x3E||\\x7c]";
		code=code.replaceAll(filter, "-");
		return code;
	}
	
	public void setVariationPath(String variationPath)
	{
		this.variationPath=variationPath;
	}

	public String getVariationPath()
	{
		return variationPath;
	}
	
	protected abstract void check();
	
	/**
	 * Document for the input fields: it limits the length after removing ignoreString matches, can
	 * check the whole result against a pattern, and moves focus to nextField once maxLength is
	 * reached; as a DocumentListener it calls the plugin's check() on every change.
	 */
	protected class MyDocuments extends PlainDocument implements DocumentListener
	{
		private static final long serialVersionUID = 569690151526851551L;

		private int maxLength = 10;

		/**
		 * Regular expression removed before counting and checking, so separators that are typed in
		 * do not count toward maxLength.
		 */
		private String ignoreString = null;

		private JTextField nextField = null;

		private boolean autoSwitchFocus = true;
		
		private String verifierString = null;
		
		private String alertString = null;
		
		private boolean showErrorMessage;

		public MyDocuments ()
		{
			this (10);
		}

		public MyDocuments (int maxLength)
		{
			this (maxLength, null);
		}

		public MyDocuments (int maxLength, String ignoreString)
		{
			this (maxLength, ignoreString, false, null);
		}

		/**
		 * Giving a next field turns automatic focus switching on; the shorter constructors leave
		 * it off.
		 */
		public MyDocuments (int maxLength, String ignoreString, JTextField nextField)
		{
			this (maxLength, ignoreString, true, nextField);
		}

		public MyDocuments (int maxLength, String ignoreString, boolean autoSwitchFocus, JTextField nextField)
		{
			this.maxLength = maxLength;
			this.ignoreString = ignoreString;
			this.autoSwitchFocus = autoSwitchFocus;
			this.nextField = nextField;
		}
		/**
		 * Validation is active only when both the pattern and the message are non-empty.
		 */
		public void setVerifier(String verifierString, String alertString)
		{
			this.verifierString = verifierString;
			this.alertString = alertString;
			this.showErrorMessage = !StringUtils.isEmpty(verifierString) && !StringUtils.isEmpty(alertString);
			
		}				

		public void insertString (int offset, String str, AttributeSet a) throws BadLocationException
		{
			// The length check appends str to the current text, e.g. with maxLength 4 a field
			// holding "123" accepts one more character and rejects a fifth with a message.
			String tempString = this.getText (0, this.getLength ()) + str;
			if (ignoreString != null)
				tempString = tempString.replaceAll (ignoreString, "");
			int length = tempString.length ();
			if (length > maxLength)
			{
				JOptionPane.showMessageDialog (null, ApplicationContext
						.getMessage ("com.bc.plugins.input.too.long"));
				return;
			}
			// The pattern check uses the text as it would read after inserting at offset; an empty
			// result is never checked.
			StringBuilder sb = new StringBuilder ();
			sb.append (this.getText (0, offset));
			sb.append (str);
			sb.append (this.getText (offset, this.getLength () - offset));
			String tmpStr = sb.toString ();
			if (ignoreString != null)
				tmpStr = tmpStr.replaceAll (ignoreString, "");
			if(this.showErrorMessage && !StringUtils.isEmpty(tmpStr) && !tmpStr.matches(verifierString))
			{
				MessageBoxUtils.error (null, alertString);
				return;
			}
			super.insertString (offset, str, a);

			// Focus moves only when the length check hit exactly maxLength and the inserted text
			// is not itself an ignored separator, e.g. when typing the fourth digit into a field
			// of length 4.
			if (ignoreString == null || !str.matches (ignoreString))
			{
				if (length == maxLength)
				{
					if (autoSwitchFocus && this.nextField != null)
					{
						// Focus next
						nextField.requestFocus ();
						// Puts the selection start at the end of the next field's existing text.
						nextField.setSelectionStart (nextField.getText ().length ());
					}
				}
			}
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		public void changedUpdate (DocumentEvent e)
		{
			// Every document change runs the plugin's check() again, once this document is
			// registered as a listener.
			BarcodePluginSupport.this.check ();
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		public void insertUpdate (DocumentEvent e)
		{
			BarcodePluginSupport.this.check ();
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		public void removeUpdate (DocumentEvent e)
		{
			BarcodePluginSupport.this.check ();
		}
	}

	public SpecificationBean getBcInformationBean ()
	{
		return bcInformationBean;
	}

	public void setBcInformationBean (SpecificationBean bcInformationBean)
	{
		this.bcInformationBean = bcInformationBean;
	}

	public double getCanvasBottom()
	{
		return canvasBottom;
	}

	public void setCanvasBottom(double canvasBottom)
	{
		this.canvasBottom = canvasBottom;
	}

	public BarcodeTreeNode getTreeNode()
	{
		return treeNode;
	}

	public void setTreeNode(BarcodeTreeNode treeNode)
	{
		this.treeNode = treeNode;
	}

	public FontPatternBean getBcFontPatternBean() {
		return bcFontPatternBean;
	}

	public void setBcFontPatternBean(FontPatternBean bcFontPatternBean) {
		this.bcFontPatternBean = bcFontPatternBean;
	}

	public double getBarBottom() {
		return barBottom;
	}

	public void setBarBottom(double barBottom) {
		this.barBottom = barBottom;
	}

	public double getBarRight() {
		return barRight;
	}

	public double getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(double frameHeight) {
		this.frameHeight = frameHeight;
	}

	public double getFrameLeft() {
		return frameLeft;
	}

	public void setFrameLeft(double frameLeft) {
		this.frameLeft = frameLeft;
	}

	public double getFrameTop() {
		return frameTop;
	}

	public void setFrameTop(double frameTop) {
		this.frameTop = frameTop;
	}

	public double getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(double frameWidth) {
		this.frameWidth = frameWidth;
	}

	public Point2D getMainTextPoint() {
		return mainTextPoint;
	}

	public Point2D [] getAdditionalTextPoint() {
		return additionalTextPoint;
	}

	public void setAdditionalTextPoint(Point2D[] additionalTextPoint) {
		this.additionalTextPoint = additionalTextPoint;
	}

	/**
	 * Ignores plugin state and only wraps the two values.
	 */
	public Dimension2D getCanvasSize(double width, double height) {
		return new Dimension2DDouble(width, height);
	}

	public JFormattedTextField getJftf2DData()
	{
		return jftf2DData;
	}

	public JButton getJbtHelp() {
		return jbtHelp;
	}

	public void setBcFontBean(FontBean bcFontBean) {
		this.bcFontBean = bcFontBean;
	}

	public void setBcAdditionalBeans(AdditionalTextBean[] bcAdditionalBeans) {
		this.bcAdditionalBeans = bcAdditionalBeans;
	}

	public Point2D getMain2DTextPoint() {
		return main2DTextPoint;
	}
	
	public Point2D getSpecialTextPoint() {
		return specialTextPoint;
	}
	public JFormattedTextField getJftfFixData() {
		return jftfFixData;
	}

	/**
	 * Returns an empty help text.
	 */
	public String loadBarcodeFromTextHelpInfo()
	{
		StringBuilder helpInfo= new StringBuilder();
		return helpInfo.toString();
	}

	public boolean isSupportLoadFromText()
	{
		return true;
	}
	public boolean isSupportFontPattern()
	{
		return false;
	}

	public JTextField getJtfCheckCode() {
		return jtfCheckCode;
	}

	public JTextFieldEx getJtfeFirstText()
	{
		return jtfeFirstText;
	}

	public JTextFieldEx getJtfeSecondText()
	{
		return jtfeSecondText;
	}

	public JTextFieldEx getJtfeThirdText()
	{
		return jtfeThirdText;
	}

	protected JTextFieldEx getMainTextField()
	{
		return this.jtfeFirstText;
	}
	protected JTextFieldEx getFixTextField()
	{
		return this.jtfeSecondText;
	}
	protected JTextFieldEx getAddonTextField()
	{
		return this.jtfeThirdText;
	}
	/**
	 * The 2D and coupon fields share jtfeSecondText with the fix field.
	 */
	protected JTextFieldEx get2DTextField()
	{
		return this.jtfeSecondText;
	}
	
	protected JTextFieldEx getCouponTextField()
	{
		return this.jtfeSecondText;
	}

	public QuietzoneBean getQuietzoneBean()
	{
		return quietzoneBean;
	}

	public OptionsBean getOptionsBean()
	{
		return optionsBean;
	}

	public void setOptionsBean(OptionsBean optionsBean)
	{
		this.optionsBean = optionsBean;
	}

  public boolean isShowCornerInRound() {
    return showCornerInRound;
  }

  @Override
  public BarcodePluginFeature getBarcodeOptionalFeature() {
    return optionalFeature;
  }
}
