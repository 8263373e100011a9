/*
 * Wraps the views of the content layout behind typed fields: a FrameLayout root holding an
 * ImageButton and a TextView. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

public final class ContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView titleView;

    public ContentBinding(@NonNull FrameLayout rootLayout, @NonNull ImageButton button, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params. Attaching is
        // then done with addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.content, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // layoutId always holds the id being looked up, so a null lookup reports that view. For
        // example, a missing title reports R.id.title, not the button.
        int layoutId = R.id.button;
        ImageButton button = ViewBindings.findChildViewById(rootView, layoutId);

        if (button != null) {
            layoutId = R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, layoutId);

            if (titleView != null) {
                // The cast assumes the layout root is a FrameLayout; any other root type throws
                // ClassCastException.
                FrameLayout rootLayout = (FrameLayout) rootView;

                return new ContentBinding(rootLayout, button, titleView);
            }
        }

        String message = "Missing required view with ID: ";
        String resourceName = rootView.getResources().getResourceName(layoutId);

        throw new NullPointerException(message + resourceName);
    }
}
