/*
 * Binds the activity_login layout: a ConstraintLayout root with two MaterialButtons, two
 * TextInputLayout fields, two TextViews and an ImageView. Both inflate methods inflate without
 * attaching, optionally add the root to the given parent, and delegate to bind, which also works
 * on a view tree inflated elsewhere. bind checks all seven children in a fixed order and
 * constructs the binding only when every lookup returned a view. The first null aborts bind with a
 * NullPointerException naming that id. The fields are final and set once in the private
 * constructor, so they keep pointing at the views of the tree passed to bind.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activityLoginBtnRecoveryPassword;

  @NonNull
  public final MaterialButton activityLoginBtnSignIn;

  @NonNull
  public final TextInputLayout activityLoginTilEmail;

  @NonNull
  public final TextInputLayout activityLoginTilPassword;

  @NonNull
  public final TextView activityLoginTxtAppVersion;

  @NonNull
  public final TextView activityLoginTxtTermsOfUse;

  @NonNull
  public final ImageView imageView6;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activityLoginBtnRecoveryPassword,
      @NonNull MaterialButton activityLoginBtnSignIn,
      @NonNull TextInputLayout activityLoginTilEmail,
      @NonNull TextInputLayout activityLoginTilPassword,
      @NonNull TextView activityLoginTxtAppVersion, @NonNull TextView activityLoginTxtTermsOfUse,
      @NonNull ImageView imageView6) {
    this.rootView = rootView;
    this.activityLoginBtnRecoveryPassword = activityLoginBtnRecoveryPassword;
    this.activityLoginBtnSignIn = activityLoginBtnSignIn;
    this.activityLoginTilEmail = activityLoginTilEmail;
    this.activityLoginTilPassword = activityLoginTilPassword;
    this.activityLoginTxtAppVersion = activityLoginTxtAppVersion;
    this.activityLoginTxtTermsOfUse = activityLoginTxtTermsOfUse;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root is created without layout
   * params from a container and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater even when attachToParent is true keeps the returned View the
   * layout root rather than the parent, which bind needs; the root is then added by hand, and a
   * true attachToParent with a null parent fails at parent.addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.activityLoginBtnRecoveryPassword;
      MaterialButton activityLoginBtnRecoveryPassword = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginBtnRecoveryPassword == null) {
        break missingId;
      }

      id = R.id.activityLoginBtnSignIn;
      MaterialButton activityLoginBtnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginBtnSignIn == null) {
        break missingId;
      }

      id = R.id.activityLoginTilEmail;
      TextInputLayout activityLoginTilEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTilEmail == null) {
        break missingId;
      }

      id = R.id.activityLoginTilPassword;
      TextInputLayout activityLoginTilPassword = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTilPassword == null) {
        break missingId;
      }

      id = R.id.activityLoginTxtAppVersion;
      TextView activityLoginTxtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTxtAppVersion == null) {
        break missingId;
      }

      id = R.id.activityLoginTxtTermsOfUse;
      TextView activityLoginTxtTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTxtTermsOfUse == null) {
        break missingId;
      }

      id = R.id.imageView6;
      // The declared type on the left sets the cast of the generic findChildViewById result; a
      // view with this id but of another class throws ClassCastException instead of breaking out.
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView,
          activityLoginBtnRecoveryPassword, activityLoginBtnSignIn, activityLoginTilEmail,
          activityLoginTilPassword, activityLoginTxtAppVersion, activityLoginTxtTermsOfUse,
          imageView6);
    }
    // id holds whichever lookup failed; when the image is the missing one, the message is the
    // fixed prefix followed by a package:id/imageView6 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
