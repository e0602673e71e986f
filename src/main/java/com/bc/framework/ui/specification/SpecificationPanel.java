/*
 * Shows a SpecificationBean's display flags and text values in two tabs of checkboxes, text fields
 * and a combo box, and writes the user's choices back into that same bean. setBean copies values
 * from a bean into the widgets and remembers the bean; updateData later writes the widget state
 * back into it, and initData reloads the widgets from it. All widgets are built lazily by private
 * getters, and the constructor's call to initialize builds every one of them through the tabbed
 * pane. The Select All and Clear All buttons change only the checkboxes on the tab now showing.
 * The crop-marks checkbox is gated by the bean's crop-marks-enabled flag in both directions.
 */
package com.bc.framework.ui.specification;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class SpecificationPanel extends BarcodePluginPanel implements SpecificationChangeListener {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JCheckBox jcbSymbology = null;
	/**
	 * The bean last passed to setBean, kept by reference so updateData writes into the caller's
	 * own object; it stays null until setBean gets a non-null bean, and while null both initData
	 * and updateData do nothing.
	 */
	private SpecificationBean informationBean = null;
	private JCheckBox jcbEncodedData = null;
	private JCheckBox jcbXDimension = null;
	private JCheckBox jcbBWR = null;
	private JCheckBox jcbBarHeight = null;
	private JCheckBox jcbRatio = null;
	private JCheckBox jcbAddtional1 = null;
	private JCheckBox jcbAddtional2 = null;
	private JCheckBox jcbVerMag = null;
	private JCheckBox jcbDPI = null;
	private JCheckBox jcbHorMag = null;
	private JCheckBox jcbBarWidth = null;
	private JCheckBox jcbFilm = null;
	private JCheckBox jcbCompany = null;
	private JCheckBox jcbClient = null;
	private JCheckBox jcbJob = null;
	private JCheckBox jcbDate = null;
	private JCheckBox jcbComments = null;
	private JTextField jtfCompany = null;
	private JTextField jtfClient = null;
	private JTextField jtfJob = null;
	private JTextField jtfDate = null;
	private JTextField jtfComments = null;
	private JComboBox jcblFilm = null;
	private JCheckBox jcbCrop = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jbtSelectAll = null;
	private JButton jbtClearAll = null;
	/**
	 * Tab positions used both when the tabs are inserted in getJTabbedPane and when setSelected
	 * decides which group of checkboxes to change, so the two uses must stay in step.
	 */
	private final int TAB_FIRST = 0;
	private final int TAB_SECOND = 1;
	private JPanel jpnlControl = null;

	/**
	 * Builds the whole widget tree at once by calling initialize, so every widget field is
	 * non-null by the time setBean, updateData or setSelected read the fields directly.
	 */
	public SpecificationPanel(BarcodePluginSupport pluginSupport) {
	
		super();
		
		this.initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(520, 300));
		// getJTabbedPane builds both tab panels, and they in turn call every checkbox, text field
		// and combo getter, so after this line all widget fields are filled in.
		this.add(getJTabbedPane(), BorderLayout.CENTER);
		// The control strip with the two buttons sits below the tabs, and its height comes from
		// its preferred size because BorderLayout gives SOUTH its preferred height.
		this.add(getJpnlControl(), BorderLayout.SOUTH);
	}

	/**
	 * Copies every flag and string from the bean into the matching widget. A null bean returns at
	 * once and leaves both the widgets and the remembered bean unchanged.
	 */
	public void setBean(SpecificationBean informationBean) {
		if(informationBean == null){
			return;
		}
		//First tab
		this.getJcbSymbology().setSelected(informationBean.isShowSymbology());
		this.jcbEncodedData.setSelected(informationBean.isShowEncodeData());
		this.jcbXDimension.setSelected(informationBean.isShowXDimension());
		this.jcbBWR.setSelected(informationBean.isShowBWR());
		this.jcbAddtional1.setSelected(informationBean.isShowAddtional1());
		// The crop checkbox is greyed out when the bean disables crop marks, and it is shown as
		// checked only when both flags are true; for example showCrop true with crop marks
		// disabled gives an unchecked, disabled box.
		this.jcbCrop.setEnabled(informationBean.isCropMarksEnable());
		this.jcbCrop.setSelected(informationBean.isShowCrop()&&informationBean.isCropMarksEnable());
		this.jcbAddtional2.setSelected(informationBean.isShowAddtional2());
		this.jcbDPI.setSelected(informationBean.isShowDPI());
		this.jcbBarWidth.setSelected(informationBean.isShowBarWidth());
		this.jcbVerMag.setSelected(informationBean.isShowVerMag());
		this.jcbHorMag.setSelected(informationBean.isShowHorMag());
		this.jcbBarHeight.setSelected(informationBean.isShowBarheight());
		this.jcbRatio.setSelected(informationBean.isShowRadio());
		//Second tab
		this.jcbFilm.setSelected(informationBean.isShowFilm());
		this.jcbCompany.setSelected(informationBean.isShowCompany());
		this.jcbClient.setSelected(informationBean.isShowClient());
		this.jcbJob.setSelected(informationBean.isShowJob());
		this.jcbDate.setSelected(informationBean.isShowDate());
		this.jcbComments.setSelected(informationBean.isShowComments());
		// For a non-editable JComboBox, a value that is not in its list leaves the current
		// selection unchanged, so a film string that no longer matches an entry keeps whatever
		// item was selected before.
		this.jcblFilm.setSelectedItem(informationBean.getFilmStr());
		this.jtfCompany.setText(informationBean.getCompanyStr());
		this.jtfClient.setText(informationBean.getClientStr());
		this.jtfDate.setText(informationBean.getDateStr());
		this.jtfJob.setText(informationBean.getJobStr());
		this.jtfComments.setText(informationBean.getCommentsStr());
		// The bean is stored only after all widgets have been filled, so a later updateData writes
		// back into this same object.
		this.informationBean = informationBean;
	}

	/**
	 * Re-reads the stored bean into the widgets and drops any edits not yet saved by updateData;
	 * if no bean has been set, setBean gets null and nothing changes.
	 */
	public void initData() {
		this.setBean(informationBean);
	}

	/**
	 * Saves the widget state into the stored bean; the null check makes the call harmless before
	 * setBean has run.
	 */
	public void updateData() {
		if(informationBean == null){
			return;
		}
		this.updateData(informationBean);
	}
	
	/**
	 * Writes each widget value into the given bean, mirroring setBean field by field, so a flag
	 * added in one method needs a matching line in the other. A null bean is ignored.
	 */
	protected void updateData(SpecificationBean informationBean) {
		if(informationBean != null ){
			//First Tab
			informationBean.setShowSymbology(this.getJcbSymbology().isSelected());
			informationBean.setShowEncodeData(this.jcbEncodedData.isSelected());
			informationBean.setShowXDimension(this.jcbXDimension.isSelected());
			informationBean.setShowBWR(this.jcbBWR.isSelected());
			informationBean.setShowAddtional1(this.jcbAddtional1.isSelected());
			// A disabled crop box always stores false, even if it was left checked, which matches
			// how setBean shows crop only when crop marks are enabled.
			informationBean.setShowCrop(this.jcbCrop.isSelected()&&this.getJcbCrop().isEnabled());
			informationBean.setShowAddtional2(this.jcbAddtional2.isSelected());
			informationBean.setShowBarheight(this.jcbBarHeight.isSelected());
			informationBean.setShowDPI(this.jcbDPI.isSelected());
			informationBean.setShowBarWidth(this.jcbBarWidth.isSelected());
			informationBean.setShowHorMag(this.jcbHorMag.isSelected());
			informationBean.setShowVerMag(this.jcbVerMag.isSelected());
			informationBean.setShowRadio(this.jcbRatio.isSelected());
			//Second Tab
			informationBean.setShowFilm(this.jcbFilm.isSelected());
			informationBean.setShowCompany(this.jcbCompany.isSelected());
			informationBean.setShowJob(this.jcbJob.isSelected());
			informationBean.setShowClient(this.jcbClient.isSelected());
			informationBean.setShowDate(this.jcbDate.isSelected());
			informationBean.setShowComments(this.jcbComments.isSelected());
			// The combo is built from the result of String.split, which always has at least one
			// element, and a JComboBox built from a non-empty array selects its first item. So
			// getSelectedItem returns an item here unless the user's selection was cleared some
			// other way.
			informationBean.setFilmStr(this.jcblFilm.getSelectedItem().toString());
			informationBean.setCompanyStr(this.jtfCompany.getText());
			informationBean.setClientStr(this.jtfClient.getText());
			informationBean.setJobStr(this.jtfJob.getText());
			informationBean.setDateStr(this.jtfDate.getText());
			informationBean.setCommentsStr(this.jtfComments.getText());
		}
	}

	@Override
	public void change(SpecificationChangeEvent e) {
		
	}

	/**
	 * Builds the first tab once and reuses it afterwards. It is a two-column grid: crop alone in
	 * row 0, then symbology and encoded data in row 1, DPI and ratio in row 2, X dimension and BWR
	 * in row 3, bar width and horizontal magnification in row 6, bar height and vertical
	 * magnification in row 7, and the two additional-text boxes in row 8.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Each component gets its own constraints object with 1-pixel insets and horizontal
			// fill, so the boxes in a column stretch to the widest one there.
			GridBagConstraints cropConstraints = new GridBagConstraints();
			cropConstraints.gridx = 0;
			cropConstraints.fill = GridBagConstraints.HORIZONTAL;
			cropConstraints.insets = new Insets(1, 1, 1, 1);
			cropConstraints.gridy = 0;
			GridBagConstraints barWidthConstraints = new GridBagConstraints();
			barWidthConstraints.gridx = 0;
			barWidthConstraints.fill = GridBagConstraints.HORIZONTAL;
			barWidthConstraints.insets = new Insets(1, 1, 1, 1);
			// Rows 4 and 5 hold no component, and GridBagLayout gives empty rows no height, so
			// rows 3 and 6 sit next to each other on screen.
			barWidthConstraints.gridy = 6;
			GridBagConstraints horMagConstraints = new GridBagConstraints();
			horMagConstraints.gridx = 1;
			horMagConstraints.fill = GridBagConstraints.HORIZONTAL;
			horMagConstraints.insets = new Insets(1, 1, 1, 1);
			horMagConstraints.gridy = 6;
			GridBagConstraints dpiConstraints = new GridBagConstraints();
			dpiConstraints.gridx = 0;
			dpiConstraints.fill = GridBagConstraints.HORIZONTAL;
			dpiConstraints.insets = new Insets(1, 1, 1, 1);
			dpiConstraints.gridy = 2;
			GridBagConstraints verMagConstraints = new GridBagConstraints();
			verMagConstraints.gridx = 1;
			verMagConstraints.fill = GridBagConstraints.HORIZONTAL;
			verMagConstraints.insets = new Insets(1, 1, 1, 1);
			verMagConstraints.gridy = 7;
			GridBagConstraints addtional2Constraints = new GridBagConstraints();
			addtional2Constraints.gridx = 1;
			addtional2Constraints.fill = GridBagConstraints.HORIZONTAL;
			addtional2Constraints.insets = new Insets(1, 1, 1, 1);
			addtional2Constraints.gridy = 8;
			GridBagConstraints addtional1Constraints = new GridBagConstraints();
			addtional1Constraints.gridx = 0;
			addtional1Constraints.fill = GridBagConstraints.HORIZONTAL;
			addtional1Constraints.insets = new Insets(1, 1, 1, 1);
			addtional1Constraints.gridy = 8;
			GridBagConstraints ratioConstraints = new GridBagConstraints();
			ratioConstraints.gridx = 1;
			ratioConstraints.fill = GridBagConstraints.HORIZONTAL;
			ratioConstraints.insets = new Insets(1, 1, 1, 1);
			ratioConstraints.gridy = 2;
			GridBagConstraints barHeightConstraints = new GridBagConstraints();
			barHeightConstraints.gridx = 0;
			barHeightConstraints.fill = GridBagConstraints.HORIZONTAL;
			barHeightConstraints.insets = new Insets(1, 1, 1, 1);
			barHeightConstraints.gridy = 7;
			GridBagConstraints bwrConstraints = new GridBagConstraints();
			bwrConstraints.gridx = 1;
			bwrConstraints.fill = GridBagConstraints.HORIZONTAL;
			bwrConstraints.insets = new Insets(1, 1, 1, 1);
			bwrConstraints.gridy = 3;
			GridBagConstraints xDimensionConstraints = new GridBagConstraints();
			xDimensionConstraints.gridx = 0;
			xDimensionConstraints.fill = GridBagConstraints.HORIZONTAL;
			xDimensionConstraints.insets = new Insets(1, 1, 1, 1);
			xDimensionConstraints.gridy = 3;
			GridBagConstraints encodedDataConstraints = new GridBagConstraints();
			encodedDataConstraints.gridx = 1;
			encodedDataConstraints.fill = GridBagConstraints.HORIZONTAL;
			encodedDataConstraints.insets = new Insets(1, 1, 1, 1);
			encodedDataConstraints.gridy = 1;
			GridBagConstraints symbologyConstraints = new GridBagConstraints();
			symbologyConstraints.gridx = 0;
			symbologyConstraints.fill = GridBagConstraints.HORIZONTAL;
			symbologyConstraints.insets = new Insets(1, 1, 1, 1);
			symbologyConstraints.gridy = 1;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// The panel reports a fixed 100x100 preferred size instead of one computed from its
			// thirteen checkboxes, so its actual size comes from the tabbed pane and its parent.
			jPanel1.setPreferredSize(new Dimension(100, 100));
			jPanel1.add(getJcbSymbology(), symbologyConstraints);
			jPanel1.add(getJcbEncodedData(), encodedDataConstraints);
			jPanel1.add(getJcbXDimension(), xDimensionConstraints);
			jPanel1.add(getJcbBWR(), bwrConstraints);
			jPanel1.add(getJcbBarHeight(), barHeightConstraints);
			jPanel1.add(getJcbRatio(), ratioConstraints);
			jPanel1.add(getJcbAddtional1(), addtional1Constraints);
			jPanel1.add(getJcbAddtional2(), addtional2Constraints);
			jPanel1.add(getJcbVerMag(), verMagConstraints);
			jPanel1.add(getJcbDPI(), dpiConstraints);
			jPanel1.add(getJcbHorMag(), horMagConstraints);
			jPanel1.add(getJcbBarWidth(), barWidthConstraints);
			jPanel1.add(getJcbCrop(), cropConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// Builds the second tab once: checkboxes in column 0 and the matching input in column 2,
		// in rows 0, 2, 4, 6, 8 and 10 for film, company, client, job, date and comments. Column 1
		// and the odd rows are empty and take no space.
		if (jPanel2 == null) {
			GridBagConstraints filmListConstraints = new GridBagConstraints();
			filmListConstraints.fill = GridBagConstraints.HORIZONTAL;
			filmListConstraints.gridy = 0;
			// Only the combo has a non-zero weightx, but GridBagLayout gives a column the largest
			// weight of its components, so all of column 2 takes the extra width; since every
			// input there fills horizontally, the text fields widen along with the combo.
			filmListConstraints.weightx = 1.0;
			filmListConstraints.anchor = GridBagConstraints.WEST;
			filmListConstraints.insets = new Insets(1, 1, 1, 1);
			filmListConstraints.gridx = 2;
			GridBagConstraints commentsTextConstraints = new GridBagConstraints();
			commentsTextConstraints.fill = GridBagConstraints.HORIZONTAL;
			commentsTextConstraints.gridy = 10;
			commentsTextConstraints.weightx = 0.0;
			commentsTextConstraints.anchor = GridBagConstraints.WEST;
			commentsTextConstraints.insets = new Insets(1, 1, 1, 1);
			commentsTextConstraints.gridx = 2;
			GridBagConstraints dateTextConstraints = new GridBagConstraints();
			dateTextConstraints.fill = GridBagConstraints.HORIZONTAL;
			dateTextConstraints.gridy = 8;
			dateTextConstraints.weightx = 0.0;
			dateTextConstraints.anchor = GridBagConstraints.WEST;
			dateTextConstraints.insets = new Insets(1, 1, 1, 1);
			dateTextConstraints.gridx = 2;
			GridBagConstraints jobTextConstraints = new GridBagConstraints();
			jobTextConstraints.fill = GridBagConstraints.HORIZONTAL;
			jobTextConstraints.gridy = 6;
			jobTextConstraints.weightx = 0.0;
			jobTextConstraints.anchor = GridBagConstraints.WEST;
			jobTextConstraints.insets = new Insets(1, 1, 1, 1);
			jobTextConstraints.gridx = 2;
			GridBagConstraints clientTextConstraints = new GridBagConstraints();
			clientTextConstraints.fill = GridBagConstraints.HORIZONTAL;
			clientTextConstraints.gridy = 4;
			clientTextConstraints.weightx = 0.0;
			clientTextConstraints.anchor = GridBagConstraints.WEST;
			clientTextConstraints.insets = new Insets(1, 1, 1, 1);
			clientTextConstraints.gridx = 2;
			GridBagConstraints companyTextConstraints = new GridBagConstraints();
			companyTextConstraints.fill = GridBagConstraints.HORIZONTAL;
			companyTextConstraints.gridy = 2;
			companyTextConstraints.weightx = 0.0;
			companyTextConstraints.anchor = GridBagConstraints.WEST;
			companyTextConstraints.insets = new Insets(1, 1, 1, 1);
			companyTextConstraints.gridx = 2;
			GridBagConstraints commentsConstraints = new GridBagConstraints();
			commentsConstraints.gridx = 0;
			commentsConstraints.insets = new Insets(1, 1, 1, 1);
			commentsConstraints.fill = GridBagConstraints.HORIZONTAL;
			commentsConstraints.gridy = 10;
			GridBagConstraints dateConstraints = new GridBagConstraints();
			dateConstraints.gridx = 0;
			dateConstraints.insets = new Insets(1, 1, 1, 1);
			dateConstraints.fill = GridBagConstraints.HORIZONTAL;
			dateConstraints.gridy = 8;
			GridBagConstraints jobConstraints = new GridBagConstraints();
			jobConstraints.gridx = 0;
			jobConstraints.insets = new Insets(1, 1, 1, 1);
			jobConstraints.fill = GridBagConstraints.HORIZONTAL;
			jobConstraints.gridy = 6;
			GridBagConstraints clientConstraints = new GridBagConstraints();
			clientConstraints.gridx = 0;
			clientConstraints.insets = new Insets(1, 1, 1, 1);
			clientConstraints.fill = GridBagConstraints.HORIZONTAL;
			clientConstraints.gridy = 4;
			GridBagConstraints companyConstraints = new GridBagConstraints();
			companyConstraints.gridx = 0;
			companyConstraints.insets = new Insets(1, 1, 1, 1);
			companyConstraints.fill = GridBagConstraints.HORIZONTAL;
			companyConstraints.gridy = 2;
			GridBagConstraints filmConstraints = new GridBagConstraints();
			filmConstraints.gridx = 0;
			filmConstraints.insets = new Insets(1, 1, 1, 1);
			filmConstraints.fill = GridBagConstraints.HORIZONTAL;
			filmConstraints.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setPreferredSize(new Dimension(100, 100));
			jPanel2.add(getJcbFilm(), filmConstraints);
			jPanel2.add(getJcbCompany(), companyConstraints);
			jPanel2.add(getJcbClient(), clientConstraints);
			jPanel2.add(getJcbJob(), jobConstraints);
			jPanel2.add(getJcbDate(), dateConstraints);
			jPanel2.add(getJcbComments(), commentsConstraints);
			jPanel2.add(getJtfCompany(), companyTextConstraints);
			jPanel2.add(getJtfClient(), clientTextConstraints);
			jPanel2.add(getJtfJob(), jobTextConstraints);
			jPanel2.add(getJtfDate(), dateTextConstraints);
			jPanel2.add(getJtfComments(), commentsTextConstraints);
			jPanel2.add(getJcblFilm(), filmListConstraints);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbSymbology() {
		// Each widget getter follows the same pattern: it creates the component on its first call,
		// labels it from the message key through ApplicationContext.getMessage, and returns the
		// same instance on every later call. First-tab checkboxes are 180 pixels wide and
		// second-tab ones 120.
		if (jcbSymbology == null) {
			jcbSymbology = new JCheckBox();
			jcbSymbology.setText(ApplicationContext.getMessage("informationpanel.symbology.title"));
			jcbSymbology.setPreferredSize(new Dimension(180, 26));
		}
		return jcbSymbology;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbEncodedData() {
		if (jcbEncodedData == null) {
			jcbEncodedData = new JCheckBox();
			jcbEncodedData.setText(ApplicationContext.getMessage("informationpanel.encoded.data.title"));
			jcbEncodedData.setPreferredSize(new Dimension(180, 26));
		}
		return jcbEncodedData;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbXDimension() {
		if (jcbXDimension == null) {
			jcbXDimension = new JCheckBox();
			jcbXDimension.setText(ApplicationContext.getMessage("informationpanel.x.dimension.title"));
			jcbXDimension.setPreferredSize(new Dimension(180, 26));
		}
		return jcbXDimension;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbBWR() {
		if (jcbBWR == null) {
			jcbBWR = new JCheckBox();
			jcbBWR.setText(ApplicationContext.getMessage("informationpanel.bar.width.reduction.title"));
			jcbBWR.setPreferredSize(new Dimension(180, 26));
		}
		return jcbBWR;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbBarHeight() {
		if (jcbBarHeight == null) {
			jcbBarHeight = new JCheckBox();
			jcbBarHeight.setText(ApplicationContext.getMessage("informationpanel.bar.height.title"));
			jcbBarHeight.setPreferredSize(new Dimension(180, 26));
		}
		return jcbBarHeight;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbRatio() {
		if (jcbRatio == null) {
			jcbRatio = new JCheckBox();
			jcbRatio.setText(ApplicationContext.getMessage("informationpanel.ratio.title"));
			jcbRatio.setPreferredSize(new Dimension(180, 26));
		}
		return jcbRatio;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbAddtional1() {
		if (jcbAddtional1 == null) {
			jcbAddtional1 = new JCheckBox();
			jcbAddtional1.setText(ApplicationContext.getMessage("informationpanel.additional.text1.title"));
			jcbAddtional1.setPreferredSize(new Dimension(180, 26));
		}
		return jcbAddtional1;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbAddtional2() {
		if (jcbAddtional2 == null) {
			jcbAddtional2 = new JCheckBox();
			jcbAddtional2.setText(ApplicationContext.getMessage("informationpanel.additional.text2.title"));
			jcbAddtional2.setPreferredSize(new Dimension(180, 26));
		}
		return jcbAddtional2;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbVerMag() {
		if (jcbVerMag == null) {
			jcbVerMag = new JCheckBox();
			jcbVerMag.setText(ApplicationContext.getMessage("informationpanel.vertical.magnification.title"));
			// The action command is stored on the checkbox for any ActionListener that reads it;
			// this class adds no listener to this box.
			jcbVerMag.setActionCommand("vertical Magnification");
			jcbVerMag.setPreferredSize(new Dimension(180, 26));
		}
		return jcbVerMag;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbDPI() {
		if (jcbDPI == null) {
			jcbDPI = new JCheckBox();
			jcbDPI.setText(ApplicationContext.getMessage("informationpanel.printer.dpi.title"));
			jcbDPI.setActionCommand("Printer DPI");
			jcbDPI.setPreferredSize(new Dimension(180, 26));
		}
		return jcbDPI;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbHorMag() {
		if (jcbHorMag == null) {
			jcbHorMag = new JCheckBox();
			jcbHorMag.setText(ApplicationContext.getMessage("informationpanel.horizontal.magnification.title"));
			jcbHorMag.setActionCommand("Horizontal Magnification");
			jcbHorMag.setPreferredSize(new Dimension(180, 26));
		}
		return jcbHorMag;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbBarWidth() {
		if (jcbBarWidth == null) {
			jcbBarWidth = new JCheckBox();
			jcbBarWidth.setPreferredSize(new Dimension(180, 26));
			jcbBarWidth.setText(ApplicationContext.getMessage("informationpanel.bar.width.title"));
		}
		return jcbBarWidth;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbFilm() {
		if (jcbFilm == null) {
			jcbFilm = new JCheckBox();
			// Second-tab checkboxes are narrower than first-tab ones because each shares its row
			// with a 320-pixel input in column 2.
			jcbFilm.setPreferredSize(new Dimension(120, 26));
			jcbFilm.setText(ApplicationContext.getMessage("informationpanel.film.title"));
		}
		return jcbFilm;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbCompany() {
		if (jcbCompany == null) {
			jcbCompany = new JCheckBox();
			jcbCompany.setPreferredSize(new Dimension(120, 26));
			jcbCompany.setText(ApplicationContext.getMessage("informationpanel.company.title"));
		}
		return jcbCompany;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbClient() {
		if (jcbClient == null) {
			jcbClient = new JCheckBox();
			jcbClient.setPreferredSize(new Dimension(120, 26));
			jcbClient.setText(ApplicationContext.getMessage("informationpanel.client.title"));
		}
		return jcbClient;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbJob() {
		if (jcbJob == null) {
			jcbJob = new JCheckBox();
			jcbJob.setPreferredSize(new Dimension(120, 26));
			jcbJob.setText(ApplicationContext.getMessage("informationpanel.job.title"));
		}
		return jcbJob;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbDate() {
		if (jcbDate == null) {
			jcbDate = new JCheckBox();
			jcbDate.setPreferredSize(new Dimension(120, 26));
			jcbDate.setText(ApplicationContext.getMessage("informationpanel.date.title"));
		}
		return jcbDate;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbComments() {
		if (jcbComments == null) {
			jcbComments = new JCheckBox();
			jcbComments.setPreferredSize(new Dimension(120, 26));
			jcbComments.setText(ApplicationContext.getMessage("informationpanel.comments.title"));
		}
		return jcbComments;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfCompany() {
		// Text fields start empty and get their text only from setBean; their 320-pixel preferred
		// width matches the film combo so the inputs in column 2 line up.
		if (jtfCompany == null) {
			jtfCompany = new JTextField();
			jtfCompany.setPreferredSize(new Dimension(320, 26));
		}
		return jtfCompany;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfClient() {
		if (jtfClient == null) {
			jtfClient = new JTextField();
			jtfClient.setPreferredSize(new Dimension(320, 26));
		}
		return jtfClient;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfJob() {
		if (jtfJob == null) {
			jtfJob = new JTextField();
			jtfJob.setPreferredSize(new Dimension(320, 26));
		}
		return jtfJob;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfDate() {
		if (jtfDate == null) {
			jtfDate = new JTextField();
			jtfDate.setPreferredSize(new Dimension(320, 26));
		}
		return jtfDate;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfComments() {
		if (jtfComments == null) {
			jtfComments = new JTextField();
			jtfComments.setPreferredSize(new Dimension(320, 26));
		}
		return jtfComments;
	}

	/**
	 * This method initializes jComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJcblFilm() {
		if (jcblFilm == null) {
			// The film choices come from one message split on commas with no trimming; for example
			// the text "A,B, C" gives the three items "A", "B" and " C" with a leading space, and
			// setBean can select that last item only if the bean's film string contains the same
			// space.
			String[] filmList = ApplicationContext.getMessage("informationpanel.film.list.string").split(",");
			jcblFilm = new JComboBox(filmList);
			jcblFilm.setPreferredSize(new Dimension(320, 26));
		}
		return jcblFilm;
	}

	/**
	 * Sets every checkbox on the tab now showing to the given value, and leaves text fields, the
	 * combo and the other tab untouched. The two index checks cannot both match, so only one group
	 * changes per call.
	 */
	private void setSelected(boolean b) {
		if (this.getJTabbedPane().getSelectedIndex() == TAB_FIRST) {
			// Crop can be checked only while it is enabled, so Select All leaves it unchecked when
			// the bean has crop marks disabled.
			this.jcbCrop.setSelected(b&&getJcbCrop().isEnabled());
			this.jcbAddtional1.setSelected(b);
			this.jcbAddtional2.setSelected(b);
			this.jcbBarHeight.setSelected(b);
			this.jcbBarWidth.setSelected(b);
			this.jcbBWR.setSelected(b);
			this.jcbDPI.setSelected(b);
			this.jcbEncodedData.setSelected(b);
			this.jcbRatio.setSelected(b);
			this.jcbSymbology.setSelected(b);
			this.jcbVerMag.setSelected(b);
			this.jcbHorMag.setSelected(b);
			this.jcbXDimension.setSelected(b);
		}
		if (this.getJTabbedPane().getSelectedIndex() == TAB_SECOND) {
			this.jcbFilm.setSelected(b);
			this.jcbJob.setSelected(b);
			this.jcbClient.setSelected(b);
			this.jcbComments.setSelected(b);
			this.jcbCompany.setSelected(b);
			this.jcbDate.setSelected(b);
		}
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbCrop() {
		if (jcbCrop == null) {
			jcbCrop = new JCheckBox();
			jcbCrop.setText(ApplicationContext.getMessage("informationpanel.cropmarks.title"));
			jcbCrop.setPreferredSize(new Dimension(180, 26));
		}
		return jcbCrop;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tabs are inserted at positions TAB_FIRST and then TAB_SECOND, so the selected index
			// read in setSelected maps onto the intended panel. Building each panel here also
			// creates its widgets.
			jTabbedPane.insertTab(ApplicationContext.getMessage("informationpanel.symbol.description.title"), null, this.getJPanel1(), null, TAB_FIRST);
			jTabbedPane.insertTab(ApplicationContext.getMessage("informationpanel.additional.information.title"), null, this.getJPanel2(), null, TAB_SECOND);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtSelectAll() {
		if (jbtSelectAll == null) {
			jbtSelectAll = new JButton();
			jbtSelectAll.setText(ApplicationContext.getMessage("informationpanel.select.all.title"));
			jbtSelectAll.setPreferredSize(new Dimension(120, 26));
			// The button handlers run on the Swing event thread and only change checkbox
			// selection; nothing reaches the bean until updateData is called.
			jbtSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setSelected(true);
				}
			});
		}
		return jbtSelectAll;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtClearAll() {
		if (jbtClearAll == null) {
			jbtClearAll = new JButton();
			jbtClearAll.setText(ApplicationContext.getMessage("informationpanel.clear.all.title"));
			jbtClearAll.setPreferredSize(new Dimension(120, 26));
			jbtClearAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setSelected(false);
				}
			});
		}
		return jbtClearAll;
	}

	/**
	 * This method initializes jpnlControl
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlControl() {
		if (jpnlControl == null) {
			GridBagConstraints clearAllConstraints = new GridBagConstraints();
			clearAllConstraints.gridy = 0;
			// Each button has 10-pixel insets on its left and right, so the two are 20 pixels
			// apart. With no weights in this grid, GridBagLayout centres the pair within the
			// strip.
			clearAllConstraints.insets = new Insets(0, 10, 0, 10);
			clearAllConstraints.fill = GridBagConstraints.HORIZONTAL;
			clearAllConstraints.gridx = 1;
			GridBagConstraints selectAllConstraints = new GridBagConstraints();
			selectAllConstraints.gridy = 0;
			selectAllConstraints.insets = new Insets(0, 10, 0, 10);
			selectAllConstraints.fill = GridBagConstraints.HORIZONTAL;
			selectAllConstraints.gridx = 0;
			GridBagConstraints spareRightConstraints = new GridBagConstraints();
			spareRightConstraints.anchor = GridBagConstraints.EAST;
			spareRightConstraints.gridx = 1;
			spareRightConstraints.gridy = 0;
			spareRightConstraints.fill = GridBagConstraints.NONE;
			spareRightConstraints.insets = new Insets(1, 10, 1, 1);
			GridBagConstraints spareLeftConstraints = new GridBagConstraints();
			spareLeftConstraints.anchor = GridBagConstraints.EAST;
			spareLeftConstraints.gridx = 0;
			spareLeftConstraints.gridy = 0;
			spareLeftConstraints.fill = GridBagConstraints.NONE;
			spareLeftConstraints.insets = new Insets(1, 1, 1, 10);
			jpnlControl = new JPanel();
			jpnlControl.setLayout(new GridBagLayout());
			// The fixed preferred height of 30 sets how tall the strip below the tabs is drawn,
			// since BorderLayout uses the preferred height for its SOUTH region.
			jpnlControl.setPreferredSize(new Dimension(100, 30));
			jpnlControl.add(getJbtSelectAll(), selectAllConstraints);
			jpnlControl.add(getJbtClearAll(), clearAllConstraints);
		}
		return jpnlControl;
	}

}
