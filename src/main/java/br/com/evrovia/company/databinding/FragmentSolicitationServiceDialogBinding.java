/*
 * Binds the fragment_solicitation_service_dialog layout to typed fields: a title TextView, four
 * LinearLayoutCompat items found by id, and the root itself. The inflate overloads build the tree
 * and hand its root to bind. bind checks each child in a fixed order and either builds the binding
 * or throws NullPointerException naming the first missing id. The root must be a
 * LinearLayoutCompat; getRoot and fragmentSolicitationServiceDialog both return that same view.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FragmentSolicitationServiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat fragmentSolicitationServiceDialog;

  @NonNull
  public final LinearLayoutCompat fragmentSolicitationServiceDialogItemCancel;

  @NonNull
  public final LinearLayoutCompat fragmentSolicitationServiceDialogItemChecklist;

  @NonNull
  public final LinearLayoutCompat fragmentSolicitationServiceDialogItemFinish;

  @NonNull
  public final LinearLayoutCompat fragmentSolicitationServiceDialogItemQRCode;

  @NonNull
  public final TextView fragmentSolicitationServiceDialogTxtTitle;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private FragmentSolicitationServiceDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat fragmentSolicitationServiceDialog,
      @NonNull LinearLayoutCompat fragmentSolicitationServiceDialogItemCancel,
      @NonNull LinearLayoutCompat fragmentSolicitationServiceDialogItemChecklist,
      @NonNull LinearLayoutCompat fragmentSolicitationServiceDialogItemFinish,
      @NonNull LinearLayoutCompat fragmentSolicitationServiceDialogItemQRCode,
      @NonNull TextView fragmentSolicitationServiceDialogTxtTitle) {
    this.rootView = rootView;
    this.fragmentSolicitationServiceDialog = fragmentSolicitationServiceDialog;
    this.fragmentSolicitationServiceDialogItemCancel = fragmentSolicitationServiceDialogItemCancel;
    this.fragmentSolicitationServiceDialogItemChecklist = fragmentSolicitationServiceDialogItemChecklist;
    this.fragmentSolicitationServiceDialogItemFinish = fragmentSolicitationServiceDialogItemFinish;
    this.fragmentSolicitationServiceDialogItemQRCode = fragmentSolicitationServiceDialogItemQRCode;
    this.fragmentSolicitationServiceDialogTxtTitle = fragmentSolicitationServiceDialogTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolicitationServiceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolicitationServiceDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout params for the
    // root without adding it; the branch below does the adding.
    View root = inflater.inflate(R.layout.fragment_solicitation_service_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolicitationServiceDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a check fails, the break leaves it naming the
    // missing view for the message.
    int id;
    missingId: {
      // This cast runs before any id is assigned and before any lookup. A root of another type
      // throws ClassCastException here, not the missing-view exception. The field is not found by
      // id because it is the root view itself.
      LinearLayoutCompat fragmentSolicitationServiceDialog = (LinearLayoutCompat) rootView;

      id = R.id.fragmentSolicitationServiceDialogItemCancel;
      // The first null wins. For example, with ItemCancel and ItemChecklist present but ItemFinish
      // absent, id holds fragmentSolicitationServiceDialogItemFinish at the break, and QRCode and
      // the title are never searched.
      LinearLayoutCompat fragmentSolicitationServiceDialogItemCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationServiceDialogItemCancel == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationServiceDialogItemChecklist;
      LinearLayoutCompat fragmentSolicitationServiceDialogItemChecklist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationServiceDialogItemChecklist == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationServiceDialogItemFinish;
      LinearLayoutCompat fragmentSolicitationServiceDialogItemFinish = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationServiceDialogItemFinish == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationServiceDialogItemQRCode;
      LinearLayoutCompat fragmentSolicitationServiceDialogItemQRCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationServiceDialogItemQRCode == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationServiceDialogTxtTitle;
      TextView fragmentSolicitationServiceDialogTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationServiceDialogTxtTitle == null) {
        break missingId;
      }

      // rootView and fragmentSolicitationServiceDialog receive the same object, cast separately.
      return new FragmentSolicitationServiceDialogBinding((LinearLayoutCompat) rootView, fragmentSolicitationServiceDialog,
          fragmentSolicitationServiceDialogItemCancel, fragmentSolicitationServiceDialogItemChecklist,
          fragmentSolicitationServiceDialogItemFinish, fragmentSolicitationServiceDialogItemQRCode,
          fragmentSolicitationServiceDialogTxtTitle);
    }
    // The message carries the full resource name, e.g.
    // "br.com.evrovia.company:id/fragmentSolicitationServiceDialogTxtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
