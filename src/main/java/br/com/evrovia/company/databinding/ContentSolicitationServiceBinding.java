/*
 * Holds final references to the required children of one inflated layout: three image buttons and
 * 25 text views. It is used two ways. On its own, inflate inflates the layout and calls bind.
 * Nested, ActivitySolicitationServiceDetailsBinding.bind finds the included section's top view and
 * passes it here. bind checks every id in a fixed alphabetical order and builds the object only if
 * all are found, so a caller never sees a partly filled binding.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

/**
 * Every public field is final and set once by the private constructor. Since only bind calls that
 * constructor after rejecting nulls, each field is non-null once an instance exists.
 */
public final class ContentSolicitationServiceBinding implements ViewBinding {
  /**
   * Top view of the bound tree; its type comes from the cast in bind, so a layout whose top view
   * changes type breaks binding at that cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The three image buttons come first in both the field list and the lookup order, so a missing
   * button is reported ahead of any missing text view; nothing in this class sets text, listeners
   * or visibility on any of these views.
   */
  @NonNull
  public final ImageButton fragmentHomeBtnSolicitationDestinyAddress;

  @NonNull
  public final ImageButton fragmentHomeBtnSolicitationOriginAddress;

  @NonNull
  public final ImageButton fragmentHomeBtnSolicitationPhone;

  /**
   * Several text views come in pairs whose second name ends in Title, such as this one and the
   * next; each is its own view found by its own id, and nothing here ties their contents together.
   */
  @NonNull
  public final TextView fragmentHomeTxtSolicitationAssistance;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationAssistanceTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationCardModel;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationCardModelTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationCardPlate;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationCardPlateTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationDescription;

  /**
   * The Destiny fields and the Origin fields below form parallel sets of address, distance,
   * distance title and reference views, and each set is checked as a contiguous run in bind.
   */
  @NonNull
  public final TextView fragmentHomeTxtSolicitationDestinyAddress;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationDestinyDistance;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationDestinyDistanceTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationDestinyReference;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationInsuredName;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationInsuredNameTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationObservation;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationOriginAddress;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationOriginDistance;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationOriginDistanceTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationOriginReference;

  /**
   * Separate from the image button fragmentHomeBtnSolicitationPhone. The button is looked up third
   * and this view twenty-second, so a layout missing both reports the button.
   */
  @NonNull
  public final TextView fragmentHomeTxtSolicitationPhone;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationRequest;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationService;

  /**
   * Service and ServiceTitle are checked as lookups 24 and 25, directly before the TypeService
   * pair at 26 and 27.
   */
  @NonNull
  public final TextView fragmentHomeTxtSolicitationServiceTitle;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationTypeService;

  @NonNull
  public final TextView fragmentHomeTxtSolicitationTypeServiceTitle;

  /**
   * Checked last, so it is reached only after the other 27 lookups have succeeded.
   */
  @NonNull
  public final TextView fragmentHomeTxtSolicitationVehicleTitle;

  /**
   * The constructor takes its arguments by position in the same order as the fields, so the call
   * at the end of bind must list views in exactly this order. Swapping two TextView arguments
   * would still compile and bind the wrong views to those fields.
   */
  private ContentSolicitationServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton fragmentHomeBtnSolicitationDestinyAddress,
      @NonNull ImageButton fragmentHomeBtnSolicitationOriginAddress,
      @NonNull ImageButton fragmentHomeBtnSolicitationPhone,
      @NonNull TextView fragmentHomeTxtSolicitationAssistance,
      @NonNull TextView fragmentHomeTxtSolicitationAssistanceTitle,
      @NonNull TextView fragmentHomeTxtSolicitationCardModel,
      @NonNull TextView fragmentHomeTxtSolicitationCardModelTitle,
      @NonNull TextView fragmentHomeTxtSolicitationCardPlate,
      @NonNull TextView fragmentHomeTxtSolicitationCardPlateTitle,
      @NonNull TextView fragmentHomeTxtSolicitationDescription,
      @NonNull TextView fragmentHomeTxtSolicitationDestinyAddress,
      @NonNull TextView fragmentHomeTxtSolicitationDestinyDistance,
      @NonNull TextView fragmentHomeTxtSolicitationDestinyDistanceTitle,
      @NonNull TextView fragmentHomeTxtSolicitationDestinyReference,
      @NonNull TextView fragmentHomeTxtSolicitationInsuredName,
      @NonNull TextView fragmentHomeTxtSolicitationInsuredNameTitle,
      @NonNull TextView fragmentHomeTxtSolicitationObservation,
      @NonNull TextView fragmentHomeTxtSolicitationOriginAddress,
      @NonNull TextView fragmentHomeTxtSolicitationOriginDistance,
      @NonNull TextView fragmentHomeTxtSolicitationOriginDistanceTitle,
      @NonNull TextView fragmentHomeTxtSolicitationOriginReference,
      @NonNull TextView fragmentHomeTxtSolicitationPhone,
      @NonNull TextView fragmentHomeTxtSolicitationRequest,
      @NonNull TextView fragmentHomeTxtSolicitationService,
      @NonNull TextView fragmentHomeTxtSolicitationServiceTitle,
      @NonNull TextView fragmentHomeTxtSolicitationTypeService,
      @NonNull TextView fragmentHomeTxtSolicitationTypeServiceTitle,
      @NonNull TextView fragmentHomeTxtSolicitationVehicleTitle) {
    // No null checks run here, and the NonNull annotations are not enforced at run time. The
    // fields are non-null only because bind rejected every null first.
    this.rootView = rootView;
    this.fragmentHomeBtnSolicitationDestinyAddress = fragmentHomeBtnSolicitationDestinyAddress;
    this.fragmentHomeBtnSolicitationOriginAddress = fragmentHomeBtnSolicitationOriginAddress;
    this.fragmentHomeBtnSolicitationPhone = fragmentHomeBtnSolicitationPhone;
    this.fragmentHomeTxtSolicitationAssistance = fragmentHomeTxtSolicitationAssistance;
    this.fragmentHomeTxtSolicitationAssistanceTitle = fragmentHomeTxtSolicitationAssistanceTitle;
    this.fragmentHomeTxtSolicitationCardModel = fragmentHomeTxtSolicitationCardModel;
    this.fragmentHomeTxtSolicitationCardModelTitle = fragmentHomeTxtSolicitationCardModelTitle;
    this.fragmentHomeTxtSolicitationCardPlate = fragmentHomeTxtSolicitationCardPlate;
    this.fragmentHomeTxtSolicitationCardPlateTitle = fragmentHomeTxtSolicitationCardPlateTitle;
    this.fragmentHomeTxtSolicitationDescription = fragmentHomeTxtSolicitationDescription;
    this.fragmentHomeTxtSolicitationDestinyAddress = fragmentHomeTxtSolicitationDestinyAddress;
    this.fragmentHomeTxtSolicitationDestinyDistance = fragmentHomeTxtSolicitationDestinyDistance;
    this.fragmentHomeTxtSolicitationDestinyDistanceTitle = fragmentHomeTxtSolicitationDestinyDistanceTitle;
    this.fragmentHomeTxtSolicitationDestinyReference = fragmentHomeTxtSolicitationDestinyReference;
    this.fragmentHomeTxtSolicitationInsuredName = fragmentHomeTxtSolicitationInsuredName;
    this.fragmentHomeTxtSolicitationInsuredNameTitle = fragmentHomeTxtSolicitationInsuredNameTitle;
    this.fragmentHomeTxtSolicitationObservation = fragmentHomeTxtSolicitationObservation;
    this.fragmentHomeTxtSolicitationOriginAddress = fragmentHomeTxtSolicitationOriginAddress;
    this.fragmentHomeTxtSolicitationOriginDistance = fragmentHomeTxtSolicitationOriginDistance;
    this.fragmentHomeTxtSolicitationOriginDistanceTitle = fragmentHomeTxtSolicitationOriginDistanceTitle;
    this.fragmentHomeTxtSolicitationOriginReference = fragmentHomeTxtSolicitationOriginReference;
    this.fragmentHomeTxtSolicitationPhone = fragmentHomeTxtSolicitationPhone;
    this.fragmentHomeTxtSolicitationRequest = fragmentHomeTxtSolicitationRequest;
    this.fragmentHomeTxtSolicitationService = fragmentHomeTxtSolicitationService;
    this.fragmentHomeTxtSolicitationServiceTitle = fragmentHomeTxtSolicitationServiceTitle;
    this.fragmentHomeTxtSolicitationTypeService = fragmentHomeTxtSolicitationTypeService;
    this.fragmentHomeTxtSolicitationTypeServiceTitle = fragmentHomeTxtSolicitationTypeServiceTitle;
    this.fragmentHomeTxtSolicitationVehicleTitle = fragmentHomeTxtSolicitationVehicleTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object bind received as rootView, now typed as LinearLayoutCompat. When
    // this binding is nested, it is the view the outer binding found under the
    // activitySolicitationServiceSolicitationContent id.
    return rootView;
  }

  @NonNull
  public static ContentSolicitationServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gets no parent layout parameters and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSolicitationServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own top view. If the
    // inflater attached it, the returned view would be the parent, and the cast in bind would
    // fail.
    View root = inflater.inflate(R.layout.content_solicitation_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSolicitationServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed check jump past the constructor call to the error path,
    // with id still holding the failing resource id. The block ends in a return, so control
    // reaches the code after it only through a break.
    missingId: {
      // Lookup order matters only for error reporting: with several ids absent, the message names
      // whichever comes first in this sequence.
      id = R.id.fragmentHomeBtnSolicitationDestinyAddress;
      ImageButton fragmentHomeBtnSolicitationDestinyAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBtnSolicitationDestinyAddress == null) {
        break missingId;
      }

      id = R.id.fragmentHomeBtnSolicitationOriginAddress;
      ImageButton fragmentHomeBtnSolicitationOriginAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBtnSolicitationOriginAddress == null) {
        break missingId;
      }

      id = R.id.fragmentHomeBtnSolicitationPhone;
      ImageButton fragmentHomeBtnSolicitationPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBtnSolicitationPhone == null) {
        break missingId;
      }

      // Text view lookups start here, fourth in sequence, after all three buttons.
      id = R.id.fragmentHomeTxtSolicitationAssistance;
      TextView fragmentHomeTxtSolicitationAssistance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationAssistance == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationAssistanceTitle;
      TextView fragmentHomeTxtSolicitationAssistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationAssistanceTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationCardModel;
      TextView fragmentHomeTxtSolicitationCardModel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationCardModel == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationCardModelTitle;
      TextView fragmentHomeTxtSolicitationCardModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationCardModelTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationCardPlate;
      TextView fragmentHomeTxtSolicitationCardPlate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationCardPlate == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationCardPlateTitle;
      TextView fragmentHomeTxtSolicitationCardPlateTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationCardPlateTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationDescription;
      TextView fragmentHomeTxtSolicitationDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationDescription == null) {
        break missingId;
      }

      // If the layout lacks this view, the ten lookups above have already succeeded. id holds this
      // view's id at the break, and the message names it by its full resource name.
      id = R.id.fragmentHomeTxtSolicitationDestinyAddress;
      TextView fragmentHomeTxtSolicitationDestinyAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationDestinyAddress == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationDestinyDistance;
      TextView fragmentHomeTxtSolicitationDestinyDistance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationDestinyDistance == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationDestinyDistanceTitle;
      TextView fragmentHomeTxtSolicitationDestinyDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationDestinyDistanceTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationDestinyReference;
      TextView fragmentHomeTxtSolicitationDestinyReference = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationDestinyReference == null) {
        break missingId;
      }

      // The InsuredName pair is checked fifteenth and sixteenth, so a failure here means the
      // fourteen earlier views exist in the tree.
      id = R.id.fragmentHomeTxtSolicitationInsuredName;
      TextView fragmentHomeTxtSolicitationInsuredName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationInsuredName == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationInsuredNameTitle;
      TextView fragmentHomeTxtSolicitationInsuredNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationInsuredNameTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationObservation;
      TextView fragmentHomeTxtSolicitationObservation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationObservation == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationOriginAddress;
      TextView fragmentHomeTxtSolicitationOriginAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationOriginAddress == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationOriginDistance;
      TextView fragmentHomeTxtSolicitationOriginDistance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationOriginDistance == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationOriginDistanceTitle;
      TextView fragmentHomeTxtSolicitationOriginDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationOriginDistanceTitle == null) {
        break missingId;
      }

      // Closes the Origin run of four lookups, 18 through 21, which mirrors the Destiny run of 11
      // through 14.
      id = R.id.fragmentHomeTxtSolicitationOriginReference;
      TextView fragmentHomeTxtSolicitationOriginReference = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationOriginReference == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationPhone;
      TextView fragmentHomeTxtSolicitationPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationPhone == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationRequest;
      TextView fragmentHomeTxtSolicitationRequest = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationRequest == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationService;
      TextView fragmentHomeTxtSolicitationService = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationService == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationServiceTitle;
      TextView fragmentHomeTxtSolicitationServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationServiceTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationTypeService;
      TextView fragmentHomeTxtSolicitationTypeService = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationTypeService == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtSolicitationTypeServiceTitle;
      TextView fragmentHomeTxtSolicitationTypeServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationTypeServiceTitle == null) {
        break missingId;
      }

      // Only after this final check passes does the constructor run; until then no binding object
      // exists.
      id = R.id.fragmentHomeTxtSolicitationVehicleTitle;
      TextView fragmentHomeTxtSolicitationVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtSolicitationVehicleTitle == null) {
        break missingId;
      }

      // The cast runs only after all 28 lookups pass. A tree with the wrong top view type but
      // every id present fails here with ClassCastException instead of the missing-view message.
      return new ContentSolicitationServiceBinding((LinearLayoutCompat) rootView,
          fragmentHomeBtnSolicitationDestinyAddress, fragmentHomeBtnSolicitationOriginAddress,
          fragmentHomeBtnSolicitationPhone, fragmentHomeTxtSolicitationAssistance,
          fragmentHomeTxtSolicitationAssistanceTitle, fragmentHomeTxtSolicitationCardModel,
          fragmentHomeTxtSolicitationCardModelTitle, fragmentHomeTxtSolicitationCardPlate,
          fragmentHomeTxtSolicitationCardPlateTitle, fragmentHomeTxtSolicitationDescription,
          fragmentHomeTxtSolicitationDestinyAddress, fragmentHomeTxtSolicitationDestinyDistance,
          fragmentHomeTxtSolicitationDestinyDistanceTitle,
          fragmentHomeTxtSolicitationDestinyReference, fragmentHomeTxtSolicitationInsuredName,
          fragmentHomeTxtSolicitationInsuredNameTitle, fragmentHomeTxtSolicitationObservation,
          fragmentHomeTxtSolicitationOriginAddress, fragmentHomeTxtSolicitationOriginDistance,
          fragmentHomeTxtSolicitationOriginDistanceTitle,
          fragmentHomeTxtSolicitationOriginReference, fragmentHomeTxtSolicitationPhone,
          fragmentHomeTxtSolicitationRequest, fragmentHomeTxtSolicitationService,
          fragmentHomeTxtSolicitationServiceTitle, fragmentHomeTxtSolicitationTypeService,
          fragmentHomeTxtSolicitationTypeServiceTitle, fragmentHomeTxtSolicitationVehicleTitle);
    }
    // getResourceName gives the full package:type/entry form. It throws
    // Resources.NotFoundException instead if the id has no name in the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals the missing view. When this binding is nested, it
    // propagates out of the outer bind, which then never checks its own remaining views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
