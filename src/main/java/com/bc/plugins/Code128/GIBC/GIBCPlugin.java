package com.bc.plugins.Code128.GIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Code128 plugin for GIBC data, which starts with "/".
 * The data rule, the status message and the help message come from the arguments of the tree node,
 * as for the Code 39 GIBC plugin.
 * 
 * Extend {@link com.bc.plugins.Code128.Code128Application}
 */
public class GIBCPlugin extends Code128Application
{

	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String STATUS_MESSAGE = "statuMessage";
	private static final String HELP_MESSAGE = "helpMessage";

	private String regex;
	private String statuMessage;
	private String helpMessage;

	/**
	 * Check the data is valid or invalid;
	 * if the data is valid, fire the plugin ready event, otherwise fire the plugin invalid event.
	 */
	@Override
	protected void check()
	{
		if ( isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "" )) )
		{
			code128OptimizedEncode.setInputTextDealLength( getJftfMainData().getText() );
			code128OptimizedEncode.setInputCode( getJftfMainData().getText() );
			code128OptimizedEncode.setFlagGS1_128( false );
			code128OptimizedEncode.setHIBCorGIBC( true );
			getBcFontBean().setText( code128OptimizedEncode.getHumanReadableText() );
			fireBarcodePluginReadyEvent();
		}else
		{
			fireBarcodePluginInvalidEvent();
		}
	}

	/**
	 * @param inputCode the input text without spaces and dashes
	 * @return whether the input matches the data rule of the node
	 */
	@Override
	protected boolean isVaild( String inputCode )
	{
		return inputCode.matches( regex );
	}

	/**
	 * @see Code128Application#activate(java.util.Map)
	 */
	@Override
	public void activate( Map<String, String> args )
	{
		regex = args.get( CHECK_RULE_ARG_NAME );
		statuMessage = args.get( STATUS_MESSAGE );
		helpMessage = args.get( HELP_MESSAGE );
		super.activate( args );
		jbtASCTable.setVisible( false );
		getJftfCheckCodeData().setVisible( false );
		getJftfMainData().setText( "/" );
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
		ApplicationContext.getMainWindow().setStatusMessage( getResourceMessage( statuMessage ) );
	}

	/**
	 * Set the help information of the UI.
	 */
	@Override
	protected void setHelpInfro()
	{
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage( getResourceMessage( helpMessage ) );
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

}
