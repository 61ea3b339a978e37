/*
 * Holds typed references to the views of the item_historic layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind uses
 * the root itself as itemHistoricConstraint and looks up five more children by ID. It throws a
 * NullPointerException naming the first ID that finds no view, so a returned binding has every
 * field non-null.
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

public final class ItemHistoricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind assigns the cast root here and does no separate child lookup
   * for it.
   */
  @NonNull
  public final ConstraintLayout itemHistoricConstraint;

  @NonNull
  public final TextView itemHistoricCreatedAt;

  @NonNull
  public final ImageView itemHistoricImgType;

  @NonNull
  public final TextView itemHistoricInsuranceName;

  @NonNull
  public final TextView itemHistoricVehicleModel;

  @NonNull
  public final TextView itemHistoricVehicleStatus;

  /**
   * A child whose ID is literally view. It is kept as a plain View, with no narrower type.
   */
  @NonNull
  public final View view;

  /**
   * Private. bind calls it only after the root cast and all five lookups have succeeded.
   */
  private ItemHistoricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHistoricConstraint,
      @NonNull TextView itemHistoricCreatedAt, @NonNull ImageView itemHistoricImgType,
      @NonNull TextView itemHistoricInsuranceName, @NonNull TextView itemHistoricVehicleModel,
      @NonNull TextView itemHistoricVehicleStatus, @NonNull View view) {
    this.rootView = rootView;
    this.itemHistoricConstraint = itemHistoricConstraint;
    this.itemHistoricCreatedAt = itemHistoricCreatedAt;
    this.itemHistoricImgType = itemHistoricImgType;
    this.itemHistoricInsuranceName = itemHistoricInsuranceName;
    this.itemHistoricVehicleModel = itemHistoricVehicleModel;
    this.itemHistoricVehicleStatus = itemHistoricVehicleStatus;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and stays detached until
    // the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the attach step separate from inflation. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_historic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoricBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first null breaks out. If both
    // itemHistoricVehicleStatus and view are absent, only the vehicle status ID is named in the
    // exception.
    missingId: {
      // The cast comes before any lookup and sets no id. A root that is not a ConstraintLayout
      // therefore throws ClassCastException before any missing child can be reported.
      ConstraintLayout itemHistoricConstraint = (ConstraintLayout) rootView;

      id = R.id.itemHistoricCreatedAt;
      TextView itemHistoricCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoricCreatedAt == null) {
        break missingId;
      }

      id = R.id.itemHistoricImgType;
      ImageView itemHistoricImgType = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoricImgType == null) {
        break missingId;
      }

      id = R.id.itemHistoricInsuranceName;
      TextView itemHistoricInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoricInsuranceName == null) {
        break missingId;
      }

      id = R.id.itemHistoricVehicleModel;
      TextView itemHistoricVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoricVehicleModel == null) {
        break missingId;
      }

      id = R.id.itemHistoricVehicleStatus;
      TextView itemHistoricVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoricVehicleStatus == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as itemHistoricConstraint.
      return new ItemHistoricBinding((ConstraintLayout) rootView, itemHistoricConstraint,
          itemHistoricCreatedAt, itemHistoricImgType, itemHistoricInsuranceName,
          itemHistoricVehicleModel, itemHistoricVehicleStatus, view);
    }
    // Converts the remembered ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
