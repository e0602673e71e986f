/*
 * Holds the horizontal and vertical quiet-zone multiples, each a MultipleBean created on first
 * access, plus a flag that links the two. loadFromEPSHeader reads both values from a header map,
 * passing the current values as defaults. It then replaces out-of-range values and averages the
 * two when linked. storeToEPSHeader writes them back under the same two keys.
 */
package com.bc.framework.ui.quietzone;

import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

/**
 * Description 填充区实体类。<br>
 * 
 */
public class QuietzoneBean {
	private boolean linkFlag;
	private MultipleBean quietzoneHor = null;
	private MultipleBean quietzoneVer = null;

	public MultipleBean getQuietzoneHor() {
		if (quietzoneHor == null) {
			quietzoneHor = new MultipleBean();
		}
		return quietzoneHor;
	}

	public MultipleBean getQuietzoneVer() {
		if (quietzoneVer == null) {
			quietzoneVer = new MultipleBean();
		}
		return quietzoneVer;
	}

	public boolean isLinkFlag() {
		return linkFlag;
	}

	public void setLinkFlag(boolean linkFlag) {
		this.linkFlag = linkFlag;
	}

	public void setQuietzoneHor(MultipleBean quietzoneHar) {
		this.quietzoneHor = quietzoneHar;
	}

	public void setQuietzoneVer(MultipleBean quietzoneVer) {
		this.quietzoneVer = quietzoneVer;
	}

	public boolean loadFromEPSHeader(Map<String, String> header) {
		int hor = CommonUtils.getInteger(header, "Quiet Zone Multiple",
				getQuietzoneHor().getValue());
		int ver = CommonUtils.getInteger(header, "Quiet Zone Multiple Y",
				getQuietzoneVer().getValue());
		hor = getPerfectValue(hor, getQuietzoneHor());
		ver = getPerfectValue(ver, getQuietzoneVer());
		// 水平与垂直联动时取两者的平均值
		if (this.linkFlag) {
			// Integer division truncates, so hor 3 and ver 6 both become 4.
			hor = (hor + ver) / 2;
			ver = hor;
		}
		getQuietzoneHor().setValue(hor);
		getQuietzoneVer().setValue(ver);
		return true;
	}

	private int getPerfectValue(int value, MultipleBean bean) {
		// A value outside [min, max] is replaced by the bean's current value rather than clamped.
		// With min 1, max 10 and current 4, an input of 12 becomes 4.
		value = (value < bean.getMin()) ? bean.getValue() : value;
		value = (value > bean.getMax()) ? bean.getValue() : value;
		return value;
	}

	public void storeToEPSHeader(Map<String, String> header) {
		CommonUtils.store(header, "Quiet Zone Multiple", this.getQuietzoneHor()
				.getValue());
		CommonUtils.store(header, "Quiet Zone Multiple Y", this
				.getQuietzoneVer().getValue());
	}
}
