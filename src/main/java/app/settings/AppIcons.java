/*
 * Drawable resource ids under short names; each must be resolved through the app's resources
 * before it is drawn.
 */
package app.settings;

import com.brarinix.rc.R;

/** Icons of the components catalogue. */
public final class AppIcons {
    public static final int add = R.drawable.ic_add;
    public static final int google = R.drawable.ic_logo_google;
    public static final int help = R.drawable.ic_help;
}
