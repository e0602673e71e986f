/*
 * Holds output option values as plain properties and moves a subset of them to and from a
 * string-keyed header map. loadFromEPSHeader reads each known key only when present, leaving
 * missing options at their current values, except firstLetterSameSize, which falls back to false.
 * storeToEPSHeader always writes the four shared flags, both embed mark values and
 * firstLetterSameSize, and adds the embedded text and its font only while supportEmbedding is
 * true. Parsing and formatting of each value go through CommonUtils, and the two embed mark
 * setters clamp their input to 0..7, matching the eight choices offered by
 * ITF14FrameOptionsDialog.
 */
package com.bc.framework.ui.option;

import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.util.Map;

public class OptionsBean {

	/**
	 * The first four keys are static; the rest are instance constants, so reading them needs an
	 * OptionsBean instance.
	 */
	public final static String HEADER_NAME_CenterSysChe = "Center Sys Che";
	public final static String HEADER_NAME_HideAddOnCheck = "Hide AddOn Check";
	public final static String HEADER_NAME_AddOnTextDown = "AddOn Text Down";
	public final static String HEADER_NAME_QuietZone = "Quiet Zone";
	public final String HEADER_NAME_SISAC_ISSN = "Sisac ISSN";
	public final String HEADER_NAME_SISAC_CHRONOLOGY = "Sisac Chronology";
	public final String HEADER_NAME_SISAC_EMULATION = "Sisac Emulation";
	public final String HEADER_NAME_SISAC_INDEX_SUPP = "Sisac Index Supp";
	public final String HEADER_NAME_SISAC_EncodeStr = "Sisac Encode Str";
	public final String HEADER_NAME_SISAC_HumanReadable = "Sisac HumanReadable";
	public final String HEADER_NAME_SISAC_StandarVersion = "Sisac Standar Version";
	public final String HEADER_NAME_SISAC_CheckValue = "Sisac Check Value";
	public final String HEADER_NAME_SISAC_SPECIAL_FLAG = "Sisac special flag";
	public final String HEADER_NAME_EMBEDED_TEXT = "Embeded Text";
	public final String HEADER_NAME_EMBEDED_TEXT_FONT = "Embeded Text Font";
	public final String HEADER_NAME_EMBED_H_L = "Embed Sign H L";
	public final String HEADER_NAME_EMBED_H_R = "Embed Sign H R";
	public final String HEADER_NAME_FIRST_LETTER_SAME_SIZE = "First Letter Same Size";
	/**
	 * Reset to false at the start of every header load.
	 */
	private boolean firstLetterSameSize = false;
	
	private String issn = "";
	private String chronology = "";
	private String emulation = "";
	private String indexSupp = "";
	private String encodeStr = "";
	private String humanReadable = "";
	/**
	 * Defaults to "1" while the other text fields default to empty.
	 */
	private String standarVersion = "1";
	private String checkValue = "";
	private boolean specialFlag;
	/**
	 * hideAddon and addonDown round-trip through the Hide AddOn Check and AddOn Text Down header
	 * keys.
	 */
	private boolean hideAddon;
	private boolean addonDown;
	/**
	 * The flags ending in Enabled here and below are plain properties; neither header method reads
	 * or writes them.
	 */
	private boolean addonDownEnabled;
	private boolean centerSysChe;
	private boolean hideAddonEnabled;
	private boolean centerSysCheEnabled;
	private boolean firstLetterSameSizeEnabled;
	/**
	 * Stored under the Quiet Zone key.
	 */
	private boolean showQuietzoneFlag;
	/**
	 * Null until set or loaded; storeToEPSHeader skips it while null.
	 */
	private String embededText;
	/**
	 * Gates whether storeToEPSHeader writes the embedded font and text; loading reads those keys
	 * regardless.
	 */
	private boolean supportEmbedding;
	/**
	 * Default font, kept when the header holds no font or one that strToFont cannot turn into a
	 * Font.
	 */
	private Font embedFont = new Font("Dialog", Font.PLAIN, 7);
	/**
	 * Embed mark values; the setters keep them within 0..7, the range the dialog's combo boxes
	 * show.
	 */
	private int embedMarkHL = 0;
	private int embedMarkHR = 0;
	
	/**
	 * @return the supportEmbedding
	 */
	public boolean isSupportEmbedding() {
		return supportEmbedding;
	}

	public void setSupportEmbedding(final boolean supportEmbedding) {
		this.supportEmbedding = supportEmbedding;
	}

	/**
	 * @param addonDown
	 *            the addonDown to set
	 */
	public void setAddonDown(final boolean addonDown) {
		this.addonDown = addonDown;
	}

	/**
	 * @return the addonDown
	 */
	public boolean isAddonDown() {
		return addonDown;
	}

	/**
	 * @param hideAddon
	 *            the hideAddon to set
	 */
	public void setHideAddon(final boolean hideAddon) {
		this.hideAddon = hideAddon;
	}

	/**
	 * @return the hideAddon
	 */
	public boolean isHideAddon() {
		return hideAddon;
	}

	/**
	 * @param centerSysChe
	 *            the centerSysChe to set
	 */
	public void setCenterSysChe(final boolean centerSysChe) {
		this.centerSysChe = centerSysChe;
	}

	/**
	 * @return the centerSysChe
	 */
	public boolean isCenterSysChe() {
		return centerSysChe;
	}

	/**
	 * @param showQuiezoneFlag
	 *            the showQuiezoneFlag to set
	 */
	public void setShowQuietzoneFlag(final boolean showQuiezoneFlag) {
		this.showQuietzoneFlag = showQuiezoneFlag;
	}

	/**
	 * @return the showQuiezoneFlag
	 */
	public boolean isShowQuietzoneFlag() {
		return showQuietzoneFlag;
	}

	/**
	 * @param hideAddonEnabled
	 *            the hideAddonEnabled to set
	 */
	public void setHideAddonEnabled(final boolean hideAddonEnabled) {
		this.hideAddonEnabled = hideAddonEnabled;
	}

	/**
	 * @return the hideAddonEnabled
	 */
	public boolean isHideAddonEnabled() {
		return hideAddonEnabled;
	}

	/**
	 * @param centerSysCheEnabled
	 *            the centerSysCheEnabled to set
	 */
	public void setCenterSysCheEnabled(final boolean centerSysCheEnabled) {
		this.centerSysCheEnabled = centerSysCheEnabled;
	}

	/**
	 * @return the centerSysCheEnabled
	 */
	public boolean isCenterSysCheEnabled() {
		return centerSysCheEnabled;
	}

	/**
	 * @return the checkValue
	 */
	public String getCheckValue() {
		return checkValue;
	}

	/**
	 * @param checkValue
	 *            the checkValue to set
	 */
	public void setCheckValue(final String checkValue) {
		this.checkValue = checkValue;
	}

	/**
	 * @return the chronology
	 */
	public String getChronology() {
		return chronology;
	}

	/**
	 * @param chronology
	 *            the chronology to set
	 */
	public void setChronology(final String chronology) {
		this.chronology = chronology;
	}

	/**
	 * @return the emulation
	 */
	public String getEmulation() {
		return emulation;
	}

	/**
	 * @param emulation
	 *            the emulation to set
	 */
	public void setEmulation(final String emulation) {
		this.emulation = emulation;
	}

	/**
	 * @return the encodeStr
	 */
	public String getEncodeStr() {
		return encodeStr;
	}

	/**
	 * @param encodeStr
	 *            the encodeStr to set
	 */
	public void setEncodeStr(final String encodeStr) {
		this.encodeStr = encodeStr;
	}

	/**
	 * @return the humanReadable
	 */
	public String getHumanReadable() {
		return humanReadable;
	}

	/**
	 * @param humanReadable
	 *            the humanReadable to set
	 */
	public void setHumanReadable(final String humanReadable) {
		this.humanReadable = humanReadable;
	}

	/**
	 * @return the indexSupp
	 */
	public String getIndexSupp() {
		return indexSupp;
	}

	/**
	 * @param indexSupp
	 *            the indexSupp to set
	 */
	public void setIndexSupp(final String indexSupp) {
		this.indexSupp = indexSupp;
	}

	/**
	 * @return the issn
	 */
	public String getIssn() {
		return issn;
	}

	/**
	 * @param issn
	 *            the issn to set
	 */
	public void setIssn(final String issn) {
		this.issn = issn;
	}

	/**
	 * @return the specialFlag
	 */
	public boolean isSpecialFlag() {
		return specialFlag;
	}

	/**
	 * @param specialFlag
	 *            the specialFlag to set
	 */
	public void setSpecialFlag(final boolean specialFlag) {
		this.specialFlag = specialFlag;
	}

	/**
	 * @return the standarVersion
	 */
	public String getStandarVersion() {
		return standarVersion;
	}

	/**
	 * @param standarVersion
	 *            the standarVersion to set
	 */
	public void setStandarVersion(final String standarVersion) {
		this.standarVersion = standarVersion;
	}

	/**
	 * @return the addOnTextDownEnable
	 */
	public boolean isAddonDownEnabled() {
		return addonDownEnabled;
	}

	/**
	 * @param addOnTextDownEnable
	 *            the addOnTextDownEnable to set
	 */
	public void setAddonDownEnabled(final boolean addOnTextDownEnable) {
		this.addonDownEnabled = addOnTextDownEnable;
	}

	/**
	 * 功能:从Header信息中取得对应的选项
	 * 
	 * @param header
	 *            EPS头信息
	 * @return always true
	 */

	public boolean loadFromEPSHeader(final Map<String, String> header) {
		// header must not be null, since containsKey is called on it directly. Because each option
		// is guarded by containsKey, a header holding only Quiet Zone changes showQuietzoneFlag
		// and leaves centerSysChe, hideAddon and the others as they were.
		if (header.containsKey(OptionsBean.HEADER_NAME_CenterSysChe)) {
			centerSysChe = CommonUtils.getBoolean(header,
					OptionsBean.HEADER_NAME_CenterSysChe);
		}

		if (header.containsKey(OptionsBean.HEADER_NAME_HideAddOnCheck)) {
			hideAddon = CommonUtils.getBoolean(header,
					OptionsBean.HEADER_NAME_HideAddOnCheck);
		}

		if (header.containsKey(OptionsBean.HEADER_NAME_AddOnTextDown)) {
			addonDown = CommonUtils.getBoolean(header,
					OptionsBean.HEADER_NAME_AddOnTextDown);
		}

		if (header.containsKey(OptionsBean.HEADER_NAME_QuietZone)) {
			showQuietzoneFlag = CommonUtils.getBoolean(header,
					OptionsBean.HEADER_NAME_QuietZone);
		}
		if (header.containsKey(HEADER_NAME_EMBEDED_TEXT)) {
			embededText = CommonUtils.getValue(header, HEADER_NAME_EMBEDED_TEXT);
		}
		if (header.containsKey(this.HEADER_NAME_EMBED_H_L)) {
			embedMarkHL = CommonUtils.getInteger(header, HEADER_NAME_EMBED_H_L);
		}
		if (header.containsKey(this.HEADER_NAME_EMBED_H_R)) {
			embedMarkHR = CommonUtils.getInteger(header, HEADER_NAME_EMBED_H_R);
		}

		// Unlike the other options, a header without this key sets the value to false instead of
		// keeping the previous one.
		this.firstLetterSameSize = false;
		if (header.containsKey(this.HEADER_NAME_FIRST_LETTER_SAME_SIZE)) {
			firstLetterSameSize = CommonUtils.getBoolean(header, this.HEADER_NAME_FIRST_LETTER_SAME_SIZE);
		}
		
		if (header.containsKey(HEADER_NAME_EMBEDED_TEXT_FONT)) {
			// The stored string goes through strToFont; a null result leaves embedFont unchanged.
			Font font = CommonUtils.strToFont(CommonUtils
					.getValue(header, HEADER_NAME_EMBEDED_TEXT_FONT));
			if (font != null) {
				embedFont = font;
			}
		}
		
		// Every path reaches this line, so the result is always true.
		return true;
	}

	/**
	 * Writes through CommonUtils.store, one key per value; the Enabled flags and supportEmbedding
	 * itself are not written, so a later load cannot restore them.
	 */
	public void storeToEPSHeader(final Map<String, String> header) {
		CommonUtils.store(header, OptionsBean.HEADER_NAME_CenterSysChe,
				centerSysChe);
		CommonUtils.store(header, OptionsBean.HEADER_NAME_HideAddOnCheck,
				hideAddon);
		CommonUtils.store(header, OptionsBean.HEADER_NAME_AddOnTextDown,
				addonDown);
		CommonUtils.store(header, OptionsBean.HEADER_NAME_QuietZone,
				showQuietzoneFlag);

		// Embed marks are stored as integers and firstLetterSameSize as a boolean, each under its
		// own key.
		CommonUtils.store(header, this.HEADER_NAME_EMBED_H_L, embedMarkHL);
		CommonUtils.store(header, this.HEADER_NAME_EMBED_H_R, embedMarkHR);
		CommonUtils.store(header, this.HEADER_NAME_FIRST_LETTER_SAME_SIZE, firstLetterSameSize);
		
		// With supportEmbedding false, neither key is written, so a later load keeps whatever font
		// and text the bean already had.
		if (this.supportEmbedding) {
			// The font goes out as the string from fontToString, which loadFromEPSHeader turns
			// back with strToFont.
			CommonUtils.store(header, HEADER_NAME_EMBEDED_TEXT_FONT,
					CommonUtils.fontToString(embedFont));
			// A null text writes no key at all rather than an empty value.
			if (embededText != null) {
				CommonUtils.store(header, HEADER_NAME_EMBEDED_TEXT,
						embededText);
			}
		}
	}
	
	/**
	 * @return the embededText
	 */
	public String getEmbededText() {
		return embededText;
	}

	/**
	 * @param embededText the embededText to set
	 */
	public void setEmbededText(final String embededText) {
		this.embededText = embededText;
	}

	

	/**
	 * @return the embedFont
	 */
	public Font getEmbedFont() {
		return embedFont;
	}

	/**
	 * @param embedFont the embedFont to set
	 */
	public void setEmbedFont(Font embedFont) {
		this.embedFont = embedFont;
	}

	/**
	 * @return the embedMarkHL
	 */
	public int getEmbedMarkHL() {
		return embedMarkHL;
	}

	/**
	 * @param embedMarkHL the embedMarkHL to set
	 */
	public void setEmbedMarkHL(int embedMarkHL) {
		// Clamps to 0..7 before storing: -3 becomes 0, 9 becomes 7, and 4 stays 4.
		if(embedMarkHL < 0) {
			embedMarkHL = 0;
		}
		
		if (embedMarkHL > 7) {
			embedMarkHL = 7;
		}
		this.embedMarkHL = embedMarkHL;
	}

	/**
	 * @return the embedMarkHR
	 */
	public int getEmbedMarkHR() {
		return embedMarkHR;
	}

	/**
	 * @param embedMarkHR the embedMarkHR to set
	 */
	public void setEmbedMarkHR(int embedMarkHR) {
		// Same clamp as setEmbedMarkHL, so values out of range never reach embedMarkHR through
		// this setter.
		if(embedMarkHR < 0) {
			embedMarkHR = 0;
		}
		
		if (embedMarkHR > 7) {
			embedMarkHR = 7;
		}
		this.embedMarkHR = embedMarkHR;
	}

	/**
	 * Separate from the firstLetterSameSize value itself and never stored in the header.
	 */
	public boolean isFirstLetterSameSizeEnabled() {
		return this.firstLetterSameSizeEnabled;
	}

	public void setFirstLetterSameSizeEnabled(boolean firstLetterSameSizeEnabled) {
		this.firstLetterSameSizeEnabled = firstLetterSameSizeEnabled;
	}

	/**
	 * Value written to and read from the header under First Letter Same Size.
	 */
	public boolean isFirstLetterSameSize() {
		return firstLetterSameSize;
	}

	public void setFirstLetterSameSize(boolean firstLetterSameSize) {
		this.firstLetterSameSize = firstLetterSameSize;
	}

}
