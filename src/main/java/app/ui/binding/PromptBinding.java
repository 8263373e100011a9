/*
 * Gives typed access to a prompt layout: primary and secondary buttons, title and subtitle texts,
 * and a divider under a LinearLayoutCompat root. The inflate overloads expand the layout and pass
 * the root to bind. bind checks each child in a fixed nested order and either builds the immutable
 * holder or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class PromptBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Declared as a plain View, so bind accepts any view type under the divider id without a cast.
     */
    @NonNull
    public final View divider;

    public PromptBinding(@NonNull LinearLayoutCompat rootLayout,
                          @NonNull Button primaryButton,
                          @NonNull Button secondaryButton,
                          @NonNull TextView titleView,
                          @NonNull TextView subtitleView,
                          @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }

    @NonNull
    public static PromptBinding bind(@NonNull View rootView) {
        // The button, title, subtitle and divider ids match those InputDialogBinding reads. The
        // two layouts therefore keep these views under the same names.
        int id = AppResources.Ids.primaryButton;
        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = AppResources.Ids.secondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                id = AppResources.Ids.titleView;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = AppResources.Ids.subtitleView;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        id = AppResources.Ids.divider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            // Reached only when all five lookups succeeded. The root cast throws
                            // ClassCastException if the inflated root is not a LinearLayoutCompat.
                            return new PromptBinding((LinearLayoutCompat) rootView, primaryButton, secondaryButton, titleView, subtitleView, divider);
                        }
                    }
                }
            }
        }
        // Uses the id from the lookup that returned null. Example: a missing secondaryButton
        // leaves id at AppResources.Ids.secondaryButton, and the title, subtitle and divider are
        // never searched.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static PromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        int layoutId = AppResources.Layouts.promptLayout;
        // Inflates without attaching so that parent only supplies layout params. The explicit
        // addView follows when attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayoutCompat getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
