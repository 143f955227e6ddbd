/*
 * Six named int constants for drawable entries; their values run one apart, in the order declared.
 */
package app.res;

public final class DrawableRes {
    public static final int ic_directory = 2131558400;

    public static final int ic_launcher = 2131558401;

    public static final int icon_choise = 2131558402;

    public static final int icon_choise_small = 2131558403;

    public static final int icon_come_img = 2131558404;

    public static final int icon_txtfile = 2131558405;
}
