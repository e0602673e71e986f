/*
 * Swing panel with two read-only spinners for the horizontal (left/right) and vertical
 * (top/bottom) quiet-zone multiples of a QuietzoneBean. setBarcodeBean copies each MultipleBean's
 * range and value into its spinner model. updateData copies the spinner values back into the bean.
 * When the bean's link flag is set, a change in either spinner is mirrored into the other. The
 * innerChange flag stops a mirrored update from echoing back and suppresses mirroring while a bean
 * is being loaded.
 */
package com.bc.framework.ui.quietzone;

import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ResourceQuietzone;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QuietzonePanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The bean being edited; it stays null until setBarcodeBean receives a non-null bean, and the
	 * spinner listeners do nothing while it is null.
	 */
	private QuietzoneBean quietzoneBean = null;
	private JPanel jPanel1 = null;
	private JSpinner jspnQuietzoneLeftRight = null;
	private JPanel jPanel11 = null;
	private JSpinner jspnQuietzoneTopBottom = null;
	// 为 true 时表示控件值由程序内部修改，联动监听不再响应
	private boolean innerChange;

	public QuietzonePanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// gridBagConstraints1 puts the vertical group on row 1, spanning the remaining columns.
		// gridBagConstraints puts the horizontal group on row 0 with a 15-pixel top inset. Both
		// groups stretch across the width.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.ipady = 0;
		gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.gridx = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(15, 5, 2, 5);
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridy = 0;
		this.setSize(305, 165);
		this.setLayout(new GridBagLayout());
		this.add(getJPanel1(), gridBagConstraints);
		this.add(getJPanel11(), gridBagConstraints1);
	}

	/**
	 * This method initializes beanQuietzone
	 * 
	 * @return void
	 */
	public void setBarcodeBean(QuietzoneBean quietzoneBean) {
		// A null bean leaves the current bean and the spinner values as they were.
		if (quietzoneBean == null)
			return;
		this.quietzoneBean = quietzoneBean;
		// Raised before the models are touched so that setting bounds and values does not trigger
		// link mirroring. Otherwise the vertical value, loaded second, would be copied back over
		// the horizontal one.
		innerChange = true;
		// Each spinner's range follows its bean's min and max, so the arrows step only within the
		// bean's limits.
		MultipleBean bean = quietzoneBean.getQuietzoneHor();
		((SpinnerNumberModel) getJspnQuietzoneLeftRight().getModel())
				.setMinimum(bean.getMin());
		((SpinnerNumberModel) getJspnQuietzoneLeftRight().getModel())
				.setMaximum(bean.getMax());
		getJspnQuietzoneLeftRight().setValue(bean.getValue());
		bean = quietzoneBean.getQuietzoneVer();
		((SpinnerNumberModel) getJspnQuietzoneTopBottom().getModel())
				.setMinimum(bean.getMin());
		((SpinnerNumberModel) getJspnQuietzoneTopBottom().getModel())
				.setMaximum(bean.getMax());
		getJspnQuietzoneTopBottom().setValue(bean.getValue());
		// Lowered again so that later user edits are mirrored.
		innerChange = false;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints4.gridx = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// A preferred width of 0 leaves the width to the GridBag fill while fixing the group
			// height at 60 pixels.
			jPanel1.setPreferredSize(new Dimension(0, 60));
			jPanel1.setBorder(BorderFactory.createTitledBorder(null,
					ResourceQuietzone.getMessage("MSG0002"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel1.add(getJspnQuietzoneLeftRight(), gridBagConstraints4);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jspnQuietzoneLeftRight
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getJspnQuietzoneLeftRight() {
		if (jspnQuietzoneLeftRight == null) {
			// The text field is made non-editable, so the value changes only through the arrow
			// buttons or program calls.
			jspnQuietzoneLeftRight = new JSpinner(new SpinnerNumberModel());
			((JSpinner.DefaultEditor) jspnQuietzoneLeftRight.getEditor())
					.getTextField().setHorizontalAlignment(SwingConstants.LEFT);
			((JSpinner.DefaultEditor) jspnQuietzoneLeftRight.getEditor())
					.getTextField().setEditable(false);
			((JSpinner.DefaultEditor) jspnQuietzoneLeftRight.getEditor())
					.getTextField().setOpaque(false);
			// The listener sits on the model, so it also fires for programmatic setValue calls;
			// the innerChange check is what tells those apart from user edits.
			jspnQuietzoneLeftRight.getModel().addChangeListener(
					new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							if (!innerChange) {
								if (quietzoneBean != null
										&& quietzoneBean.isLinkFlag()) {
									// innerChange is raised around the mirror call so the
									// top/bottom spinner's own listener does not copy the value
									// straight back.
									innerChange = true;
									getJspnQuietzoneTopBottom().setValue(
											((SpinnerNumberModel) e.getSource())
													.getValue());
									innerChange = false;
								}
							}
						}
					});
		}
		return jspnQuietzoneLeftRight;
	}

	/**
	 * This method initializes jPanel11
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel11() {
		if (jPanel11 == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.insets = new Insets(2, 5, 2, 5);
			jPanel11 = new JPanel();
			jPanel11.setLayout(new GridBagLayout());
			jPanel11.setPreferredSize(new Dimension(0, 60));
			jPanel11.setBorder(BorderFactory.createTitledBorder(null,
					ResourceQuietzone.getMessage("MSG0003"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel11.add(getJspnQuietzoneTopBottom(), gridBagConstraints41);
		}
		return jPanel11;
	}

	/**
	 * This method initializes jspnQuietzoneTopBottom
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getJspnQuietzoneTopBottom() {
		if (jspnQuietzoneTopBottom == null) {
			jspnQuietzoneTopBottom = new JSpinner(new SpinnerNumberModel());
			((JSpinner.DefaultEditor) jspnQuietzoneTopBottom.getEditor())
					.getTextField().setHorizontalAlignment(SwingConstants.LEFT);
			((JSpinner.DefaultEditor) jspnQuietzoneTopBottom.getEditor())
					.getTextField().setEditable(false);
			((JSpinner.DefaultEditor) jspnQuietzoneTopBottom.getEditor())
					.getTextField().setOpaque(false);
			jspnQuietzoneTopBottom.getModel().addChangeListener(
					new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							if (!innerChange) {
								if (quietzoneBean != null
										&& quietzoneBean.isLinkFlag()) {
									// Same mirroring in the other direction, top/bottom into
									// left/right, guarded the same way.
									innerChange = true;
									getJspnQuietzoneLeftRight().setValue(
											((SpinnerNumberModel) e.getSource())
													.getValue());
									innerChange = false;
								}
							}
						}
					});
		}
		return jspnQuietzoneTopBottom;
	}

	/**
	 * Rebinds the spinners to the bean already held, which picks up any range or value changes
	 * made to it since; does nothing while no bean has been set.
	 */
	@Override
	public void initData() {
		// 读取数据，绑定控件
		setBarcodeBean(quietzoneBean);

	}

	@Override
	public void updateData() {
		// 只更新数据，不负责存盘
		MultipleBean beanHor = quietzoneBean.getQuietzoneHor();
		Object value = getJspnQuietzoneLeftRight().getValue();
		// The model holds a Number; parsing its text form gives the int the bean stores, so
		// Integer 3 becomes 3.
		int ival = Integer.parseInt(value.toString());
		beanHor.setValue(ival);
		MultipleBean beanVer = quietzoneBean.getQuietzoneVer();
		value = getJspnQuietzoneTopBottom().getValue();
		ival = Integer.parseInt(value.toString());
		beanVer.setValue(ival);
	}
}
