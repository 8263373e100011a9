/*
 * Binds the progress screen: two Barrier helpers, title and message texts, a divider, an icon, a
 * ProgressBar and two buttons under a ConstraintLayout root, which also serves as contentLayout.
 * bind looks up the nine children in a fixed nested order and casts the root partway through. When
 * a child is absent it throws a NullPointerException naming that child's id. inflate expands the
 * layout, attaches it if asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class ProgressScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Found under AppResources.Ids.barrier, the id FormScreenBinding and ListScreenBinding read
     * for their single barrier.
     */
    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final Barrier bottomBarrier;

    /**
     * Found under AppResources.Ids.labelView, the id FormScreenBinding reads for nameLabel.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Found under AppResources.Ids.listSubtitleView, the id ListScreenBinding reads for its
     * subtitle.
     */
    @NonNull
    public final TextView messageView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Kept as a plain View, so any view type under dividerView is accepted without a cast.
     */
    @NonNull
    public final View dividerView;

    /**
     * Parameters follow bind's lookup order, not the field order, and two Barriers, two TextViews
     * and two Buttons sit in the list. Swapping topBarrier with bottomBarrier, or titleView with
     * messageView, compiles but binds the wrong views.
     */
    public ProgressScreenBinding(@NonNull ConstraintLayout rootLayout, 
                                  @NonNull Barrier topBarrier,
                                  @NonNull Barrier bottomBarrier,
                                  @NonNull TextView titleView,
                                  @NonNull View dividerView,
                                  @NonNull ConstraintLayout contentLayout,
                                  @NonNull TextView messageView,
                                  @NonNull ImageView iconView,
                                  @NonNull Button actionButton,
                                  @NonNull ProgressBar progressBar,
                                  @NonNull Button closeButton
    ) {
        this.rootLayout = rootLayout;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ProgressScreenBinding bind(@NonNull View rootView) {
        // Each step sets id before searching, so the failure path can name exactly the lookup that
        // returned null.
        int id = AppResources.Ids.barrier;
        Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (topBarrier != null) {
            id = AppResources.Ids.bottomBarrier;
            Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier != null) {
                id = AppResources.Ids.labelView;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = AppResources.Ids.dividerView;
                    View dividerView = ViewBindings.findChildViewById(rootView, id);
                    if (dividerView != null) {
                        // The cast of the root happens after the divider is found and before
                        // messageView is searched. A root of another type therefore throws
                        // ClassCastException at this point, even if later children are missing.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = AppResources.Ids.listSubtitleView;
                        TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (messageView != null) {
                            // The icon and action button use progress-prefixed ids, while
                            // progressBar and closeButton use unprefixed ones. ListScreenBinding
                            // also reads progressBar but reads listCloseButton instead of
                            // closeButton.
                            id = AppResources.Ids.progressIconView;
                            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconView != null) {
                                id = AppResources.Ids.progressActionButton;
                                Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (actionButton != null) {
                                    id = AppResources.Ids.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = AppResources.Ids.closeButton;
                                        Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (closeButton != null) {
                                            return new ProgressScreenBinding((ConstraintLayout) rootView,
                                                    topBarrier,
                                                    bottomBarrier,
                                                    titleView, dividerView, contentLayout,
                                                    messageView, iconView, actionButton, progressBar,
                                                    closeButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if topBarrier and bottomBarrier exist but labelView does not, id is
        // AppResources.Ids.labelView here and the exception message names it.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        int layoutId = AppResources.Layouts.progressScreenLayout;
        // The parent only contributes layout params during inflation. addView then attaches the
        // root, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
