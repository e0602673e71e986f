/*
 * Validates the main and add-on text fields inherited from the ISBN-10 plugin and reports whether
 * the barcode is ready to use. check() first reports invalid and clears the check-code field. It
 * then strips spaces and hyphens from the main data and requires exactly maxLength digits. The
 * add-on must be empty or 2 or 5 digits before ready is reported. The constructor turns on the
 * special-version flag, and getCheckerSpecialType reports type 2.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.utilities.StringUtils;

/**
 * EAN13-ISBN13 Barcode Plugin
 */
public class EAN13ISBN13Plugin extends EAN13ISBN10Plugin {
	
	public EAN13ISBN13Plugin() {
		setSpecialVersion(true);
	}
	
	@Override
	protected void check() {
		// Reporting invalid before any test means every early return below leaves the plugin in
		// the invalid state.
		fireBarcodePluginInvalidEvent();
		
		getJftfCheckCodeData().setText("");
		
		String inputCode = getJftfMainData().getText();
		if (inputCode == null)
			return;
		
		// 1. "-"排除
		inputCode = inputCode.replaceAll("[\\x20\\x2D]+", "");
		
		// Input made only of spaces or hyphens, such as " - ", is empty at this point and is
		// rejected.
		if (StringUtils.isEmpty(inputCode))
			return;
		
		// 2. 长度判别
		if (!inputCode.matches("\\d{" + this.maxLength + "}"))
			return;
		
		// Addon code 判别
		addOnText = getJftfAddOnData().getText();
		
		// An empty add-on passes, "12" or "12345" passes, and "123" fails.
		if (!StringUtils.isEmpty(addOnText) && !addOnText.matches("(\\d{2})||(\\d{5})"))
			return;
		
		// 数据可用
		fireBarcodePluginReadyEvent();
	}

	@Override
	protected int getCheckerSpecialType() {
		return 2;
	}

	@Override
	public String loadBarcodeFromTextHelpInfo() {
		StringBuilder helpInfo = new StringBuilder();
		
		helpInfo.append("输入数据为ISBN[+Addon data], 其中ISBN为10位(包含校验位)或9位, 数据中可包含(-), 且不参与数据长度计算。");
		helpInfo.append("\n");
		helpInfo.append("1. (-)不能作为Main data 与 Addon data的分隔符。");
		helpInfo.append("\n");
		helpInfo.append("2. 除(-), (X), (x)以及数字之外的所有字符(Ascii码在x20-x7E之间)均可作为Main data 与 Addon data的分隔符，");
		helpInfo.append("\n");
		helpInfo.append("可不使用分隔符，但使用分隔符时，必须有且只有一个。");
		helpInfo.append("\n");
		helpInfo.append("3. 校验位可省略。而且含有校验位时，我们在处理过程中也会忽略。");
		helpInfo.append("\n");
		helpInfo.append("举例如下(不包含([)以及(]))：");
		helpInfo.append("\n");
		helpInfo.append("[12345-6789?], [12345-6789?23], [12345-6789?|12345], [12345-6789?,12]");
		helpInfo.append("\n");
		helpInfo.append("以上例子中的(?)将会因为当前缺省前缀不同而不同。");
		helpInfo.append("\n");
		helpInfo.append("[12345-6789], [12345-678923], [12345-6789|12345], [12345-6789,12]");
		
		// English
		helpInfo = new StringBuilder();
		helpInfo.append("ISBN[+Addon data] must be numeric, X, x, * or -. X or x will be used as a digit while it's the checkcode.");
		helpInfo.append("\n");
		helpInfo.append("ISSN: 10 digits or 9 digits(without check code), - is allowed and it does not participate in the count.");
		helpInfo.append("\n");
		helpInfo.append("Addon data: 0, 2 or 5 digits.");
		helpInfo.append("\n");
		helpInfo.append("Your should use any ascii code [A-TY-Za-ty-z] or [+|:,/\\@^&#_] to separates ISBN and Addon data.");
		helpInfo.append("\n");
		helpInfo.append("But this is not necessary.");
		return helpInfo.toString();
	}
}
