/*
 * Collects integer resource ids under nested holder classes so callers can name strings and
 * drawables by field. Most string ids and both drawable ids are literal constants written into the
 * source. The rationale, toast and subtitle fields instead copy their values from the R class
 * imported from com.brarinix.rc.
 */
package app.resources;

import com.brarinix.rc.R;

public final class AppResources {

    /**
     * The literal ids here stay as written even if the resource table is regenerated. Only the
     * fields assigned from R.string follow such changes.
     */
    public static final class Strings {
        public static final int stringA = 2131886136;
        public static final int stringB = 2131886137;

        public static final int stringC = 2131886138;
        public static final int stringD = 2131886139;
        public static final int stringE = 2131886140;
        public static final int stringF = 2131886141;
        public static final int stringG = 2131886142;
        public static final int stringH = 2131886298;
        public static final int stringI = 2131886299;
        public static final int stringJ = 2131886300;
        public static final int stringK = 2131886301;
        public static final int stringL = 2131886302;

        public static final int stringM = 2131886303;
        public static final int stringN = 2131886304;
        public static final int stringO = 2131886305;
        public static final int stringP = 2131886306;
        public static final int stringQ = 2131886307;
        public static final int stringR = 2131886308;
        public static final int stringS = 2131886309;
        public static final int stringT = 2131886310;
        public static final int stringU = 2131886311;

        public static final int stringV = 2131886312;
        public static final int stringW = 2131886443;
        public static final int stringX = 2131886522;
        public static final int stringY = 2131886523;
        public static final int stringZ = 2131886540;

        public static final int microphoneRationale = R.string.microphone_rationale;
        public static final int accessibilityRationale = R.string.accessibility_rationale;
        public static final int overlayRationale = R.string.overlay_rationale;
        public static final int screenRationale = R.string.screen_rationale;
        public static final int accessibilityToast = R.string.accessibility_toast;
    }

    /**
     * This lower-case holder is separate from Strings, and its one field mirrors
     * R.string.overlay_subtitle.
     */
    public static final class string {
        public static final int overlay_subtitle = R.string.overlay_subtitle;
    }

    public static final class Drawables {
        public static final int primaryIcon = 2131230906;
        public static final int panelBackground = 2131230996;
    }
}
