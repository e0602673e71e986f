/*
 * A modal Swing dialog for choosing the paper size and image offset used to print a PaperBean's
 * image, with a live preview drawn by MailPrint.previewPrint into a PrintPanel inside a scroll
 * pane. The caller hands over a bean with setPaperBean and then calls showWindow, which blocks
 * until OK, Cancel or close and returns whether OK was pressed. The paper-size combo, dragging on
 * the preview and the update button all run showPreview. showPreview copies the width, height and
 * offset widgets into the bean and then re-renders the preview from the bean. The fields and the
 * bean are kept in step this way, and OK writes the same four values into the bean.
 */
package com.bc.framework.sampleprinter.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.sampleprinter.MailPrint;
import com.bc.framework.sampleprinter.PaperBean;
import com.bc.framework.ui.MainWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class PaperDialog extends JDialog {
	private static final long serialVersionUID = 3694350992797208376L;
	
	private PaperBean paperBean = null;
    private JPanel jPanel = null;
    private JTextField jtfPaperWidth = null;
    private JTextField jtfPaperHeight = null;
    private JSpinner jtfPaperOffsetX = null;
    private JSpinner jtfPaperOffsetY = null;
    private JButton jbtOK = null;
    private JButton jbtCancel = null;
    private JLabel jlbBarcodeSize = null;
    private JTextField jtfBarcodeSize = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel21 = null;
    /**
     * Set only by the OK button and reset at the start of each showWindow, so closing or
     * cancelling makes showWindow return false.
     */
    private boolean showFlag = false;
    private JScrollPane jScrollPane = null;
    private PrintPanel jPanel1 = null;
    private MailPrint mailPrint = null;
    private JPanel jPanel2 = null;
    /**
     * Last left-button press or drag position on the preview panel, in preview-panel coordinates;
     * drag deltas are measured from it.
     */
    private Point lastMouseDown = null;
    private JComboBox jcbPaperSize = null;
    private JButton jbtCenter = null;
    /**
     * Maps each combo entry name to a "W×H" string; standard sizes are in inches or millimetres,
     * while the default entry holds the bean's own values, which are used unconverted.
     */
    private Hashtable<String, String> paperSize = new Hashtable<String, String>();
    private  boolean isInch = false;//设置英寸 ,false 为毫米 
    private JPanel jPanel3 = null;
    private JPanel jPanel4 = null;
    /**
     * True until the first setPaperBean after construction or after a showWindow returns; that
     * first call decides whether the bean or the fields supply the paper size.
     */
    private  boolean firstSet = true;
    private  String defaultItem = "";//默认纸张项的名称,其大小取自 PaperBean
    
    public PaperDialog(MainWindow f) {
        super(f);
        
        mailPrint = new MailPrint();
        setModal(true);
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
    	
        setTitle(ApplicationContext.getMessage("paperdialog.title"));
       
        // The message is a list of "name>W×H" entries joined by "@", followed by a final "@" and a
        // unit suffix, e.g. "A>100×200@B>50×80@MM" gives two entries in millimetres. With no "@"
        // at all, substring(0,-1) throws StringIndexOutOfBoundsException; an entry without ">"
        // throws ArrayIndexOutOfBoundsException at s[1].
        String sizes = ApplicationContext.getMessage("paperdialog.list.papersizes");
        defaultItem = ApplicationContext.getMessage("paperdialog.property.default");
        isInch = sizes.toUpperCase().endsWith("INCH");//设置英寸
        sizes = sizes.substring(0,sizes.lastIndexOf("@"));
        String[] paperSizeS = sizes.split("@");
        for (String str: paperSizeS){
        	final String[] s = str.split(">");
        	paperSize.put(s[0],s[1]);
        }
        
        // All panels use null layouts, so every child is placed with the fixed bounds given below.
        setSize(new Dimension(586, 408));
        setContentPane(getJPanel());

    }
    
    /**
     * A null bean returns at once and leaves the fields, the stored bean and the preview
     * unchanged.
     */
    public void setPaperBean(PaperBean paperBean){
        if (paperBean == null)
        	 return;       
        
        // The barcode size is shown as "W×H", with each side truncated to an int.
        jtfBarcodeSize.setText(""+(int)paperBean.getBarcodeSize().getWidth()+"×"+(int)paperBean.getBarcodeSize().getHeight());
        if(firstSet){
        	 // The default combo entry takes the bean's size, replacing the "10×10" placeholder or
        	 // the size of a previous bean.
        	 paperSize.put(defaultItem,paperBean.getPaperWidth()+"×"+paperBean.getPaperHeight());
	        // If the default entry is selected, the bean's size fills the fields. Otherwise the
	        // size already shown in the fields is kept, and the bean is changed to match it. This
	        // branch needs integer text in both fields, or parseInt throws NumberFormatException.
	        if (defaultItem.equals(jcbPaperSize.getSelectedItem().toString())){
	        	jtfPaperWidth.setText(String.valueOf(paperBean.getPaperWidth())); 
	          	jtfPaperHeight.setText(String.valueOf(paperBean.getPaperHeight()));
	        }else{
	        	paperBean.setPaperHeight(Integer.parseInt(jtfPaperHeight.getText()));
	        	paperBean.setPaperWidth(Integer.parseInt(jtfPaperWidth.getText()));
	        }
	        firstSet = false;
        }else{
	        // On later calls the bean is the source: showPreview has just copied the fields into
	        // it, so this reads them back.
	        jtfPaperWidth.setText(String.valueOf(paperBean.getPaperWidth()));
	        jtfPaperHeight.setText(String.valueOf(paperBean.getPaperHeight())); 
        }
        jtfPaperOffsetX.setValue(new Integer(paperBean.getPaperOffsetX()));
        jtfPaperOffsetY.setValue(new Integer(paperBean.getPaperOffsetY()));
        
        
        this.paperBean = paperBean;
   
		try {
			// Orientation 1 is PageFormat.PORTRAIT. The imageable area starts at the offsets and
			// has the barcode size, and the paper has the bean's width and height. previewPrint
			// also resizes jPanel1 to the paper size. Any exception is only printed, so the
			// preview keeps its previous state.
			mailPrint.previewPrint(1, paperBean.getBufferedImage(),
					new Rectangle(paperBean.getPaperOffsetX(), paperBean.getPaperOffsetY(),
					(int)paperBean.getBarcodeSize().getWidth(), (int)paperBean.getBarcodeSize().getHeight()), 
					new Dimension(paperBean.getPaperWidth(), paperBean.getPaperHeight()), jPanel1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
    
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jLabel21 = new JLabel();
            jLabel21.setText(ApplicationContext.getMessage("paperdialog.offset.y.label"));
            jLabel21.setBounds(new Rectangle(10, 40, 60, 22));
            jLabel2 = new JLabel();
            jLabel2.setText(ApplicationContext.getMessage("paperdialog.offset.x.label")); 
            jLabel2.setBounds(new Rectangle(10, 10, 60, 22));
            jLabel1 = new JLabel();
            jLabel1.setText(ApplicationContext.getMessage("paperdialog.height.label")); 
            jLabel1.setBounds(new Rectangle(12, 70, 60, 22));
            jLabel = new JLabel();
            jLabel.setText(ApplicationContext.getMessage("paperdialog.width.label")); 
            jLabel.setBounds(new Rectangle(12, 41, 60, 22));
            jlbBarcodeSize = new JLabel();
            jlbBarcodeSize.setText(ApplicationContext.getMessage("paperdialog.barsize.label")); 
            jlbBarcodeSize.setBounds(new Rectangle(351, 270, 210, 18));
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.add(getJbtOK(), null);
            jPanel.add(getJbtCancel(), null);
            jPanel.add(getJScrollPane(), null);
            jPanel.add(getJPanel3(), null);
            jPanel.add(getJPanel4(), null);
            jPanel.add(jlbBarcodeSize, null);
            jPanel.add(getJtfBarcodeSize(), null);
            // jlbBarcodeSize is added again; Swing removes a component from its current parent
            // before re-adding it, so it still appears once.
            jPanel.add(jlbBarcodeSize, null);

        }
        return jPanel;
    }

    /**
     * This method initializes jtfPaperWidth	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJtfPaperWidth() {
        if (jtfPaperWidth == null) {
            jtfPaperWidth = new JTextField();
            // Not editable: the width changes only through the combo box or setPaperBean.
            jtfPaperWidth.setEditable(false);
            jtfPaperWidth.setLocation(new Point(75, 40));
            jtfPaperWidth.setSize(new Dimension(120, 22));
            jtfPaperWidth.setPreferredSize(new Dimension(80, 22));
        }
        return jtfPaperWidth;
    }

    /**
     * This method initializes jtfPaperHeight	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJtfPaperHeight() {
        if (jtfPaperHeight == null) {
            jtfPaperHeight = new JTextField();
            jtfPaperHeight.setEditable(false);
            jtfPaperHeight.setLocation(new Point(75, 70));
            jtfPaperHeight.setSize(new Dimension(120, 22));
            jtfPaperHeight.setPreferredSize(new Dimension(80, 22));
        }
        return jtfPaperHeight;
    }

    /**
     * This method initializes jtfPaperOffsetX	
     * 	
     * @return javax.swing.JSpinner	
     */
    private JSpinner getJtfPaperOffsetX() {
        if (jtfPaperOffsetX == null) {
            // A default JSpinner uses an unbounded integer model, so offsets may become negative
            // through typing or dragging.
            jtfPaperOffsetX = new JSpinner();
            jtfPaperOffsetX.setPreferredSize(new Dimension(80, 22));
            jtfPaperOffsetX.setSize(new Dimension(120, 22));
            jtfPaperOffsetX.setLocation(new Point(75, 10));
        }
        return jtfPaperOffsetX;
    }

    /**
     * This method initializes jtfPaperOffsetY	
     * 	
     * @return javax.swing.JSpinner	
     */
    private JSpinner getJtfPaperOffsetY() {
        if (jtfPaperOffsetY == null) {
            jtfPaperOffsetY = new JSpinner();
            jtfPaperOffsetY.setPreferredSize(new Dimension(80, 22));
            jtfPaperOffsetY.setSize(new Dimension(120, 22));
            jtfPaperOffsetY.setLocation(new Point(75, 40));
        }
        return jtfPaperOffsetY;
    }
    

    /**
     * This method initializes jbtOK	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJbtOK() {
        if (jbtOK == null) {
            jbtOK = new JButton();
            jbtOK.setBounds(new Rectangle(367, 328, 73, 28));
            jbtOK.setText(ApplicationContext.getMessage("paperdialog.button.print.title"));
            jbtOK.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) {    
                		
                		// With no bean set, the button does nothing and the dialog stays open.
                		// Otherwise the four widget values are stored in the bean, showFlag is
                		// raised, and dispose ends the modal setVisible call in showWindow.
                		if (paperBean != null){                				                		
	                		paperBean.setPaperWidth(Integer.parseInt(jtfPaperWidth.getText()));
	                		paperBean.setPaperHeight(Integer.parseInt(jtfPaperHeight.getText()));
	                		paperBean.setPaperOffsetX(Integer.parseInt(jtfPaperOffsetX.getValue().toString()));
	                		paperBean.setPaperOffsetY(Integer.parseInt(jtfPaperOffsetY.getValue().toString()));
	                		showFlag = true;
	                		 dispose();
                		}
                }
            });
        }
        return jbtOK;
    }
    
    /**
	 * 显示对话框(模式),返回是否按下确认按钮
	 */
    public boolean showWindow(){
    	// showPreview runs before setVisible so the preview and scroll area reflect the current
    	// bean. setVisible blocks here because the dialog is modal.
    	showFlag = false;
    	showPreview();
    	this.setVisible(true);
    	// Re-arms the first-set logic, so the next setPaperBean again reconciles the default entry
    	// with the new bean.
    	firstSet = true;
    	return showFlag;
    }

    /**
     * This method initializes jbtCancel	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJbtCancel() {
        if (jbtCancel == null) {
            jbtCancel = new JButton();
            jbtCancel.setBounds(new Rectangle(472, 330, 73, 28));
            jbtCancel.setText(ApplicationContext.getMessage("paperdialog.button.cancel.title"));
            jbtCancel.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) {    
                	// Closing without raising showFlag makes showWindow return false, and the bean
                	// keeps whatever showPreview last wrote into it.
                	dispose();
                }
            });
        }
        return jbtCancel;
    }

    /**
     * This method initializes jtfBarcodeSize	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJtfBarcodeSize() {
        if (jtfBarcodeSize == null) {
            jtfBarcodeSize = new JTextField();
            jtfBarcodeSize.setEditable(false);
            jtfBarcodeSize.setLocation(new Point(350, 290));
            jtfBarcodeSize.setSize(new Dimension(210, 22));
        }
        return jtfBarcodeSize;
    }

    /**
     * This method initializes jScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setBounds(new Rectangle(15, 14, 326, 350));
            jScrollPane.setViewportView(getJPanel2());
        }
        return jScrollPane;
    }
    
    /**
	 * 預覽 Panel 顯示 image
	 */
    private void showPreview(){
    	// Fields must hold integers here, or NumberFormatException propagates to the caller, which
    	// may be an event listener or showWindow.
    	if (paperBean != null){                				                		
    		paperBean.setPaperWidth(Integer.parseInt(jtfPaperWidth.getText()));
    		paperBean.setPaperHeight(Integer.parseInt(jtfPaperHeight.getText()));
    		paperBean.setPaperOffsetX(Integer.parseInt(jtfPaperOffsetX.getValue().toString()));
    		paperBean.setPaperOffsetY(Integer.parseInt(jtfPaperOffsetY.getValue().toString()));
		}
    	
    	// Re-renders through setPaperBean with the bean that was just updated; if the bean is
    	// null, nothing is rendered and jPanel1 keeps its old size.
    	setPaperBean(paperBean);
        // jPanel2 has a null layout, so its preferred size must be set by hand to the paper-sized
        // preview panel for the scroll pane to scroll over the whole page.
        jPanel2.setPreferredSize(new Dimension(jPanel1.getWidth(),jPanel1.getHeight()));
        jPanel2.setSize(new Dimension(jPanel1.getWidth(),jPanel1.getHeight()));
        jPanel2.repaint();
    }
    
    /**
     * This method initializes jPanel1	
     * 	
     * @return com.bc.framework.sampleprinter.ui.PrintPanel	
     */
    private PrintPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new PrintPanel();
            jPanel1.addMouseListener(new MouseAdapter() {   
            	 public void mousePressed(MouseEvent evt) {
            		 // Only the left button records a start point; lastMouseDown is never cleared,
            		 // so later drags measure from the last recorded point.
            		 if( evt.getButton( ) == MouseEvent.BUTTON1 ) {
            			 lastMouseDown = evt.getPoint();
            		 }
            	   }
            });
            jPanel1.addMouseMotionListener(new MouseMotionListener() {

				public void mouseDragged(MouseEvent evt) {

					if( lastMouseDown!=null) {
						try{
							// Adds the drag delta to each offset, then moves the reference point
							// so the next event adds only the new movement. Example: offset X 20,
							// press at x=100, drag to x=115 sets offset 35, and the next delta is
							// measured from 115. The preview panel is sized 1:1 to the paper, so
							// one pixel moves the image one unit.
							jtfPaperOffsetX.setValue(new Integer(Integer.parseInt(jtfPaperOffsetX.getValue().toString())+evt.getX()-lastMouseDown.x));
							jtfPaperOffsetY.setValue(new Integer(Integer.parseInt(jtfPaperOffsetY.getValue().toString())+evt.getY()-lastMouseDown.y));
							lastMouseDown = evt.getPoint();
						}catch(Exception e){}
					}
					// Runs on every drag event, even before any left press, and re-renders with
					// the spinner values.
					showPreview();
			}

				public void mouseMoved(MouseEvent arg0) {
				}
            });
        }
        return jPanel1;
    }

    /**
     * This method initializes jPanel2	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();
            jPanel2.setLayout(null);
            jPanel2.setBackground(new Color(204, 204, 204));
            jPanel2.add(getJPanel1(), null);
        }
        return jPanel2;
    }

    /**
     * This method initializes jcbPaperSize	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJcbPaperSize() {
        if (jcbPaperSize == null) {
            // Standard names are sorted in natural String order, and the default entry is put
            // first.
            Object[] keys = paperSize.keySet().toArray();
            Arrays.sort(keys);
            jcbPaperSize = new JComboBox(keys);
            jcbPaperSize.insertItemAt(defaultItem,0);
            // Placeholder size until setPaperBean stores the bean's size under the default entry.
            paperSize.put(defaultItem,"10×10");
            // Selected before the listener is added, so no event fires and the fields stay empty
            // until setPaperBean fills them.
            jcbPaperSize.setSelectedItem(defaultItem);
            jcbPaperSize.setPreferredSize(new Dimension(80, 22));
            jcbPaperSize.setSize(new Dimension(180, 22));
            jcbPaperSize.setLocation(new Point(15, 10));
            jcbPaperSize.addItemListener(new ItemListener() { 
                public void itemStateChanged(ItemEvent e) {    
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Standard sizes are converted to points at 72 per inch and truncated to
						// int. Example in millimetres: 210×297 gives 210*72/25.4 = 595.27 → 595
						// and 297*72/25.4 = 841.89 → 841. In inches, 8.5 gives 612.
						final String strValue = paperSize.get(e.getItem());
						final String[] strValues = strValue.split("×");
						final double pw = Double.parseDouble(strValues[0]);
						final double ph = Double.parseDouble(strValues[1]);
						
						if (!defaultItem.equals(jcbPaperSize.getSelectedItem().toString())){
							if (isInch){
								jtfPaperWidth.setText(String.valueOf((int)(pw * 72)));
								jtfPaperHeight.setText(String.valueOf((int)(ph * 72)));
							}else{
								jtfPaperWidth.setText(String.valueOf((int)(pw * 72 / 25.4)));
								jtfPaperHeight.setText(String.valueOf((int)(ph * 72 / 25.4)));
							}
						}else{
							// The default entry already holds the bean's own values, so it is
							// shown without any unit conversion.
							jtfPaperWidth.setText(String.valueOf((int)pw));
							jtfPaperHeight.setText(String.valueOf((int)ph));
						}
						// Pushes the new size into the bean and redraws right away.
						showPreview();
					}
				}
            });

        }
        return jcbPaperSize;
    }

    /**
     * This method initializes jbtCenter	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJbtCenter() {
        if (jbtCenter == null) {
            jbtCenter = new JButton();
            jbtCenter.setText(ApplicationContext.getMessage("paperdialog.button.update.title")); 
            jbtCenter.setSize(new Dimension(75, 22));
            jbtCenter.setLocation(new Point(15, 70));
            jbtCenter.setPreferredSize(new Dimension(75, 22));
            jbtCenter.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) {    
                	// Re-renders the preview, which also applies offsets typed into the spinners
                	// to the bean.
                	showPreview();
                }
            });

        }
        return jbtCenter;
    }

    /**
     * This method initializes jPanel3	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel3() {
        if (jPanel3 == null) {
            jPanel3 = new JPanel();
            jPanel3.setLayout(null);
            jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            // Offset group: X and Y spinners and the update button, placed under the size group;
            // adding the labels a second time has no visible effect.
            jPanel3.setSize(new Dimension(210, 110));
            jPanel3.setLocation(new Point(350, 150));
            jPanel3.add(jLabel2, null);
            jPanel3.add(getJtfPaperOffsetX(), null);
            jPanel3.add(jLabel21, null);
            jPanel3.add(getJtfPaperOffsetY(), null);
            jPanel3.add(getJbtCenter(), null);
            jPanel3.add(jLabel21, null);
            jPanel3.add(jLabel2, null);
        }
        return jPanel3;
    }

    /**
     * This method initializes jPanel4	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel4() {
        if (jPanel4 == null) {
            jPanel4 = new JPanel();
            jPanel4.setLayout(null);
            jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            // Size group: the paper-size combo and the read-only width and height fields, placed
            // above the offset group.
            jPanel4.setSize(new Dimension(210, 110));
            jPanel4.setLocation(new Point(350, 25));
            jPanel4.add(jLabel, null);
            jPanel4.add(getJtfPaperWidth(), null);
            jPanel4.add(jLabel1, null);
            jPanel4.add(getJtfPaperHeight(), null);
            jPanel4.add(getJcbPaperSize(), null);
            jPanel4.add(jLabel1, null);
            jPanel4.add(jLabel, null);
        }
        return jPanel4;
    }
    
}
