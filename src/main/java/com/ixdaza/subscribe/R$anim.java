package com.ixdaza.subscribe;

public final class R$anim {
	public R$anim() {}

	/**
	 * Nine ids, 2130968576 to 2130968584, one apart in name order and used by no other class here.
	 */
	public static final int left_in = 2130968576;
	public static final int left_out = 2130968577;
	public static final int loading_animation = 2130968578;
	public static final int right_in = 2130968579;
	public static final int right_out = 2130968580;
	public static final int slide_in_from_bottom = 2130968581;
	public static final int slide_in_from_top = 2130968582;
	public static final int slide_out_to_bottom = 2130968583;
	public static final int slide_out_to_top = 2130968584;
}
