/*
 * Binds the activity_offer_finish_service layout: a LinearLayout root with a Button, a nested
 * LinearLayout and four TextInputLayout fields. The inflate methods produce an unattached root,
 * add it to the given parent only on request, and hand it to bind. bind resolves each of the six
 * children by id in declaration order. It constructs the binding only when all six were found, so
 * every public field is non-null. A missing id stops bind at the first failure with a
 * NullPointerException that names it.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ActivityOfferFinishServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alertDeleteOrFinishServiceBtnAccept;

  /**
   * Found by id lookup rather than taken from the root, unlike rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout alertDeleteOrFinishServiceMechLayout;

  @NonNull
  public final TextInputLayout alertDeleteOrFinishServiceTil;

  @NonNull
  public final TextInputLayout alertDeleteOrFinishServiceTilDoc;

  @NonNull
  public final TextInputLayout alertDeleteOrFinishServiceTilName;

  @NonNull
  public final TextInputLayout alertDeleteOrFinishServiceTilPhone;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityOfferFinishServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button alertDeleteOrFinishServiceBtnAccept,
      @NonNull LinearLayout alertDeleteOrFinishServiceMechLayout,
      @NonNull TextInputLayout alertDeleteOrFinishServiceTil,
      @NonNull TextInputLayout alertDeleteOrFinishServiceTilDoc,
      @NonNull TextInputLayout alertDeleteOrFinishServiceTilName,
      @NonNull TextInputLayout alertDeleteOrFinishServiceTilPhone) {
    this.rootView = rootView;
    this.alertDeleteOrFinishServiceBtnAccept = alertDeleteOrFinishServiceBtnAccept;
    this.alertDeleteOrFinishServiceMechLayout = alertDeleteOrFinishServiceMechLayout;
    this.alertDeleteOrFinishServiceTil = alertDeleteOrFinishServiceTil;
    this.alertDeleteOrFinishServiceTilDoc = alertDeleteOrFinishServiceTilDoc;
    this.alertDeleteOrFinishServiceTilName = alertDeleteOrFinishServiceTilName;
    this.alertDeleteOrFinishServiceTilPhone = alertDeleteOrFinishServiceTilPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferFinishServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferFinishServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so inflate returns the layout root
    // that bind expects instead of the parent; a true attachToParent with a null parent throws
    // from parent.addView.
    View root = inflater.inflate(R.layout.activity_offer_finish_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferFinishServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checks go Button, nested layout, then the four fields in this order; with both Doc and
      // Phone missing, only alertDeleteOrFinishServiceTilDoc is reported.
      id = R.id.alertDeleteOrFinishServiceBtnAccept;
      Button alertDeleteOrFinishServiceBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceBtnAccept == null) {
        break missingId;
      }

      id = R.id.alertDeleteOrFinishServiceMechLayout;
      LinearLayout alertDeleteOrFinishServiceMechLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceMechLayout == null) {
        break missingId;
      }

      id = R.id.alertDeleteOrFinishServiceTil;
      TextInputLayout alertDeleteOrFinishServiceTil = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceTil == null) {
        break missingId;
      }

      id = R.id.alertDeleteOrFinishServiceTilDoc;
      TextInputLayout alertDeleteOrFinishServiceTilDoc = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceTilDoc == null) {
        break missingId;
      }

      id = R.id.alertDeleteOrFinishServiceTilName;
      TextInputLayout alertDeleteOrFinishServiceTilName = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceTilName == null) {
        break missingId;
      }

      id = R.id.alertDeleteOrFinishServiceTilPhone;
      TextInputLayout alertDeleteOrFinishServiceTilPhone = ViewBindings.findChildViewById(rootView, id);
      if (alertDeleteOrFinishServiceTilPhone == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new ActivityOfferFinishServiceBinding((LinearLayout) rootView,
          alertDeleteOrFinishServiceBtnAccept, alertDeleteOrFinishServiceMechLayout,
          alertDeleteOrFinishServiceTil, alertDeleteOrFinishServiceTilDoc,
          alertDeleteOrFinishServiceTilName, alertDeleteOrFinishServiceTilPhone);
    }
    // getResourceName resolves the failed id to a package:id/name string, for example one ending
    // in id/alertDeleteOrFinishServiceTilName, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
