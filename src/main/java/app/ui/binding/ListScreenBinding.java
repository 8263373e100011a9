/*
 * Binds the list screen layout under a ConstraintLayout root. It gathers a RecyclerView, a
 * ProgressBar, an empty-state text, title and subtitle texts, three buttons, an icon, a footer
 * LinearLayout, a separator and a Barrier. bind performs twelve id lookups in a fixed nested order
 * and fills contentLayout with the root itself. It builds the holder only when every lookup
 * returns non-null; otherwise it reports the last attempted id. The inflate overloads expand the
 * layout and hand it to bind, and getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Set from the same cast of rootView as rootLayout, so both fields name one object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Kept as a plain View with no cast, so the view under separatorView can be of any type.
     */
    @NonNull
    public final View separator;

    /**
     * The root parameter is named root, and the rest follow bind's lookup order, with
     * contentLayout placed right after recyclerView, where the root cast happens. Several
     * neighbouring parameters are Buttons or TextViews, so passing two of them in the wrong order
     * compiles but mis-binds them.
     */
    public ListScreenBinding(@NonNull ConstraintLayout root,
                              @NonNull Button actionButton,
                              @NonNull Barrier barrier,
                              @NonNull View separator,
                              @NonNull RecyclerView recyclerView,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull Button retryButton,
                              @NonNull TextView titleView,
                              @NonNull TextView subtitleView,
                              @NonNull TextView emptyView,
                              @NonNull LinearLayout footerLayout,
                              @NonNull ImageView iconView,
                              @NonNull ProgressBar progressBar,
                              @NonNull Button closeButton) {
        this.rootLayout = root;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.separator = separator;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.retryButton = retryButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.emptyView = emptyView;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // The action button, title, subtitle and close button are read from list-prefixed ids.
        // barrier and progressBar are ids that ProgressScreenBinding also reads, and barrier is
        // read by FormScreenBinding too.
        int id = AppResources.Ids.listActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = AppResources.Ids.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = AppResources.Ids.separatorView;
                View separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
                    id = AppResources.Ids.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // The root is cast midway through the chain, before retryButton is
                        // searched. If the root is not a ConstraintLayout, this throws
                        // ClassCastException even when later children are missing, instead of the
                        // missing-view NullPointerException.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = AppResources.Ids.retryButton;
                        Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (retryButton != null) {
                            id = AppResources.Ids.listTitleView;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = AppResources.Ids.listSubtitleView;
                                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleView != null) {
                                    id = AppResources.Ids.emptyView;
                                    TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (emptyView != null) {
                                        id = AppResources.Ids.footerLayout;
                                        // The view must be an android.widget.LinearLayout or a
                                        // subclass of it. LinearLayoutCompat does not extend
                                        // LinearLayout, so a compat layout under this id fails the
                                        // cast.
                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            id = AppResources.Ids.iconView;
                                            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (iconView != null) {
                                                id = AppResources.Ids.progressBar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                if (progressBar != null) {
                                                    id = AppResources.Ids.listCloseButton;
                                                    Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                    if (closeButton != null) {
                                                        return new ListScreenBinding((ConstraintLayout) rootView, 
                                                                actionButton, barrier, separator, recyclerView, contentLayout,
                                                                retryButton, titleView, subtitleView, emptyView, footerLayout,
                                                                iconView, progressBar, closeButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the RecyclerView id is absent, id still holds AppResources.Ids.recyclerView,
        // the root is never cast, and the message names that resource.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        int layoutId = AppResources.Layouts.listScreenLayout;
        // The parent is used for layout params only, and addView attaches afterwards. A true
        // attachToParent with a null parent throws NullPointerException before bind runs.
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
        // Returns the same ConstraintLayout as getRootLayout, widened to View for the ViewBinding
        // interface.
        return rootLayout;
    }
}
