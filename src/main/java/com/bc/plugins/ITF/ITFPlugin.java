package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

/**
 * The plugin of ITF barcode
 */
public class ITFPlugin extends ITFPluginBase
{
    /**
     * The argument name of checker class name.
     */
    private static final String CHECK_ARG_NAME = "CheckerClassName";
    /**
     * The header name of ITF code in EPS header.
     */
    private static final String HEADER_NAME_ITF_CODE = "ITF Code";
    /**
     * The calibration argument name of validation regex .
     */
    private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
    /**
     *frame key
     */
    private static final String TREENODE_KEY = "nodeKey";
    /**
     *the name of mode of ITFModula10
     */
    private static final String ITF_MODULA_10 = "ITF Modula 10";
     /**
     * Basic type of ITF
     */
    private static final String BASIC = "Basic";
     /**
     * SMARTSCAN
     */
    private static final String SMARTSCAN = "SMARTSCAN";
    /**
     * The name of the menu item hierarchy placing  this barcode plugin .
     */
    private String treeNode;
    /**
    * The validation checker factory of ITF
     */
    private ITFCheckFactory checkFactory;
    /**
     * The validation checker of ITF
     */
    private AbstractITFCheck checker;
    /**
     *The interface of the realization of  ITF encoder
     */
    private ITFEncode itfEncode = new ITFEncode();

    /**
     *The encode of ITF
     */
    private String encode;
    /**
     * The name of the check class .
     */
    private String chkClsName;
    /**
     * The string of validation regex .
     */
    private String regex;
    /**
     * The string of verify code
     */
    private String checkCode;
    /**
     *Help information for the key
     */
    private static final String helpMessage_treeKey = "helpMessage";
     /**
    * status information for the key
     */
    private static final String statusMessage_treeKey = "statusMessage";
     /**
     *Help information
     */
    private String helpMessageInfo;
     /**
     *status information
     */
    private String statusMessage;
    /**
     * the implement of ExportBean
     */
    private ExportBean exportBean;

      /**
     * symbol information objects
     */
    protected ITFSymbolBean itfSymbolBean;

    /**
     *Default constructor function ,initialize the validation checker factory of ITF
     *and the implement of ExportBean, set the left quiet zone and the top quiet zone .
     */
    public ITFPlugin()
    {
        checkFactory = new ITFCheckFactory();
        exportBean = new ExportBean();
        setLeftQuietZone(0.25D);
        setTopQuietZone(0.01F);
    }

    protected void initToolBar()
    {
        super.initToolBar();
    }

    /**
     * from mode to perform component data updates and barcode
     * the algorithm to perform the initialization setting
     * @param args from the menu tree node, contains the check class name, check rules
     * and other related information
     */
    public void activate( Map<String,String> args )
    {
        super.activate(args);

        jtxtAddData.setVisible(false);

        jlbAdd.setVisible(false);

        jtxtCheckCode.setVisible(true);
        
        regex = null;
        if (args.containsKey( CHECK_RULE_ARG_NAME ))
            regex = args.get( CHECK_RULE_ARG_NAME );
       
        //without a tree node key there is nothing more to set up
        if( !args.containsKey( TREENODE_KEY ) )
            return;

        treeNode = args.get(TREENODE_KEY);
        if( args.containsKey(helpMessage_treeKey) && args.containsKey(statusMessage_treeKey) )
        {
            helpMessageInfo = args.get(helpMessage_treeKey);
            statusMessage = args.get(statusMessage_treeKey);
        }
       
        // instantiate the checker; it stays null when loading fails.
        initCheck(args);
                                        
        //validation input when the checker is empty then do not display the text box Check Code.
        if (checker == null)
            jtxtCheckCode.setVisible(false);

        // Use a regex (regular expression) input verifier that accepts
        // only digits, spaces and hyphens.
        RegexVerifier retVerifier = new RegexVerifier( "(\\d|\\x20|\\x2D)+" );
        jtxtMainData.setInputVerifier(retVerifier);
        //ITF Modula 10 accepts at most 8 characters, the other modes 80
        if(treeNode != null && treeNode.equals(ITF_MODULA_10))
        {
            BarcodePluginSupport.MyDocuments mdoc = new BarcodePluginSupport.MyDocuments(8,"[\\x20||\\x2D]+");
            jtxtMainData.setDocument(mdoc);
            jtxtMainData.getDocument().addDocumentListener(mdoc);
        }
        else
        {
            BarcodePluginSupport.MyDocuments mdoc = new BarcodePluginSupport.MyDocuments(80);
            jtxtMainData.setDocument(mdoc);
            jtxtMainData.getDocument().addDocumentListener(mdoc);
        }

        //set the status message
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statusMessage));

        
    }

    /**
     * checker based class name initialization example from the calibration arguments
     * @param args In ITF pattern from frame receiver  contains check class name,
     * check rules and other related information
     */
    private void initCheck( Map<String,String> args )
    {
        this.checker = null;
        // The parameter of check class name from frame isn't contained ,otherwise return.
        if( !args.containsKey( CHECK_ARG_NAME ) )
            return;

        chkClsName = args.get(CHECK_ARG_NAME);
        if( chkClsName == null || chkClsName.length() == 0 )
            return;


        try
        {
            this.checker = checkFactory.buildCodabarCheck( chkClsName );
        }
        catch( InstantiationException e )
        {
            String errorMsg = getResourceMessage(
                    "com.bc.plugins.ITF.ITFPlugin.load.checker.error",
                    new Object[] { chkClsName,
                                   e.getMessage() } );
            MessageBoxUtils.error(
                    ApplicationContext.getMainWindow(), errorMsg );
        }
        catch( IllegalAccessException e )
        {
            String errorMsg = getResourceMessage(
                    "com.bc.plugins.ITF.ITFPlugin.load.checker.error",
                    new Object[] { chkClsName,
                                   e.getMessage() } );
            MessageBoxUtils.error( ApplicationContext.getMainWindow(),
                    errorMsg );
        }
        catch( ClassNotFoundException e )
        {
            String errorMsg = getResourceMessage(
                    "com.bc.plugins.ITF.ITFPlugin.load.checker.error",
                    new Object[] { chkClsName,
                                   e.getMessage() } );
            MessageBoxUtils.error( ApplicationContext.getMainWindow(),
                    errorMsg );
        }
        catch( NumberFormatException e2 )
        {
            String errorMsg = getResourceMessage(
                    "com.bc.plugins.ITF.ITFPlugin.ITFChoice.paramterchange.error",
                    new Object[] { chkClsName,
                                   e2.getMessage() } );
            MessageBoxUtils.error( ApplicationContext.getMainWindow(),
                    errorMsg );
        }
    }

    /**
     *Get the text box Check Code the verification information of the input information
     *,if it is failed ,set content to null.
     */
    private void setCheckCode()
    {
        if( checker == null )
        {
            jtxtCheckCode.setText("");
            return;
        }
        
        checker.setFontBean( getBcFontBean() );
        try
        {
            checkCode = checker.check( jtxtMainData.getText().replaceAll("[\\x2D\\x20]+",""));
            jtxtCheckCode.setText(checkCode);
        }
        catch( Exception e )
        {
            String errorMsg = getResourceMessage(
                    "com.bc.plugins.ITF.ITFPlugin.load.checker.error",
                    new Object[]
                    { checker.getName(),
                                   e.getMessage() } );
            ApplicationContext.getBarcodeLogger().error( errorMsg, e );
        }
    }

    /**
     * Support for the external help menu ,it loads the help message
     */
    public void setHelpInfro()
    {
        String helpInfor = null;
        helpInfor = getResourceMessage(helpMessageInfo);
        BarcodeHelpDialog helpDia = new BarcodeHelpDialog
        (ApplicationContext.getMainWindow());
   
        helpDia.setTextMessage(helpInfor);
        helpDia.setMainData(jtxtMainData);
        CommonUtils.toCenterOwner(helpDia);
        helpDia.setVisible(true);
    }
    public boolean fromEPSHeader( EPSFileHeadReader head )
    {
        if( !head.contrains( HEADER_NAME_ITF_CODE ) )
            return false;
        jtxtMainData.setText( head.getHeaderString( HEADER_NAME_ITF_CODE ) );
        return true;
    }
   
    /**
     *
     * @param str the ITF primary data that need to be treated.
     * @return a flag indicated that the generation is succeed or failed
     */
    public boolean generation( String str )
    {
            if ((regex==null && !isValid(str))||( regex!=null && !str.replaceAll("[\\x20\\x2D]", "").matches(regex)))
                return false;

            jtxtMainData.setText( str);
            fireBarcodePluginReadyEvent();
            return true;
    }

    /**
        * the ITF's function to support to export the .seq files
     *@return order of ordinal beans
     */
    public ExportBean getExportBean()
    {
        String text = jtxtMainData.getText();
       int end = 0;
        String start = "";
       String before=  "";
       String after = "";

        if(text.matches("[^\\d]+"))
            return null;

        if (!text.matches("[\\d]+"))
        {

            for (int i = 0; i < text.length(); i++)
            {
                if (Character.isDigit(text.charAt(i))) {
                    start += text.charAt(i);

                    if (i == text.length() - 1 && Character.isDigit(text.charAt(i)))
                        end = i;

                    if (i + 1 < text.length() && !Character.isDigit(text.charAt(i + 1))) {
                        end = i;
                        break;
                    }
                }

            }

            before = text.substring(0, end - start.length() + 1);
            after = text.substring(end + 1);

            if (start.length() > 5) {
                before = text.substring(0, end - 4);
                start = start.substring(start.length() - 5);

            }
        }
        else
        {
            start = text;
            if (text.length() > 5)
            {
              before = text.substring(0, text.length() - 5);
              start = text.substring(text.length() - 5);
            }
        }

                exportBean.setBefore(before);

                exportBean.setAfter(after);

                exportBean.setStart(start);

                exportBean.setStep("1");

                exportBean.setStop(start);
           
                return exportBean;
    }

    /**
     * get barcode's serial number
     */
    public String getSerialNumber(String str)
    {
        String returnStr = null;

        if( str == null || str.length() == 0 )
        {
            returnStr = null;
        }
        else
        {
             returnStr = str;
              if( str.length() > 9 )
                returnStr = str.substring(str.length() - 8);
        }
        return returnStr;
    }
    protected void setupCustomEPSHeader( Map<String, String> header )
    {
        header.put( HEADER_NAME_ITF_CODE, jtxtMainData.getText() );
    }



    public void changedUpdate( DocumentEvent e )
    {
        check();
    }

    public void insertUpdate( DocumentEvent e )
    {
        check();
    }

    public void removeUpdate( DocumentEvent e )
    {
        check();
    }

    protected void check()
    {
            fireBarcodePluginInvalidEvent();     
            String tmpStr = jtxtMainData.getText().replaceAll("[\\x2D\\x20]+","");
            if(tmpStr.equals(""))
            {
                 jtxtCheckCode.setText("");
                 return;
            }

            setCheckCode();
                
            //Encode format for the text box Main Data and Check Code.
            encode = tmpStr + jtxtCheckCode.getText();

            //when the MainData is not Number or Blank, show an invalid input message.
            if(!tmpStr.matches("[\\d\\x2D\\x20]+"))
                JOptionPane.showMessageDialog(null, ApplicationContext.getMessage(
                "com.bc.plugins.input.invalid"));
            if(regex!=null )
            {
            //1)regex is not null: if input data matches regex and the check code is one digit, then call setAllEncode, otherwise clear the check code
            //2)regex is null: if input data isValid, then call setAllEncode, otherwise clear the check code
            if(tmpStr.matches(regex) && jtxtCheckCode.getText().matches("[\\d]{1}"))
            {
                if(treeNode != null && treeNode.equals(ITF_MODULA_10))
                    itfEncode.setAllEncode(encode+"100");
                else

                    itfEncode.setAllEncode(encode);
                getBcFontBean().setText(getDisplayMainText());
                itfEncode.setISITF(true);
                fireBarcodePluginReadyEvent();
            }
            else
            {
                jtxtCheckCode.setText("");
            }
            }
            else
            {
            if(isValid(tmpStr))
            {
               itfEncode.setAllEncode(encode);
               getBcFontBean().setText(getDisplayMainText());
               itfEncode.setISITF(true);
               fireBarcodePluginReadyEvent();
            }
            else
            {
                jtxtCheckCode.setText("");
            }
            }            
    }

    // judge input data: 1 to 80 digits, an even count for Basic and SMARTSCAN, an odd count otherwise
    private boolean isValid(String str)

    {
        if ((treeNode.equals(BASIC))||(treeNode.equals(SMARTSCAN)))
        {
            if(!(str.matches("[\\d]{1,80}") && str.length() % 2 == 0))
                    return false;
        }
        else
        { 
              if(!(str.matches("[\\d]{1,80}") && str.length() % 2 != 0))
                return false;       
        }       
             return true;
    }

    public BarcodePluginFeature getBarcodeSymbolFeature()
    {
        double uw = getBcSymbolBean()
        .unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(),
        getBcSymbolBean().getRatioBean().getCurValue());
        double uwMin = getBcSymbolBean()
            .unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
        double uwMax = getBcSymbolBean()
            .unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());

        getBcSymbolBean().getSymbolWidthInch().setMin(uwMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(uwMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(uw);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001D);

        BarcodePluginFeature retFeature =  super.getBarcodeSymbolFeature();

        for( int i = 0; i < retFeature.getPanelFeatures().length; i++ )
        {
            if( retFeature.getPanelFeatures()[i] instanceof SymbolPanel )
            {
                SymbolPanel symbolPanel = (SymbolPanel) retFeature.getPanelFeatures()[i];
                symbolPanel.setSymbolBean( getBcSymbolBean() );
                break;
            }
        }
        return retFeature;
    }

    protected SymbolBean createSymbolBean()
    {
        itfSymbolBean = new ITFSymbolBean();
        if(null == itfSymbolBean)
        {
            return null;
        }
        itfSymbolBean.getUnitWidthBean().setMin(0.0025F);
        itfSymbolBean.getUnitWidthBean().setMax(0.08F);
        itfSymbolBean.getUnitWidthBean().setCurValue(0.01F);
        itfSymbolBean.getUnitWidthBean().setIncrease(0.001F);

        itfSymbolBean.getBarHeightInch().setMin(0.2D);
        itfSymbolBean.getBarHeightInch().setMax(12D);
        itfSymbolBean.getBarHeightInch().setCurValue(0.33F);
        itfSymbolBean.getBarHeightInch().setIncrease(0.001D);

        itfSymbolBean.getFrameWidthInch().setMin(0D);
        itfSymbolBean.getFrameWidthInch().setMax(0.5D);
        itfSymbolBean.getFrameWidthInch().setCurValue(0D);
        itfSymbolBean.getFrameWidthInch().setIncrease(0.01F);
        itfSymbolBean.setPixelSizeInch(0.00041666667675599456D);

        itfSymbolBean.computeSuggestedUnitWidth();
        itfSymbolBean.computeSuggestedBarReduction();
        itfSymbolBean.computeSuggestedWNRatio();
        itfSymbolBean.getReductionBean().setMin(-0.00125D);
        itfSymbolBean.getReductionBean().setMax(0.02D);
        itfSymbolBean.getReductionBean().setCurValue(itfSymbolBean.getSBRInch());
        itfSymbolBean.getReductionBean().setIncrease(0.0001D);

        itfSymbolBean.getRatioBean().setMin(1.8F);
        itfSymbolBean.getRatioBean().setMax(3.4D);
        itfSymbolBean.getRatioBean().setCurValue(2.5D);
        itfSymbolBean.getRatioBean().setIncrease(0.01F);

        itfSymbolBean.getVerMagBean().setCurValue(100D);
        itfSymbolBean.getVerMagBean().setMax(3637D);
        itfSymbolBean.getVerMagBean().setMin(60D);
        itfSymbolBean.getVerMagBean().setIncrease(1D);
        itfSymbolBean.getHorMagBean().setCurValue(100D);
        itfSymbolBean.getHorMagBean().setMax(800D);
        itfSymbolBean.getHorMagBean().setMin(25D);
        itfSymbolBean.getHorMagBean().setIncrease(1D);

        return itfSymbolBean;
    }
      // define class ITFSymbolBean extends symbolBean with unitwidth and symbolwidth based on the critical parameters
    public class ITFSymbolBean extends SymbolBean
    {
        public ITFSymbolBean()
        {
            super();
        }
        /**
         * ITF (symbolwidth --> unitwidth)
         * @param symbolWidthInch the symbol width in inches
         * @param wnRatio the wide to narrow ratio
         * @return the unit width in inches
         */
        public double symbolToUnitWidthInch(double symbolWidthInch, double wnRatio)
        {
            // unitWidth = symbolWidth / [4 + (ratio + 2) + digits * (2 * ratio + 3)]
            double unitWidth = 0D;
            String enCodeValue = jtxtMainData.getText().replaceAll("-", "").trim() + jtxtCheckCode.getText().trim();

            int length = 0 ;
            for (int i=0; i<enCodeValue.length(); i++)
            {
                if (Character.isDigit(enCodeValue.charAt(i)))
                    length ++ ;
            }
            if(treeNode != null && treeNode.equals(ITF_MODULA_10))// Modula 10 appends three more digits
            unitWidth =symbolWidthInch / (4+(wnRatio + 2) + (length + 3)* (2 * wnRatio + 3));
            else
            unitWidth =symbolWidthInch / (4+(wnRatio + 2) + length * (2 * wnRatio + 3));
            return unitWidth;
        }
        public double unitToSymbolWidthInch(double unitWidth, double wnRatio)
        {
            // symbolWidth = unitWidth * [4 + (ratio + 2) + digits * (2 * ratio + 3)]
            double symWidth =0D;
            String enCodeValue = jtxtMainData.getText().replaceAll("-", "").trim()+jtxtCheckCode.getText().trim();
            int length = 0 ;
            for (int i=0; i<enCodeValue.length(); i++)
            {
              if (Character.isDigit(enCodeValue.charAt(i)))
                length ++ ;
            }
            if(treeNode != null && treeNode.equals(ITF_MODULA_10))
            symWidth =unitWidth * (4+(wnRatio + 2) + (length + 3) * (2 * wnRatio + 3));
            else
            symWidth =unitWidth * (4+(wnRatio + 2) + length * (2 * wnRatio + 3));
            return symWidth;
        }
    }

    protected ITFEncode getEncode()
    {
        return this.itfEncode;
    }
    protected String getDisplayMainText()
    {
        String enCodeValue="";

        if(treeNode != null && treeNode.equals(ITF_MODULA_10))
          enCodeValue = jtxtMainData.getText() + jtxtCheckCode.getText() +"100";
        else
          enCodeValue = jtxtMainData.getText() + jtxtCheckCode.getText();

        if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType)
        {
            return enCodeValue.replaceAll("[\\d]", "1");
        }
        return enCodeValue;
    }

    public FromTextLineError fromTextLine( int lineIdx, String line )
    {
        FromTextLineError retError = new FromTextLineError();
        retError.setData( line );
        retError.setLine( lineIdx );

         if((regex==null && !isValid(line) )||(regex!=null && !line.replaceAll("[\\x20\\x2D]", "").matches(regex)))
          {
            retError.setError( true );
            retError.setType(4);
          }
            return retError;
  }

    public JFormattedTextField getJftfMainData()
    {
        return jtxtMainData;
    }

  
    public void focusGained(FocusEvent e)
    {
        if(e.getSource().equals(jtxtMainData))
        {
      
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
    }
     
    public void focusLost(FocusEvent e) {
       
    }

    public AbstractBarcodeEncoder getEncoder()
    {
       return null;
    }
}
