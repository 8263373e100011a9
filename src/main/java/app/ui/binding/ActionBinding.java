/*
 * Gives callers typed references to the action layout's LinearLayoutCompat root, its button and
 * two text views, so the layout is searched once instead of on every access. The inflate overloads
 * expand the layout resource and pass the new root to bind. bind finds each child by id and builds
 * one holder with final fields. getRoot and getRootLayout both return that same root.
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

public final class ActionBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public ActionBinding(@NonNull LinearLayoutCompat rootLayout,
                          @NonNull Button actionButton,
                          @NonNull TextView titleView,
                          @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ActionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found. Example: if actionButton is present but titleView is absent, the exception names
        // titleView's resource and subtitleView is never searched.
        int id = AppResources.Ids.actionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = AppResources.Ids.titleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = AppResources.Ids.subtitleView;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    return new ActionBinding((LinearLayoutCompat) rootView, actionButton, titleView, subtitleView);
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // package:type/name string so the message can name the view.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        int layoutId = AppResources.Layouts.actionLayout;
        // The parent is passed but not attached to, so the inflater only uses it to build layout
        // params for the root. Attaching, when asked for, happens on the next line, and it needs a
        // non-null parent.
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
