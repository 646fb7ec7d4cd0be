package com.ixdaza.subscribe;

public final class R$attr {
	public R$attr() {}

	/**
	 * Declaration follows the name, not the value. These 28 ids fill 2130771968 to 2130771995 with
	 * no gap, and border_thickness (2130771993) sits below both border colors.
	 */
	public static final int border_inside_color = 2130771994;
	public static final int border_outside_color = 2130771995;
	public static final int border_thickness = 2130771993;
	public static final int lineSpacingExtra = 2130771991;
	public static final int noMore = 2130771992;
	public static final int ptrAdapterViewBackground = 2130771986;
	public static final int ptrAnimationStyle = 2130771982;
	public static final int ptrDrawable = 2130771976;
	public static final int ptrDrawableBottom = 2130771988;
	public static final int ptrDrawableEnd = 2130771978;
	public static final int ptrDrawableStart = 2130771977;
	public static final int ptrDrawableTop = 2130771987;
	public static final int ptrHeaderBackground = 2130771971;
	public static final int ptrHeaderSubTextColor = 2130771973;
	public static final int ptrHeaderTextAppearance = 2130771980;
	public static final int ptrHeaderTextColor = 2130771972;
	public static final int ptrListViewExtrasEnabled = 2130771984;
	public static final int ptrMode = 2130771974;
	public static final int ptrOverScroll = 2130771979;
	public static final int ptrRefreshableViewBackground = 2130771970;
	public static final int ptrRotateDrawableWhilePulling = 2130771985;
	public static final int ptrScrollingWhileRefreshingEnabled = 2130771983;
	public static final int ptrShowIndicator = 2130771975;
	public static final int ptrSubHeaderTextAppearance = 2130771981;
	public static final int textColor = 2130771990;
	public static final int textSize = 2130771989;
	/**
	 * textwidth and typeface hold the two lowest ids, 2130771968 and 2130771969, though they are
	 * declared last.
	 */
	public static final int textwidth = 2130771968;
	public static final int typeface = 2130771969;
}
