/*
 * Holds typed references to the status_view_custom_error_try_again layout: a MaterialButton, a
 * plain Button, an image and two text views under a ConstraintLayout root. inflate inflates the
 * layout and passes its root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first missing ID. The image and both text views use the same
 * R.id constants that StatusViewCustomErrorBinding looks up.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;

public final class StatusViewCustomErrorTryAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MaterialButton, so the view with this ID must be one. Any other class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MaterialButton statusViewCustomErrorBtnChangeCoverage;

  /**
   * Declared as plain Button, so any Button subclass with this ID is accepted.
   */
  @NonNull
  public final Button statusViewCustomErrorBtnClose;

  @NonNull
  public final ImageView statusViewCustomErrorImg;

  @NonNull
  public final TextView statusViewCustomErrorTxtDescription;

  @NonNull
  public final TextView statusViewCustomErrorTxtTitle;

  /**
   * Private. bind constructs the binding only once all five views are found.
   */
  private StatusViewCustomErrorTryAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton statusViewCustomErrorBtnChangeCoverage,
      @NonNull Button statusViewCustomErrorBtnClose, @NonNull ImageView statusViewCustomErrorImg,
      @NonNull TextView statusViewCustomErrorTxtDescription,
      @NonNull TextView statusViewCustomErrorTxtTitle) {
    this.rootView = rootView;
    this.statusViewCustomErrorBtnChangeCoverage = statusViewCustomErrorBtnChangeCoverage;
    this.statusViewCustomErrorBtnClose = statusViewCustomErrorBtnClose;
    this.statusViewCustomErrorImg = statusViewCustomErrorImg;
    this.statusViewCustomErrorTxtDescription = statusViewCustomErrorTxtDescription;
    this.statusViewCustomErrorTxtTitle = statusViewCustomErrorTxtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusViewCustomErrorTryAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusViewCustomErrorTryAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.status_view_custom_error_try_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all five children set or throws. It never returns a partial
   * binding.
   */
  @NonNull
  public static StatusViewCustomErrorTryAgainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. On the first null result the block is left, and that
    // stored ID is reported. For example, if the change-coverage button exists but the close
    // button does not, R.id.status_view_custom_error_btn_close is the ID named.
    missingId: {
      id = R.id.status_view_custom_error_btn_change_coverage;
      MaterialButton statusViewCustomErrorBtnChangeCoverage =
          ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorBtnChangeCoverage == null) {
        break missingId;
      }

      id = R.id.status_view_custom_error_btn_close;
      Button statusViewCustomErrorBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorBtnClose == null) {
        break missingId;
      }

      id = R.id.status_view_custom_error_img;
      ImageView statusViewCustomErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorImg == null) {
        break missingId;
      }

      id = R.id.status_view_custom_error_txt_description;
      TextView statusViewCustomErrorTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorTxtDescription == null) {
        break missingId;
      }

      id = R.id.status_view_custom_error_txt_title;
      TextView statusViewCustomErrorTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorTxtTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, and any other root type throws ClassCastException
      // here.
      return new StatusViewCustomErrorTryAgainBinding((ConstraintLayout) rootView,
          statusViewCustomErrorBtnChangeCoverage, statusViewCustomErrorBtnClose,
          statusViewCustomErrorImg, statusViewCustomErrorTxtDescription,
          statusViewCustomErrorTxtTitle);
    }
    // The full resource name of the missing ID forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
