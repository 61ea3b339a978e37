/*
 * Holds typed references to the views of the item_financial layout, whose root is a CardView, so
 * callers reach each child without repeated lookups. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up eight child views by resource ID and hands them, with the
 * root, to the private constructor. bind stops at the first ID that finds no view and throws a
 * NullPointerException naming it, so a returned binding has every field set and never changes
 * afterwards.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ItemFinancialBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. Its type is CardView because
   * bind casts the root view to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemFinancialAddressOrigin;

  @NonNull
  public final TextView itemFinancialAssistanceOrder;

  @NonNull
  public final ConstraintLayout itemFinancialConstraint;

  @NonNull
  public final TextView itemFinancialContractorCost;

  @NonNull
  public final TextView itemFinancialCreatedAt;

  @NonNull
  public final ImageView itemFinancialImgType;

  @NonNull
  public final LinearLayout itemFinancialInfoContent;

  @NonNull
  public final TextView itemFinancialVehicleModel;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all eight
   * lookups have succeeded.
   */
  private ItemFinancialBinding(@NonNull CardView rootView,
      @NonNull TextView itemFinancialAddressOrigin,
      @NonNull TextView itemFinancialAssistanceOrder,
      @NonNull ConstraintLayout itemFinancialConstraint,
      @NonNull TextView itemFinancialContractorCost, @NonNull TextView itemFinancialCreatedAt,
      @NonNull ImageView itemFinancialImgType, @NonNull LinearLayout itemFinancialInfoContent,
      @NonNull TextView itemFinancialVehicleModel) {
    this.rootView = rootView;
    this.itemFinancialAddressOrigin = itemFinancialAddressOrigin;
    this.itemFinancialAssistanceOrder = itemFinancialAssistanceOrder;
    this.itemFinancialConstraint = itemFinancialConstraint;
    this.itemFinancialContractorCost = itemFinancialContractorCost;
    this.itemFinancialCreatedAt = itemFinancialCreatedAt;
    this.itemFinancialImgType = itemFinancialImgType;
    this.itemFinancialInfoContent = itemFinancialInfoContent;
    this.itemFinancialVehicleModel = itemFinancialVehicleModel;
  }

  /**
   * Returns the same CardView that bind received. When inflate ran with attachToParent false, this
   * is the view the caller must add to a hierarchy itself.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. LayoutInflater then has no parent from which to build layout
   * params for the root, and the root is left detached.
   */
  @NonNull
  public static ItemFinancialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static ItemFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent only supplies layout params here, and
    // attaching is left to the addView call below. bind then runs on the root in both cases.
    View root = inflater.inflate(R.layout.item_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null. Callers either get a fully populated binding or a
   * NullPointerException naming the first child ID that is not found below rootView.
   */
  @NonNull
  public static ItemFinancialBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the code below the block knows
    // which one was missing.
    int id;
    // A labelled block. Any failed lookup breaks out to the throw after it, and only the path
    // where every view is found returns from inside. For example, if the first four lookups
    // succeed and itemFinancialCreatedAt is absent, id still holds R.id.itemFinancialCreatedAt
    // when control leaves the block, and that ID is the one reported.
    missingId: {
      id = R.id.itemFinancialAddressOrigin;
      TextView itemFinancialAddressOrigin = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialAddressOrigin == null) {
        break missingId;
      }

      id = R.id.itemFinancialAssistanceOrder;
      TextView itemFinancialAssistanceOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialAssistanceOrder == null) {
        break missingId;
      }

      id = R.id.itemFinancialConstraint;
      ConstraintLayout itemFinancialConstraint = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialConstraint == null) {
        break missingId;
      }

      id = R.id.itemFinancialContractorCost;
      TextView itemFinancialContractorCost = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialContractorCost == null) {
        break missingId;
      }

      id = R.id.itemFinancialCreatedAt;
      TextView itemFinancialCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialCreatedAt == null) {
        break missingId;
      }

      id = R.id.itemFinancialImgType;
      ImageView itemFinancialImgType = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialImgType == null) {
        break missingId;
      }

      id = R.id.itemFinancialInfoContent;
      LinearLayout itemFinancialInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialInfoContent == null) {
        break missingId;
      }

      id = R.id.itemFinancialVehicleModel;
      TextView itemFinancialVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (itemFinancialVehicleModel == null) {
        break missingId;
      }

      // The CardView cast assumes the layout root is a CardView. A root of another type fails here
      // with ClassCastException rather than with the missing-view exception.
      return new ItemFinancialBinding((CardView) rootView, itemFinancialAddressOrigin,
          itemFinancialAssistanceOrder, itemFinancialConstraint, itemFinancialContractorCost,
          itemFinancialCreatedAt, itemFinancialImgType, itemFinancialInfoContent,
          itemFinancialVehicleModel);
    }
    // getResourceName turns the integer ID into its full package:type/entry resource name, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
