/*
 * Six digits are accepted without a check code, seven with one; activate runs the parent setup,
 * then changes encoder type, shows the check-code field and installs a filtering document.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.util.Map;

public class Code39PZN7Larger extends Code39PZNLarger
{
	public Code39PZN7Larger()
	{
		regex_with_checkcode = "(\\d){7}";
		regex_without_checkcode = "(\\d){6}";
	}
	
	@Override
	public void activate(Map<String, String> parameter)
	{
		super.activate(parameter);
		code39Encode.setEncodeType(4);
		jftfCheckCodeData.setVisible(true);
		
		BarcodePluginSupport.MyDocuments document =
			new BarcodePluginSupport.MyDocuments(
				6,
				"[\\x20||\\x2D]");
		jftfMainData.setDocument(document);
		// The document is also registered as its own listener, so it sees edits to itself.
		jftfMainData.getDocument().addDocumentListener(document);
	}
}
