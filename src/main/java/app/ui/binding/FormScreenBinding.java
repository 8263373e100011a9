/*
 * Binds the form screen layout. inflate expands it, and bind walks the tree to collect eighteen
 * child views into final fields of one holder: six text labels, three EditText inputs, seven
 * buttons, an ImageView and a constraint Barrier. Lookups run in a fixed nested order and stop at
 * the first absent id. That id is then reported by name in a NullPointerException. The root
 * ConstraintLayout fills both rootLayout and contentLayout, and getRoot and getRootLayout return
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class FormScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Assigned in bind from a cast of rootView itself, so it refers to the same ConstraintLayout
     * object as rootLayout. A change made through one field shows through the other.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout helper that other views can be constrained against. It is found by id
     * like the visible children, so the layout must contain it or bind fails at the very first
     * lookup.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView statusLabel;

    /**
     * Found under AppResources.Ids.subtitleView, not under an id named after this field. A layout
     * edit must keep that id on the hint text view.
     */
    @NonNull
    public final TextView hintView;

    /**
     * Found under AppResources.Ids.labelView.
     */
    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView phoneLabel;

    @NonNull
    public final TextView emailLabel;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button helpButton;

    /**
     * Parameters follow the order in which bind finds the views, not the order the fields are
     * declared. Many neighbouring parameters share a type (Button, TextView, EditText), so passing
     * two of them in the wrong order still compiles and silently binds each field to the wrong
     * view.
     */
    public FormScreenBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull Barrier barrier,
                              @NonNull Button saveButton,
                              @NonNull Button cancelButton,
                              @NonNull TextView nameLabel,
                              @NonNull EditText nameInput,
                              @NonNull TextView emailLabel,
                              @NonNull Button resetButton,
                              @NonNull TextView phoneLabel,
                              @NonNull EditText phoneInput,
                              @NonNull TextView passwordLabel,
                              @NonNull EditText passwordInput,
                              @NonNull TextView statusLabel,
                              @NonNull ImageView avatarView,
                              @NonNull Button backButton,
                              @NonNull Button nextButton,
                              @NonNull Button helpButton,
                              @NonNull TextView hintView,
                              @NonNull Button submitButton,
                              @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.nameLabel = nameLabel;
        this.nameInput = nameInput;
        this.emailLabel = emailLabel;
        this.resetButton = resetButton;
        this.phoneLabel = phoneLabel;
        this.phoneInput = phoneInput;
        this.passwordLabel = passwordLabel;
        this.passwordInput = passwordInput;
        this.statusLabel = statusLabel;
        this.avatarView = avatarView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.helpButton = helpButton;
        this.hintView = hintView;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Every one of the eighteen lookups reassigns id first, so when the chain stops the
        // variable names the view that failed. Example: if barrier, saveButton and cancelButton
        // are found but labelView is absent, id equals AppResources.Ids.labelView when the nesting
        // unwinds, and the later inputs are never searched.
        int id = AppResources.Ids.barrier;
        // findChildViewById searches the views below rootView, skipping rootView itself. Each cast
        // throws ClassCastException if the view found under that id is of another type.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = AppResources.Ids.saveButton;
            Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (saveButton != null) {
                id = AppResources.Ids.cancelButton;
                Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = AppResources.Ids.labelView;
                    TextView nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (nameLabel != null) {
                        id = AppResources.Ids.nameInput;
                        EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (nameInput != null) {
                            id = AppResources.Ids.emailLabel;
                            TextView emailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (emailLabel != null) {
                                id = AppResources.Ids.resetButton;
                                Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (resetButton != null) {
                                    id = AppResources.Ids.phoneLabel;
                                    TextView phoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (phoneLabel != null) {
                                        id = AppResources.Ids.phoneInput;
                                        EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                        if (phoneInput != null) {
                                            id = AppResources.Ids.passwordLabel;
                                            TextView passwordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (passwordLabel != null) {
                                                id = AppResources.Ids.passwordInput;
                                                EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (passwordInput != null) {
                                                    id = AppResources.Ids.statusLabel;
                                                    TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (statusLabel != null) {
                                                        id = AppResources.Ids.avatarView;
                                                        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (avatarView != null) {
                                                            id = AppResources.Ids.backButton;
                                                            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                            if (backButton != null) {
                                                                id = AppResources.Ids.nextButton;
                                                                Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                if (nextButton != null) {
                                                                    id = AppResources.Ids.helpButton;
                                                                    Button helpButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                    if (helpButton != null) {
                                                                        // The hint text is read from the subtitleView id.
                                                                        // ActionBinding, InputDialogBinding and
                                                                        // PromptBinding read that same id for their own
                                                                        // subtitle or error text.
                                                                        id = AppResources.Ids.subtitleView;
                                                                        TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (hintView != null) {
                                                                            id = AppResources.Ids.submitButton;
                                                                            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                            if (submitButton != null) {
                                                                                // The root itself serves as the content layout. This
                                                                                // cast and the one passed as rootLayout both assume
                                                                                // the inflated root is a ConstraintLayout; otherwise
                                                                                // they throw ClassCastException, but only once every
                                                                                // child has been found.
                                                                                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                                                return new FormScreenBinding((ConstraintLayout) rootView,
                                                                                        barrier, saveButton, cancelButton,
                                                                                        nameLabel, nameInput, emailLabel, resetButton,
                                                                                        phoneLabel, phoneInput, passwordLabel, passwordInput,
                                                                                        statusLabel, avatarView, backButton, nextButton,
                                                                                        helpButton, hintView, submitButton,
                                                                                        contentLayout);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. The id last assigned is converted to its
        // resource name, so the message identifies the first missing view in lookup order, even if
        // later views are also absent.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingResourceId);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        int layoutId = AppResources.Layouts.formScreenLayout;
        // attachToParent is given to the inflater as false even when attaching is asked for, so
        // parent only supplies layout params here. The explicit addView below does the attaching.
        // A true attachToParent with a null parent reaches addView on null and throws
        // NullPointerException.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment. If a required child is missing, the exception is thrown
        // while the root is already inside parent.
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Meets the ViewBinding contract with the same object getRootLayout returns, typed only as
        // View.
        return rootLayout;
    }
}
