package com.bc.plugins.Code128.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

/**
 * Code128 plugin for the GS1-128 HIBC variants "01", "01240" and "8004".
 * 
 * Extend  {@link com.bc.plugins.Code128.Code128Application}
 *
 */
public class GS1_128HIBCPlugin extends Code128Application
{
	
	/**
	 * Holds the "flag" value from activate; it is null until then, and while it is null or unknown
	 * every branch below is skipped and isVaild returns false.
	 */
	private String subFlag;
	
	/**
	 * Check the data is valid or invalid;
	 * if the data is valid, fire the plugin ready event, otherwise fire the plugin invalid event.
	 */
	@Override
	protected void check()
	{
		String inputText = getJftfMainData().getText();
		// An empty field clears any stale check digit and reports the plugin invalid without
		// reaching the encoder.
		if ( inputText == null || inputText.length() == 0 )
		{
			getJftfCheckCodeData().setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}
		// Validation runs on a copy with spaces and dashes removed, while the encoder later
		// receives inputText, which keeps them and only loses its parentheses.
		if ( isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "" )) )
        {
			// Parentheses mark application identifiers for the user but are not encoded, so
			// "(01)1234567890123" becomes "011234567890123".
			inputText =  inputText.replaceAll("\\(", "");
			inputText = inputText.replaceAll("\\)", "");
			if ( subFlag != null 
				 && subFlag.equals("01") )
			{
				// The check digit must be computed before it is read back on the next line, so
				// inputText ends with it (here "0112345678901231").
				gs1_128HIBCCheck();
				inputText = inputText + getJftfCheckCodeData().getText();
				code128OptimizedEncode.setHIBCGS1( true );
				code128OptimizedEncode.setDealHIBCGS1( getJftfMainData().getText()
						                               + getJftfCheckCodeData().getText() );
			}
			if ( subFlag != null
				 && subFlag.equals("01240") )
			{
				inputText = inputText + "\u00c1";
				code128OptimizedEncode.setHIBCGS1( true );
				code128OptimizedEncode.setDealHIBCGS1( getJftfMainData().getText() );
			}
			if ( subFlag != null
				 && subFlag.equals("8004") )
			{
				inputText =  inputText + "\u00c1";
				code128OptimizedEncode.setHIBCGS1( true );
				code128OptimizedEncode.setDealHIBCGS1( getJftfMainData().getText() );
			}
			// The encoder is configured in this order from the same processed text, and the
			// human-readable text is read only after all setters have run.
			code128OptimizedEncode.setInputTextDealLength( inputText );
			code128OptimizedEncode.setInputCode( inputText );
			code128OptimizedEncode.setFlagGS1_128( true );
			code128OptimizedEncode.setGS1_128( true );
			code128OptimizedEncode.setDealInputTextGS1( inputText );
			getBcFontBean().setText( code128OptimizedEncode.getHumanReadableText() );
			fireBarcodePluginReadyEvent();
        }else
        {
        	getJftfCheckCodeData().setText("");
        	fireBarcodePluginInvalidEvent();
        }
	}

	
	/**  
	 * @param inputCode the input text without spaces and dashes
	 * @return whether the input matches the format of the current variant
	 */
	@Override
	public  boolean isVaild( String inputCode )
	{
		// Each variant has a fixed pattern: "01" needs "(01)" plus exactly 13 digits (17
		// characters), "01240" needs "(01)", 14 digits, "(240)" and 1 to 30 alphanumerics, and
		// "8004" needs "(8004)" and 1 to 30 alphanumerics.
		if ( subFlag != null
			 && subFlag.equals("01") 
			 && inputCode.matches("[(][0][1][)][\\d]{13}")  )
			return true;
		if ( subFlag != null
				 && subFlag.equals("01240") 
				 && inputCode.matches("[(][0][1][)][\\d]{14}[(][2][4][0][)](\\p{Alnum}){1,30}")  )
			return true;
		if ( subFlag != null
				 && subFlag.equals("8004") 
				 && inputCode.matches("[(][8][0][0][4][)](\\p{Alnum}){1,30}")  )
			return true;
		
		return false;
	}
	
	/**
	 * @param args key "flag" selects the variant: "01", "01240" or "8004"
	 */
	@Override
	public void activate( Map<String, String> args )
	{
		super.activate( args );
                jbtASCTable.setVisible( false );
		subFlag = args.get("flag");
		// The check field is hidden first and made visible again below only for "01", the one
		// variant whose check digit is computed here.
		getJftfCheckCodeData().setVisible( false );
		if ( subFlag != null ) 
		{
			// The lengths match the longest valid input for each variant: 36 is 6 for "(8004)"
			// plus 30, 17 is 4 plus 13 digits, and 53 is 4 plus 14 plus 5 for "(240)" plus 30;
			// each document is also registered as a listener on itself.
			BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments( 36,"[\\x20||\\x2D]" );
			if ( subFlag.equals("8004") ) 
			{
				getJftfMainData().setDocument( documents );
				getJftfMainData().getDocument().addDocumentListener( documents );
				getJftfMainData().setText( "(8004)" );
			}
			documents = new BarcodePluginSupport.MyDocuments( 17,"[\\x20||\\x2D]" );
			if ( subFlag.equals("01" ) )
			{
				getJftfMainData().setDocument( documents );
				getJftfMainData().getDocument().addDocumentListener( documents );
				getJftfMainData().setText( "(01)" );
				getJftfCheckCodeData().setVisible( true );
			}
			documents = new BarcodePluginSupport.MyDocuments( 53,"[\\x20||\\x2D]" );
			if ( subFlag.equals("01240" ) )
			{
				getJftfMainData().setDocument( documents );
				getJftfMainData().getDocument().addDocumentListener( documents );
				getJftfMainData().setText( "(01)" );
			}
		}
		// Deferred to the event thread so focus and caret move after the prefix text set above is
		// in place, putting the caret after "(01)" or "(8004)".
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run() 
			{
				getJftfMainData().requestFocusInWindow();
				if (getJftfMainData().getText() != null) 
				{
					getJftfMainData().setCaretPosition(getJftfMainData()
							.getText().length());
				}	
			}
		});
		setStatusMessage();
	}
	
	/**
	 * Hide the ASCII table button.
	 */
	@Override
	protected void initToolBar() {		
		super.initToolBar();
		jbtASCTable.setVisible(false);
		
	}
	
	/**
	 * Set the help information
	 */
	@Override
	protected void setHelpInfro()
	{
		String helpMessage = "";
		// With a null or unknown flag, no branch matches and the dialog opens with an empty
		// message.
		if ( subFlag != null
			 && subFlag.equals("01") )
		{
			helpMessage = this.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.helpMessageGS101");
		}
		if ( subFlag != null
				 && subFlag.equals("8004") )
		{
			helpMessage = this.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.helpMessageGIAI");
		}
		if ( subFlag != null
			 && subFlag.equals("01240") )
		{
			helpMessage = this.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.helpMessage01240GS1");
		}
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	
	/**
	 * Set the statusMessage in the MainWindow status bar.
	 */
	private void setStatusMessage()
	{
		if ( subFlag != null
			 && subFlag.equals("01") )
		{
			ApplicationContext.getMainWindow().setStatusMessage( this
					.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.messageBars1") );
			// Fills the check field from the current text; with only the "(01)" prefix the length
			// test in gs1_128HIBCCheck fails and the field is left unchanged.
			gs1_128HIBCCheck();
		}
		if ( subFlag != null
				 && subFlag.equals("8004") )
		{
			ApplicationContext.getMainWindow().setStatusMessage( this
					.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.messageBarsGIAI") );
		}
		if ( subFlag != null
			 && subFlag.equals("01240") )
		{
			ApplicationContext.getMainWindow().setStatusMessage( this
					.getResourceMessage("com.bc.plugins.HIBC.GS1_128HIBCPlugin.messageBars2") );
		}
	}
	
	/**
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e) 
	{
		// All three document callbacks re-run check, so the barcode and check digit follow every
		// edit.
		this.check();
	}

	/**
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent e) 
	{
		this.check();
		
	}

	/**
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent e) 
	{
		this.check();
		
	}
	
	/**
	 * Compute the mod-10 check digit of the 13 digits after "(01)"
	 * and put it into the check code field.
	 */
	protected  void gs1_128HIBCCheck()
	{
		// Leaves the check field untouched whenever the stripped text has the wrong length, and
		// check and setStatusMessage call it only when subFlag is "01".
		String s = getJftfMainData().getText().replaceAll("[\\x20\\x2D]+", "" );
		if ( s != null && s.length() != 0 )
		{
		}else
		{
			return;
		}
		 if (  subFlag.equals("01") )
		 {
			 if ( s.length() != 17 )
			 {
				 return ;
			 }else
			 {
				 // Dropping the 4 characters of "(01)" leaves the 13 digits that the "01" pattern
				 // guarantees, so each character parses as a digit.
				 s = s.substring( 4 );
			 }
		 }else
		 {
			 if ( s.length() < 17 )
			 {
				 return ;
			 }else
			 {
				 s = s.substring( 4, 17 );
			 }
		 }
		
		// Digits are weighted from the right, the rightmost by 3 and then alternating 1 and 3. For
		// 1234567890123, the weight-3 digits sum to 29 (87) and the others to 22, giving 109; 109
		// mod 10 is 9, so the check digit is 10 - 9 = 1.
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
        for (int i = s.length() - 1; i >= 0; i--) 
        {
            if (odd)
            {
                sumodd += new Integer(s.charAt(i)+"").intValue();
            } else
            {
                sum += new Integer(s.charAt(i)+"").intValue();
            }
            odd = !odd;
        }
        sum += sumodd * 3;
        // A remainder of 0 gives check digit 0, not 10, so the result always stays a single digit.
        int c = (int) mod(sum, 10);
        if (c != 0) {
            c = 10 - c;
        }
        getJftfCheckCodeData().setText( c+"");
	}
	
	/**
	 * Computes a - b * floor(a / b): rounding and then stepping down when the round went up yields
	 * the floor, e.g. 109 / 10 = 10.9 rounds to 11, steps to 10, and returns 9.
	 */
	protected static double mod(double a, double b)
    {
        double f = a / b;
        double i = Math.round(f);
        if (i > f)i--;
        return a - b * i;
    }
	
	/**
	 * @see Code128Application#fromEPSHeader(com.bc.framework.eps.EPSFileHeadReader)
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) 
	{
		// Returns false, leaving the field unchanged, when the header lacks the key that
		// setupCustomEPSHeader writes.
		if ( !header.contrains("INPUT CODE") )
            {
                return false;
            }
            String input = header.getHeaderString("INPUT CODE");
            getJftfMainData().setText(input);
            return true;
	}
	
	/**
	 * @see Code128Application#setupCustomEPSHeader(java.util.Map)
	 */
	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) 
	{
		  // An empty field writes no key, so reading that header back makes fromEPSHeader return
		  // false.
		  if (getJftfMainData().getText().length() != 0)
          {
              header.put("INPUT CODE", getJftfMainData().getText());
    
          }
		
	}
	
	
}
