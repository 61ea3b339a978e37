/*
 * Exposes the views of the activity_create_service layout as typed final fields: two buttons and
 * seven text views under a LinearLayoutCompat root. inflate builds the layout and calls bind,
 * which resolves all nine ids in declaration order and then passes them to the private
 * constructor. A missing id aborts bind with a NullPointerException carrying that id's resource
 * name, so no partly filled binding exists. A found view whose class does not match its local
 * variable fails with ClassCastException at the assignment rather than yielding null.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ActivityCreateServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayoutCompat, so any other top view
   * type is rejected there.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button createServiceAccept;

  @NonNull
  public final Button createServiceCancel;

  @NonNull
  public final TextView dialogCreateServiceDistance;

  @NonNull
  public final TextView dialogCreateServiceObservation;

  @NonNull
  public final TextView dialogCreateServiceServiceDescription;

  @NonNull
  public final TextView dialogCreateServiceTimeExpiration;

  @NonNull
  public final TextView dialogCreateServiceTitleCollect;

  @NonNull
  public final TextView dialogCreateServiceTitleObservation;

  @NonNull
  public final TextView dialogCreateServiceTypeService;

  private ActivityCreateServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button createServiceAccept, @NonNull Button createServiceCancel,
      @NonNull TextView dialogCreateServiceDistance,
      @NonNull TextView dialogCreateServiceObservation,
      @NonNull TextView dialogCreateServiceServiceDescription,
      @NonNull TextView dialogCreateServiceTimeExpiration,
      @NonNull TextView dialogCreateServiceTitleCollect,
      @NonNull TextView dialogCreateServiceTitleObservation,
      @NonNull TextView dialogCreateServiceTypeService) {
    this.rootView = rootView;
    this.createServiceAccept = createServiceAccept;
    this.createServiceCancel = createServiceCancel;
    this.dialogCreateServiceDistance = dialogCreateServiceDistance;
    this.dialogCreateServiceObservation = dialogCreateServiceObservation;
    this.dialogCreateServiceServiceDescription = dialogCreateServiceServiceDescription;
    this.dialogCreateServiceTimeExpiration = dialogCreateServiceTimeExpiration;
    this.dialogCreateServiceTitleCollect = dialogCreateServiceTitleCollect;
    this.dialogCreateServiceTitleObservation = dialogCreateServiceTitleObservation;
    this.dialogCreateServiceTypeService = dialogCreateServiceTypeService;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so callers get a detached tree to place
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached in every case; the parent, if any, only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_create_service, parent, false);
    // Attaching happens through addView on parent, so passing true with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateServiceBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each step records the id it is about to search for and leaves this block on the first null.
    // For example, if the first six views exist but dialogCreateServiceTitleCollect does not, the
    // seventh step breaks out with id set to its resource id, and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.createServiceAccept;
      Button createServiceAccept = ViewBindings.findChildViewById(rootView, id);
      if (createServiceAccept == null) {
        break missingId;
      }

      id = R.id.createServiceCancel;
      Button createServiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (createServiceCancel == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceDistance;
      TextView dialogCreateServiceDistance = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceDistance == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceObservation;
      TextView dialogCreateServiceObservation = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceObservation == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceServiceDescription;
      TextView dialogCreateServiceServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceServiceDescription == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceTimeExpiration;
      TextView dialogCreateServiceTimeExpiration = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceTimeExpiration == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceTitleCollect;
      TextView dialogCreateServiceTitleCollect = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceTitleCollect == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceTitleObservation;
      TextView dialogCreateServiceTitleObservation = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceTitleObservation == null) {
        break missingId;
      }

      id = R.id.dialogCreateServiceTypeService;
      TextView dialogCreateServiceTypeService = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateServiceTypeService == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root cast happens here, after the
      // children were found.
      return new ActivityCreateServiceBinding((LinearLayoutCompat) rootView, createServiceAccept,
          createServiceCancel, dialogCreateServiceDistance, dialogCreateServiceObservation,
          dialogCreateServiceServiceDescription, dialogCreateServiceTimeExpiration,
          dialogCreateServiceTitleCollect, dialogCreateServiceTitleObservation,
          dialogCreateServiceTypeService);
    }
    // getResourceName maps the failing id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
