/*
 * Holds the settings for specification information. These are flags choosing which items to show,
 * six free-text values, fixed crop-mark and info-font constants, a font, a list of info lines, and
 * a cache of FontBounds by key. loadFromEPSHeader and storeToEPSHeader move the show flags and
 * text values between this object and a string map of header entries, using matching keys. The
 * font, info lines, bounds cache and cropMarksEnable never go through the header and change only
 * through their own setters.
 */
package com.bc.framework.ui.specification;

import com.bc.framework.FontBounds;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Description 规格说明实体类。<br>
 * 
 */
public class SpecificationBean {
	/**
	 * Crop-mark length, gap and stroke width are fixed fractions: 1/8, 1/24 and 1/72 of the same
	 * unit. They are exposed only through getters.
	 */
	private final double CROP_LEN = 1d / 8d;
	/**
	 * 1f is exact as a float, so this equals 1d/24d once promoted to double.
	 */
	private final double CROP_GAP = 1f / 24d;
	private final double CROP_WIDTH = 1d / 72d;

	/**
	 * Info-font face names, one per platform, with a fixed size of 4; the caller chooses which
	 * name to use.
	 */
	private final String INFO_FONT_NAME_WIN = "Terminal";
	private final String INFO_FONT_NAME_MAC = "Monaco";
	private final int INFO_FONT_SIZE = 4;

	/**
	 * Starts true and is neither read from nor written to the header, so only setCropMarksEnable
	 * changes it.
	 */
	private boolean cropMarksEnable = true;

	/**
	 * All show flags start false; loadFromEPSHeader overwrites every one of them except
	 * cropMarksEnable.
	 */
	private boolean showCrop = false;

	private boolean showSymbology = false;
	private boolean showXDimension = false;
	private boolean showEncodeData = false;

	private boolean showBWR = false;
	private boolean showRadio = false;
	private boolean showBarheight = false;
	private boolean showAddtional1 = false;
	private boolean showAddtional2 = false;
	private boolean showVerMag = false;
	private boolean showHorMag = false;
	private boolean showDPI = false;
	private boolean showBarWidth = false;

	private boolean showFilm = false;
	private boolean showCompany = false;
	private boolean showClient = false;
	private boolean showJob = false;
	private boolean showDate = false;
	private boolean showComments = false;
	/**
	 * The six text values start empty and are overwritten by loadFromEPSHeader with whatever
	 * CommonUtils.getValue returns for their keys.
	 */
	private String filmStr = "";
	private String companyStr = "";
	private String clientStr = "";
	private String jobStr = "";
	private String DateStr = "";
	private String commentsStr = "";

	/**
	 * Info lines are held by reference as given to setInfos and stay null until it is called.
	 */
	private Vector<String> infos;
	private Font font = null;
	/**
	 * A Hashtable, so null keys or values are rejected with a NullPointerException.
	 */
	private Hashtable<String, FontBounds> bounds = new Hashtable<String, FontBounds>();

	/**
	 * Adding under an existing key replaces the earlier bounds.
	 */
	public void add(String key, FontBounds value) {
		this.bounds.put(key, value);
	}

	/**
	 * Returns null when no bounds were stored under the key.
	 */
	public FontBounds getBounds(String key) {
		return this.bounds.get(key);
	}

	/**
	 * Empties only the bounds cache; the flags, texts, font and info lines are kept.
	 */
	public void clear() {
		this.bounds.clear();
	}

	/**
	 * The vector is stored as is, so later changes by the caller show through getInfos.
	 */
	public void setInfos(Vector<String> infos) {
		this.infos = infos;
	}

	public Vector<String> getInfos() {
		return infos;
	}

	public boolean isShowSymbology() {
		return showSymbology;
	}

	public void setShowSymbology(boolean showSymbology) {
		this.showSymbology = showSymbology;
	}

	/**
	 * Reads 13 display flags, 6 item flags and 6 text values. Keys are matched exactly as spelled,
	 * for example "show ratio" fills showRadio and "show addtional1" fills showAddtional1, so
	 * changing a spelling stops older headers from matching. Always returns true.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		this.showSymbology = CommonUtils.getBoolean(header, "show symbology");
		this.showCrop = CommonUtils.getBoolean(header, "show crop");

		this.showXDimension = CommonUtils
				.getBoolean(header, "show x dimension");
		this.showBWR = CommonUtils.getBoolean(header, "show bwr");
		this.showEncodeData = CommonUtils
				.getBoolean(header, "show encoded data");
		this.showRadio = CommonUtils.getBoolean(header, "show ratio");
		this.showBarheight = CommonUtils.getBoolean(header, "show barheight");
		this.showAddtional1 = CommonUtils.getBoolean(header,
				"show addtional1");
		this.showAddtional2 = CommonUtils.getBoolean(header,
				"show addtional2");
		this.showVerMag = CommonUtils.getBoolean(header, "show vermag");
		this.showHorMag = CommonUtils.getBoolean(header, "show hormag");
		this.showDPI = CommonUtils.getBoolean(header, "show dpi");
		this.showBarWidth = CommonUtils.getBoolean(header, "show bar width");

		this.showFilm = CommonUtils.getBoolean(header, "show film");
		this.showCompany = CommonUtils.getBoolean(header, "show company");
		this.showClient = CommonUtils.getBoolean(header, "show client");
		this.showJob = CommonUtils.getBoolean(header, "show job");
		this.showDate = CommonUtils.getBoolean(header, "show date");
		this.showComments = CommonUtils.getBoolean(header, "show comments");

		this.filmStr = CommonUtils.getValue(header, "film value");
		this.companyStr = CommonUtils.getValue(header, "company value");
		this.clientStr = CommonUtils.getValue(header, "client value");
		this.commentsStr = CommonUtils.getValue(header, "comments value");
		this.DateStr = CommonUtils.getValue(header, "date value");
		this.jobStr = CommonUtils.getValue(header, "job value");
		return true;
	}

	/**
	 * Writes the same 25 keys that loadFromEPSHeader reads, 19 flags and 6 texts, in a different
	 * order but with identical spellings, so a store followed by a load pairs every field with its
	 * own key.
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		// 绑定更新信息
		CommonUtils.store(header, "show symbology", this.showSymbology);
		CommonUtils.store(header, "show crop", this.showCrop);
		CommonUtils.store(header, "show x dimension", this.showXDimension);
		CommonUtils.store(header, "show bwr", this.showBWR);
		CommonUtils.store(header, "show encoded data", this.showEncodeData);
		CommonUtils.store(header, "show ratio", this.showRadio);
		CommonUtils.store(header, "show barheight", this.showBarheight);
		CommonUtils.store(header, "show addtional1", this.showAddtional1);
		CommonUtils.store(header, "show addtional2", this.showAddtional2);
		CommonUtils.store(header, "show vermag", this.showVerMag);
		CommonUtils.store(header, "show hormag", this.showHorMag);
		CommonUtils.store(header, "show dpi", this.showDPI);
		CommonUtils.store(header, "show bar width", this.showBarWidth);

		CommonUtils.store(header, "show date", this.showDate);
		CommonUtils.store(header, "show company", this.showCompany);
		CommonUtils.store(header, "show comments", this.showComments);
		CommonUtils.store(header, "show client", this.showClient);
		CommonUtils.store(header, "show job", this.showJob);
		CommonUtils.store(header, "show film", this.showFilm);

		CommonUtils.store(header, "film value", this.filmStr);
		CommonUtils.store(header, "company value", this.companyStr);
		CommonUtils.store(header, "client value", this.clientStr);
		CommonUtils.store(header, "job value", this.jobStr);
		CommonUtils.store(header, "date value", this.DateStr);
		CommonUtils.store(header, "comments value", this.commentsStr);
	}

	public boolean isShowBWR() {
		return showBWR;
	}

	public void setShowBWR(boolean showBWR) {
		this.showBWR = showBWR;
	}

	public boolean isShowEncodeData() {
		return showEncodeData;
	}

	public void setShowEncodeData(boolean showEncodeData) {
		this.showEncodeData = showEncodeData;
	}

	public boolean isShowXDimension() {
		return showXDimension;
	}

	public void setShowXDimension(boolean showXDimension) {
		this.showXDimension = showXDimension;
	}

	public boolean isShowAddtional1() {
		return showAddtional1;
	}

	public void setShowAddtional1(boolean showAddtional1) {
		this.showAddtional1 = showAddtional1;
	}

	public boolean isShowAddtional2() {
		return showAddtional2;
	}

	public void setShowAddtional2(boolean showAddtional2) {
		this.showAddtional2 = showAddtional2;
	}

	public boolean isShowBarheight() {
		return showBarheight;
	}

	public void setShowBarheight(boolean showBarheight) {
		this.showBarheight = showBarheight;
	}

	public boolean isShowDPI() {
		return showDPI;
	}

	public void setShowDPI(boolean showDPI) {
		this.showDPI = showDPI;
	}

	public boolean isShowHorMag() {
		return showHorMag;
	}

	public void setShowHorMag(boolean showHorMag) {
		this.showHorMag = showHorMag;
	}

	public boolean isShowRadio() {
		return showRadio;
	}

	public void setShowRadio(boolean showRadio) {
		this.showRadio = showRadio;
	}

	public boolean isShowVerMag() {
		return showVerMag;
	}

	public void setShowVerMag(boolean showVerMag) {
		this.showVerMag = showVerMag;
	}

	public String getClientStr() {
		return clientStr;
	}

	public void setClientStr(String clientStr) {
		this.clientStr = clientStr;
	}

	public String getCommentsStr() {
		return commentsStr;
	}

	public void setCommentsStr(String commentsStr) {
		this.commentsStr = commentsStr;
	}

	public String getCompanyStr() {
		return companyStr;
	}

	public void setCompanyStr(String companyStr) {
		this.companyStr = companyStr;
	}

	public String getDateStr() {
		return DateStr;
	}

	public void setDateStr(String dateStr) {
		DateStr = dateStr;
	}

	public String getFilmStr() {
		return filmStr;
	}

	public void setFilmStr(String filmStr) {
		this.filmStr = filmStr;
	}

	public String getJobStr() {
		return jobStr;
	}

	public void setJobStr(String jobStr) {
		this.jobStr = jobStr;
	}

	public boolean isShowBarWidth() {
		return showBarWidth;
	}

	public void setShowBarWidth(boolean showBarWidth) {
		this.showBarWidth = showBarWidth;
	}

	public boolean isShowClient() {
		return showClient;
	}

	public void setShowClient(boolean showClient) {
		this.showClient = showClient;
	}

	public boolean isShowComments() {
		return showComments;
	}

	public void setShowComments(boolean showComments) {
		this.showComments = showComments;
	}

	public boolean isShowCompany() {
		return showCompany;
	}

	public void setShowCompany(boolean showCompany) {
		this.showCompany = showCompany;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}

	public boolean isShowFilm() {
		return showFilm;
	}

	public void setShowFilm(boolean showFilm) {
		this.showFilm = showFilm;
	}

	public boolean isShowJob() {
		return showJob;
	}

	public void setShowJob(boolean showJob) {
		this.showJob = showJob;
	}

	public boolean isShowCrop() {
		return showCrop;
	}

	public void setShowCrop(boolean showCrop) {
		this.showCrop = showCrop;
	}

	/**
	 * The crop-mark constant getters return the fixed fractions declared above and cannot be
	 * changed.
	 */
	public double getCROP_GAP() {
		return CROP_GAP;
	}

	public double getCROP_LEN() {
		return CROP_LEN;
	}

	public double getCROP_WIDTH() {
		return CROP_WIDTH;
	}

	/**
	 * Info-font settings are constants, so every instance reports the same size and names.
	 */
	public int getINFO_FONT_SIZE() {
		return INFO_FONT_SIZE;
	}

	public String getINFO_FONT_NAME_WIN() {
		return INFO_FONT_NAME_WIN;
	}

	public String getINFO_FONT_NAME_MAC() {
		return INFO_FONT_NAME_MAC;
	}

	/**
	 * Not part of the header, so this flag survives load and store unchanged.
	 */
	public boolean isCropMarksEnable() {
		return cropMarksEnable;
	}

	public void setCropMarksEnable(boolean cropMarksEnable) {
		this.cropMarksEnable = cropMarksEnable;
	}

	/**
	 * The font is null until setFont is called.
	 */
	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

}
