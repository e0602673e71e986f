/*
 * Validates HIBC primary data typed into the main field and turns it into a Code128 barcode, with
 * the document listener methods rerunning check on every edit. When the text is valid, check sets
 * the HIBC check character and passes main text plus check character to the shared encoder in HIBC
 * mode. Invalid text clears the check field and fires the invalid event instead. The main text is
 * saved to and restored from EPS headers under the key "INPUT CODE".
 */
package com.bc.plugins.Code128.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

/**
 * Code128 plugin for HIBC primary data.
 * 
 * Extend  {@link com.bc.plugins.Code128.Code128Application}
 */
public class HIBCPrimaryPlugin extends Code128Application
{
	
	boolean flag = false;
	
	/**
	 * Check the data is valid or invalid;
	 * if the data is valid, fire the plugin ready event, otherwise fire the plugin invalid event.
	 */
	@Override
	protected void check() 
	{
		// Runs of spaces, hyphens and '|' are stripped only for validation; the encoder below
		// receives the main text as typed plus the check character.
		if ( isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "" )) )
        {
			setHIBCCheckCode();
			// Both encoder setters get the same combined string; the human-readable text is read
			// only after HIBC mode is set.
			code128OptimizedEncode.setInputTextDealLength( getJftfMainData().getText() + getJftfCheckCodeData().getText() );
			code128OptimizedEncode.setInputCode( getJftfMainData().getText() + getJftfCheckCodeData().getText() );
			code128OptimizedEncode.setFlagGS1_128( false );
			code128OptimizedEncode.setHIBCorGIBC( true );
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
	 * @return whether the input is valid HIBC primary data
	 */
	@Override
	public  boolean isVaild( String inputCode )
	{
		if ( inputCode == null || inputCode.length() == 0 )
		{
			return false;
		}
		if ( inputCode != null
			 && ( inputCode.length() < 7 || inputCode.length() > 24 ) )
		{
			// After stripping, 7 to 24 characters matches exactly what the pattern below allows: 1
			// + 1 + 4..21 + 1.
			return false;
		}
		// A plus sign, one ASCII letter, 4 to 21 ASCII letters or digits, then a final digit. For
		// example, "+A12345" is '+', 'A', "1234", '5', so it is valid.
		if ( inputCode.matches("[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}" )  )
			return true;
		return false;
	}
	
	/**
	 * @see Code128Application#activate(java.util.Map)
	 */
	@Override
	public void activate( Map<String, String> args )
	{
		super.activate( args );
                jbtASCTable.setVisible( false );
		// Seeds the required leading '+', so the user types only what follows it.
		getJftfMainData().setText( "+" );
		// Focus and caret are set on a later event-queue turn, after activation finishes. The
		// caret goes to the end so typing continues after the '+'.
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run() 
			{
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData()
						.getText().length());
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage( this
				.getResourceMessage("com.bc.plugins.HIBC.Primary_Code128Plugin.messageBars") );
	}
	
	/**
	 * Set the help information of the UI.
	 */
	@Override
	protected void setHelpInfro()
	{
		String helpMessage = "";
		helpMessage = this.getResourceMessage("com.bc.plugins.HIBC.Primary_Code128Plugin.helpMessageHIBC");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}


	/**
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e) 
	{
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
	 * @see Code128Application#fromEPSHeader(com.bc.framework.eps.EPSFileHeadReader)
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) 
	{
		// A header without the key is rejected and the field is left unchanged.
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
		  // Empty text is not written, so a later fromEPSHeader on that header returns false.
		  if (getJftfMainData().getText().length() != 0)
          {
              header.put("INPUT CODE", getJftfMainData().getText());
    
          }
		
	}
	

}
