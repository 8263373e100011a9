/*
 * Gives typed access to the header layout: a HeaderXml view and two text views under a
 * LinearLayoutCompat root. inflate expands the layout and passes its root to bind. bind resolves
 * the three children by id in a fixed order, throws on the first absent one, and otherwise builds
 * the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.brarinix.app.core.ui.compose.views.HeaderXml;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final HeaderXml header;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public HeaderBinding(@NonNull LinearLayoutCompat rootLayout,
                          @NonNull HeaderXml header,
                          @NonNull TextView titleView,
                          @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the exception names the first missing view. A missing
        // headerView stops the search before the title and subtitle are tried.
        int id = AppResources.Ids.headerView;
        // The cast assumes the view registered under headerView is a HeaderXml; a view of any
        // other type throws ClassCastException.
        HeaderXml header = (HeaderXml) ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = AppResources.Ids.headerTitleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = AppResources.Ids.headerSubtitleView;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    // The root is cast to LinearLayoutCompat only after all three children are
                    // found. A missing child therefore surfaces as NullPointerException, before
                    // any ClassCastException from the root.
                    return new HeaderBinding((LinearLayoutCompat) rootView, header, titleView, subtitleView);
                }
            }
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        int layoutId = AppResources.Layouts.headerLayout;
        // Inflates against parent only for layout params. If attachToParent is true, parent must
        // be non-null, and the root is added to it before bind checks the children.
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
