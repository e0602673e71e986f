/*
 * Enum of Aztec error-correction levels from 5 to 95 in steps of one; each constant carries its
 * number, and toString gives a percent label.
 */
package com.bc.plugins.Aztec.bean;

public enum AztecECLevel {
	ECL5(5), ECL6(6), ECL7(7), ECL8(8), ECL9(9),
	ECL10(10), ECL11(11), ECL12(12), ECL13(13), ECL14(14),
	ECL15(15), ECL16(16), ECL17(17), ECL18(18), ECL19(19),
	ECL20(20), ECL21(21), ECL22(22), ECL23(23), ECL24(24),
	ECL25(25), ECL26(26), ECL27(27), ECL28(28), ECL29(29),
	ECL30(30), ECL31(31), ECL32(32), ECL33(33), ECL34(34),
	ECL35(35), ECL36(36), ECL37(37), ECL38(38), ECL39(39),
	ECL40(40), ECL41(41), ECL42(42), ECL43(43), ECL44(44),
	ECL45(45), ECL46(46), ECL47(47), ECL48(48), ECL49(49),
	ECL50(50), ECL51(51), ECL52(52), ECL53(53), ECL54(54),
	ECL55(55), ECL56(56), ECL57(57), ECL58(58), ECL59(59),
	ECL60(60), ECL61(61), ECL62(62), ECL63(63), ECL64(64),
	ECL65(65), ECL66(66), ECL67(67), ECL68(68), ECL69(69),
	ECL70(70), ECL71(71), ECL72(72), ECL73(73), ECL74(74),
	ECL75(75), ECL76(76), ECL77(77), ECL78(78), ECL79(79),
	ECL80(80), ECL81(81), ECL82(82), ECL83(83), ECL84(84),
	ECL85(85), ECL86(86), ECL87(87), ECL88(88), ECL89(89),
	ECL90(90), ECL91(91), ECL92(92), ECL93(93), ECL94(94),
	ECL95(95);

	/**
	 * The percentage itself, always equal to the number in the constant's name, for example 23 for
	 * ECL23.
	 */
	private int value;

	private AztecECLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// The doubled percent sign prints a literal percent, so ECL23 shows as "ECL 23%".
		return String.format("ECL %d%%", value);
	}
}
