/*
 * Provides a Pharmacode barcode plugin. A toolbar text field holds the number, and every edit runs
 * check, which strips spaces and hyphens, range-checks the value and turns it into a bar string
 * through pharma_encoder and push_down. That bar string, kept in pharmaEncode, drives drawing in
 * drawBarcode and the width conversions of the inner PharmaSymbolBean, which also read the bar gap
 * set by activate. activate must run with a node map holding nodeKey before input is validated,
 * because nodeValue selects the normal or complement range. The other overrides move the field
 * text through EPS headers, text-line imports, serial exports and save codes.
 */
package com.bc.plugins.Pharmacode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own text field in two ways: document edits revalidate the input, and focus gains
 * update the inherited focus flags.
 */
public class PharmaPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener
{
    /**
     * 工具条
     */
    private JLabel jlbPharma;
    /**
     * Holds the user's Pharmacode text. Validation, drawing, EPS headers and exports all read it,
     * and this class is its document listener.
     */
    private JFormattedTextField jtxtPharma;
    /**
     * 导出用
     */
    private ExportBean exportBean;
    /**
     * painter
     */
    private PharmacodePainter painter;
    /**
     * 条码相关参数
     */
    private PharmaSymbolBean pharmaSymbolBean;
    /**
     * 帮助信息
     */
    private String helpMessage_TREENODE_NAME = "helpMessage";
    /**
     * Replaced by activate from the node map, and again by the help button with the complement or
     * normal help text before the dialog opens.
     */
    private String helpMessage;
    /**
     * 提示信息
     */
    private String tipMessage_TREENODE_NAME = "tipMessage";
    /**
     * Read from the node map and used as a resource key, not as display text, when activate sets
     * the status bar.
     */
    private String tipMessage;
    private static final String nodeKey = "nodeKey";
    /**
     * Name of the selected node. The two complement names switch validation, help text and drawing
     * to inputs 1 to 276, which are encoded as 511 minus the input.
     */
    private String nodeValue;
    private Double narrowBar;
    /**
     * Gap between bars in inches, set by activate from the node map. The width conversions add it
     * once per gap token, and getSpaceWidthInch returns it.
     */
    private Double space;
    private Double height;
    /**
     * Bars from the last accepted input, one four-character token per bar: b1s2 for a narrow bar
     * or b2s2 for a wide one, each followed by a gap. It stays empty until an input is accepted.
     */
    private String pharmaEncode = "";
    /**
     * Scratch result of push_down, with one digit per bar (1 narrow, 2 wide). Digits are appended
     * from the deepest level back to level 0.
     */
    private String mark = "";
    private static final String HEADER_NAME_PHARMACODE = "Pharma Code";
    private static final String Standard_Complement = "Standard_Complement";
    private static final String Miniature_Complement = "Miniature_Complement";

    private static ResourceBundle resourceBundle = null;
    /**
     * Loads the Pharmacode bundle for the default locale on first use and caches it in a static
     * field shared by all instances. A missing key makes getString throw MissingResourceException.
     */
    public static String getResourceMessage(String key)
    {
        if (resourceBundle == null)
        {
            resourceBundle = ResourceBundle.getBundle("Pharmacode", Locale.getDefault());
        }
        return resourceBundle.getString(key);
    }
    /**
     * Looks up the pattern, then fills its {n} placeholders from arg via MessageFormat.
     */
    public static String getResourceMessage(String key, Object[] arg)
    {
        return MessageFormat.format(getResourceMessage(key), arg);
    }
    /**
     * 构造函数
     */
    public PharmaPluginBase()
    {
        // The painter gets this plugin at construction. drawBarcode later hands it the beans for
        // each draw.
        painter = new PharmacodePainter(this);
        exportBean = new ExportBean ( );
        setLeftQuietZone(0.25);
        setTopQuietZone(0.01f);
    }
    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#initToolBar()
     */
    @Override
    protected void initToolBar()
    {
        // Builds the toolbar as separator, label, text field, separator and help button. Giving
        // the field the same 100 by 22 minimum and maximum size keeps it at a fixed width.
        getPluginToolbar().addSeparator();
        jlbPharma = new JLabel(getResourceMessage("Pharmacode.plugin.toolbar.Pharmacode"));
        getPluginToolbar().add(jlbPharma);
        jtxtPharma = new JFormattedTextField();
        // These two registrations make each edit run check and each focus gain set the focus
        // flags.
        jtxtPharma.addFocusListener(this);
        jtxtPharma.getDocument ( ).addDocumentListener(this);
        jtxtPharma.setMaximumSize(new Dimension (100 , 22));
        jtxtPharma.setMinimumSize(new Dimension (100 , 22));
        getPluginToolbar().add(jtxtPharma);
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(jbtHelp);
        jbtHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setHelpInfo();
            }
            private void setHelpInfo()
            {
                // Complement nodes get help that describes the 1 to 276 input. Every other node
                // gets the normal help.
                if (nodeValue.equals(Standard_Complement) || nodeValue.equals(Miniature_Complement))
                {
                    helpMessage = getResourceMessage("com.bc.plugins.Pharmacode.CompInput.helpMessage");
                }
                else
                {
                    helpMessage = getResourceMessage("com.bc.plugins.Pharmacode.Normal.helpMessage");
                }
                BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
                helpDialog.setTextMessage(helpMessage);
                helpDialog.setMainData(jtxtPharma);
                CommonUtils.toCenterOwner(helpDialog);
                helpDialog.setVisible(true);
            }
        });
    }
    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#activate(java.util.Map)
     */
    @Override 
    public void activate(Map<String, String> arg)
    {
        super.activate(arg);
        
        //清空文本框内容
        jtxtPharma.setText("");
        //如果不含有关键字，返回。
        if (!arg.containsKey(nodeKey))
        {
            return;
        }
        //将界面默认参数换算成英寸单位
        narrowBar = CommonUtils.cmToInch(Double.valueOf(arg.get("narrowBar")));
        space = CommonUtils.cmToInch(Double.valueOf(arg.get("space")));
        height = CommonUtils.cmToInch(Double.valueOf(arg.get("height")));
        //重新设置参数配置bean
        getBcSymbolBean().getUnitWidthBean().setCurValue(narrowBar);
        // Unit width and bar height may range from a quarter to eight times the node default. For
        // example, a 0.02 inch bar allows 0.005 to 0.16.
        getBcSymbolBean().getUnitWidthBean().setMax(narrowBar*8);
        getBcSymbolBean().getUnitWidthBean().setMin(narrowBar/4);
        getBcSymbolBean().getBarHeightInch().setCurValue(height);
        getBcSymbolBean().getBarHeightInch().setMax(height*8);
        getBcSymbolBean().getBarHeightInch().setMin(height/4);
        // Every activation resets both magnifications to 100 percent, within 25 to 800.
        getBcSymbolBean().getVerMagBean().setMax(800.0);
        getBcSymbolBean().getVerMagBean().setCurValue(100.0);
        getBcSymbolBean().getVerMagBean().setMin(25.0);
        getBcSymbolBean().getHorMagBean().setMax(800.0);
        getBcSymbolBean().getHorMagBean().setCurValue(100.0);
        getBcSymbolBean().getHorMagBean().setMin(25.0);
        //将参数配置bean应用到symbolpanel中
        BarcodePluginFeature arr = getBarcodeSymbolFeature();
        // Only the first SymbolPanel among the features receives the new default bean.
        for (int i = 0; i < arr.getPanelFeatures().length; i++)
        {
            if (arr.getPanelFeatures()[i] instanceof SymbolPanel)
            {
                SymbolPanel sp = (SymbolPanel) arr.getPanelFeatures()[i];
                sp.resetDefaultSymbolBean(getBcSymbolBean());
                break;
            }
        }
        //从参数中获得相关数据
        nodeValue = arg.get(nodeKey);
        tipMessage = arg.get(tipMessage_TREENODE_NAME);
        helpMessage = arg.get(helpMessage_TREENODE_NAME);
        //设置正则表达式限制可输入字符
        RegexVerifier verifier = new RegexVerifier("([\\d\\x20\\x2D]+)");
        jtxtPharma.setInputVerifier(verifier);
        // Focus is requested later on the event thread, so it takes effect after the current
        // activation work has finished.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                jtxtPharma.requestFocusInWindow();       
            }
        });
        //显示提示信息
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(tipMessage));
    }
    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#check()
     */
    @Override
    protected void check()
    {
        //条码发生改变
        fireBarcodePluginInvalidEvent ( );
        //如果填充区为空
        if (jtxtPharma.getText().equals(""))
        {
            return;
        }
        //去掉填充区的空格和连字符
        String realPharmaCode = jtxtPharma.getText().replaceAll("[\\x20\\x2D]+" , "").trim();
        //如果节点为标准补码和小型补码
        if (nodeValue.equals(Standard_Complement) || nodeValue.equals(Miniature_Complement))
        {
            // The pattern needs at least two characters. "007" is reported out of range, while a
            // lone "0" reaches the numeric branch and fails the range test there.
            if (realPharmaCode.matches("[0]\\d+"))//以0开头的数字视为超出范围
            {
                JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.OutOfRangeCompInput.error"));
            }
            else if (realPharmaCode.matches("\\d+"))//对字符进行验证
            {
                Integer numberCode = Integer.valueOf(realPharmaCode);
                if (numberCode > 0 && numberCode <= 276)
                {
                    // Complement inputs map onto 235 to 510: 1 encodes 510 and 276 encodes 235.
                    // The font text shows the mapped number, not the typed one.
                    pharmaEncode = pharma_encoder ( Integer.toString(511-numberCode));
                    getBcFontBean ( ).setText ( Integer.toString (511-numberCode));
                    fireBarcodePluginReadyEvent ( );
                }
                //如果不在取值范围
                else
                {
                    JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.OutOfRangeCompInput.error"));
                }
            }
            //如果含有非法字符
            else
            {
                JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.InvalidCharacter.error"));
            }
        }
        else
        {
            if (realPharmaCode.matches("[0]\\d+"))//以0开头的数字视为超出范围
            {
                JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.OutOfRangeNormal.error"));
            }
            else if (realPharmaCode.matches("\\d+"))//对字符进行验证
            {
                Integer numberCode = Integer.valueOf(realPharmaCode);
                // Normal inputs run from 1 to 131070. Both the bars and the font text use the
                // number as typed, without separators.
                if (numberCode > 0 && numberCode <= 131070)
                {
                    pharmaEncode = pharma_encoder(realPharmaCode);
                    getBcFontBean().setText(realPharmaCode);
                    fireBarcodePluginReadyEvent();
                }
                //如果不在取值范围
                else
                {
                    JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.OutOfRangeNormal.error"));
                }
            }
            //如果含有非法字符
            else
            {
                JOptionPane.showMessageDialog(null , getResourceMessage("Pharmacode.plugin.InvalidCharacter.error"));
            }
        }
    }
    @Override
    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext)
    {
        // The context is held in the field only for the length of this draw and is cleared after
        // painting.
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        String pharmaEncode = "";
        String realPharmaCode = "";
        //绘制EPS且数据替换时，所有数字以1代替
        if (ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType)
        {
            realPharmaCode = jtxtPharma.getText().replaceAll("[\\x20\\x2D]+" , "").replaceAll("[\\d]", "1");
            if (nodeValue.equals(Standard_Complement) || nodeValue.equals(Miniature_Complement))
            {
                if (realPharmaCode.matches("\\d+"))//对字符进行验证
                {
                    Integer numberCode = Integer.valueOf(realPharmaCode);
                    if (numberCode > 0 && numberCode <= 276)
                    {
                        pharmaEncode = pharma_encoder ( Integer.toString(511-numberCode));
                        fireBarcodePluginReadyEvent ( );
                    }
                }
            }
            else
            {
                Integer numberCode = Integer.valueOf(realPharmaCode);
                if (numberCode > 0 && numberCode <= 131070)
                {
                    pharmaEncode = pharma_encoder(realPharmaCode);
                }
            }
            painter.setBars(pharmaEncode);
            painter.setEncode(realPharmaCode);
        }
        else 
        {
            // Normal painting uses the typed text without separators, together with the bars
            // stored by check, or null when the field holds only separators.
            painter.setEncode(jtxtPharma.getText().replaceAll("[\\x20\\x2D]+" , ""));
            painter.setBars(getPharmaEncode());
        }
        painter.draw(g2d);
        this.barcodeContext = null;
    }
    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header)
    {
        // Returns false when the header lacks the "Pharma Code" entry that setupCustomEPSHeader
        // writes. Otherwise, setting the text re-runs check through the document listener.
        if (false == header.contrains(HEADER_NAME_PHARMACODE))
        {
            return false;
        }
        jtxtPharma.setText(header.getHeaderString(HEADER_NAME_PHARMACODE));
        return true;
    }
    @Override
    public boolean generation(String barcode)
    {
        // Each space and hyphen is removed, so "12-34" is judged as 1234.
        String digits = barcode.replaceAll("[\\x20\\x2D]" , "");
        if (!nodeValue.equals(Standard_Complement) && !nodeValue.equals(Miniature_Complement))
        {
            // The six-digit cap keeps parseInt within int range. The second pattern fails only for
            // an empty barcode, since any other string that passes the first test is all digits,
            // spaces and hyphens. So empty input is accepted and clears the field, and any other
            // input must lie in 1 to 131070.
            if (digits.matches("([\\d]{0,6})") && (!(barcode.matches("([\\d\\x20\\x2D]+)")) || (Integer.parseInt(digits) > 0 && Integer.parseInt(digits) <= 131070)))
            {
                jtxtPharma.setText(barcode);
                return true;
            }
            else
            {
                MessageBoxUtils.error(ApplicationContext.getMainWindow(),ApplicationContext.getMessage("com.bc.plugins.Pharmacode.generation.error"));
                return false;
            }
        }
        else
        {
            // Same rule with the complement limit of 1 to 276. Accepted text goes into the field,
            // where check applies the 511-minus mapping.
            if (digits.matches("([\\d]{0,6})") && (!(barcode.matches("([\\d\\x20\\x2D]+)")) || (Integer.parseInt(digits) > 0 && Integer.parseInt(digits) <= 276)))
            {
                jtxtPharma.setText(barcode);
                return true;
            }
            else
            {
                MessageBoxUtils.error(ApplicationContext.getMainWindow(),ApplicationContext.getMessage("com.bc.plugins.Pharmacode.generation.error"));
                return false;
            }
        }
    }
    @Override
    public ExportBean getExportBean()
    {
        // Splits the text into before, start and after for serial export. The counter is at most
        // the last five digits of the first digit run, and start and stop are equal with step 1.
        String str = jtxtPharma.getText ( );
        String start = "";
        String before = "", after = "";
        // Text without any digits gives no counter, so null is returned.
        if (str.matches("[^\\d]+"))
        {
            return null;
        }
        else if (str.matches("[\\d]+"))
        {
            start = str;
            // Example: "1234567" gives before "12" and start "34567".
            if (str.length ( ) > 5)
            {
                before = str.substring(0 , str.length ( ) - 5);
                start = str.substring(str.length ( ) - 5);
            }
        }
        else
        {
            // For mixed text, start collects the first run of digits and pos ends on its last
            // digit, whether the run stops at a non-digit or at the end of the text.
            int pos = 0;
            for (int i = 0; i < str.length ( ); ++i)
            {
                if (Character.isDigit(str.charAt(i)))
                {
                    start += str.charAt(i);
                    if (i == str.length ( ) - 1 && Character.isDigit(str.charAt(i)))//最后一位为数字时记录其位置
                    {
                        pos = i;
                    }
                    if (i + 1 < str.length ( ))//防止越界
                    {
                        if (!Character.isDigit(str.charAt(i + 1)))//第一组数字结束时停止
                        {
                            pos = i;
                            break;
                        }
                    }
                }
            }
            // before is everything ahead of the run and after is everything behind it. For
            // "AB1234567-X", pos is 8, so before is "AB" and after is "-X".
            before = str.substring(0 , pos - start.length ( ) + 1);
            after = str.substring(pos + 1);
            // A run longer than five digits moves its leading digits into before. The example then
            // gives before "AB12" and start "34567".
            if (start.length ( ) > 5)
            {
                before = str.substring(0 , pos - 4);
                start = start.substring(start.length ( ) - 5);
            }
        }
        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        exportBean.setStep("1");
        exportBean.setStop(start);
        return exportBean;
    }
    @Override
    public String getSerialNumber(String barcode)
    {
        // Null or empty input yields null. Text over nine characters keeps its last eight, so
        // "ABCDEFGHIJ" gives "CDEFGHIJ". Nine or fewer characters are returned whole.
        if (null == barcode || 0 == barcode.length ( ))
        {
            return null;
        }
        String str = barcode;
        if (barcode.length ( ) > 9)
        {
            str = barcode.substring(barcode.length ( ) - 8);
        }
        return str;
    }
    @Override
    protected void setupCustomEPSHeader(Map<String, String> header)
    {
        // Stores the raw field text, separators included, which fromEPSHeader reads back under the
        // same key.
        header.put(HEADER_NAME_PHARMACODE, jtxtPharma.getText());
    }
    /* 条码发生变化自动生成文档监听 */
    @Override
    public void changedUpdate(DocumentEvent e)
    {
        check ( );
    }
    @Override
    public void insertUpdate(DocumentEvent e)
    {
        check ( );
    }
    @Override
    public void removeUpdate(DocumentEvent e)
    {
        // setText on a non-empty field fires a removal, then an insertion. check therefore runs
        // twice, and the first call sees empty text and returns.
        check ( );
    }
    /**
     * 去掉空格和连字符后为空时返回null
     */
    private String getPharmaEncode()
    {
        if (jtxtPharma.getText().replaceAll("[\\x20\\x2D]+" , "").equals(""))
        {
            return null;
        }
        // Otherwise the bars come from the last input that check accepted, not necessarily from
        // the current text.
        return pharmaEncode;
    }
    public Double getPharmaSpace()
    {
        // Returns the same inch gap that getSpaceWidthInch and the width conversions use.
        return space;
    }
    
    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature()
    {
        // Symbol width is derived, not stored. The current, minimum and maximum unit widths go
        // through PharmaSymbolBean.unitToSymbolWidthInch, so these limits depend on the bars
        // currently in pharmaEncode.
        double unitwidth = this.getBcSymbolBean().getUnitWidthBean().getCurValue();
        double unitwidth_min = this.getBcSymbolBean().getUnitWidthBean().getMin();
        double unitwidth_max = this.getBcSymbolBean().getUnitWidthBean().getMax();
        double ratio = this.getBcSymbolBean().getRatioBean().getCurValue();
        double swidth = this.getBcSymbolBean().unitToSymbolWidthInch(unitwidth, ratio);
        double swidthMin = this.getBcSymbolBean().unitToSymbolWidthInch(unitwidth_min, ratio);
        double swidthMax = this.getBcSymbolBean().unitToSymbolWidthInch(unitwidth_max, ratio);
        this.getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        this.getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        this.getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        this.getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
        // The base feature is then pointed at this bean through its first SymbolPanel.
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature ( );
        for (int i = 0; i < feature.getPanelFeatures().length; i++)
        {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel)
            {
                SymbolPanel sp = (SymbolPanel) feature.getPanelFeatures()[i];
                sp.setSymbolBean(this.getBcSymbolBean());
                break;
            }
        }
        return feature;
    }

    @Override
    protected SymbolBean createSymbolBean()
    {
        // Defaults are in inches. The reduction bean takes its current value from getSBRInch after
        // computeSuggestedBarReduction has run.
        pharmaSymbolBean = new PharmaSymbolBean ( );
        if (pharmaSymbolBean == null)
        {
            return null;
        }
        pharmaSymbolBean.getUnitWidthBean().setMin(0.0041669998317956924);
        pharmaSymbolBean.getUnitWidthBean().setMax(0.04874999821186066);
        pharmaSymbolBean.getUnitWidthBean().setCurValue(0.019583);
        pharmaSymbolBean.getUnitWidthBean().setIncrease(0.001f);

        pharmaSymbolBean.getBarHeightInch().setMin(0.03125);
        pharmaSymbolBean.getBarHeightInch().setMax(12);
        pharmaSymbolBean.getBarHeightInch().setCurValue(0.2362f);
        pharmaSymbolBean.getBarHeightInch().setIncrease(0.001);

        pharmaSymbolBean.getFrameWidthInch().setMin(0f);
        pharmaSymbolBean.getFrameWidthInch().setMax(0.5);
        pharmaSymbolBean.getFrameWidthInch().setCurValue(0.0);
        pharmaSymbolBean.getFrameWidthInch().setIncrease(0.01f);

        pharmaSymbolBean.getRatioBean().setMin(1.8);
        pharmaSymbolBean.getRatioBean().setMax(4.2);
        pharmaSymbolBean.getRatioBean().setCurValue(3.0);
        pharmaSymbolBean.getRatioBean().setIncrease(0.01);

        pharmaSymbolBean.setPixelSizeInch(0.00041666667675599456f);
        pharmaSymbolBean.computeSuggestedUnitWidth ( );
        pharmaSymbolBean.computeSuggestedBarReduction ( );
        pharmaSymbolBean.computeSuggestedWNRatio ( );

        pharmaSymbolBean.getReductionBean().setMin(-0.00125);
        pharmaSymbolBean.getReductionBean().setMax(0.02);
        pharmaSymbolBean.getReductionBean().setCurValue(pharmaSymbolBean.getSBRInch());
        pharmaSymbolBean.getReductionBean().setIncrease(0.0001);

        return pharmaSymbolBean;

    }
    @Override
    protected FontBean createFontBean()
    {
        FontBean fontBean = new FontBean ( );
        // Text under the bars is hidden by default and uses a small 5-point Dialog font.
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 5));
        fontBean.setHide1DText(true);
        return fontBean;
    }
    @Override
    protected double getSpaceWidthInch()
    {
        // Gives the framework the node's bar gap from activate, the same value the width
        // conversions use.
        return space;
    }
    @Override 
    public BarcodePluginFeature getBarcodeFontFeature()
    {
        // In the first FontPanel, only the 1D hide option stays editable and all ignore options
        // are disabled. The panel switches to its 2D text mode when 1D text is hidden.
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        for (int i = 0; i < feature.getPanelFeatures().length; i++)
        {
            if (feature.getPanelFeatures()[i] instanceof FontPanel)
            {
                FontPanel fp = (FontPanel) feature.getPanelFeatures()[i];
                fp.setFontBean(getBcFontBean());
                fp.setHide2DTextEnabled(false);
                fp.setHidd1DTextEnabled(true);
                fp.setIgnoreHyphensEnabled(false);
                fp.setIgnoreParenthesesEnabled(false);
                fp.setIgnoreSpaceEnabled(false);
                fp.setIgnoreSpecialCharacterEnabled(false);
                if (getBcFontBean().isHide1DText())
                {
                    fp.set2DText();
                }
                break;
            }
        }
        return feature;
    }
    
    /**
     * 根据编码在符号宽度与单元宽度之间换算
     */
    private class PharmaSymbolBean extends SymbolBean
    {
        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio)
        {
            double leftWidth = symbolWidthInch;
            int wideNum = 0;
            int narrowNum = 0;
            double unitWidth = 0.0D;
            // Tokens are read as two-character pairs: "b1" is narrow, "b2" is wide, and any pair
            // not starting with b is a gap.
            for (int i = 0; i < pharmaEncode.length(); i += 2)
            {
                if (pharmaEncode.substring(i , i + 1).equals("b"))
                {
                    if (pharmaEncode.substring(i + 1 , i + 2).equals("1"))
                    {
                        narrowNum += 1;
                    }
                    else
                    {
                        wideNum += 1;
                    }
                }
                else
                {
                    leftWidth -= space;
                }
            }
            leftWidth += space;
            unitWidth = leftWidth / (narrowNum + ratio * wideNum);
            return unitWidth;
        }
        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio)
        {
            double symbolWidth = 0.0D;
            for (int i = 0; i < pharmaEncode.length(); i += 2)
            {
                if (pharmaEncode.substring(i , i + 1).equals("b"))
                {
                    if (pharmaEncode.substring(i + 1 , i + 2).equals("1"))
                    {
                        symbolWidth += unitWidthInch;
                    }
                    else
                    {
                        symbolWidth += unitWidthInch * ratio;
                    }
                }
                else
                {
                    symbolWidth += space;
                }
            }
            symbolWidth = symbolWidth - space;
            return symbolWidth;
        }
    };

    /**
     * Turns a decimal value into bars. Bar k is worth 2^k when narrow and 2^(k+1) when wide. mark
     * is read backwards so that level 0 is emitted first. For 4, mark is "12", giving wide (2)
     * then narrow (2): b2s2b1s2. A value that push_down cannot reach, such as 0, gives an empty
     * string.
     */
    String pharma_encoder(String code)
    {
        String encode = "";
        Integer value = Integer.valueOf(code);
        // mark is shared state that push_down appends to, so it is reset before each run.
        mark = null;
        mark = "";
        if (push_down(0 , value))
        {
            for (int x = mark.length ( ) - 1; x >= 0; x--)
            {
                if (mark.substring(x , x + 1).equals("1"))
                {
                    encode += "b1s2";
                }
                else if (mark.substring(x , x + 1).equals("2"))
                {
                    encode += "b2s2";
                }
            }
            return encode;
        }
        return encode;
    }
    /**
     * Depth-first search over bars. At level L, a narrow bar leaves value - 2^L and a wide one
     * leaves value - 2^(L+1). A zero remainder for either choice ends the search. Otherwise
     * positive remainders recurse one level deeper, narrow first. Digits are appended only while a
     * successful path unwinds, so failed branches leave mark unchanged. Example 3: narrow at level
     * 0 leaves 2, narrow at level 1 leaves 0, giving "11".
     */
    Boolean push_down(int level , int value)
    {
        int low = 1;
        for (int j = 1; j <= level; j++)
        {
            low *= 2;
        }
        low = value - low;
        if (low == 0)
        {
            mark += "1";
            return true;
        }
        int high = 1;
        for (int j = 1; j <= level + 1; j++)
        {
            high *= 2;
        }
        high = value - high;
        if (high == 0)
        {
            mark += "2";
            return true;

        }
        if (low > 0)
        {
            if (push_down(level + 1 , low))
            {
                mark += "1";
                return true;
            }
        }
        if (high > 0)
        {
            if (push_down(level + 1 , high))
            {
                mark += "2";
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String getSaveCode()
    {
        // Passes the raw field text, separators included, to the inherited getSaveCode(String).
        String str = jtxtPharma.getText ( );
        str = this.getSaveCode(str);
        return str;
    }
    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#fromTextLine(int, java.lang.String)
     */
    @Override
    public FromTextLineError fromTextLine(int count, String barcode) 
    {
        // Validates an imported line with the same rule as generation, including accepting an
        // empty line. Failure is reported as error type 4 on the returned object, which carries
        // the line number and data. The field is never changed.
        FromTextLineError fromTextLineError = new FromTextLineError();
        fromTextLineError.setData(barcode);
        fromTextLineError.setLine(count);
        String digits = barcode.replaceAll("[\\x20\\x2D]" , "");
        if (!nodeValue.equals(Standard_Complement) && !nodeValue.equals(Miniature_Complement))
        {
            if (digits.matches("([\\d]{0,6})") && (!(barcode.matches("([\\d\\x20\\x2D]+)")) || ((Integer.valueOf(digits) > 0 && Integer.valueOf(digits) <= 131070))))
            {
            }
            else
            {
                fromTextLineError.setError(true);
                fromTextLineError.setType(4);
            }
        }
        else
        {
            if (digits.matches("([\\d]{0,6})") && (!(barcode.matches("([\\d\\x20\\x2D]+)")) || ((Integer.valueOf(digits) > 0 && Integer.valueOf(digits) <= 276))))
            {
            }
            else
            {
                fromTextLineError.setError(true);
                fromTextLineError.setType(4);
            }
        }
        return fromTextLineError;
    }
    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#getJftfMainData()
     */
    @Override
    public JFormattedTextField getJftfMainData()
    {
        return jtxtPharma;
    }

    public void focusGained(FocusEvent arg0)
    {
        // Only the Pharmacode field is tracked here, and focusLost leaves the flags as they are.
        if (arg0.getSource().equals(jtxtPharma))
        {
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
        
    }

    public void focusLost(FocusEvent arg0)
    {
    }
    

    /* (non-Javadoc)
     * @see com.bc.framework.plugins.BarcodePluginSupport#getEncoder()
     */
    @Override
    public AbstractBarcodeEncoder getEncoder()
    {
        // No separate encoder object is supplied; the bars come from pharma_encoder.
        return null;
    }

}
