/*
 * Enum of Aztec symbol versions, each holding a side size and a compact flag, plus an Auto entry
 * at ordinal zero. Only the four constants with COMPACT in their names set the flag. The label
 * depends on declaration order.
 */
package com.bc.plugins.Aztec.bean;

public enum AztecVersion {
	/**
	 * Auto must stay first, because toString checks for ordinal zero.
	 */
	Auto(0, false),
	V_15_COMPACT_1(15, true),
	V_19_2(19, false),
	V_19_COMPACT_3(19, true),
	V_23_4(23, false),
	V_23_COMPACT_5(23, true),
	V_27_6(27, false),
	V_27_COMPACT_7(27, true),
	V_31_8(31, false),
	V_37_9(37, false),
	V_41_10(41, false),
	V_45_11(45, false),
	V_49_12(49, false),
	V_53_13(53, false),
	V_57_14(57, false),
	V_61_15(61, false),
	V_67_16(67, false),
	V_71_17(71, false),
	V_75_18(75, false),
	V_79_19(79, false),
	V_83_20(83, false),
	V_87_21(87, false),
	V_91_22(91, false),
	V_95_23(95, false),
	V_101_24(101, false),
	V_105_25(105, false),
	V_109_26(109, false),
	V_113_27(113, false),
	V_117_28(117, false),
	V_121_29(121, false),
	V_125_30(125, false),
	V_131_31(131, false),
	V_135_32(135, false),
	V_139_33(139, false),
	V_143_34(143, false),
	V_147_35(147, false),
	V_151_36(151, false),
	;

	private int size;
	private boolean compact;

	private AztecVersion(int size, boolean compact) {
		this.size = size;
		this.compact = compact;
	}

	public boolean isCompact() {
		return this.compact;
	}

	@Override
	public String toString() {
		if (ordinal() == 0) {
			return "Auto";
		}
		
		// The ordinal matches each name's trailing number, so reordering changes the labels; for
		// example, V_19_COMPACT_3 prints as "3   [19, 19]_COMPACT".
		return String.format("%-3d [%d, %d]%s", ordinal(), size, size, isCompact() ? "_COMPACT" : "");
	}

	public int getSize() {
		return size;
	}
}
