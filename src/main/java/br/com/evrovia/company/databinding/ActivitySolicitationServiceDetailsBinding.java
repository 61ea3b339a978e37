/*
 * Wraps the views of one inflated layout in an object whose final fields point at its named
 * children, so callers reach them without repeated lookups. Either inflate entry point inflates
 * the layout and hands the new tree to bind. bind looks up each required child by id in a fixed
 * order, binds the nested section through ContentSolicitationServiceBinding.bind, and builds the
 * object only when every lookup succeeds. The object holds no state beyond these references, which
 * never change after construction.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;

public final class ActivitySolicitationServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton activitySolicitationServiceAcceptService;

  @NonNull
  public final TextView activitySolicitationServiceCreatedAt;

  @NonNull
  public final MaterialButton activitySolicitationServiceQRCode;

  /**
   * Found by id inside the tree, and distinct from the NestedScrollView that getRoot returns, so
   * the two must not be confused when adding or styling content.
   */
  @NonNull
  public final LinearLayoutCompat activitySolicitationServiceRoot;

  @NonNull
  public final MaterialButton activitySolicitationServiceShowPDF;

  /**
   * Holds a second binding rather than a view, so the nested section's children are reached
   * through it, as in
   * activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationPhone.
   */
  @NonNull
  public final ContentSolicitationServiceBinding activitySolicitationServiceSolicitationContent;

  @NonNull
  public final TextView activitySolicitationServiceStatus;

  private ActivitySolicitationServiceDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton activitySolicitationServiceAcceptService,
      @NonNull TextView activitySolicitationServiceCreatedAt,
      @NonNull MaterialButton activitySolicitationServiceQRCode,
      @NonNull LinearLayoutCompat activitySolicitationServiceRoot,
      @NonNull MaterialButton activitySolicitationServiceShowPDF,
      @NonNull ContentSolicitationServiceBinding activitySolicitationServiceSolicitationContent,
      @NonNull TextView activitySolicitationServiceStatus) {
    this.rootView = rootView;
    this.activitySolicitationServiceAcceptService = activitySolicitationServiceAcceptService;
    this.activitySolicitationServiceCreatedAt = activitySolicitationServiceCreatedAt;
    this.activitySolicitationServiceQRCode = activitySolicitationServiceQRCode;
    this.activitySolicitationServiceRoot = activitySolicitationServiceRoot;
    this.activitySolicitationServiceShowPDF = activitySolicitationServiceShowPDF;
    this.activitySolicitationServiceSolicitationContent = activitySolicitationServiceSolicitationContent;
    this.activitySolicitationServiceStatus = activitySolicitationServiceStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySolicitationServiceDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent and false means the layout gets no parent layout parameters and stays
    // detached, so the caller must place getRoot() into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySolicitationServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters and attaching
    // happens on the next lines. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_solicitation_service_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySolicitationServiceDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.activitySolicitationServiceAcceptService;
      MaterialButton activitySolicitationServiceAcceptService = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceAcceptService == null) {
        break missingId;
      }

      id = R.id.activitySolicitationServiceCreatedAt;
      TextView activitySolicitationServiceCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceCreatedAt == null) {
        break missingId;
      }

      id = R.id.activitySolicitationServiceQRCode;
      MaterialButton activitySolicitationServiceQRCode = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceQRCode == null) {
        break missingId;
      }

      id = R.id.activitySolicitationServiceRoot;
      LinearLayoutCompat activitySolicitationServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceRoot == null) {
        break missingId;
      }

      id = R.id.activitySolicitationServiceShowPDF;
      MaterialButton activitySolicitationServiceShowPDF = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceShowPDF == null) {
        break missingId;
      }

      id = R.id.activitySolicitationServiceSolicitationContent;
      // Looked up as a plain View because the nested bind does its own cast and checks. A failure
      // inside that call throws with the nested child's id, before the status view below is ever
      // checked.
      View activitySolicitationServiceSolicitationContent = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceSolicitationContent == null) {
        break missingId;
      }
      ContentSolicitationServiceBinding binding_activitySolicitationServiceSolicitationContent = ContentSolicitationServiceBinding.bind(activitySolicitationServiceSolicitationContent);

      id = R.id.activitySolicitationServiceStatus;
      TextView activitySolicitationServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (activitySolicitationServiceStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a tree whose top view is not a
      // NestedScrollView, even when every id is present.
      return new ActivitySolicitationServiceDetailsBinding((NestedScrollView) rootView,
          activitySolicitationServiceAcceptService, activitySolicitationServiceCreatedAt,
          activitySolicitationServiceQRCode, activitySolicitationServiceRoot,
          activitySolicitationServiceShowPDF, binding_activitySolicitationServiceSolicitationContent,
          activitySolicitationServiceStatus);
    }
    // Only the first missing id in lookup order is reported. For example, if both the QR code
    // button and the status view are absent, the message names the QR code button, because its
    // check runs third and breaks out before the seventh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
