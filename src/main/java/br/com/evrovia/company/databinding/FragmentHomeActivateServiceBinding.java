/*
 * Binds fragment_home_activate_service, a CoordinatorLayout root holding a MaterialButton, an
 * AppCompatImageView, a LinearLayout and four TextViews, and exposes all seven as final fields.
 * inflate inflates the layout, optionally attaches it, and passes the root to bind. bind searches
 * for the seven views in a fixed order, and the first one missing aborts the bind with a
 * NullPointerException naming it. A returned binding therefore always holds all seven views from
 * the same tree.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentHomeActivateServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton fragmentHomeBtnTurnOn;

  @NonNull
  public final LinearLayout fragmentHomeContentNewVersion;

  @NonNull
  public final AppCompatImageView fragmentHomeImgTurnOnLocalization;

  @NonNull
  public final TextView fragmentHomeNewVersionDescription;

  @NonNull
  public final TextView fragmentHomeNewVersionTitle;

  @NonNull
  public final TextView fragmentHomeTxtEmpty;

  @NonNull
  public final TextView fragmentHomeTxtTitle;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentHomeActivateServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton fragmentHomeBtnTurnOn,
      @NonNull LinearLayout fragmentHomeContentNewVersion,
      @NonNull AppCompatImageView fragmentHomeImgTurnOnLocalization,
      @NonNull TextView fragmentHomeNewVersionDescription,
      @NonNull TextView fragmentHomeNewVersionTitle, @NonNull TextView fragmentHomeTxtEmpty,
      @NonNull TextView fragmentHomeTxtTitle) {
    this.rootView = rootView;
    this.fragmentHomeBtnTurnOn = fragmentHomeBtnTurnOn;
    this.fragmentHomeContentNewVersion = fragmentHomeContentNewVersion;
    this.fragmentHomeImgTurnOnLocalization = fragmentHomeImgTurnOnLocalization;
    this.fragmentHomeNewVersionDescription = fragmentHomeNewVersionDescription;
    this.fragmentHomeNewVersionTitle = fragmentHomeNewVersionTitle;
    this.fragmentHomeTxtEmpty = fragmentHomeTxtEmpty;
    this.fragmentHomeTxtTitle = fragmentHomeTxtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentHomeActivateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeActivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this call. Attaching is explicit below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_activate_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeActivateServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups share the single id variable, which is overwritten before each search. If the
    // button and the LinearLayout are found but the AppCompatImageView is not, the break leaves id
    // at R.id.fragmentHomeImgTurnOnLocalization, and the four TextView ids that follow are never
    // searched.
    missingId: {
      id = R.id.fragmentHomeBtnTurnOn;
      MaterialButton fragmentHomeBtnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBtnTurnOn == null) {
        break missingId;
      }

      id = R.id.fragmentHomeContentNewVersion;
      LinearLayout fragmentHomeContentNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContentNewVersion == null) {
        break missingId;
      }

      id = R.id.fragmentHomeImgTurnOnLocalization;
      AppCompatImageView fragmentHomeImgTurnOnLocalization = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImgTurnOnLocalization == null) {
        break missingId;
      }

      id = R.id.fragmentHomeNewVersionDescription;
      TextView fragmentHomeNewVersionDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeNewVersionDescription == null) {
        break missingId;
      }

      id = R.id.fragmentHomeNewVersionTitle;
      TextView fragmentHomeNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeNewVersionTitle == null) {
        break missingId;
      }

      id = R.id.fragmentHomeTxtEmpty;
      TextView fragmentHomeTxtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtEmpty == null) {
        break missingId;
      }

      // This is the last lookup; passing it is the only way to reach the constructor call.
      id = R.id.fragmentHomeTxtTitle;
      TextView fragmentHomeTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxtTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The root is cast to CoordinatorLayout, and any other root type throws ClassCastException.
      return new FragmentHomeActivateServiceBinding((CoordinatorLayout) rootView,
          fragmentHomeBtnTurnOn, fragmentHomeContentNewVersion, fragmentHomeImgTurnOnLocalization,
          fragmentHomeNewVersionDescription, fragmentHomeNewVersionTitle, fragmentHomeTxtEmpty,
          fragmentHomeTxtTitle);
    }
    // id holds the first failing lookup, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
