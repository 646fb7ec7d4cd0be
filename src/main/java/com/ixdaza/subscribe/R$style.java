package com.ixdaza.subscribe;

/**
 * Style resource IDs have type byte 0x0A, with entries 0 through 4 (0x7F0A0000 to 0x7F0A0004).
 */
public final class R$style {
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int list_view = 2131361794;
    public static final int loading_dialog = 2131361795;
    public static final int main_ui = 2131361796;
}
