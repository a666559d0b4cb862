/*
 * Pairs each integer array of attribute ids with index constants that give each attribute's
 * position in that array.
 */
package net.valmeria.mobile;

public final class StyleableIds {

	/**
	 * Index constants must follow the array order, e.g. ButtonsSegmentedLayout_dividerWidth is 2,
	 * the third entry.
	 */
	public static final int[] ButtonsSegmentedLayout = { 0x01010129, 0x7f010001, 0x7f010002 };
	public static final int ButtonsSegmentedLayout_android_divider = 0;
	public static final int ButtonsSegmentedLayout_buttonLayout = 1;
	public static final int ButtonsSegmentedLayout_dividerWidth = 2;

	public static final int[] CompoundImageButton = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
	public static final int CompoundImageButton_buttonTextColorResId = 0;
	public static final int CompoundImageButton_imageViewIconResId = 1;
	public static final int CompoundImageButton_buttonText = 2;
	public static final int CompoundImageButton_buttonTextSize = 3;

	public static final int[] CompoundImageTextButton = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
	public static final int CompoundImageTextButton_textColorResId = 0;
	public static final int CompoundImageTextButton_imageIconResId = 1;
	public static final int CompoundImageTextButton_buttonLeftText = 2;
	public static final int CompoundImageTextButton_buttonRightText = 3;
	public static final int CompoundImageTextButton_textSize = 4;

	public static final int[] CompoundSelectionButton = { 0x7f01000c };
	public static final int CompoundSelectionButton_label = 0;

	/**
	 * TintableButton and TintableImageView hold the same single id, so both read their tint at
	 * index 0.
	 */
	public static final int[] TintableButton = { 0x7f010000 };
	public static final int TintableButton_tint = 0;

	public static final int[] TintableImageView = { 0x7f010000 };
	public static final int TintableImageView_tint = 0;
}
