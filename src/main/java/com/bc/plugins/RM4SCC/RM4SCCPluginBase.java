/*
 * Builds RM4SCC barcodes from a Swing text field. Every document edit runs check(), which strips
 * spaces, validates the text against rm4sccRegex and signals the framework ready or invalid.
 * Drawing goes through drawBarcode, which copies the context's beans into the shared RM4SCCPainter
 * and hands it the bar string from getRM4SCCEncode: a start bar, one four-bar pattern from table
 * per character, a check character from getCheckCode, and a stop bar. The barcodeContext field
 * holds a value only while drawBarcode runs. Other methods carry the field's text to and from EPS
 * headers, batch text lines and export ranges, and RM4SCCSymbolBean sizes the symbol from the
 * current input length.
 */
package com.bc.plugins.RM4SCC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RM4SCCPluginBase extends BarcodePluginSupport implements DocumentListener,
																																	FocusListener
{
	private JLabel jlbRM4SCC;
	private JFormattedTextField jtxtRM4SCC;   //RM4SCC输入框
	private JTextField jtxtCheckCode;         //检查位

	private ExportBean exportBean;
	private RM4SCCPainter painter;
	private RM4SCCSymbolBean rm4sccSymbolBean;
	/**
	 * Reloaded from the bundle each time the help dialog opens.
	 */
	private static String helpMessage;
	/**
	 * Holds a bundle key, not the text; it is set in the constructor and resolved in activate.
	 */
	private static String tipMessage;
	/**
	 * Reset to empty and rebuilt on every getRM4SCCEncode call.
	 */
	private String RM4SCCEncode = "";
	private String rm4sccRegex = null;

	/**
	 * Key under which setupCustomEPSHeader writes the raw field text and fromEPSHeader reads it
	 * back.
	 */
	private static final String HEADER_NAME_RM4SCC = "RM4SCC Code";

	/**
	 * Bar patterns indexed 0–9 for digits and 10–35 for letters A–Z (index ch - 'A' + 10). Each
	 * entry is four bar letters, each followed by '_', so one character yields eight slots in the
	 * painter.
	 */
	public static final String[] table = { "T_T_F_F_", "T_D_A_F_", "T_D_F_A_",
																					"D_T_A_F_", "D_T_F_A_", "D_D_A_A_",
																					"T_A_D_F_", "T_F_T_F_", "T_F_D_A_",
																					"D_A_T_F_", "D_A_D_A_", "D_F_T_A_",
																					"T_A_F_D_", "T_F_A_D_", "T_F_F_T_",
																					"D_A_A_D_", "D_A_F_T_", "D_F_A_T_",
																					"A_T_D_F_", "A_D_T_F_", "A_D_D_A_",
																					"F_T_T_F_", "F_T_D_A_", "F_D_T_A_",
																					"A_T_F_D_", "A_D_A_D_", "A_D_F_T_",
																					"F_T_A_D_", "F_T_F_T_", "F_D_A_T_",
																					"A_A_D_D_", "A_F_T_D_", "A_F_D_T_",
																					"F_A_T_D_", "F_A_D_T_", "F_F_T_T_"
	};

	/**
	 * Check character lookup: the row is the upper sum and the column the lower sum from
	 * getCheckCode, each reduced to 0–5.
	 */
	public static final char[][] chechsumCalcuTable = { { 'Z', 'U', 'V', 'W', 'X', 'Y' },
																											{ '5', '0', '1', '2', '3', '4' },
																											{ 'B', '6', '7', '8', '9', 'A' },
																											{ 'H', 'C', 'D', 'E', 'F', 'G' },
																											{ 'N', 'I', 'J', 'K', 'L', 'M' },
																											{ 'T', 'O', 'P', 'Q', 'R', 'S' }
	};

	private static ResourceBundle resourceBundle = null;

	/**
	 * Loads the RM4SCC bundle for the default locale on first use and caches it;
	 * ResourceBundle.getString throws MissingResourceException for an unknown key.
	 */
	public static String getResourceMessage( String key )
	{
		if( resourceBundle == null )
			resourceBundle = ResourceBundle.getBundle( "RM4SCC", Locale.getDefault() );

		return resourceBundle.getString( key );

	}

	/**
	 * Fills {0}-style placeholders in the looked-up pattern with arg via MessageFormat.
	 */
	public static String getResourceMessage( String key, Object[] arg )
	{
		String resourceMessage = getResourceMessage( key );

		return MessageFormat.format( resourceMessage, arg );
	}

	public RM4SCCPluginBase()
	{
		// The painter keeps this plugin as its support object and is reused for every drawing.
		painter = new RM4SCCPainter( this );
		exportBean = new ExportBean();
		tipMessage = "com.bc.plugins.RM4SCC.RM4SCCPluginBase.tipMessage";
		// Accepts only strings made of digits, uppercase A–Z and spaces; getRM4SCCEncode and
		// getCheckCode rely on this, since other characters would index outside table.
		rm4sccRegex = "(\\d||[A-Z]||\\x20)+";

		// LeftQuietZone TopQuietZone.
		setLeftQuietZone( 0.08f );
		setTopQuietZone( 0.08f );
	}

	public void activate( Map<String, String> args )
	{
		super.activate( args );
		// Clearing the main field goes through the document listener and check(); the check code
		// box is cleared directly as well.
		jtxtRM4SCC.setText( "" );
		jtxtCheckCode.setText( "" );
		// The focus request is queued with invokeLater so it runs after the current event handling
		// finishes.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				jtxtRM4SCC.requestFocusInWindow();
			}
		} );
		ApplicationContext.getMainWindow().setStatusMessage( getResourceMessage( tipMessage ) );
	}

	/**
	 * Creates the text fields used by activate, check and the symbol bean, so it must run before
	 * them. The main field reports edits and focus to this plugin, while the check code box is
	 * read-only and written only by code.
	 */
	protected void initToolBar()
	{
		getPluginToolbar().addSeparator();
		jlbRM4SCC = new JLabel( getResourceMessage( "RM4SCC.plugin.toolbar.main.label" ) );
		getPluginToolbar().add( jlbRM4SCC );
		jtxtRM4SCC = new JFormattedTextField();
		jtxtRM4SCC.getDocument().addDocumentListener( this );
		jtxtRM4SCC.setMaximumSize( new Dimension( 100, 22 ) );
		jtxtRM4SCC.setMinimumSize( new Dimension( 100, 22 ) );
		jtxtRM4SCC.addFocusListener( this );
		getPluginToolbar().add( jtxtRM4SCC );
		getPluginToolbar().addSeparator();

		//RM4SCC Start{ 添加CheckCode框显示检查位
		jtxtCheckCode = new JTextField();
		jtxtCheckCode.setMaximumSize( new Dimension( 40, 22 ) );
		jtxtCheckCode.setMinimumSize( new Dimension( 40, 22 ) );
		jtxtCheckCode.setEditable( false );

		getPluginToolbar().add( jtxtCheckCode );
		getPluginToolbar().addSeparator();
		getPluginToolbar().add( jbtHelp );
		jbtHelp.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				setHelpInfo();
			}

			private void setHelpInfo()
			{
				helpMessage = getResourceMessage("com.bc.plugins.RM4SCC.RM4SCCPluginBase.helpMessage");

				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog( ApplicationContext.getMainWindow() );
				helpDialog.setTextMessage( helpMessage );
				helpDialog.setMainData( jtxtRM4SCC );
				CommonUtils.toCenterOwner( helpDialog );
				helpDialog.setVisible( true );
			}
		} );
	}

	/**
	 * Runs on every edit. It first marks the barcode invalid, so the plugin stays invalid unless
	 * the input passes every test. Spaces are removed before the empty, length and pattern checks,
	 * so "AB 12" counts as four characters.
	 */
	protected void check()
	{
		fireBarcodePluginInvalidEvent();
		String inputString = jtxtRM4SCC.getText().replace( " ", "" );

		if( inputString.equals( "" ) )
		{
			jtxtCheckCode.setText( "" );
			return;
		}

		// Over 80 characters after stripping spaces: a message box is shown and the old check code
		// is left in its box.
		if( inputString.length() > 80 )
		{
			JOptionPane
					.showMessageDialog( null, ApplicationContext.getMessage( "com.bc.plugins.input.too.long" ) );
			return;
		}

		if( inputString.matches( rm4sccRegex ) )
		{
			// The font bean gets getDisplayText(), which keeps the spaces; the check code box is
			// not updated here but during drawing.
			super.getBcFontBean().setText( getDisplayText() );
			super.fireBarcodePluginReadyEvent();
		}
		else
		{
			jtxtCheckCode.setText( "" );
			JOptionPane
					.showMessageDialog( null, ApplicationContext.getMessage( "com.bc.plugins.input.invalid" ) );
		}

	}

	public boolean fromEPSHeader( EPSFileHeadReader header )
	{
		// Returns false when the header has no RM4SCC key. Otherwise, setting the field text fires
		// check() through the document listener.
		if( !header.contrains( HEADER_NAME_RM4SCC ) )
		{
			return false;
		}
		else
		{
			jtxtRM4SCC.setText( header.getHeaderString( HEADER_NAME_RM4SCC ) );
			return true;
		}
	}

	public void drawBarcode( Graphics2D g2d, BarcodeContext barcodeContext )
	{
		// The context is kept in the field only for this call and cleared afterwards.
		// getRM4SCCEncode must run before draw: it also computes the check character and, outside
		// EPS masking mode, writes it to the check code box.
		this.barcodeContext = barcodeContext;
		painter.setColorBean( barcodeContext.getColorBean() );
		painter.setSymbolBean( barcodeContext.getSymbolBean() );
		painter.setFontBean( barcodeContext.getFontBean() );
		painter.setInformationBean( barcodeContext.getInformationBean() );
		painter.setAdditionBeans( barcodeContext.getAdditionalBeans() );
		painter.setRM4SCCEncode( this.getRM4SCCEncode() );
		painter.setDisplayText( this.getDisplayText() );
		painter.draw( g2d );
		this.barcodeContext = null;
	}

	/**
	 * Validates the raw line, spaces included, without touching the field; a failing line is
	 * flagged as an error with type 4, keeping its line number and data.
	 */
	public FromTextLineError fromTextLine( int lineCount, String line )
	{
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData( line );
		fromTextLineError.setLine( lineCount );

		if( line.matches( rm4sccRegex ) )
		{
			return fromTextLineError;

		}
		else
		{
			fromTextLineError.setError( true );
			fromTextLineError.setType( 4 );
			return fromTextLineError;

		}
	}

	public boolean generation( String inputString )
	{
		// Validates before touching the field, so an invalid string leaves the current input
		// unchanged. setText then fires check() via the listener, and check() is called once more
		// explicitly.
		if( !inputString.matches( rm4sccRegex ) )
		{
			MessageBoxUtils.error( ApplicationContext.getMainWindow(), ApplicationContext
					.getMessage( "com.bc.plugins.RM4SCC.generation.error" ) );
			return false;
		}
		jtxtRM4SCC.setText( inputString );
		check();
		return true;
	}

	public AbstractBarcodeEncoder getEncoder()
	{
		// No encoder object: the bar string is built by getRM4SCCEncode and drawn by the painter.
		return null;
	}

	/**
	 * Splits the text, with spaces removed, into before, a numeric start of at most five digits,
	 * and after, with step 1 and stop equal to start. Only the first run of digits is used:
	 * "A12B34" gives before "A", start "12" and after "B34".
	 */
	public ExportBean getExportBean()
	{

		String text = jtxtRM4SCC.getText().replace( " ", "" );
		int lastDigitPosition = 0;
		String before = "";
		String start = "";
		String after = "";
		if( text.matches( "[^\\d]+" ) )
		{
			// Text without any digit has no numeric part to step, so no export bean is returned.
			return null;
		}
		if( text.matches( "[\\d]+" ) )
		{
			//like"123456"
			start = text;
			// All digits: only the last five form start, e.g. "123456" gives before "1" and start
			// "23456".
			if( text.length() > 5 )
			{
				before = text.substring( 0, text.length() - 5 );
				start = text.substring( text.length() - 5 );
			}
		}
		else
		{
			// Collects the first digit run into start and records its last index in
			// lastDigitPosition, breaking at the first non-digit after it.
			for( int i = 0; i < text.length(); i++ )
			{
				if( Character.isDigit( text.charAt( i ) ) )
				{
					start += text.charAt( i );
					if( ( i == text.length() - 1 ) && ( Character.isDigit( text.charAt( i ) ) ) )
						lastDigitPosition = i;
					if( ( i + 1 ) < text.length() )
					{
						if( !Character.isDigit( text.charAt( i + 1 ) ) )
						{
							lastDigitPosition = i;
							break;
						}
					}
				}

			}

			// The run starts at lastDigitPosition - start.length() + 1; for "AB12" that is 3 - 2 +
			// 1 = 2, so before is "AB" and after is empty.
			before = text.substring( 0, lastDigitPosition - start.length() + 1 );
			after = text.substring( lastDigitPosition + 1 );

			if( start.length() > 5 )
			{
				// Longer runs keep their last five digits: "AB1234567CD" has lastDigitPosition 8,
				// so before becomes "AB12", start "34567" and after "CD".
				before = text.substring( 0, lastDigitPosition - 4 );
				start = start.substring( start.length() - 5 );
			}
		}

		exportBean.setBefore( before );
		exportBean.setAfter( after );
		exportBean.setStart( start );
		exportBean.setStep( "1" );
		exportBean.setStop( start );
		return exportBean;
	}

	/**
	 * Returns null for null or empty input, the whole string up to nine characters, and the last
	 * eight characters of anything longer: "ABCDEFGHIJ" gives "CDEFGHIJ".
	 */
	public String getSerialNumber( String inputString )
	{

		if( inputString == null || inputString.length() == 0 )
			return null;

		String serial = inputString;
		if( inputString.length() > 9 )
		{
			serial = inputString.substring( inputString.length() - 8 );
		}
		return serial;
	}

	protected void setupCustomEPSHeader( Map<String, String> epsHeader )
	{
		// Stores the raw text with its spaces, which fromEPSHeader puts back into the field.
		epsHeader.put( HEADER_NAME_RM4SCC, jtxtRM4SCC.getText() );
	}

	/**
	 * All three document events call check(), so every insert, removal or attribute change
	 * revalidates the input.
	 */
	public void changedUpdate( DocumentEvent e )
	{
		check();
	}

	public void insertUpdate( DocumentEvent e )
	{
		check();
	}

	public void removeUpdate( DocumentEvent e )
	{
		check();
	}

	// RM4SCC Start
	private String getRM4SCCEncode()
	{
		// Rebuilds the bar string; empty input after removing spaces returns null. For "1A" the
		// check character is 'C', giving "A_" + "T_D_A_F_" + "D_A_D_A_" + "T_A_F_D_" + "F", i.e. 2
		// + 8 × 3 + 1 = 27 slots.
		RM4SCCEncode = "";
		String inputString = jtxtRM4SCC.getText().replace( " ", "" );

		if( inputString.equals( "" ) )
			return null;

		String checkCode = "";
		String havecheckCodeStr = "";
		// EPS masking mode: digits become '1' and letters 'A' before the check character is
		// computed, and the check code box is left as it is.
		if( ApplicationContext.drawEPS && ApplicationContext.dataAlteredType )
		{
			inputString = inputString.replaceAll( "[\\d]", "1" );
			inputString = inputString.replaceAll( "[A-Z]", "A" );
			havecheckCodeStr = inputString + getCheckCode( inputString );
		}
		else
		{
			checkCode = getCheckCode( inputString );
			jtxtCheckCode.setText( checkCode );
			havecheckCodeStr = inputString + checkCode;
		}

		RM4SCCEncode += "A_";// start bar

		for( int i = 0; i < havecheckCodeStr.length(); i++ )
		{
			char ch = havecheckCodeStr.charAt( i );
			if( Character.isDigit( ch ) )
			{
				// Digits index table 0–9; the regex admits only uppercase letters otherwise,
				// giving indexes 10–35.
				RM4SCCEncode += table[ ch - '0' ];
			}
			else
			{
				RM4SCCEncode += table[ ch - 'A' + 10 ];
			}
		}

		RM4SCCEncode += "F";// stop bar

		return RM4SCCEncode;
	}

	/**
	 * This is used to caculate the check code of serial code.
	 * 
	 * @param inpuString
	 * @return
	 */
	String getCheckCode( String inpuString )
	{
		String checkCode = null;
		int upperHalf = 0;
		int lowerHalf = 0;

		// Each character's pattern gives an upper and a lower value from its first three bars,
		// weighted 4, 2 and 1: A adds to upper, D to lower, F to both, and T to neither.
		for( int i = 0; i < inpuString.length(); i++ )
		{
			char ch = inpuString.charAt( i );
			String tempEncodeForOneChar;
			if( Character.isDigit( ch ) )
			{
				tempEncodeForOneChar = table[ ch - '0' ];
			}
			else
			{
				tempEncodeForOneChar = table[ ch - 'A' + 10 ];
			}

			int localupperHalf = 0;
			int locallowerHalf = 0;

			// j steps over the bar letters at 0, 2, 4 and 6; at j = 6, the fourth bar falls to
			// default and adds nothing.
			for( int j = 0; j < tempEncodeForOneChar.length(); j += 2 )
			{
				switch( j )
				{
				case 0:
					if( tempEncodeForOneChar.charAt( j ) == 'A' )
					{
						localupperHalf += 4;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'D' )
					{
						locallowerHalf += 4;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'F' )
					{
						localupperHalf += 4;
						locallowerHalf += 4;
					}
					break;
				case 2:
					if( tempEncodeForOneChar.charAt( j ) == 'A' )
					{
						localupperHalf += 2;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'D' )
					{
						locallowerHalf += 2;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'F' )
					{
						localupperHalf += 2;
						locallowerHalf += 2;
					}
					break;
				case 4:
					if( tempEncodeForOneChar.charAt( j ) == 'A' )
					{
						localupperHalf += 1;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'D' )
					{
						locallowerHalf += 1;
					}
					if( tempEncodeForOneChar.charAt( j ) == 'F' )
					{
						localupperHalf += 1;
						locallowerHalf += 1;
					}
					break;
				default:
					break;
				}
			}

			// Each character's values are reduced mod 6 before summing, and the sums are reduced
			// again below, so both indexes stay in 0–5.
			upperHalf += localupperHalf % 6;
			lowerHalf += locallowerHalf % 6;
		}

		upperHalf %= 6;
		lowerHalf %= 6;

		// For "1A": '1' gives upper 1 and lower 2, and 'A' gives upper 2 and lower 5. The sums 3
		// and 7 become 3 and 1, selecting row 3, column 1, 'C'.
		checkCode = String.valueOf( chechsumCalcuTable[ upperHalf ][ lowerHalf ] );
		return checkCode;

	}

	public BarcodePluginFeature getBarcodeFontFeature()
	{
		// Binds the font bean to the first FontPanel found and turns off its ignore options for
		// spaces, hyphens, parentheses and special characters.
		BarcodePluginFeature bcpFeature = super.getBarcodeFontFeature();
		for( int i = 0; i < bcpFeature.getPanelFeatures().length; i++ )
		{
			if( bcpFeature.getPanelFeatures()[ i ] instanceof FontPanel )
			{
				FontPanel panel = ( FontPanel ) bcpFeature.getPanelFeatures()[ i ];
				panel.setFontBean( getBcFontBean() );
				panel.setIgnoreSpaceEnabled( false );
				panel.setIgnoreHyphensEnabled( false );
				panel.setIgnoreParenthesesEnabled( false );
				panel.setIgnoreSpecialCharacterEnabled( false );
				break;
			}
		}
		return bcpFeature;
	}

	public BarcodePluginFeature getBarcodeSymbolFeature()
	{
		// Width figures go through RM4SCCSymbolBean, which depends on the current input length, so
		// the range is recomputed each time the feature is requested: the minimum from the
		// smallest unit width and the maximum from the largest.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue() );
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin() );
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax() );
		getBcSymbolBean().getSymbolWidthInch().setMin( swidthMin );
		getBcSymbolBean().getSymbolWidthInch().setMax( swidthMax );
		getBcSymbolBean().getSymbolWidthInch().setCurValue( swidth );
		getBcSymbolBean().getSymbolWidthInch().setIncrease( 0.001 );

		BarcodePluginFeature bcpFeature = super.getBarcodeSymbolFeature();
		for( int i = 0; i < bcpFeature.getPanelFeatures().length; i++ )
		{
			if( bcpFeature.getPanelFeatures()[ i ] instanceof SymbolPanel )
			{
				SymbolPanel panel = ( SymbolPanel ) bcpFeature.getPanelFeatures()[ i ];
				panel.setSymbolBean( getBcSymbolBean() );
				// Ratio editing is disabled because createSymbolBean fixes the ratio at 2.
				panel.setRatioEnable( false );
				break;
			}
		}
		return bcpFeature;
	}

	protected SymbolBean createSymbolBean()
	{
		// Unit width 0.015–0.025 inch and bar height 0.12–0.18 inch bound the editors; the ratio's
		// min, max and current value are all 2, with step 0.
		rm4sccSymbolBean = new RM4SCCSymbolBean();
		if( rm4sccSymbolBean == null )
			return null;
		rm4sccSymbolBean.getUnitWidthBean().setMin( 0.015f );
		rm4sccSymbolBean.getUnitWidthBean().setMax( 0.025f );
		rm4sccSymbolBean.getUnitWidthBean().setCurValue( 0.02f );
		rm4sccSymbolBean.getUnitWidthBean().setIncrease( 0.001f );
		rm4sccSymbolBean.getBarHeightInch().setMin( 0.12 );
		rm4sccSymbolBean.getBarHeightInch().setMax( 0.18 );
		rm4sccSymbolBean.getBarHeightInch().setCurValue( 0.165 );
		rm4sccSymbolBean.getBarHeightInch().setIncrease( 0.001 );
		rm4sccSymbolBean.getFrameWidthInch().setMin( 0 );
		rm4sccSymbolBean.getFrameWidthInch().setMax( 0.5 );
		rm4sccSymbolBean.getFrameWidthInch().setCurValue( 0 );
		rm4sccSymbolBean.getFrameWidthInch().setIncrease( 0.01f );
		rm4sccSymbolBean.getRatioBean().setMin( 2 );
		rm4sccSymbolBean.getRatioBean().setMax( 2 );
		rm4sccSymbolBean.getRatioBean().setCurValue( 2 );
		rm4sccSymbolBean.getRatioBean().setIncrease( 0 );

		// The pixel size of 1/2400 inch is set before the suggested values are computed, and the
		// reduction's current value is read from getSBRInch only after those computations.
		rm4sccSymbolBean.setPixelSizeInch( 1f / 2400 );
		rm4sccSymbolBean.computeSuggestedUnitWidth();
		rm4sccSymbolBean.computeSuggestedBarReduction();
		rm4sccSymbolBean.computeSuggestedWNRatio();

		rm4sccSymbolBean.getReductionBean().setMin( -0.01 );
		rm4sccSymbolBean.getReductionBean().setMax( 0.01 );
		rm4sccSymbolBean.getReductionBean().setCurValue( rm4sccSymbolBean.getSBRInch() );
		rm4sccSymbolBean.getReductionBean().setIncrease( 0.0001 );

		return rm4sccSymbolBean;
	}

	/**
	 * Inner class that reads the plugin's main field, so width conversion uses whatever text is
	 * currently entered.
	 */
	private class RM4SCCSymbolBean extends SymbolBean
	{
		public RM4SCCSymbolBean()
		{

		}

		public double symbolToUnitWidthInch( double symbolWidthInch, double ratio )
		{
			double unitWidthInch = 0;
			String inputString = jtxtRM4SCC.getText().replace( " ", "" );
			// Units are (n + 1) × 8 + 3 for n characters without spaces: n = 5 gives 51 units, so
			// a 1.02 inch symbol yields 0.02 inch per unit.
			unitWidthInch = symbolWidthInch / ( ( ( inputString.length() + 1 ) * 4 * 2 + 2 + 1 ) );
			return unitWidthInch;
		}

		public double unitToSymbolWidthInch( double unitWidthInch, double ratio )
		{
			double symbolWidthInch = 0;
			String inputString = jtxtRM4SCC.getText().replace( " ", "" );
			symbolWidthInch = ( ( inputString.length() + 1 ) * 4 * 2 + 2 + 1 ) * ( unitWidthInch );
			return symbolWidthInch;
		}
	}

	public String getSaveCode()
	{
		// Passes the raw text, spaces kept, to the inherited getSaveCode(String).
		String text = jtxtRM4SCC.getText();
		text = getSaveCode( text );
		return text;
	}

	String getDisplayText()
	{
		// Keeps spaces, unlike the encoding; in EPS masking mode digits show as '1' and letters as
		// 'A', matching the masked bars.
		if( ApplicationContext.drawEPS && ApplicationContext.dataAlteredType )
		{
			String codeRM4SCC = jtxtRM4SCC.getText();
			codeRM4SCC = codeRM4SCC.replaceAll( "[\\d]", "1" );
			codeRM4SCC = codeRM4SCC.replaceAll( "[A-Z]", "A" );
			return codeRM4SCC;
		}
		else
		{
			return jtxtRM4SCC.getText();
		}
	}

	public JFormattedTextField getJftfMainData()
	{
		return jtxtRM4SCC;
	}

	public void focusGained( FocusEvent e )
	{
		// flagFocus is an inherited array; gaining focus on the main field sets entry 0 and clears
		// entry 1.
		if( e.getSource().equals( jtxtRM4SCC ) )
		{
			flagFocus[ 0 ] = true;
			flagFocus[ 1 ] = false;
		}
	}

	public void focusLost( FocusEvent e )
	{
	}
}
