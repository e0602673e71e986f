/*
 * Abstract base for ITF barcode plugins that builds a toolbar with a main-data field, a read-only
 * check-code field, an add-on field, an options button and a help button, and renders by copying
 * the per-draw beans from a BarcodeContext into one ITFPainter. Subclasses supply the encoding,
 * the display text, the help text and the check logic. The plugin registers itself as document and
 * focus listener on the two editable fields. initToolBar must have run before activate, which
 * clears the fields it creates.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.option.ITF14FrameOptionsDialog;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

public abstract class ITFPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener{
    
    protected JLabel jlbITFCode;
    protected JFormattedTextField jtxtMainData;
    protected JFormattedTextField jtxtCheckCode;
    protected JLabel jlbAdd;
    protected JFormattedTextField jtxtAddData;
    protected JButton jbtOption=null;
    private ITFPainter painter;
    /**
     * Loaded lazily on the first lookup and then shared by every instance of every subclass.
     */
    private static ResourceBundle resourceBundle=null;

    
   /**
    * Looks up the "ITF" bundle for the default locale; ResourceBundle.getString throws
    * MissingResourceException for an unknown key.
    */
   public static String getResourceMessage(String key){
        if(resourceBundle == null){
            resourceBundle=ResourceBundle.getBundle("ITF",Locale.getDefault());
        }
        return resourceBundle.getString(key);
    }
	
	/**
	 * MessageFormat fills the numbered placeholders, so a pattern "Length {0}" with {14} yields
	 * "Length 14".
	 */
	public static String getResourceMessage(String key, Object[] arg){
		return MessageFormat.format(getResourceMessage(key), arg);
	}
	
    public ITFPluginBase(){
        super();
        // The same OptionsBean instance goes to the painter, so edits made through the options
        // dialog are what the painter sees on the next draw.
        optionsBean=new OptionsBean();
        this.painter=new ITFPainter(this);
        painter.setOptionsBean(this.optionsBean);
        
            this.setLeftQuietZone(0.25);
            this.setTopQuietZone(0.01f);
        
    }

  
    protected  void initToolBar(){
    
        jlbITFCode=new JLabel(getResourceMessage("com.bc.plugins.ITF.builderToolBar.jlbITFCode"));
        this.getPluginToolbar().add(jlbITFCode);
        
        jtxtMainData=new JFormattedTextField();
        // Each edit of the main data reaches this plugin's DocumentListener methods; the add-on
        // field below is wired the same way.
        jtxtMainData.getDocument().addDocumentListener(this);
        jtxtMainData.setMaximumSize(new Dimension(200,22));
        jtxtMainData.setMinimumSize(new Dimension(200,22));
        jtxtMainData.addFocusListener(this);
        this.getPluginToolbar().add(jtxtMainData);
        
        jtxtCheckCode=new JFormattedTextField();
        jtxtCheckCode.setMaximumSize(new Dimension(40,22));
        jtxtCheckCode.setMinimumSize(new Dimension(40,22));
        // Read-only because the check code is derived from the main data, not typed in.
        jtxtCheckCode.setEditable(false);
        this.getPluginToolbar().add(jtxtCheckCode);

        jlbAdd=new JLabel(getResourceMessage("com.bc.plugins.ITF.builderToolBar.jlbAdd"));
        this.getPluginToolbar().add(jlbAdd);
        
        jtxtAddData=new JFormattedTextField();
        jtxtAddData.getDocument().addDocumentListener(this);
        jtxtAddData.setMaximumSize(new Dimension(60,22));
        jtxtAddData.setMinimumSize(new Dimension(60,22));
        jtxtAddData.addFocusListener(this);
        this.getPluginToolbar().add(jtxtAddData);
        
        jbtOption=CommonUtils.createToolBarButton(new AbstractAction(){
 			private static final long serialVersionUID = -3193879317761765607L;
 			public void actionPerformed(ActionEvent e){
         		ITF14FrameOptionsDialog dialog=new ITF14FrameOptionsDialog(ApplicationContext.getMainWindow());
         		CommonUtils.toCenterOwner(dialog);
         		dialog.setOptionBean(optionsBean);
         		dialog.showDialogText();
         			
                // The dialog's changes stay in optionsBean, but no ready event is fired until
                // readyToShow is set.
                if(readyToShow == false)
                    return;
         		ITFPluginBase.this.fireBarcodePluginReadyEvent();
         	}
         }, ImageIcons.TOOLBAR_OPTIONS );
        this.getPluginToolbar().add(jbtOption);
        
        this.getPluginToolbar().add(jbtHelp);
        jbtHelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	ITFPluginBase.this.setHelpInfro();
            }
        });
    }

    @Override
    public void activate(Map<String, String> args){
        super.activate(args);
        // All three fields are cleared so a reactivated plugin starts from empty input.
        jtxtMainData.setText("");
        jtxtAddData.setText("");
        jtxtCheckCode.setText("");
        // Deferred to the event queue so the focus request runs after the pending activation
        // events; the caret then goes to the end of whatever text is present by then.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                jtxtMainData.requestFocusInWindow();
                if(jtxtMainData.getText() != null){
                    jtxtMainData.setCaretPosition(jtxtMainData.getText().length());
                }
            }
        });
    }
    
    /**
     * the ITF encoding used for drawing.
     */
    protected abstract ITFEncode getEncode();

    protected abstract String getDisplayMainText();
    
    protected String getDisplayAddText() {
        return "";
    }

    protected abstract void setHelpInfro();
    /*
     * check the ITF part of it's MainData
     * @see com.bc.framework.plugins.BarcodePlugin#check()
     */
    protected abstract void check();

    
    /**
     * draw the barcodeText, which is the core of the every symbology.
     * all the task are delegated to the encode and the painter.
     * @see com.bc.framework.plugins.BarcodePlugin#drawBarcode(java.awt.Graphics2D, com.bc.framework.plugins.BarcodeContext)
     */
    @Override
    public void drawBarcode(Graphics2D g2d,BarcodeContext barcodeContext){
        // The context is kept only for the duration of the draw, so getBarcodeContext() works for
        // code called during painting, such as the symbol-width conversions, and is null again
        // afterwards.
        this.barcodeContext=barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());        
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());        
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        // Encoding and display texts are fetched on every draw, so the drawing follows the current
        // field contents.
        painter.setEncode(this.getEncode());
        painter.setDisplayMainText(this.getDisplayMainText());
        painter.setDisplayAddText(this.getDisplayAddText());
        painter.draw(g2d);
        this.barcodeContext = null;
    }
    
   
    /*
     * add the check code and the addData.
     * @see com.bc.framework.plugins.BarcodePlugin#getSaveCode()
     */
    @Override
    public String getSaveCode(){
        // Pieces are joined with underscores, skipping blank ones: main "1234567", check "0" and
        // add-on "12345" give "1234567_0_12345", while an empty add-on gives "1234567_0";
        // blankness is tested on trimmed text but the untrimmed text is appended.
        String code=jtxtMainData.getText();
        if(code != null){
            if(!jtxtCheckCode.getText().trim().equals("")) {
                code=code + "_" + jtxtCheckCode.getText();
            }
            if(!jtxtAddData.getText().trim().equals("")) { 
                code=code + "_" + jtxtAddData.getText();
            }
        }

        // The joined string is passed to the inherited one-argument overload, which produces the
        // value returned.
        code=getSaveCode(code);
        return code;
    }
    

    
    @Override
    public BarcodePluginFeature getBarcodeFontFeature(){
        BarcodePluginFeature feature= super.getBarcodeFontFeature();
        // Only the first FontPanel found is bound to this plugin's font bean and has its four
        // ignore options switched off; the loop stops there.
        for(int i=0;i < feature.getPanelFeatures().length;i++){
            if(feature.getPanelFeatures()[i] instanceof FontPanel){     
                FontPanel panel=(FontPanel)feature.getPanelFeatures()[i];
                panel.setFontBean(this.getBcFontBean());                
                panel.setIgnoreSpaceEnabled(false);
                panel.setIgnoreHyphensEnabled(false);
                panel.setIgnoreParenthesesEnabled(false);
                panel.setIgnoreSpecialCharacterEnabled(false);   
                break;
            }
        }        
        return feature;
    }

}
