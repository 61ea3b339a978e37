/*
 * Holds typed references to the status_view_custom_error layout: a MaterialButton, an image and
 * two text views under a ConstraintLayout root. The inflate overloads inflate the layout and hand
 * its root to bind. bind resolves each child by ID in turn and throws a NullPointerException
 * naming the first missing one. A returned binding therefore has all four children set.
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

public final class StatusViewCustomErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so the declared field type drives an implicit cast at
   * assignment. A view with this ID that is not a MaterialButton fails with ClassCastException
   * there, not with the missing-view exception.
   */
  @NonNull
  public final MaterialButton statusViewCustomErrorBtn;

  @NonNull
  public final ImageView statusViewCustomErrorImg;

  @NonNull
  public final TextView statusViewCustomErrorTxtDescription;

  @NonNull
  public final TextView statusViewCustomErrorTxtTitle;

  /**
   * Private, and reached only from bind after every lookup has succeeded.
   */
  private StatusViewCustomErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton statusViewCustomErrorBtn, @NonNull ImageView statusViewCustomErrorImg,
      @NonNull TextView statusViewCustomErrorTxtDescription,
      @NonNull TextView statusViewCustomErrorTxtTitle) {
    this.rootView = rootView;
    this.statusViewCustomErrorBtn = statusViewCustomErrorBtn;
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
  public static StatusViewCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params. The caller adds getRoot
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusViewCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. addView below does, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.status_view_custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusViewCustomErrorBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the exception after the block can name the one that was
    // not found.
    int id;
    missingId: {
      // The layout IDs use snake_case names while the fields are camelCase. The lookup goes by the
      // R.id constants, not by the field names.
      id = R.id.status_view_custom_error_btn;
      MaterialButton statusViewCustomErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusViewCustomErrorBtn == null) {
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

      // The cast assumes a ConstraintLayout root, and any other root type throws
      // ClassCastException here.
      return new StatusViewCustomErrorBinding((ConstraintLayout) rootView,
          statusViewCustomErrorBtn, statusViewCustomErrorImg, statusViewCustomErrorTxtDescription,
          statusViewCustomErrorTxtTitle);
    }
    // Turns the integer ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
