/*
 * Wraps the activity_edit_profile layout: a LinearLayout root holding three TextInputLayout fields
 * and one MaterialButton, all exposed as final fields. Callers either build the layout through one
 * of the two inflate methods, which both end in bind, or call bind directly on a view tree that is
 * already inflated. bind resolves every child by id before the private constructor runs, so an
 * instance exists only once all four views were found. Otherwise bind throws a
 * NullPointerException that names the first missing id. getRoot returns the LinearLayout for the
 * caller to display or attach.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind casts the root it receives to LinearLayout, so
   * a layout whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout activityEditProfileName;

  @NonNull
  public final TextInputLayout activityEditProfilePhone;

  @NonNull
  public final TextInputLayout activityEditProfilePix;

  @NonNull
  public final MaterialButton fragmentRegisterVehicleBtnAdd;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout activityEditProfileName,
      @NonNull TextInputLayout activityEditProfilePhone,
      @NonNull TextInputLayout activityEditProfilePix,
      @NonNull MaterialButton fragmentRegisterVehicleBtnAdd) {
    this.rootView = rootView;
    this.activityEditProfileName = activityEditProfileName;
    this.activityEditProfilePhone = activityEditProfilePhone;
    this.activityEditProfilePix = activityEditProfilePix;
    this.fragmentRegisterVehicleBtnAdd = fragmentRegisterVehicleBtnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params, then adds
   * the root by hand when asked; with attachToParent true the parent must be non-null, because
   * parent.addView is called on it.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.activityEditProfileName;
      TextInputLayout activityEditProfileName = ViewBindings.findChildViewById(rootView, id);
      if (activityEditProfileName == null) {
        break missingId;
      }

      id = R.id.activityEditProfilePhone;
      TextInputLayout activityEditProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (activityEditProfilePhone == null) {
        break missingId;
      }

      id = R.id.activityEditProfilePix;
      TextInputLayout activityEditProfilePix = ViewBindings.findChildViewById(rootView, id);
      if (activityEditProfilePix == null) {
        break missingId;
      }

      id = R.id.fragmentRegisterVehicleBtnAdd;
      MaterialButton fragmentRegisterVehicleBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegisterVehicleBtnAdd == null) {
        break missingId;
      }

      return new ActivityEditProfileBinding((LinearLayout) rootView, activityEditProfileName,
          activityEditProfilePhone, activityEditProfilePix, fragmentRegisterVehicleBtnAdd);
    }
    // Only reached after a break; id still holds the lookup that came back null, so the message
    // names it in package:type/entry form, for example ending in id/activityEditProfilePix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
