/*
 * Binds the activity_register_vehicle layout, a NestedScrollView root holding a MaterialButton,
 * three AppCompatRadioButtons, a RadioGroup and six TextInputLayout fields. Both inflate methods
 * create the tree without attaching it, optionally add it to a parent, and then call bind. bind
 * resolves eleven children by id and fills the twelfth field with the root itself. Only then does
 * it call the private constructor, so a returned binding has every field set. The first child that
 * cannot be found ends bind with a NullPointerException whose message carries the resource name of
 * that id.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisterVehicleBinding implements ViewBinding {
  /**
   * Same NestedScrollView instance as fragmentRegisterVehicleRoot; both come from the root passed
   * to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton fragmentRegisterVehicleBtnAdd;

  /**
   * Not looked up by id: bind assigns the root view here, so it equals getRoot().
   */
  @NonNull
  public final NestedScrollView fragmentRegisterVehicleRoot;

  @NonNull
  public final AppCompatRadioButton fragmentStepOneQuoteRBCar;

  @NonNull
  public final AppCompatRadioButton fragmentStepOneQuoteRBMotorcycle;

  @NonNull
  public final AppCompatRadioButton fragmentStepOneQuoteRBTruck;

  /**
   * Resolved by its own id, separately from the three radio buttons, which are each looked up on
   * their own.
   */
  @NonNull
  public final RadioGroup fragmentStepOneQuoteRadioGroupVehicle;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilBrand;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilCarYearFabrication;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilCarYearModel;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilColor;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilModel;

  @NonNull
  public final TextInputLayout fragmentStepOneQuoteTilPlate;

  /**
   * Only bind calls this, after every lookup succeeded; rootView and fragmentRegisterVehicleRoot
   * receive the same object.
   */
  private ActivityRegisterVehicleBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton fragmentRegisterVehicleBtnAdd,
      @NonNull NestedScrollView fragmentRegisterVehicleRoot,
      @NonNull AppCompatRadioButton fragmentStepOneQuoteRBCar,
      @NonNull AppCompatRadioButton fragmentStepOneQuoteRBMotorcycle,
      @NonNull AppCompatRadioButton fragmentStepOneQuoteRBTruck,
      @NonNull RadioGroup fragmentStepOneQuoteRadioGroupVehicle,
      @NonNull TextInputLayout fragmentStepOneQuoteTilBrand,
      @NonNull TextInputLayout fragmentStepOneQuoteTilCarYearFabrication,
      @NonNull TextInputLayout fragmentStepOneQuoteTilCarYearModel,
      @NonNull TextInputLayout fragmentStepOneQuoteTilColor,
      @NonNull TextInputLayout fragmentStepOneQuoteTilModel,
      @NonNull TextInputLayout fragmentStepOneQuoteTilPlate) {
    this.rootView = rootView;
    this.fragmentRegisterVehicleBtnAdd = fragmentRegisterVehicleBtnAdd;
    this.fragmentRegisterVehicleRoot = fragmentRegisterVehicleRoot;
    this.fragmentStepOneQuoteRBCar = fragmentStepOneQuoteRBCar;
    this.fragmentStepOneQuoteRBMotorcycle = fragmentStepOneQuoteRBMotorcycle;
    this.fragmentStepOneQuoteRBTruck = fragmentStepOneQuoteRBTruck;
    this.fragmentStepOneQuoteRadioGroupVehicle = fragmentStepOneQuoteRadioGroupVehicle;
    this.fragmentStepOneQuoteTilBrand = fragmentStepOneQuoteTilBrand;
    this.fragmentStepOneQuoteTilCarYearFabrication = fragmentStepOneQuoteTilCarYearFabrication;
    this.fragmentStepOneQuoteTilCarYearModel = fragmentStepOneQuoteTilCarYearModel;
    this.fragmentStepOneQuoteTilColor = fragmentStepOneQuoteTilColor;
    this.fragmentStepOneQuoteTilModel = fragmentStepOneQuoteTilModel;
    this.fragmentStepOneQuoteTilPlate = fragmentStepOneQuoteTilPlate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to decide where getRoot()
   * goes.
   */
  @NonNull
  public static ActivityRegisterVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, shapes the root's layout params; the root joins it only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ActivityRegisterVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterVehicleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The button is resolved first; if it is missing, none of the later views is checked and the
      // message names fragmentRegisterVehicleBtnAdd.
      id = R.id.fragmentRegisterVehicleBtnAdd;
      MaterialButton fragmentRegisterVehicleBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegisterVehicleBtnAdd == null) {
        break missingId;
      }

      // Placed between lookups because it needs no search: the root is cast directly, and a root
      // of another type throws ClassCastException before the radio buttons are looked up.
      NestedScrollView fragmentRegisterVehicleRoot = (NestedScrollView) rootView;

      // The radio buttons are checked in the order car, motorcycle, truck, then their group;
      // whichever is missing first decides the reported id.
      id = R.id.fragmentStepOneQuoteRBCar;
      AppCompatRadioButton fragmentStepOneQuoteRBCar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteRBCar == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteRBMotorcycle;
      AppCompatRadioButton fragmentStepOneQuoteRBMotorcycle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteRBMotorcycle == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteRBTruck;
      AppCompatRadioButton fragmentStepOneQuoteRBTruck = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteRBTruck == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteRadioGroupVehicle;
      RadioGroup fragmentStepOneQuoteRadioGroupVehicle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteRadioGroupVehicle == null) {
        break missingId;
      }

      // The six TextInputLayout lookups follow in a fixed order: brand, fabrication year, model
      // year, color, model, plate.
      id = R.id.fragmentStepOneQuoteTilBrand;
      TextInputLayout fragmentStepOneQuoteTilBrand = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilBrand == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteTilCarYearFabrication;
      TextInputLayout fragmentStepOneQuoteTilCarYearFabrication = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilCarYearFabrication == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteTilCarYearModel;
      TextInputLayout fragmentStepOneQuoteTilCarYearModel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilCarYearModel == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteTilColor;
      TextInputLayout fragmentStepOneQuoteTilColor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilColor == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteTilModel;
      TextInputLayout fragmentStepOneQuoteTilModel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilModel == null) {
        break missingId;
      }

      id = R.id.fragmentStepOneQuoteTilPlate;
      TextInputLayout fragmentStepOneQuoteTilPlate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepOneQuoteTilPlate == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, which is the same object already held in
      // fragmentRegisterVehicleRoot.
      return new ActivityRegisterVehicleBinding((NestedScrollView) rootView,
          fragmentRegisterVehicleBtnAdd, fragmentRegisterVehicleRoot, fragmentStepOneQuoteRBCar,
          fragmentStepOneQuoteRBMotorcycle, fragmentStepOneQuoteRBTruck,
          fragmentStepOneQuoteRadioGroupVehicle, fragmentStepOneQuoteTilBrand,
          fragmentStepOneQuoteTilCarYearFabrication, fragmentStepOneQuoteTilCarYearModel,
          fragmentStepOneQuoteTilColor, fragmentStepOneQuoteTilModel, fragmentStepOneQuoteTilPlate);
    }
    // id still holds the failed lookup; for example, if the plate field is absent, the message
    // ends with id/fragmentStepOneQuoteTilPlate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
