/*
 * Shows a modal editing dialog for coupon data (AI 8110). Eight field panels are stacked in a
 * scroll pane in the order the coupon data is laid out. OK joins the trimmed text of every field,
 * in a fixed order, into showData and hides the dialog, while Cancel only hides it. A caller makes
 * the dialog visible, which blocks until a button is pressed, then reads getShowData.
 */
package com.bc.plugins.databar.coupon.dialog;

import com.bc.plugins.databar.DataBarPluginBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 优惠券数据 (AI 8110) 的编辑对话框
 * <p>
 * 依次为必需的数据和各可选数据段（第二、第三购买条件，有效期，开始日期，序列号，零售商，其他），
 * 确定后各栏的内容按顺序连成优惠券数据。
 */
public class CouponDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * The panels are created once in initialize and read only by composeData when OK is pressed.
	 */
	private CouponNecessaryPanel couponNecessaryPanel = null;
	private Data2ndPurchasePanel data2ndPurchasePanel = null;
	private Purchase3rdPanel purchase3rdPanel = null;
	private Exp_DataPanel expDataPanel = null;
	private StartDatePanel startDatePanel = null;
	private SerialPanel serialPanel = null;
	private RetailerInfoPanel retailerInfoPanel = null;
	private MiscellineousPanel miscellineousPanel = null;

	/**
	 * The buttons are created lazily by their getters, which initialize calls once.
	 */
	private JButton jbtOK = null;
	private JButton jbtCancel = null;

	/** 确定后的优惠券数据 */
	private String showData = "";

	public CouponDialog(Frame owner)
	{
		// The dialog is modal, so setVisible(true) in the caller blocks until OK or Cancel hides
		// the dialog again.
		super(owner, true);
		initialize();
	}

	private void initialize()
	{
		couponNecessaryPanel = new CouponNecessaryPanel();
		data2ndPurchasePanel = new Data2ndPurchasePanel();
		purchase3rdPanel = new Purchase3rdPanel();
		expDataPanel = new Exp_DataPanel();
		startDatePanel = new StartDatePanel();
		serialPanel = new SerialPanel();
		retailerInfoPanel = new RetailerInfoPanel();
		miscellineousPanel = new MiscellineousPanel();

		JPanel jpnData = new JPanel();
		// The Y_AXIS BoxLayout shows the panels top to bottom in the order they are added, which
		// is also the order composeData reads them.
		jpnData.setLayout(new BoxLayout(jpnData, BoxLayout.Y_AXIS));
		jpnData.add(couponNecessaryPanel);
		jpnData.add(data2ndPurchasePanel);
		jpnData.add(purchase3rdPanel);
		jpnData.add(expDataPanel);
		jpnData.add(startDatePanel);
		jpnData.add(serialPanel);
		jpnData.add(retailerInfoPanel);
		jpnData.add(miscellineousPanel);

		JPanel jpnButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jpnButtons.add(getJbtOK());
		jpnButtons.add(getJbtCancel());

		JPanel jContentPane = new JPanel(new BorderLayout());
		// The scroll pane is needed because the dialog has a fixed size and the eight panels can
		// be taller than it.
		jContentPane.add(new JScrollPane(jpnData), BorderLayout.CENTER);
		jContentPane.add(jpnButtons, BorderLayout.SOUTH);

		// The title and button texts come from the plugin's resource messages, so the keys must
		// exist there.
		this.setTitle(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponDialog.title"));
		this.setContentPane(jContentPane);
		// A fixed size is set instead of pack(), so the scroll pane takes any overflow.
		this.setSize(new Dimension(640, 600));
	}

	private JButton getJbtOK()
	{
		if (jbtOK == null)
		{
			jbtOK = new JButton(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponDialog.jbtOK"));
			jbtOK.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The data is composed before the dialog is hidden, so the blocked caller sees
					// the new value as soon as setVisible returns.
					showData = composeData();
					setVisible(false);
				}
			});
		}
		return jbtOK;
	}

	private JButton getJbtCancel()
	{
		if (jbtCancel == null)
		{
			jbtCancel = new JButton(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponDialog.jbtCancel"));
			jbtCancel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Cancel leaves showData unchanged. The caller then gets the value from the
					// last OK, or "" if OK was never pressed. Closing the window uses JDialog's
					// default hide-on-close, which also leaves it unchanged.
					setVisible(false);
				}
			});
		}
		return jbtCancel;
	}

	/**
	 * 按优惠券数据的顺序连接各栏的内容
	 */
	private String composeData()
	{
		// No separators are inserted, so each field must already hold its exact digits. A blank
		// optional field adds nothing, which leaves that segment out of the data.
		StringBuilder data = new StringBuilder();
		// The required segment comes first, in the field order the coupon data expects.
		append(data, couponNecessaryPanel.getJftApplId(), couponNecessaryPanel.getJftPrefixVL1(),
				couponNecessaryPanel.getJftPrefix(), couponNecessaryPanel.getJftOfferCode(),
				couponNecessaryPanel.getJftSaveValueVL1(), couponNecessaryPanel.getJftSaveValue(),
				couponNecessaryPanel.getJftPurReLV1(), couponNecessaryPanel.getJftPurRe(),
				couponNecessaryPanel.getJftPurReCode(), couponNecessaryPanel.getjftPurFamCode());
		// The optional segments follow in a fixed order: second purchase, third purchase, expiry
		// date, start date, serial number, retailer and miscellaneous. Reordering these calls
		// changes the data.
		append(data, data2ndPurchasePanel.getjftQualifyPur(), data2ndPurchasePanel.getjftAddPurRule(),
				data2ndPurchasePanel.getjft2ndPurQuLV1(), data2ndPurchasePanel.getjft2ndPurRe(),
				data2ndPurchasePanel.getjft2ndPurReCode(), data2ndPurchasePanel.getjft2ndPurFaCode(),
				data2ndPurchasePanel.getjft2ndPurPrefixVL1(), data2ndPurchasePanel.getjft2ndPurPrefix());
		append(data, purchase3rdPanel.getjftQualifyPur(), purchase3rdPanel.getjft3rdPurQuLV1(),
				purchase3rdPanel.getjft3rdPurRe(), purchase3rdPanel.getjft3rdPurReCode(),
				purchase3rdPanel.getJft3rdPurFaCode(), purchase3rdPanel.getJft3rdPurPrefixVL1(),
				purchase3rdPanel.getJft3rdPurPrefix());
		append(data, expDataPanel.getJft3ExpirDate(), expDataPanel.getJftExpirationDate());
		append(data, startDatePanel.getJft4StartDate(), startDatePanel.getJftStartDate());
		append(data, serialPanel.getJft5SerivalNum(), serialPanel.getJftSerialNumLV1(), serialPanel.getJftSerialNum());
		append(data, retailerInfoPanel.getJft6RetailerId(), retailerInfoPanel.getJftRetailerVL1(),
				retailerInfoPanel.getJftRetailer());
		append(data, miscellineousPanel.getJft9MiscellEle(), miscellineousPanel.getJftSaveValueCode(),
				miscellineousPanel.getJftAppliesToItem(), miscellineousPanel.getJftStoreCouponFlag(),
				miscellineousPanel.getJftMultiplyFlag());
		return data.toString();
	}

	private static void append(StringBuilder data, JTextField... fields)
	{
		for (JTextField field : fields)
		{
			// trim() removes leading and trailing whitespace, so spaces typed around a value never
			// reach the data.
			data.append(field.getText().trim());
		}
	}

	/**
	 * @return 最后一次确定的优惠券数据
	 */
	public String getShowData()
	{
		// Holds "" until OK is pressed for the first time.
		return showData;
	}
}
