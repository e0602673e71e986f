/*
 * Validates ISMN input for an EAN-13 barcode plugin built on EAN13PluginBase, following mainly the
 * same steps as the ISBN-10 plugin. check() validates the main and add-on entry fields. It fires a
 * ready event only after an invalid one and only once all checks pass. checkFromText() turns a
 * leading M into 0 before parsing a free-text string into main and add-on parts, stored under
 * "Main Code" and "Addon Code". getCheckerSpecialType() returns 3.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.utilities.StringUtils;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * EAN13-ISMN13 Barcode Plugin
 */
public class EAN13ISMN13Plugin extends EAN13PluginBase {

	public EAN13ISMN13Plugin() {
		super();
		setSpecialVersion(true);
	}

	@Override
	protected void check() {
		// Invalid is signalled first so every early return leaves the plugin not ready.
		fireBarcodePluginInvalidEvent();
		
		getJftfCheckCodeData().setText("");
		
		String inputCode = getJftfMainData().getText();
		if (inputCode == null)
			return;
		
		// 1. "-"排除
		inputCode = inputCode.replaceAll("[\\x20\\x2D]+", "");
		
		if (StringUtils.isEmpty(inputCode))
			return;
		
		// 2. 长度判别
		if (!inputCode.matches("\\d{" + this.maxLength + "}"))
			return;
		
		// Addon code 判别
		addOnText = getJftfAddOnData().getText();
		
		// Checks the inherited addOnText field; matches() needs the whole string, so only exactly
		// 2 or 5 digits pass.
		if (!StringUtils.isEmpty(addOnText) && !addOnText.matches("(\\d{2})||(\\d{5})"))
			return;
		
		// 数据可用
		fireBarcodePluginReadyEvent();
	}

	/**
	 * Returns false and leaves the cleared table empty on failure; on success the main part keeps
	 * hyphens, keeps the leading 0 that replaced M, and lacks the prefix.
	 */
	@Override
	protected boolean checkFromText(String barcode, Hashtable<String, String> barcodes) {
		if (barcodes != null)
			barcodes.clear();
		
		String tmpBarcode = barcode;
		if (tmpBarcode == null)
			return false;
		
		// 不区分大小写
		tmpBarcode = tmpBarcode.trim().toUpperCase();
		
		int prefixLength = prefixValue.length();
		
		if (!StringUtils.isEmpty(tmpBarcode) && tmpBarcode.matches("[\\x20-\\x7E]+"))
		{
			// Only a leading M becomes 0, and this runs before the separator is found so that M is
			// not taken as one; an M elsewhere still counts as a separator character.
			if (tmpBarcode.startsWith("M"))
				tmpBarcode = "0" + tmpBarcode.substring(1);

			// The separator is what remains after removing digits, hyphens and X; more than one
			// such character, or one at the start, rejects the input.
			String splitChar = tmpBarcode.replaceAll("[\\d\\x2D\\x58]+", "");
			
			String mainText = "";
			String encodeMainText = "";
			String addOnText = "";
			
			if (StringUtils.isEmpty(splitChar))
			{
				mainText = tmpBarcode;
			}
			else if (splitChar.length() != 1)
			// 只能有一个分隔符号
			{
				return false;
			}
			else if (tmpBarcode.startsWith(splitChar))
			// 一定不能能由分隔符号开头
			{
				return false;
			}
			else
				if (tmpBarcode.endsWith(splitChar))
				// 分隔符号在尾部，没有Addon Code
				{
					mainText = tmpBarcode.replace(splitChar, "");
				}
				else
				{
					// Quoting keeps separators such as | or + from acting as regex syntax.
					String[] sliptStrings = tmpBarcode.split(Pattern.quote(splitChar));
					mainText = sliptStrings[0];
					addOnText = sliptStrings[1];
				}
			
			// E.g. M-2345-678923 becomes 0-2345-678923; with a 3-character prefix the encoded text
			// has 14 characters, so below the add-on is 23 and main 0-2345-6789.
			encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");
			
			if (encodeMainText.length() >= 12 && (StringUtils.isEmpty(addOnText) || (addOnText.length() == 2 || addOnText.length() == 5)))
			// AddonCode 有或没有
			{
				int encodeMainTextLength = encodeMainText.length();
				int mainTextLength = mainText.length();
				int addOnTextLength = addOnText.length();
				int totalLength = encodeMainTextLength + addOnTextLength;
				
				// 允许的总长度: 12, 12 + 1, 12 + 2, 12 + 3, 12 + 5, 12 + 6
				if (totalLength != 12 && totalLength != 12 + 1 && totalLength != 12 + 2 && totalLength != 12 + 3 && totalLength != 12 + 5 && totalLength != 12 + 6)
					return false;

				// 调整
				if (addOnTextLength == 0)
				{
					// 不含校验位，后2位或5位为Addon Code
					if (encodeMainTextLength == 12 + 2 || encodeMainTextLength == 12 + 5)
					{
						addOnText = encodeMainText.substring(12);
						mainText = mainText.substring(0, mainTextLength - addOnText.length());
					}
					// 含效验位，去掉效验位
					if (encodeMainTextLength == 12 + 3 || encodeMainTextLength == 12 + 6)
					{
						// Main.length只有最后一位有校验
						addOnText = encodeMainText.substring(13);
						// The add-on starts at index 13, after the check digit, which the code
						// below then removes from mainText.
						mainText = mainText.substring(0, mainTextLength - addOnText.length());

						// 从后往前找，直到第一个是数字或X
						char mainTextLastChar = mainText.charAt(mainText.length() - 1);
						if (!String.valueOf(mainTextLastChar).matches("[\\d||\\x58]"))
						{
							// Walks back over non-digit characters such as hyphens to the check
							// digit; the length test after each cut returns false before charAt
							// could run on an empty string.
							while (!String.valueOf(mainTextLastChar).matches("[\\d||\\x58]"))
							{
								if (mainText.length() <= 0)
									return false;

								mainText = mainText.substring(0, mainText.length() - 1);
								
								if (mainText.length() > 0)
									mainTextLastChar = mainText.charAt(mainText.length() - 1);
								else
									return false;
							}
							mainText = mainText.substring(0, mainText.length() - 1);
						}
						else
						{
							mainText = mainText.substring(0, mainText.length() - 1);
						}
					}
				}
				else
				{
					// An explicit add-on allows only 12 main characters, or 13 with the check
					// digit.
					if (encodeMainTextLength != 12 && encodeMainTextLength != 12 + 1)
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}
			
			if (prefixLength > 0 && !encodeMainText.startsWith(prefixValue))
				return false;
			
			if (barcodes != null)
			{
				barcodes.put("Main Code", mainText);
				barcodes.put("Addon Code", addOnText);
			}

			return true;
		}
		
		return false;
	}
	
	/**
	 * Only the English text built after helpInfo is replaced is returned.
	 */
	@Override
	public String loadBarcodeFromTextHelpInfo() {
		StringBuilder helpInfo = new StringBuilder();
		helpInfo.append("输入数据为ISMN[+Addon data], 其中ISBN为10位(包含校验位)或9位, 数据中可包含(-), 且不参与数据长度计算。");
		helpInfo.append("\n");
		helpInfo.append("1. (-)不能作为Main data 与 Addon data的分隔符。");
		helpInfo.append("\n");
		helpInfo.append("2. (M)或(m)不能作为Main data 与 Addon data的分隔符。在处理时, (M)或(m)将会被替换为(0)。如果包含(M)或(m)，");
		helpInfo.append("\n");
		helpInfo.append("则(M)或(m)必须为首字符，有且只有一个。");
		helpInfo.append("\n");
		helpInfo.append("3. 除(-), (M), (m)以及数字之外的所有字符(Ascii码在x20-x7E之间)均可作为Main data 与 Addon data的分隔符，");
		helpInfo.append("\n");
		helpInfo.append("可不使用分隔符，但使用分隔符时，必须有且只有一个。");
		helpInfo.append("\n");
		helpInfo.append("4. 校验位可省略。而且含有校验位时，我们在处理过程中也会忽略。");
		helpInfo.append("\n");
		helpInfo.append("举例如下(不包含([)以及(]))：");
		helpInfo.append("\n");
		helpInfo.append("[12345-67896], [12345-6789623], [12345-67896|12345], [12345-67896,12]");
		helpInfo.append("\n");
		helpInfo.append("[12345-6789], [12345-678923], [12345-6789|12345], [12345-6789,12]");
		helpInfo.append("\n");
		helpInfo.append("[M-2345-6789], [M-2345-678923], [M-2345-6789|12345], [M-2345-6789,12]");
		
		// English
		helpInfo = new StringBuilder();
		helpInfo.append("ISMN[+Addon data] must be numeric, M, m, * or -.");
		helpInfo.append("\n");
		helpInfo.append("As in ISMN, the character M or m will be replaced by 0, so .");
		helpInfo.append("\n");
		helpInfo.append("ISMN: 8 digits, 7 digits(without check code), M + 7 digits or M + 6 digits(without check code),");
		helpInfo.append("\n");
		helpInfo.append("- is allowed and it does not participate in the count.");
		helpInfo.append("\n");
		helpInfo.append("Addon data: 0, 2 or 5 digits.");
		helpInfo.append("\n");
		helpInfo.append("Your should use any ascii code [A-MN-Za-mn-z] or [+|:,/\\@^&#_] to separates ISMN and Addon data.");
		helpInfo.append("\n");
		helpInfo.append("But this is not necessary.");
		return helpInfo.toString();
	}
	
	/**
	 * Returns 3, where the ISBN-10 plugin returns 1 and its getHelpInfo() uses 1 to show two check
	 * codes.
	 */
	@Override
	protected int getCheckerSpecialType() {
		return 3;
	}


}
