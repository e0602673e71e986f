/*
 * Holds the shared state and fixed pipeline of a barcode encoder: a subclass supplies the
 * check-code, main-pattern and colour-count steps, and doEncode runs them in order once the caller
 * has set the data and called setReadyToEncode(true). The input string plus its check codes
 * becomes encodeString, which is turned into a run-length pattern string of letter and
 * single-digit pairs such as A3S1, where R, S and T mark spaces, A, B and C mark bars, and each
 * digit is a module count. Helper methods turn such strings into int[][] module maps holding one
 * type value per module, and turn maps back into strings with each run capped at nine. Other
 * helpers escape and unescape non-printing characters with the ~~ and ~dxxx forms, and the class
 * passes through option beans and the bound plugin's context.
 */
package com.bc.framework.plugins;

import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.StringUtils;

import java.util.Hashtable;

/**
 * 编码实现类
 * <p>
 * 
 * @功能： 编码与编码串的实现
 * 
 */
public abstract class AbstractBarcodeEncoder {

    /** 应用于RSS14一维条码家族的RSS14实体类型标识 */
    public static final int RSS14 = 0;
    /** 应用于RSS14一维条码家族的RSSEXPANDED实体类型标识 */
    public static final int RSSEXPANDED = 1;
    /** 应用于UPCEAN的一维条码家族的UPCEAN实体类型标识 */
    public static final int UPCEAN = 2;
    /** 应用于EAN128的一维条码家族的EAN128实体类型标识 */
    public static final int EAN128 = 3;
    /** 应用于EAN128的一维条码家族的EAN128-A或EAN128-B类型标识 */
    public static final int FORMAT_EAN128_AB = 0;
    /** 应用于EAN128的一维条码家族的EAN128-C类型标识 */
    public static final int FORMAT_EAN128_C = 1;
    /** 应用于EAN/UPC的一维条码家族的EAN13类型标识 */
    public static final int FORMAT_EAN13 = 0;
    /** 应用于EAN/UPC的一维条码家族的EAN8类型标识 */
    public static final int FORMAT_EAN8 = 1;
    /** 应用于EAN/UPC的一维条码家族的UPCA类型标识 */
    public static final int FORMAT_UPCA = 2;
    /** 应用于EAN/UPC的一维条码家族的UPCE类型标识 */
    public static final int FORMAT_UPCE = 3;
    /** 应用于RSS14一维条码家族的RSS14非扩展型类型标识 */
    public static final int FORMAT_REGULAR = 0;
    /** 应用于RSS14一维条码家族的RSS14扩展型类型标识 */
    public static final int FORMAT_STACKED = 1;
    /** 应用于RSS14一维条码家族的RSS14全向连续扩展型类型标识 */
    public static final int FORMAT_STACKED_OMNIDIRECTIONAL = 2;
    /** 应用于RSS14一维条码家族的RSS14截断型类型标识 */
    public static final int FORMAT_TRUNCATED = 3;
    /** 应用于RSS14一维条码家族的RSS14有限型类型标识 */
    public static final int FORMAT_LIMITED = 4;
    /** 应用于RSSEXPANDED一维条码家族的RSSEXPANDED非扩展型类型标识 */
    public static final int FORMAT_EXPANDED_NON_STACKED = 0;
    /** 应用于RSSEXPANDED一维条码家族的RSSEXPANDED扩展型类型标识 */
    public static final int FORMAT_EXPANDED_STACKED = 1;
    
    /** 二维部分的原始数据字符串 */
    protected String mainString2D;

    /** 待转换为条码或二维码的字符串数据 */
    protected String mainString;
    
    /** 字符串进行纠错计算后的最终结果 */
    protected String encodeString;

    /** 编码类型 */
    protected int encodeType;
    
    /** 补充字符串（2D或1D） */
    protected String addOnString;
    
    /** 与补充字符串（2D或1D）对应的编码图案 */
    protected String addOnEncodePattern;
    
    /** 待编码字符串所对应的编码图案 */
    protected String mainEncodePattern;

    /** mainString的纠错码字符串 */
    protected String checkCodesString;

    /** 条码对应的字符串格式化的描述文字 。如: "@01@950110456695403@17@040623@30@10@421@217@3105@1634@3925"*/
    protected String humanReadableString;
    
    /** 条码编码结果的存储字符串，以提供缓存和下次导入存储的条码直接使用 */
    protected String saveString;

    /** 主编码图案(最终编码的字符串的编码图案,含校验码图案)。如 : "A3B1A1B1A1B1A1B1A2B4A1B1"或者"R4TC+S1C1S1C1C1S1C1C1" */
    protected String encodePatternString;

    /** 表示颜色与一般字符的映射表 */
    protected Hashtable<String, Integer> xCounts;
    
    /** mainString纠错码的数组(如果encodeString存在纠错码的话) */
    protected String[] checkCodes;

    /**
     * 设定是否准备好进行编码：是否可以进行编码操作。如：将编码类型、条码数据内容等等的数据设定完成后将此值设定为true将进入编码工作流程
     */
    protected boolean readyToEncode = false;

    /** 一维码与二维码结合部分的编码图案字符串 */
    protected String encodeSep1D2DString;

    /** 一维编码图案的集合数组(每行一个) */
    protected String[] encodePatternStrings;

    /** 一维码与二维码结合部分的编码图案集合数组 */
    protected String[] encodeSep1D2DPatternStrings;

    /**
     * One pattern string per row of the 2D part, returned as is by getEncode2DPatternStrings.
     */
    protected String[] encode2DPatternStrings;

    /** encodeString 主编码字符串 */
    protected String encodeCode;

    /**
     * Read and written only through setEncodeCode2D and getEncodeCode2D in this class.
     */
    protected String encodeCode2D;

    protected String humanReadableText;

    /**
     * 条码类型(最终生成几个条码) {@code barType<br>}1个：{@code barType = 0}<br>3个：{@code barType = 2}
     */
    protected int barType = 0;

    /**
     * 条码的格式<br>
     * (适用于EAN/UPC)<br>
     * FORMAT_EAN13(0)<br>
     * FORMAT_EAN8(1)<br>
     * FORMAT_UPCA(2)<br>
     * FORMAT_UPCE(3)<br>
     * <br>
     * (适用于RSS14)<br>
     * FORMAT_REGULAR(0)<br>
     * FORMAT_STACKED(1)<br>
     * FORMAT_STACKED_OMNIDIRECTIONAL(2)<br>
     * FORMAT_TRUNCATED(3)<br>
     * FORMAT_LIMITED(4)<br>
     * (适用于RSSEXPANDED)<br>
     * FORMAT_EXPANDED_NON_STACKED(0)<br>
     * FORMAT_EXPANDED_STACKED(1)<br>
     */
    protected int barFormat = 0;

    /**
     * 基本倍数（模块的宽度) <br>
     * 1：默认单一尺寸 2：双倍尺寸 3：三倍尺寸 依次类推
     */
    protected double moduleWidth = 1;

    /**
     * 是否使用附加编码 如RSS/EAN/UPC类型的条形码需要在条码的下方添加一个二维码用于显示额外的信息 即 {true:使用 false:不使用} <br>
     */
    protected boolean ccFlag = false;
    
    /** 一维条码编码结果（每个元素为条/空的类型值），由{@code patternStringToPattern()}填充 */
    protected int[][] encode1D;
    
    /** 二维码编码结果 */
    protected int[][] encode2D;
    
    /** 一维码与二维码结合部分的编码结果 */
    protected int[][] encodeSep1D2D;
    protected int dataType;

    /** 组合码中二维部分的列数 */
    protected int ccColums = 4;

    /** EAN128/UPC/RSS14/RSSEXP stacked row Number which need to keep the narrow/wid ratio */
    protected int stackedColums = 3;
    protected boolean isVaild = false;
    protected boolean debug = false;

    // 条码信息
    protected int leftChecksum = 0;
    protected int rightChecksum = 0;

    /**
     * 编码图案中各类条/空的类型值：
     * R、S、T：空（白色）
     * A、B、C：条（黑色）
     */
    public static int WHITE_R = 0;
    public static int WHITE_S = 1;
    public static int WHITE_T = 2;
    public static int BLACK_A = 3;
    public static int BLACK_B = 4;
    public static int BLACK_C = 5;
    /**
     * Letters used in pattern strings: clacCurrType maps the int type values above to these
     * letters, and addBarMap(int[][], int, int, String) maps them back.
     */
    public static final char WHITE_R_CHAR = 'R';
    public static final char WHITE_S_CHAR = 'S';
    public static final char WHITE_T_CHAR = 'T';
    public static final char BLACK_A_CHAR = 'A';
    public static final char BLACK_B_CHAR = 'B';
    public static final char BLACK_C_CHAR = 'C';
    /**
     * These share their numbers with WHITE_T (2) and BLACK_A (3), so a map cell holding one of
     * them reads back as T or A when turned into a pattern string.
     */
    public static int BLACK_GUARDBAR = 2;
    public static int BLACK_SUPLEMENT = 3;

    /** 表示一个还未填入位块编码的初始值(需要用一个与各条/空类型值不一样的数字来代表空值(作为初始值)) */
    public static final int EMPTY = -1;

    /**
     * Only stored and returned through isValidEAN128Code and setValidEAN128Code here.
     */
    private boolean validEAN128Code;

    /** 是否对编码字符串进行转义字符的解析 */
    protected boolean processTilde;
    protected boolean rigorous;
    protected OptionsBean optionsBean;

    protected String specialString;

    /** 字体图案 */
    protected String strFontPattern = "";
    /**
     * doEncode appends this, when not null, to strFontPattern; resetAll does not clear it.
     */
    protected String strMainFontPattern = "";
    /**
     * doEncode appends this after the main font pattern, when not null.
     */
    protected String strAddOnFontPattern = "";
    
    /**
     * May be null; getBarcodeContext then returns null instead of calling it.
     */
    private IBarcodePlugin plugin;
    private BarcodeOptionBean barcodeOptionBean;

    /**
     * <p>构造函数说明</p>
     *
     * @param plugin 绑定的条码插件
     */
    public AbstractBarcodeEncoder(IBarcodePlugin plugin) {
        // The plugin is kept only for getBarcodeContext; no other state is set here, so the field
        // defaults shown above apply.
        this.plugin = plugin;
    }

    /**
     * 计算addOn补充字符串的编码图案
     * 
     * @param input
     */
    protected String clacAddOnEncodePattern(String input) {
        // The base version returns null, which makes doEncode skip both the connection pattern and
        // the add-on part, so only the main pattern ends up in encodePatternString.
        return null;
    }

    /**
     * The base version reports no check codes; doEncode then gets a null checkCodesString and
     * composeEncodeString appends nothing after mainString.
     */
    protected String[] clacCheckCode() {
        return null;
    }

    /**
     * Computes the single mod-10 check digit used by UPC/EAN, stores it in checkCodes as a
     * one-element array and returns it; a null mainString leaves checkCodes null.
     */
    protected String[] clacCheckCodeforUpcEan() {
        checkCodes = null;
        if (mainString != null) {
            int sumOdd = 0;
            int sumEven = 0;
            int currNum = 0;
            int sumTotal = 0;
            boolean oddFlag = true;
            // Walks from the rightmost digit, which gets weight 3, then alternates weight 1 and 3
            // moving left, whatever the total length.
            for (int iIndex = mainString.length() - 1; iIndex >= 0; iIndex--) {
                // Each character must be a digit; any other character makes Integer.parseInt throw
                // NumberFormatException.
                currNum = Integer.parseInt(mainString.substring(iIndex, iIndex + 1));
                if (!oddFlag) {
                    sumEven += currNum;
                } else {
                    sumOdd += currNum;
                }
                oddFlag = !oddFlag;
            }
            // Example for "1234567": odd positions from the right are 7, 5, 3, 1 giving 16, even
            // are 6, 4, 2 giving 12, total 12 + 16 * 3 = 60.
            sumTotal = sumEven + sumOdd * 3;
            // The outer % 10 turns a remainder of 0 into digit 0 rather than 10, so for the total
            // 60 above the check digit is 0.
            sumTotal = (10 - sumTotal % 10) % 10;
            checkCodes = new String[1];
            checkCodes[0] = String.valueOf(sumTotal);
        }
        return checkCodes;
    }

    /**
     * 计算主要（字符串）入口的编码图案
     * 
     * @param input 主要字符串入口
     */
    protected abstract String clacMainEncodePattern(String input);

    /**
     * 字符串的颜色参数
     * 
     * @param input
     */
    protected abstract void clacXCounts(String input);

    /**
     * 对原始字符串的处理（原始字符串加上校验码）
     */
    public String composeEncodeString() {
        // Relies on checkCodesString having been set before this call, as doEncode does; calling
        // it earlier uses the codes from the last run.
        StringBuilder encodeStringBuilder = new StringBuilder();
        String tEncodeString;
        encodeStringBuilder.append(mainString);
        String checkCodeString = getCheckCodesString();
        if (checkCodeString != null) {
            encodeStringBuilder.append(checkCodeString);
        }
        tEncodeString = encodeStringBuilder.toString();
        // clacXCounts gets the string with the check codes appended, so the subclass counts the
        // check digits too.
        clacXCounts(tEncodeString);
        return tEncodeString;
    }

    /**
     * Fields it does not touch, such as encodeString, mainEncodePattern and checkCodesString, keep
     * the values from the last run until doEncode overwrites them.
     */
    protected void resetAll() {
        xCounts = null;
        checkCodes = null;
        encodePatternString = null;
        addOnEncodePattern = null;
        strFontPattern = "";
    }

    /**
     * 进行编码计算工作的主要函数
     * 
     * <pre>
     * 外部需先设置好数据并调用setReadyToEncode(true)，最后调用doEncode()
     * </pre>
     * 
     * @return 是否进行了编码
     */
    public boolean doEncode() {
        // The reset happens before the ready check, so a call that returns false still clears the
        // last pattern, check codes and font pattern.
        resetAll();
        if (!readyToEncode) {
            return false;
        }
        
        // 首先，计算校验码
        checkCodes = clacCheckCode();

        // 格式化校验码为字符串
        checkCodesString = getCheckCodesString(checkCodes);

        // 生成最终的编码字符串
        encodeString = composeEncodeString();

        // 计算最终编码字符串的编码图案
        mainEncodePattern = clacMainEncodePattern(encodeString);
        
        // 补充字符串的编码图案
        addOnEncodePattern = clacAddOnEncodePattern(addOnString);

        // The main pattern is copied first so the add-on part, if any, is appended after it.
        this.encodePatternString = mainEncodePattern;
        // 补充字符串的编码图案（如果存在）
        if (addOnEncodePattern != null) {
            // The connection pattern sits between the main and the add-on patterns, so the add-on
            // is only joined when clacAddOnEncodePattern returned a pattern.
            encodePatternString = encodePatternString + getConnectionPattern();
            encodePatternString = encodePatternString + addOnEncodePattern;
        }
        // 加上主编码字符的字体图案描述
        if (strMainFontPattern != null) {
            // strFontPattern was set to an empty string by resetAll, so repeated calls rebuild it
            // rather than adding to the previous result.
            strFontPattern = strFontPattern + strMainFontPattern;
        }
        // 加上补充编码字符的字体图案描述
        if (strAddOnFontPattern != null) {
            strFontPattern = strFontPattern + strAddOnFontPattern;
        }
        // True only means the steps ran; it says nothing about whether the data was valid.
        return true;
    }

    /**
     * 获得条码模块数
     * 
     * @return
     */
    public int getMoudleCount() {
        // The base version always reports 0 modules.
        return 0;
    }

    /**
     * @param number
     */
    public abstract double getXNumber(double number);

    /**
     * 获取添加到主码的附加码（如二维码或一维码，一般应用于组合码）
     * 
     * @return
     */
    public String getAddOnString() {
        return addOnString;
    }

    /**
     * 获取计算出来的(主)纠错码数组(不含补充码如二维或一维码)
     * 
     * @return 校验码数组
     */
    public String[] getCheckCodes() {
        return checkCodes;
    }

    /**
     * 获取已计算得到的校验码字符串
     * 
     * @return 返回校验码字符串，如果不存在校验码，那么将返回null
     */
    public String getCheckCodesString() {
        return checkCodesString;
    }

    /**
     * 将纠错码数组格式化成字符串
     * 
     * @param checkCodes 纠错码数组，如果该值为null或为空，则以现校验码checkCodes为准
     * @return
     */
    protected String getCheckCodesString(String[] checkCodes) {
        // An explicit empty or null argument falls back to the stored checkCodes field, which is
        // what doEncode passes anyway.
        if (checkCodes == null || checkCodes.length == 0) {
            // Without this guard a null field would be assigned to checkCodes and the loop below
            // would throw NullPointerException on its length.
            if (this.checkCodes == null) { // 此处必须添此判断
                return null;
            }
            // If the field is an empty array the loop adds nothing and the result is an empty
            // string, not null.
            checkCodes = this.checkCodes;
        }
        StringBuilder checkCodeBuilder = new StringBuilder();
        for (int iIndex = 0; iIndex < checkCodes.length; iIndex++) {
            checkCodeBuilder.append(checkCodes[iIndex]);
        }
        // Codes are joined with no separator, so {"1", "23"} becomes "123".
        return checkCodeBuilder.toString();
    }

    /**
     * 获取主编码图案与补充字符串编码图案之间的连接图案
     * 
     * @return
     */
    protected String getConnectionPattern() {
        // The base version has no connection pattern between main and add-on parts.
        return null;
    }

    /**
     * 获取经过纠错处理后的字符串
     * 
     * @return 纠错后的编码字符串
     */
    public String getEncodeString() {
        return encodeString;
    }

    /**
     * 获取编码类型
     * 
     * @return
     */
    public int getEncodeType() {
        return encodeType;
    }

    /**
     * 结合码格式化的补充字符串的描述文字
     * 
     * @return 格式化的补充字符串的描述文字
     */
    public String getHumanReadableString() {
        return humanReadableString;
    }

    /**
     * 获取原始数据字符串
     * 
     * @return 原始数据字符串
     */
    public String getMainString() {
        return mainString;
    }

    /**
     * 获取当前编码结果的可存储的字符串(某些情况不一定可以存储)
     * 
     * @return
     */
    public String getSaveString() {
        return saveString;
    }

    /**
     * 验证补充字符串是否符合规则
     * 
     * @param content 用于验证的正则表达式
     * @return 返回布尔值
     */
    public boolean isAddOnStringValid(String content) {
        // String.matches needs the whole add-on string to match the regular expression, and
        // addOnString must already be set or a NullPointerException is thrown.
        return (addOnString.matches(content));
    }

    /**
     * 验证原始数据字符串是否符合规则
     * 
     * @param content 用于验证的正则表达式
     * @return 返回布尔值
     */
    public boolean isMainStringValid(String content) {
        // The whole mainString must match the expression; it must be set before this call.
        return (mainString.matches(content));
    }

    /**
     * 设置补充字符串
     * 
     * @param addOnString 补充字符串
     */
    public void setAddOnString(String addOnString) {
        this.addOnString = addOnString;
    }

    /**
     * 设置编码类型
     * 
     * @param encodeType 编码类型
     */
    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    /**
     * 设置格式化的描述文字
     * 
     * @param humanReadableString
     */
    public void setHumanReadableString(String humanReadableString) {
        this.humanReadableString = humanReadableString;
    }

    /**
     * 设置原始数据字符串
     * 
     * @param mainString 主要的数据字符串
     */
    public void setMainString(String mainString) {
        this.mainString = mainString;
    }

    /**
     * 设置当前编码结果的可存储的字符串（因为某些对象的原始数据个属性不一定足以填充此处）也可以为null
     * 
     * @param saveString
     */
    public void setSaveString(String saveString) {
        this.saveString = saveString;
    }

    /**
     * 设置是否准备好进行编码
     * 
     * @param readyToEncode
     */
    public void setReadyToEncode(boolean readyToEncode) {
        this.readyToEncode = readyToEncode;
    }

    /**
     * 返回经编码生成是否准备好
     * 
     * @return 表示是否准备好生成条码或二维码
     */
    public boolean isReadyToEncode() {
        return readyToEncode;
    }

    /**
     * 返回一维编码二维数组
     * 
     * @return encode1D
     */
    public int[][] getEncode1D() {
        return encode1D;
    }

    /**
     * 返回二维码编码二维数组
     * 
     * @return encode2D
     */
    public int[][] getEncode2D() {
        return encode2D;
    }

    /**
     * EAN128/UPC/RSS14/GS1 2D/ Composite Encode
     * 
     * @return
     */
    public int[][] getEncodeSep1D2D() {
        return encodeSep1D2D;
    }

    /**
     * 是否可以生成条码
     * 
     * @return
     */
    public boolean getIsVaild() {
        return isVaild;
    }

    /**
     * 设置堆叠列数（限制在1到10之间）
     * 
     * @param stackedColums
     */
    public void setStackedColums(int stackedColums) {
        // Clamps to 1 to 10: 0 becomes 1, 15 becomes 10, 4 stays 4.
        this.stackedColums = stackedColums < 1 ? 1 : stackedColums > 10 ? 10 : stackedColums;
    }

    /**
     * 获得堆叠列数
     * 
     * @return
     */
    public int getStackedColums() {
        return stackedColums;
    }

    /**
     * 设置组合码中二维部分的列数
     * 
     * @param ccColums
     */
    public void setCcColums(int ccColums) {
        this.ccColums = ccColums;
    }

    /**
     * 获得组合码中二维部分的列数
     * 
     * @return
     */
    public int getCcColums() {
        return ccColums;
    }

    /**
     * 条码的格式
     * <p>
     * barFormat ： EAN-13 or UPC-A {@code [0:EAN-13 1:EAN-8 2:UPC-A 3:UPC-E]} <br>
     * barFormat ： RSS14 GS1 {@code [0:FORMAT_REGULAR 1:FORMAT_STACKED 2:FORMAT_STACKED_OMNIDIRECTIONAL 3:FORMAT_TRUNCATED 4:FORMAT_LIMITED]} <br>
     * barFormat ： RSSexp GS1 {@code [0:FORMAT_EXPANDED_NON_STACKED 1:FORMAT_EXPANDED_STACKED]} <br>
     * barFormat ： EAN128 {@code [0:FORMAT_EAN128_AB：默认 1:FORMAT_EAN128_C]} <br>
     * </p>
     * 
     * @param barFormat 默认为0
     */
    public void setBarFormat(int barFormat) {
        this.barFormat = barFormat;
    }

    /**
     * 获得条码类型 {@code [0:1条码 1:2条码 2:3条码]}
     * 
     * @return
     */
    public int getBarType() {
        return barType;
    }

    /**
     * 获得条码的格式 {@code [0:EAN-13 1:EAN-8 2:UPC-A 3:UPC-E] or [0:RSS14 1:RSS14 2:RSS14 3:RSS14 4:RSS14] or [0:EAN128-AB 1:EAN128-C]}
     * 
     * @return
     */
    public int getBarFormat() {
        return barFormat;
    }

    /**
     * 1D编码纠错的最终结果字符串
     * 
     * @param code
     */
    public void setEncodeCode(String code) {
        this.encodeCode = code;
    }

    /**
     * 获得1D编码纠错的最终结果字符串
     * 
     * @return
     */
    public String getEncodeCode() {
        return encodeCode;
    }

    /**
     * 2D编码纠错的最终结果字符串
     * 
     * @param input2DCode
     */
    public void setEncodeCode2D(String input2DCode) {
        encodeCode2D = input2DCode;
    }

    /**
     * 获得2D编码纠错的最终结果字符串
     * 
     * @return
     */
    public String getEncodeCode2D() {
        return encodeCode2D;
    }

    public void setHumanReadableText(String humanReadableText) {
        this.humanReadableText = humanReadableText;
    }

    public String getHumanReadableText() {
        return humanReadableText;
    }

    /**
     * 获取此条码是否是组合码（或组合二维码）
     * 
     * @return 布尔值
     */
    public boolean getCCFlag() {
        return ccFlag;
    }

    /**
     * 获得编码图案字符串，格式如：A2S1A1B1，可供以后存储进程序使用,
     * 其中字母为条/空的类型，数字为模块数
     * 
     * @return String
     */
    public String getEncodePatternString() {
        return encodePatternString;
    }

    /**
     * 将一维颜色图案{@code encode1D}转换为字符串
     * 
     * @return
     */
    protected String patternToPatternString() {
        // Writes every row of encode1D into one string, with rows separated by "+".
        if (encode1D == null) {
            return null;
        }
        StringBuilder lineBuilder = new StringBuilder();
        // Starts as 'S' so that a row whose first value is EMPTY or not a known type still gets a
        // letter.
        char currType = 'S';
        int amount;
        int currTypeInt = EMPTY;
        for (int iIndex = 0; iIndex < encode1D.length; iIndex++) {
            if (iIndex > 0) {
                lineBuilder.append("+");
            }
            amount = 0;
            currType = 'S';
            // An empty row gives EMPTY here, and the loop body never runs, so the row is written
            // as "S0".
            currTypeInt = encode1D[iIndex].length > 0 ? encode1D[iIndex][0] : EMPTY;
            for (int jIndex = 0; jIndex < encode1D[iIndex].length; jIndex++) {
                // Runs longer than nine are split: ten A modules give "A9A1", since each count
                // must fit in one digit.
                if (currTypeInt == encode1D[iIndex][jIndex] && amount < 9) {
                    amount = amount + 1;
                    continue;
                }
                // The letter comes from the run just ended, before currTypeInt moves on to the
                // value at jIndex, which starts the next run with a count of 1.
                currType = clacCurrType(currTypeInt, currType);
                currTypeInt = encode1D[iIndex][jIndex];
                lineBuilder.append(currType).append(amount);
                amount = 1;
            }
            // Writes the last run of the row, which the loop never closes itself.
            currType = clacCurrType(currTypeInt, currType);
            lineBuilder.append(currType).append(amount);
        }
        return lineBuilder.toString();
    }

    /**
     * 将颜色图案转换为字符串
     * 
     * @return
     */
    protected String[] patternToPatternStrings(int[][] patterns) {
        // Same run-length format as patternToPatternString, but returns one string per row instead
        // of joining rows with "+".
        if (patterns == null) {
            return null;
        }
        String[] strings = new String[patterns.length];
        StringBuilder lineBuilder = null;
        char currType = 'S';
        int amount;
        int currTypeInt = EMPTY;
        for (int iIndex = 0; iIndex < patterns.length; iIndex++) {
            lineBuilder = new StringBuilder();
            amount = 0;
            currType = 'S';
            // An empty row gives EMPTY here and ends up as "S0".
            currTypeInt = patterns[iIndex].length > 0 ? patterns[iIndex][0] : EMPTY;
            for (int jIndex = 0; jIndex < patterns[iIndex].length; jIndex++) {
                // Runs are capped at nine; a run that reaches nine on the last module of the row
                // is left open for the final append below.
                if (currTypeInt == patterns[iIndex][jIndex]) {
                    amount = amount + 1;
                    // 同类型连续模块数每段最多记为9
                    if (amount < 9 || jIndex + 1 == patterns[iIndex].length) {
                        continue;
                    } else {
                        // When a run reaches nine before the row ends, the index moves to the next
                        // module, which then opens a new run with count 1; for nine A bars then a
                        // space this gives "A9" and the space starts counting at 1.
                        jIndex = jIndex + 1;
                    }
                }
                currType = clacCurrType(currTypeInt, currType);
                currTypeInt = patterns[iIndex][jIndex];
                lineBuilder.append(currType).append(amount);
                amount = 1;
            }
            // Closes the last run of the row, which the loop leaves open.
            currType = clacCurrType(currTypeInt, currType);
            lineBuilder.append(currType).append(amount);
            strings[iIndex] = lineBuilder.toString();
        }
        return strings;
    }

    /**
     * 将条/空类型值转换为对应字母的辅助方法
     * 
     * @param currTypeInt
     * @param currType
     * @return
     */
    protected char clacCurrType(int currTypeInt, char currType) {
        // Each line tests one known type value, so an unknown value leaves the caller's currType
        // unchanged, and EMPTY gives 'S'.
        currType = currTypeInt == EMPTY ? 'S' : currType;
        currType = currTypeInt == WHITE_R ? WHITE_R_CHAR : currType;
        currType = currTypeInt == WHITE_S ? WHITE_S_CHAR : currType;
        currType = currTypeInt == WHITE_T ? WHITE_T_CHAR : currType;
        currType = currTypeInt == BLACK_A ? BLACK_A_CHAR : currType;
        currType = currTypeInt == BLACK_B ? BLACK_B_CHAR : currType;
        currType = currTypeInt == BLACK_C ? BLACK_C_CHAR : currType;
        return currType;
    }

    /**
     * 将一维颜色图案{@code encode1D}转换为字符串数组
     * 
     * @return
     */
    protected String[] patternToPatternStrings() {
        // Same conversion as above, applied to the one-dimensional result encode1D.
        return patternToPatternStrings(encode1D);
    }

    /**
     * 按编码图案字符串进行Bar图表的填充
     * 
     * @param x 在图中的开始的横坐标
     * @param y 在图中的第几行
     * @param input 表示颜色模块信息的字符串
     * @return 返回当前总模块数
     */
    protected int addBarMap(int[][] map, int x, int y, String input) {
        // Fills row y from column x onward and returns the total modules named in input, which
        // must be letter and digit pairs; an odd length makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException.
        char currType = BLACK_B_CHAR;
        int amount = 0;
        int w = 0;
        for (int i = 0; i < input.length(); i = i + 2) {
            currType = input.charAt(i);
            // The count is one digit, taken as the character minus '0' (48); for "A3S1" the counts
            // are 3 and 1 and the result is 4.
            amount = input.charAt(i + 1) - 48;
            // The width is added before the letter is checked, so an unknown letter still counts
            // towards the result but fills no cells and does not move x.
            w = w + amount;

            // 进行BarData的填充
            switch (currType) {
                // 条
                case BLACK_A_CHAR:
                    x = x + addBarMap(map, x, y, amount, BLACK_A);
                    break;
                case BLACK_B_CHAR:
                    x = x + addBarMap(map, x, y, amount, BLACK_B);
                    break;
                case BLACK_C_CHAR:
                    x = x + addBarMap(map, x, y, amount, BLACK_C);
                    break;
                // 空
                case WHITE_R_CHAR:
                    x = x + addBarMap(map, x, y, amount, WHITE_R);
                    break;
                case WHITE_S_CHAR:
                    x = x + addBarMap(map, x, y, amount, WHITE_S);
                    break;
                case WHITE_T_CHAR:
                    x = x + addBarMap(map, x, y, amount, WHITE_T);
                    break;
                // Characters other than the six known letters, such as "+", are skipped without
                // filling cells.
                default:
                    break;
            }
        }

        return w;

    }

    /**
     * 用指定的类型值填充一段Bar图表
     * 
     * @param x 在图中的开始的横坐标
     * @param y 在图中的第几行
     * @param amount 填充的模块数
     * @param barType 填充的类型值（如：BLACK_A）
     * @return 返回填充的模块数
     */
    protected int addBarMap(int[][] map, int x, int y, int amount, int barType) {
        // Cells past the map's height or the width of row 0 are skipped, but amount is still
        // returned, so the caller's x keeps moving as if all were written.
        for (int i = x; i < x + amount; i++) {
            if (y < map.length && i < map[0].length) {
                map[y][i] = barType;
            }
        }
        return amount;
    }

    /**
     * 将编码图案字符串（像：S1C1C1C1S1）转换为图案二维数组
     * 
     * @return
     */
    protected int[][] patternStringToPattern() {
        // Returns null for a null or empty encodePatternString; otherwise builds a single-row map
        // from it.
        if (StringUtils.isEmpty(encodePatternString)) {
            return null;
        }
        // 先计算长度和创建相应的二维数组
        int sum = 0;
        // The digits sit at odd indexes of the letter and digit pairs, so their sum is the width;
        // "A3S1" gives 4 columns.
        for (int iIndex = 1; iIndex < encodePatternString.length(); iIndex = iIndex + 2) {
            sum = sum + encodePatternString.charAt(iIndex) - 48;
        }
        // Java fills the new array with 0, the value of WHITE_R, so any cell not written by
        // addBarMap reads as an R space.
        int[][] map = new int[1][sum];
        addBarMap(map, 0, 0, encodePatternString);
        return map;
    }

    /**
     * 进行Bar图表的填充（黑色使用BLACK_B，从左向右）
     * 
     * @param x 在图中的开始的横坐标
     * @param y 在图中的第几行
     * @param w 宽度
     * @param black 颜色（true为黑区）
     * @return 返回当前总模块数
     */
    protected int addBarMap(int[][] map, int x, int y, int w, boolean black) {
        // Fills to the right with BLACK_B for bars; spaces always use WHITE_S.
        return addBarMap(map, x, y, w, black, false, BLACK_B);
    }

    /**
     * 进行Bar图表的填充
     * 
     * @param x 在图中的开始的横坐标
     * @param y 在图中的第几行
     * @param w 宽度
     * @param black 颜色（true为黑区）
     * @param reversed {true:从x起向左填充 false:从x起向右填充}
     * @param barType 黑色部分的填充数值（如：BLACK_A）
     * @return 返回当前总模块数
     */
    protected int addBarMap(int[][] map, int x, int y, int w, boolean black, boolean reversed, int barType) {
        // The type given only applies to bars; spaces are always filled with WHITE_S.
        int bar = barType;
        // The leftward fill covers x down to x - w + 1 without bounds checks, so callers must keep
        // x inside the row and x - w + 1 at zero or above.
        if (reversed) { // 从开始位置向左
            if (black) {
                for (int i = x; i > x - w; i--) {
                    map[y][i] = bar;
                }
                return w;
            } else {
                for (int i = x; i > x - w; i--) {
                    map[y][i] = WHITE_S;
                }
                return w;
            }
        } else { // 从开始位置向右
            // The rightward fill skips cells beyond the map, as in the other addBarMap methods,
            // but still returns the full width w.
            if (black) {
                for (int i = x; i < x + w; i++) {
                    if (y < map.length && i < map[0].length) {
                        map[y][i] = bar;
                    }
                }
                return w;
            } else {
                for (int i = x; i < x + w; i++) {
                    if (y < map.length && i < map[0].length) {
                        map[y][i] = WHITE_S;
                    }
                }
                return w;
            }
        }
    }

    /**
     * 编码字符串1维码集合数组
     * 
     * @return the encodePatternStrings
     */
    public String[] getEncodePatternStrings() {
        return encodePatternStrings;
    }

    /**
     * 编码字符串1维码与2维码混合码
     * 
     * @return the encodeSep1D2DString
     */
    public String getEncodeSep1D2DString() {
        return encodeSep1D2DString;
    }

    /**
     * 编码字符串2维码集合数组
     * 
     * @return the encode2DPatternStrings
     */
    public String[] getEncode2DPatternStrings() {
        return encode2DPatternStrings;
    }

    /**
     * 编码字符串1维码与2维码结合部分的集合数组
     * 
     * @return the encodeSep1D2DPatternStrings
     */
    public String[] getEncodeSep1D2DPatternStrings() {
        return encodeSep1D2DPatternStrings;
    }

    /**
     * 对数据中含有'~'转义的解析（"~~"为'~'，"~dxxx"为数值xxx对应的字符）
     * 
     * @param code payload with '~' flag descripted.
     * @return payload with '~' has resolved complete.
     */
    protected String applyTilde(String code) {
        // Reverses buildTilde: "~~" becomes "~" and "~d" followed by three digits from 000 to 255
        // becomes that character code; any other '~' is copied as is.
        if (code == null) {
            return null;
        }
        char currChar = 0;
        char nextChar = 0;
        String nextStr = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            currChar = code.charAt(i);
            // nextChar stays 0 for the last character, so a trailing '~' is copied unchanged.
            if (i + 1 < code.length()) {
                nextChar = code.charAt(i + 1);
            }
            if (currChar == '~' && nextChar == '~') {
                stringBuilder.append("~");
                // Skips the second '~' of the pair.
                i += 1;
            } else if (currChar == '~' && nextChar == 'd') {
                // 格式目标 ~dxxx
                if (i + 5 <= code.length()) {
                    // ~dxxx 长度检查限制 (避免 ~d 后面数据不足三位的情况)
                    nextStr = code.substring(i + 2, (i + 2) + 3);
                }
                // 检查是否全是数字且数值为 0..255 的
                if (isNumber0To255(nextStr)) {
                    // For "~d065" the three digits 065 give the character with code 65, and i
                    // moves past the remaining "d065".
                    stringBuilder.append((char)Integer.parseInt(nextStr));
                    i += 4;
                } else { // 不符合格式则原样添加
                    // An invalid form such as "~d9" or "~d300" keeps "~d" and then copies the
                    // following characters one by one, since i skips only the 'd'.
                    stringBuilder.append(currChar);
                    stringBuilder.append(nextChar);
                    i += 1;
                }
            } else {
                stringBuilder.append(currChar);
            }
            // Reset every step so a value from one position cannot be reused at the next, above
            // all at the last character, where nextChar is not read.
            nextChar = 0;
            nextStr = "";
        }
        return stringBuilder.toString();
    }

    /**
     * 判定字符串是否为一个数字，数值范围为[0, 255]
     * @param strValue
     * @return
     */
    protected boolean isNumber0To255(String strValue) {
        // Accepts only a non-empty run of decimal digits whose value is from 0 to 255; "065"
        // passes, "256" and "-1" do not.
        if (StringUtils.isEmpty(strValue)) {
            return false;
        }
        // The digit-only check is done first, so parseInt below gets no sign or letters and fails
        // only if the value is too large for an int.
        if (!strValue.matches("\\d+")) {
            return false;
        }
        int intValue = Integer.parseInt(strValue);
        if (intValue < 0 || intValue > 255) {
            return false;
        }
        return true;
    }

    public boolean isValidEAN128Code() {
        return validEAN128Code;
    }

    public void setValidEAN128Code(boolean viladEAN128Code) {
        this.validEAN128Code = viladEAN128Code;
    }

    /**
     * 设置是否对编码字符串进行转义字符的解析
     * 
     * @param processTilde
     */
    public void setProcessTilde(boolean processTilde) {
        this.processTilde = processTilde;
    }

    public boolean isProcessTilde() {
        return processTilde;
    }

    /**
     * buildTilde(java.lang.String) - 对原始数据中含有非打印字符的相应处理，如:BELL 7 ~d007, TAB 9 ~d009.
     * 
     * @param code payload data.
     * @return payload with '~' descripted.
     */
    protected String buildTilde(String code) {
        // Escapes so that applyTilde can restore the text: '~' becomes "~~" and each character
        // below space or above '~' becomes "~d" plus its code in three digits, such as TAB (9)
        // giving "~d009".
        if (code == null) {
            return null;
        }
        char currChar = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int iIndex = 0; iIndex < code.length(); iIndex++) {
            currChar = code.charAt(iIndex);
            if (currChar == '~') {
                stringBuilder.append("~~");
            } else if (currChar < ' ' || currChar > '~') {
                stringBuilder.append("~d").append(intToString(currChar));
            } else {
                stringBuilder.append(currChar);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将整数转换为三位的字符串（不足补0）
     *
     * @param num
     * @return
     */
    protected String intToString(int num) {
        // 使用三位，如果参数超出三位，则只返回最后三位数
        return intToString(num, 3);
    }

    /**
     * 将整数转换为指定位数的字符串（不足补0）
     *
     * @param num
     * @param length
     * @return
     */
    protected String intToString(int num, int length) {
        // Adding 10^length before cutting keeps the leading zeros: num 7 with length 3 gives 1007
        // and then "007"; num 1234 gives 2234 and then "234".
        int value = (int)Math.pow(10, length);
        StringBuilder builder = new StringBuilder();
        builder.append(value + num);
        return builder.substring(builder.length() - length, builder.length());
    }

    /**
     * 是否矫正
     * 
     * @return
     */
    public boolean isRigorous() {
        return rigorous;
    }

    /**
     * 设置是否矫正
     * 
     * @param rigorous
     */
    public void setRigorous(boolean rigorous) {
        this.rigorous = rigorous;
    }

    /**
     * 获取参数类对象
     * 
     * @return
     */
    public OptionsBean getOptionsBean() {
        return optionsBean;
    }

    /**
     * 设置参数类对象
     * 
     * @param specialBean
     */
    public void setOptionsBean(OptionsBean specialBean) {
        this.optionsBean = specialBean;
    }

    /**
     * 获取条码上下文环境
     * 
     * @return 条码上下文环境
     */
    public BarcodeContext getBarcodeContext() {
        
        // No plugin was bound, so there is no context to ask for.
        if (plugin == null) {
            return null;
        }
        
        return plugin.getBarcodeContext();
    }

    public String getSpecialString() {
        return specialString;
    }

    public void setSpecialString(String specialString) {
        this.specialString = specialString;
    }

    /**
     * 获取文字配置图案
     * 
     * @return the strFontPattern
     */
    public String getStrFontPattern() {
        return strFontPattern;
    }

    /**
     * @return the barcodeOptionBean
     */
    public BarcodeOptionBean getBarcodeOptionBean() {
        return barcodeOptionBean;
    }

    /**
     * @param barcodeOptionBean the barcodeOptionBean to set
     */
    public void setBarcodeOptionBean(BarcodeOptionBean barcodeOptionBean) {
        this.barcodeOptionBean = barcodeOptionBean;
    }

    public String getMainString2D() {
        return mainString2D;
    }

    public void setMainString2D(String mainString2d) {
        mainString2D = mainString2d;
    }
}
