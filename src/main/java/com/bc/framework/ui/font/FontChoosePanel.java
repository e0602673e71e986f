/*
 * Builds a Swing panel where the user types a text, picks a font family, size, bold and italic
 * style and an alignment, and sees a preview area. Each control's listener rebuilds a Font from
 * the current control states with getSelectionFont and hands it to every registered
 * FontChangeListener through fireFontChangeEvent. The innerChange flag, switched by the caller,
 * silences those notifications, for example while setSelectionFont pushes values into the
 * controls. Child components are made lazily by private getters, but the constructor builds the
 * whole tree, so methods that read jtfText or jcbAlign directly work once construction is done.
 * getContext falls back to the plugin's context when none has been set.
 */
package com.bc.framework.ui.font;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.IBarcodePlugin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Font choose panel. <br>
 */
public class FontChoosePanel extends JPanel {
	
	private static final long serialVersionUID = -2117156543487704305L;
	
	/**
	 * Font choose panel.
	 */
	private JPanel jPlFontChoose = null;
	
	private JTextField jtfText = null;
	
	/**
	 * Font name list.
	 */
	private JComboBox jcbbFont = null;
	
	/**
	 * Font size set.
	 */
	private JSpinner jspnSize = null;
	
	/**
	 * Bold font.
	 */
	private JCheckBox jcbBold = null;
	
	/**
	 * Italic font.
	 */
	private JCheckBox jcbItalic = null;
	
	/**
	 * Choose font effect view panel.
	 */
	private JPanel jplPreview = null;
	
	/**
	 * Align setup.
	 */
	private JComboBox jcbAlign = null;
	
	/**
	 * Created through getPreviewCanvas, which passes this panel to the canvas.
	 */
	private BarFontPreviewCanvas previewCanvas;
	
	/**
	 * Registered listeners in the order added; addFontChangeListener keeps them free of duplicates
	 * by equals.
	 */
	private List<FontChangeListener> listeners;
	
	/**
	 * Stays null until setContext is called or getContext copies it from the plugin.
	 */
	private BarcodeContext context;
	
	private IBarcodePlugin plugin = null;
	
	private JPanel jpnlText = null;
	
	private JPanel jpnlFontName = null;

	private JPanel jpnlAlign = null;
	
	private JPanel jpnlSize = null;
	
	private JPanel jpnlType = null;
	
	/**
	 * When true, fireFontChangeEvent returns at once, so control changes reach no listener.
	 */
	private boolean innerChange = false;
	
	public IBarcodePlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(IBarcodePlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Getter for the BarFontPreviewCanvas, created on first use.
	 */
	private BarFontPreviewCanvas getPreviewCanvas() {
		if (previewCanvas == null) {
			previewCanvas = new BarFontPreviewCanvas(this);
			// The canvas is added to the center of a BorderLayout panel, which sets its bounds
			// again when laying out, so these bounds only hold until then.
			previewCanvas.setBounds(20, 300, 300, 70);
		}
		return previewCanvas;
	}
	
	/**
	 * Creates the font choose panel.
	 */
	public FontChoosePanel() {
		super();
		// The list must exist before initialize, since building the controls registers handlers
		// that call fireFontChangeEvent.
		listeners = new ArrayList<FontChangeListener>();
		// Builds every child component now, which is why the fields read directly by getText,
		// setText, setAlign, getAlign and setAlignEnabled are non-null afterwards.
		initialize();
	}

	public void setTextEditable(boolean b) {
		// Only editability changes; the key handler stays attached and still notifies listeners on
		// key release.
		this.getJtfText().setEditable(b);
	}
	
	private void initialize() {
		this.setSize(new Dimension(333, 394));
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		// A one-row GridLayout with one child makes the titled panel fill this whole panel.
		this.setLayout(gridLayout);
		this.add(getJPlFontChoose(), null);
	}
	
	private JPanel getJPlFontChoose() {
		if (jPlFontChoose == null) {
			GridBagConstraints gridBagConstraintstff = new GridBagConstraints();
			gridBagConstraintstff.gridx = 0;
			gridBagConstraintstff.fill = GridBagConstraints.BOTH;
			gridBagConstraintstff.insets = new Insets(0, 5, 0, 5);
			gridBagConstraintstff.weightx = 1.0D;
			// Type (bold and italic) panel: row 2, column 0.
			gridBagConstraintstff.gridy = 2;
			GridBagConstraints gridBagConstraintsFont = new GridBagConstraints();
			gridBagConstraintsFont.gridx = 1;
			gridBagConstraintsFont.fill = GridBagConstraints.BOTH;
			gridBagConstraintsFont.weightx = 1.0D;
			gridBagConstraintsFont.insets = new Insets(0, 5, 0, 5);
			// Size panel: row 1, column 1, beside the font name.
			gridBagConstraintsFont.gridy = 1;
			GridBagConstraints gridBagConstraintsAlign = new GridBagConstraints();
			gridBagConstraintsAlign.gridx = 1;
			gridBagConstraintsAlign.weightx = 1.0D;
			gridBagConstraintsAlign.fill = GridBagConstraints.BOTH;
			gridBagConstraintsAlign.insets = new Insets(0, 5, 0, 5);
			// Alignment panel: row 2, column 1, beside the type panel.
			gridBagConstraintsAlign.gridy = 2;
			GridBagConstraints gridBagConstraintsFontNA = new GridBagConstraints();
			gridBagConstraintsFontNA.gridx = 0;
			gridBagConstraintsFontNA.insets = new Insets(0, 5, 0, 5);
			gridBagConstraintsFontNA.weightx = 1.0D;
			gridBagConstraintsFontNA.fill = GridBagConstraints.BOTH;
			// Font name panel: row 1, column 0.
			gridBagConstraintsFontNA.gridy = 1;
			GridBagConstraints constraintsFontText = new GridBagConstraints();
			constraintsFontText.gridx = 0;
			constraintsFontText.weightx = 1.0D;
			constraintsFontText.fill = GridBagConstraints.HORIZONTAL;
			// The text panel spans both columns of row 0.
			constraintsFontText.gridwidth = 2;
			constraintsFontText.insets = new Insets(0, 5, 0, 5);
			constraintsFontText.gridy = 0;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 5;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
			// Only the preview row has vertical weight, so it takes the spare height and, anchored
			// south, keeps the rows above packed at the top.
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints2.gridy = 6;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints11.gridy = 4;
			jPlFontChoose = new JPanel();
			jPlFontChoose.setSize(200, 300);
			jPlFontChoose.setLayout(new GridBagLayout());
			jPlFontChoose.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
							ApplicationContext.getMessage("font.dialog.fontchoose.title"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION,
							new Font("Dialog", Font.BOLD, 12),
							new Color(51, 51, 51)));
			jPlFontChoose.add(getJplPreview(), gridBagConstraints2);
			jPlFontChoose.add(getJpnlText(), constraintsFontText);
			jPlFontChoose.add(getJpnlFontName(), gridBagConstraintsFontNA);
			jPlFontChoose.add(getJpnlAlign(), gridBagConstraintsAlign);
			jPlFontChoose.add(getJpnlSize(), gridBagConstraintsFont);
			jPlFontChoose.add(getJpnlType(), gridBagConstraintstff);
			
		}
		return jPlFontChoose;
	}
	
	private JTextField getJtfText() {
		if(jtfText == null) {
			jtfText = new JTextField();
			jtfText.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					// Fires on every key release, arrow and modifier keys included, and without
					// the null check the other handlers use, so listeners get null when no font
					// family is selected.
					fireFontChangeEvent();
				}
			});
		}
		return jtfText;
	}
	
	/**
	 * Hides the text input.
	 * 
	 * @param flag
	 *            true to hide the text input
	 */
	public void setTextHidden(boolean flag) { 
		// Hides the whole titled text panel, not just the field, so no empty border stays behind.
		getJpnlText().setVisible(!flag); 
	}
	
	private JComboBox getJcbbFont() {
		if(jcbbFont == null) {
			jcbbFont = new JComboBox();
			// The model is filled once with the family names present at creation; fonts installed
			// later do not appear.
			jcbbFont.setModel(new DefaultComboBoxModel(loadSystemFont()));
			jcbbFont.addItemListener(new ItemListener(){
				// No filter on the state change, so one change of selection, which brings a
				// deselect and a select event, reaches fireFontChangeEvent twice.
				public void itemStateChanged(final ItemEvent e) {
					Font font = getSelectionFont();
					if (font != null) {
			            fireFontChangeEvent();
			        }
				}
			});
		}
		return jcbbFont;
	}
	
	private JSpinner getJspnSize() {
		if( jspnSize == null) {
			// Initial size 7, allowed range 1 to 200, step 1; the spinner keeps values inside that
			// range.
			jspnSize = new JSpinner(new SpinnerNumberModel(7, 1,
                    200, 1));
			// The listener is on the model, so changes made through setValue in setSelectionFont
			// notify as well as user edits.
			jspnSize.getModel().addChangeListener(new ChangeListener() {
				public void stateChanged(final ChangeEvent e) {
	                Font font = getSelectionFont();
	                if (font != null) {
	                    fireFontChangeEvent();
	                }
	            }
			});
		}
		return jspnSize;
	}
	
	private JCheckBox getJcbBold() {
		if(jcbBold == null) {
			jcbBold = new JCheckBox();
			jcbBold.setText(ApplicationContext.getMessage("com.bc.framework.ui.FontChoosePanel.jcbBold"));
			jcbBold.setPreferredSize(new java.awt.Dimension(40,21));
			jcbBold.addItemListener(new CheckBoxStateChange());
		}
		return jcbBold;
	}
	
	private JCheckBox getJcbItalic() {
		if(jcbItalic == null) {
			jcbItalic = new JCheckBox();
			jcbItalic.setText(ApplicationContext.getMessage("com.bc.framework.ui.FontChoosePanel.jcbItalic"));
			jcbItalic.setPreferredSize(new java.awt.Dimension(40,21));
			jcbItalic.addItemListener(new CheckBoxStateChange());
		}
		return jcbItalic;
	}
	
	private JPanel getJplPreview() {
		if (jplPreview == null) {
			jplPreview = new JPanel();
			jplPreview.setLayout(new BorderLayout());
			jplPreview.setBorder(BorderFactory.createTitledBorder(
					null, ApplicationContext.getMessage("font.dialog.preview.title.text"),
					TitledBorder.LEADING, TitledBorder.TOP, new Font(
							"Dialog", Font.BOLD, 12), new Color(
							51, 51, 51)));
			jplPreview.setMaximumSize(new java.awt.Dimension(12,100));
			jplPreview.setMinimumSize(new java.awt.Dimension(12,100));
			// Width 0 leaves the width to the GridBagLayout fill while asking for 120 pixels of
			// height.
			jplPreview.setPreferredSize(new java.awt.Dimension(0,120));
			jplPreview.add(getPreviewCanvas(),"Center");
		}
		return jplPreview;
	}
	
	/**
	 * Returns null only when no family is selected; otherwise a new Font is built from the combo
	 * box, spinner and both check boxes on every call.
	 */
	public Font getSelectionFont() {
		if(getJcbbFont().getSelectedIndex() == -1) 
			return null;
		
		String fontName = getJcbbFont().getSelectedItem().toString();
		// The spinner model holds integers, so for example 12 becomes "12" and is parsed back to
		// 12 below.
		String  fontSize = getJspnSize().getValue().toString();
		
		int style = 0;
		
		if (getJcbBold().isSelected()) {
			style = style | Font.BOLD;
		}  else {
			// Style starts at 0, so clearing a bit here leaves it 0; the result is the OR of the
			// checked styles.
			style = style & ~Font.BOLD;
		}
        
        if(getJcbItalic().isSelected()) {
        	style = style | Font.ITALIC;
        } else {
        	style = style & ~Font.ITALIC;
        }
		// With bold and italic both checked, style is Font.BOLD | Font.ITALIC, that is 1 | 2 = 3,
		// and a size of 12 yields new Font(name, 3, 12).
		return new Font(fontName, style, Integer.parseInt(fontSize));
	}

	/**
	 * Null input is ignored; otherwise each of the four setters can trigger its own listener, so
	 * several change events fire unless innerChange is set first.
	 */
	public void setSelectionFont(Font font) {
		if(font == null)
			return;
		// Font.getName is matched against the family names loaded into the combo box.
		getJcbbFont().setSelectedItem(font.getName());
		getJspnSize().setValue(font.getSize());
		// Each box is checked when its bit is set in the style, so a style of 3 checks both.
		getJcbBold().setSelected((font.getStyle()&Font.BOLD) != 0);
		getJcbItalic().setSelected((font.getStyle()&Font.ITALIC) != 0);
	}
	
	/**
	 * Shared by the bold and italic boxes; a toggle sends one item event, so each click notifies
	 * once.
	 */
	private class CheckBoxStateChange implements ItemListener {
		
		public void itemStateChanged(final ItemEvent e) {
			Font font = getSelectionFont();
			if(font != null)
	            fireFontChangeEvent();
        }
	}

	private String[] loadSystemFont() {
		GraphicsEnvironment genv = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		// Family names, not full face names, so style is carried by the check boxes rather than by
		// the list entry.
		String fontName[] = genv.getAvailableFontFamilyNames();
		return fontName;
	}

	public String getText() {
		// Reads the field directly; safe after construction because initialize already created it.
		return jtfText.getText();
	}
	
	public void setText(String text) {
		jtfText.setText(text);
	}
	
	private JComboBox getJcbAlign() {
		if(jcbAlign == null) {
			jcbAlign = new JComboBox();
			// Indices 0, 1 and 2 are the values getAlign returns and setAlign accepts; the labels
			// are fixed English strings, not looked up through ApplicationContext.
			jcbAlign.setModel(new DefaultComboBoxModel(new String[] { "Left", "Center", "Right" }));
			// Set before the listener is added, so selecting the default Center fires nothing.
			jcbAlign.setSelectedIndex(1);
			jcbAlign.addItemListener(new ItemListener(){
				public void itemStateChanged(final ItemEvent e) {
					// Only the select half of a change passes, so one alignment change notifies
					// once.
					if(e.getStateChange() != ItemEvent.SELECTED) {
						return;
					}
					Font font = getSelectionFont();
					if (font != null) {
			            fireFontChangeEvent();
			        }
				}
			});
		}
		return jcbAlign;
	}
	
	public void setAlign(int align) {
		// Index 0 is Left, 1 Center, 2 Right; JComboBox rejects an index below -1 or at or past
		// the item count with IllegalArgumentException, and -1 clears the selection.
		jcbAlign.setSelectedIndex(align);
	}

	public int getAlign() {
		// Returns -1 when nothing is selected.
		return jcbAlign.getSelectedIndex();
	}

	public void setAlignEnabled(boolean b) {
		jcbAlign.setEnabled(b);
	}

	public void addFontChangeListener(FontChangeListener l) {
		// A listener already present by equals is not added again, so it is never called twice per
		// event.
		if(!listeners.contains(l)) {
			listeners.add(l);
		}
	}
	
	public void removeFontChangeListener(FontChangeListener l) {
		listeners.remove(l);
	}
	
	protected void fireFontChangeEvent() {
		if(this.isInnerChange()) {
			return;
		}
		Iterator<FontChangeListener> iter = listeners.iterator();
		while(iter.hasNext()) {
			// getSelectionFont is called anew for each listener, so each receives its own Font
			// instance built from the same control states.
			iter.next().fontChange(getSelectionFont());
		}
	}

	public BarcodeContext getContext() {
		// The plugin's context is fetched only once; after that, or after setContext, the cached
		// value is returned even if the plugin changes.
		if(context == null && plugin != null)
			context = plugin.getBarcodeContext();
		return context;
	}

	public void setContext(BarcodeContext context) {
		this.context = context;
	}
	
	/**
	 * Covers alignment, family, size and style; the text field is left as it is and is controlled
	 * by setTextEditable instead.
	 */
	public void setFontChooseEnabled(final boolean b) {
		getJcbAlign().setEnabled(b);
		getJcbbFont().setEnabled(b);
        getJspnSize().setEnabled(b);
        getJcbBold().setEnabled(b);
        getJcbItalic().setEnabled(b);
    }

	private JPanel getJpnlText() {
		if(jpnlText == null) {
			GridBagConstraints gridBagConstraintText = new GridBagConstraints();
			gridBagConstraintText.anchor = GridBagConstraints.CENTER;
			gridBagConstraintText.insets = new Insets(2,5,2,5);
            gridBagConstraintText.gridx = 0;
            gridBagConstraintText.gridy = 0;
            gridBagConstraintText.weightx = 1d;
            gridBagConstraintText.weighty = 0d;
            gridBagConstraintText.fill = GridBagConstraints.HORIZONTAL;
            
            jpnlText = new JPanel();
            jpnlText.setLayout(new GridBagLayout());
            // Width 0 lets the outer constraint's horizontal fill decide the width; the height is
            // 65.
            jpnlText.setPreferredSize(new Dimension(0,65));
            jpnlText.setBorder(BorderFactory.createTitledBorder(
                    null, ApplicationContext.getMessage("font.dialog.text.title"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12),
                    new Color(51, 51, 51)));
            jpnlText.add(getJtfText(),gridBagConstraintText);
		}
		return jpnlText;
	}
	
	private JPanel getJpnlFontName() {
		if(jpnlFontName == null) {
			GridBagConstraints gridBagConstraintFont = new GridBagConstraints();
			gridBagConstraintFont.anchor = GridBagConstraints.WEST;
			gridBagConstraintFont.insets = new Insets(2,5,2,5);
			gridBagConstraintFont.gridx = 0;
			gridBagConstraintFont.gridy = 0;
			gridBagConstraintFont.weightx = 1d;
            gridBagConstraintFont.fill = GridBagConstraints.HORIZONTAL;
            jpnlFontName = new JPanel();
            jpnlFontName.setLayout(new GridBagLayout());
            jpnlFontName.setBorder(BorderFactory.createTitledBorder(
                    null, ApplicationContext.getMessage("font.dialog.fontlist.title"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12),
                    new Color(51, 51, 51)));
            jpnlFontName.setPreferredSize(new java.awt.Dimension(180,65));
            jpnlFontName.add(getJcbbFont(),gridBagConstraintFont);            
		}
		return jpnlFontName;
	}
	
	private JPanel getJpnlAlign() {
		if(jpnlAlign == null) {
			GridBagConstraints gridBagConstraintAlign = new GridBagConstraints();
			gridBagConstraintAlign.anchor = GridBagConstraints.WEST;
			gridBagConstraintAlign.insets = new Insets(2,5,2,5);
			gridBagConstraintAlign.gridx = 0;
			gridBagConstraintAlign.gridy = 0;
			gridBagConstraintAlign.weightx = 1d;
            gridBagConstraintAlign.fill = GridBagConstraints.HORIZONTAL;
            jpnlAlign = new JPanel();
            jpnlAlign.setLayout(new GridBagLayout());
            jpnlAlign.setPreferredSize(new java.awt.Dimension(100,65));
            jpnlAlign.setBorder(BorderFactory.createTitledBorder(
                    null, ApplicationContext.getMessage("font.dialog.fontalign.title"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12),
                    new Color(51, 51, 51)));
            jpnlAlign.add(getJcbAlign(),gridBagConstraintAlign);
            // This later 120 by 56 size replaces the 100 by 65 set above.
            jpnlAlign.setPreferredSize(new Dimension(120,56));
		}
		return jpnlAlign;
	}
	
	private JPanel getJpnlSize() {
		if(jpnlSize == null) {
			GridBagConstraints gridBagConstraintSize = new GridBagConstraints();
			gridBagConstraintSize.anchor = GridBagConstraints.WEST;
			gridBagConstraintSize.insets = new Insets(2,5,2,5);
			gridBagConstraintSize.gridx = 0;
			gridBagConstraintSize.gridy = 0;
			gridBagConstraintSize.weightx = 1d;
            gridBagConstraintSize.fill = GridBagConstraints.HORIZONTAL;
            jpnlSize = new JPanel();
            jpnlSize.setLayout(new GridBagLayout());
            jpnlSize.setPreferredSize(new java.awt.Dimension(100,65));
            jpnlSize.setBorder(BorderFactory.createTitledBorder(
                    null, ApplicationContext.getMessage("font.dialog.fontsize.title"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12),
                    new Color(51, 51, 51)));
            jpnlSize.add(getJspnSize(),gridBagConstraintSize);
            // As in the alignment panel, this 120 by 56 size replaces the earlier 100 by 65 one.
            jpnlSize.setPreferredSize(new Dimension(120,56));
		}
		return jpnlSize;
	}
	
	private JPanel getJpnlType() {
		if(jpnlType == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.insets = new Insets(2,5,2,5);
			gridBagConstraints12.weightx = 1d;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraintItalic = new GridBagConstraints();
			gridBagConstraintItalic.gridy = 0;
			gridBagConstraintItalic.insets = new Insets(2,5,2,5);
			gridBagConstraintItalic.weightx = 1d;
            gridBagConstraintItalic.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintItalic.gridx = 0;
            jpnlType = new JPanel();
            jpnlType.setLayout(new GridBagLayout());
            jpnlType.setPreferredSize(new java.awt.Dimension(160,65));
            jpnlType.setBorder(BorderFactory.createTitledBorder(
                    null, ApplicationContext.getMessage("font.dialog.fonttype.title"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12),
                    new Color(51, 51, 51)));
            // Bold goes in column 0, italic in column 1 of the same row, each taking half of the
            // extra width.
            jpnlType.add(getJcbBold(),gridBagConstraintItalic);
            jpnlType.add(getJcbItalic(),gridBagConstraints12);
		}
		return jpnlType;
	}

	public boolean isInnerChange() {
		return innerChange;
	}

	/**
	 * Callers set this true before changing controls in code and back to false afterwards; while
	 * it is true, user changes are not reported either.
	 */
	public void setInnerChange(boolean innerChange) {
		this.innerChange = innerChange;
	}

}
