/*
 * Edits a Code128OptionalBean through a non-standard check box, a text-out check box and a titled
 * group with prefix and suffix fields. initData copies the bean into the controls and updateData
 * copies the controls back, so setOptionalBean must come before either. The prefix and suffix end
 * up around the readable text built by Code128Encode, which adds each one when it is not null.
 */
package com.bc.plugins.Code128.ui;

import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Code128优化编码的选项面板：非标准编码、显示文本的位置及其前缀、后缀。
 */
public class Code128OptionalPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	private Code128OptionalBean optionalBean = null;
	private JCheckBox jchkNonStandard = null;
	private JCheckBox jchkTextOut = null;
	private JTextField jtxtPrefix = null;
	private JTextField jtxtSuffix = null;

	public Code128OptionalPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(305, 200);
		this.setLayout(new GridBagLayout());
		// One constraint with gridx 0 and the default relative row stacks the three parts
		// vertically, each stretched across the width.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 2, 5);
		this.add(getJchkNonStandard(), gridBagConstraints);
		this.add(getJchkTextOut(), gridBagConstraints);
		this.add(getJPanelReadable(), gridBagConstraints);
	}

	public void setOptionalBean(Code128OptionalBean optionalBean) {
		this.optionalBean = optionalBean;
	}

	private JCheckBox getJchkNonStandard() {
		if (jchkNonStandard == null) {
			jchkNonStandard = new JCheckBox(Code128PluginBase.getResourceMessage("Code128OptionalPanel.nonStandard"));
			jchkNonStandard.setToolTipText(Code128PluginBase.getResourceMessage("Code128OptionalPanel.nonStandard.tooltip"));
		}
		return jchkNonStandard;
	}

	private JCheckBox getJchkTextOut() {
		if (jchkTextOut == null) {
			jchkTextOut = new JCheckBox(Code128PluginBase.getResourceMessage("Code128OptionalPanel.textOut"));
		}
		return jchkTextOut;
	}

	/**
	 * Builds new prefix and suffix fields on every call and stores them where initData and
	 * updateData read them, so it runs only once, from initialize.
	 */
	private JPanel getJPanelReadable() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new GridBagLayout());
		jPanel.setBorder(BorderFactory.createTitledBorder(null,
				Code128PluginBase.getResourceMessage("Code128OptionalPanel.readable"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog",
						Font.BOLD, 12), new Color(51, 51, 51)));
		jtxtPrefix = new JTextField();
		jtxtSuffix = new JTextField();
		// Labels in column 0 and fields in column 1 pair up row by row, and only the fields grow
		// with the panel.
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.anchor = GridBagConstraints.WEST;
		labelConstraints.insets = new Insets(2, 5, 2, 5);
		GridBagConstraints fieldConstraints = new GridBagConstraints();
		fieldConstraints.gridx = 1;
		fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		fieldConstraints.weightx = 1.0D;
		fieldConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel.add(new JLabel(Code128PluginBase.getResourceMessage("Code128OptionalPanel.prefix")), labelConstraints);
		jPanel.add(jtxtPrefix, fieldConstraints);
		jPanel.add(new JLabel(Code128PluginBase.getResourceMessage("Code128OptionalPanel.suffix")), labelConstraints);
		jPanel.add(jtxtSuffix, fieldConstraints);
		return jPanel;
	}

	@Override
	public void initData() {
		// 读取数据，绑定控件
		getJchkNonStandard().setSelected(optionalBean.isNonStandard());
		getJchkTextOut().setSelected(optionalBean.isTextOut());
		// Prefix and suffix are copied as they are, without trimming.
		jtxtPrefix.setText(optionalBean.getPrefix());
		jtxtSuffix.setText(optionalBean.getSuffix());
	}

	@Override
	public void updateData() {
		// 只更新数据，不负责存盘
		optionalBean.setNonStandard(getJchkNonStandard().isSelected());
		optionalBean.setTextOut(getJchkTextOut().isSelected());
		// An empty field stores an empty string, which Code128Encode still prepends or appends
		// with no visible effect.
		optionalBean.setPrefix(jtxtPrefix.getText());
		optionalBean.setSuffix(jtxtSuffix.getText());
	}
}
