/*
 * Maps generated resource ids to named int constants, grouped by kind: fonts, drawables, layouts,
 * view ids and colours. Every value is a resource id, not the resource itself, so callers resolve
 * it through a Context or Resources before use. The groups only rename ids and hold no state.
 */
package app.settings;

import com.brarinix.rc.R;

/**
 * Readable names for the app's resources.
 */
public final class AppResources {

    /** Font resources of the app's font family, by weight. */
    public static final class TextSizes {
        /**
         * textSize0 to textSize4 all point at the regular font, and textSize5 to textSize7 and
         * textS at the bold one, so any two in the same group render alike. These are font ids,
         * loaded with ResourcesCompat.getFont, and they carry no size.
         */
        public static final int textSize0 = R.font.app_font_regular;
        public static final int textSize1 = R.font.app_font_regular;
        public static final int textSize2 = R.font.app_font_regular;
        public static final int textSize3 = R.font.app_font_regular;
        public static final int textSize4 = R.font.app_font_regular;
        public static final int textSize5 = R.font.app_font_bold;
        public static final int textSize6 = R.font.app_font_bold;
        public static final int textSize7 = R.font.app_font_bold;
        public static final int textS = R.font.app_font_bold;
    }

    /**
     * Shares its simple name with the top-level app.settings.AppIcons. Other code in the package
     * gets the top-level class from a bare AppIcons and must write AppResources.AppIcons to reach
     * these.
     */
    public static final class AppIcons {
        public static final int logo = R.drawable.logo_brarinix;
        public static final int acceptIcon = R.drawable.ic_call_accept;
        public static final int declineIcon = R.drawable.ic_call_decline;
        public static final int smallIcon = R.drawable.ic_notification;
    }

    /** Layouts of the view bindings in app.ui.binding. */
    public static final class Layouts {
        /**
         * Layout ids for inflation, for example LayoutInflater.inflate(actionLayout, parent,
         * false).
         */
        public static final int actionLayout = R.layout.action_layout;
        public static final int promptLayout = R.layout.prompt_layout;
        public static final int inputDialogLayout = R.layout.input_dialog_layout;
        public static final int headerLayout = R.layout.header_layout;
        public static final int formScreenLayout = R.layout.form_screen_layout;
        public static final int listScreenLayout = R.layout.list_screen_layout;
        public static final int progressScreenLayout = R.layout.progress_screen_layout;
    }

    /** View ids the bindings look up. */
    public static final class Ids {
        /**
         * Each constant is named after its id, so removing an id from every layout breaks the
         * build at the line that names it rather than failing at lookup.
         */
        public static final int actionButton = R.id.actionButton;
        public static final int titleView = R.id.titleView;
        public static final int subtitleView = R.id.subtitleView;
        public static final int primaryButton = R.id.primaryButton;
        public static final int secondaryButton = R.id.secondaryButton;
        public static final int divider = R.id.divider;
        public static final int inputLayout = R.id.inputLayout;
        public static final int headerView = R.id.headerView;
        public static final int headerTitleView = R.id.headerTitleView;
        public static final int headerSubtitleView = R.id.headerSubtitleView;
        public static final int barrier = R.id.barrier;
        public static final int saveButton = R.id.saveButton;
        public static final int cancelButton = R.id.cancelButton;
        public static final int labelView = R.id.labelView;
        public static final int nameInput = R.id.nameInput;
        public static final int emailLabel = R.id.emailLabel;
        public static final int resetButton = R.id.resetButton;
        public static final int phoneLabel = R.id.phoneLabel;
        public static final int phoneInput = R.id.phoneInput;
        public static final int passwordLabel = R.id.passwordLabel;
        public static final int passwordInput = R.id.passwordInput;
        public static final int statusLabel = R.id.statusLabel;
        public static final int avatarView = R.id.avatarView;
        public static final int backButton = R.id.backButton;
        public static final int nextButton = R.id.nextButton;
        public static final int helpButton = R.id.helpButton;
        public static final int submitButton = R.id.submitButton;
        public static final int listActionButton = R.id.listActionButton;
        public static final int separatorView = R.id.separatorView;
        public static final int recyclerView = R.id.recyclerView;
        public static final int retryButton = R.id.retryButton;
        public static final int listTitleView = R.id.listTitleView;
        public static final int listSubtitleView = R.id.listSubtitleView;
        public static final int emptyView = R.id.emptyView;
        public static final int footerLayout = R.id.footerLayout;
        public static final int iconView = R.id.iconView;
        public static final int progressBar = R.id.progressBar;
        public static final int listCloseButton = R.id.listCloseButton;
        public static final int bottomBarrier = R.id.bottomBarrier;
        public static final int dividerView = R.id.dividerView;
        public static final int progressIconView = R.id.progressIconView;
        public static final int progressActionButton = R.id.progressActionButton;
        public static final int closeButton = R.id.closeButton;
    }

    /** Default button colours of the view dialogs. */
    public static final class Colors {
        /**
         * These are colour resource ids, not ARGB values. Pass them through ContextCompat.getColor
         * before setting them on a view, since setting the raw id gives the wrong colour.
         */
        public static final int DEFAULT_BUTTON_COLOR = R.color.default_button;
        public static final int DEFAULT_LEFT_BUTTON_COLOR = R.color.default_left_button;
    }
}
