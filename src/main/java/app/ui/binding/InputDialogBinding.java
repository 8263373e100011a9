/*
 * Binds an input dialog layout: two buttons, a message text, a material TextInputLayout, an error
 * text and a divider under a LinearLayoutCompat root. bind resolves the six children in a fixed
 * order through one id variable, which the failure path turns into a resource name. inflate
 * expands the layout, adds it to a parent if asked, then calls bind. getRoot and getRootLayout
 * return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Found under AppResources.Ids.titleView.
     */
    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Found under AppResources.Ids.subtitleView, the same id PromptBinding uses for its subtitle.
     */
    @NonNull
    public final TextView errorView;

    /**
     * Kept as a plain View with no cast, so a view of any type carrying the divider id is
     * accepted.
     */
    @NonNull
    public final View divider;

    public InputDialogBinding(@NonNull LinearLayoutCompat rootLayout,
                               @NonNull Button confirmButton,
                               @NonNull Button cancelButton,
                               @NonNull TextView messageView,
                               @NonNull TextInputLayout inputLayout,
                               @NonNull TextView errorView,
                               @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.inputLayout = inputLayout;
        this.errorView = errorView;
        this.divider = divider;
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        // confirmButton is read from the primaryButton id and cancelButton from secondaryButton.
        // These are the same ids PromptBinding reads for its primary and secondary buttons.
        int id = AppResources.Ids.primaryButton;
        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = AppResources.Ids.secondaryButton;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = AppResources.Ids.titleView;
                TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageView != null) {
                    id = AppResources.Ids.inputLayout;
                    // TextInputLayout is the container around the text field, not the editable
                    // field itself. Callers reach the EditText through it, for example with
                    // getEditText.
                    TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (inputLayout != null) {
                        id = AppResources.Ids.subtitleView;
                        TextView errorView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (errorView != null) {
                            id = AppResources.Ids.divider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                // Example: if only the divider is absent, the five other lookups
                                // succeed, id ends as AppResources.Ids.divider, and the exception
                                // names that resource.
                                return new InputDialogBinding((LinearLayoutCompat) rootView, confirmButton, cancelButton, messageView, inputLayout, errorView, divider);
                            }
                        }
                    }
                }
            }
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        int layoutId = AppResources.Layouts.inputDialogLayout;
        // The inflater gets the parent only for layout params. Attaching is done by the explicit
        // addView, which needs a non-null parent whenever attachToParent is true.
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
