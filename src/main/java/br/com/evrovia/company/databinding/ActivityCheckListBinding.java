/*
 * Binds the activity_check_list layout, whose top view is a CoordinatorLayout, to typed fields.
 * inflate creates the view tree and passes it to bind, which finds six children by id in order and
 * throws a NullPointerException naming the first one absent. The root is held twice, as the
 * private rootView returned by getRoot and as the public activityCheckListRoot field, and both
 * point to the same object.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityCheckListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout activityCheckListContent;

  @NonNull
  public final LinearLayoutCompat activityCheckListContentButton;

  @NonNull
  public final MaterialButton activityCheckListNext;

  @NonNull
  public final MaterialButton activityCheckListPrevious;

  /**
   * Taken from the cast root rather than searched for, so it always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout activityCheckListRoot;

  @NonNull
  public final TextView activityCheckListTxtStep;

  @NonNull
  public final FrameLayout activityQuoteFrame;

  private ActivityCheckListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout activityCheckListContent,
      @NonNull LinearLayoutCompat activityCheckListContentButton,
      @NonNull MaterialButton activityCheckListNext,
      @NonNull MaterialButton activityCheckListPrevious,
      @NonNull CoordinatorLayout activityCheckListRoot, @NonNull TextView activityCheckListTxtStep,
      @NonNull FrameLayout activityQuoteFrame) {
    this.rootView = rootView;
    this.activityCheckListContent = activityCheckListContent;
    this.activityCheckListContentButton = activityCheckListContentButton;
    this.activityCheckListNext = activityCheckListNext;
    this.activityCheckListPrevious = activityCheckListPrevious;
    this.activityCheckListRoot = activityCheckListRoot;
    this.activityCheckListTxtStep = activityCheckListTxtStep;
    this.activityQuoteFrame = activityQuoteFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then attaches with addView only on request; a
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckListBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A failed lookup breaks here with id left at that view's resource id. For example, a layout
    // lacking the next button exits with id equal to R.id.activityCheckListNext, and the later
    // lookups never run.
    missingId: {
      id = R.id.activityCheckListContent;
      ConstraintLayout activityCheckListContent = ViewBindings.findChildViewById(rootView, id);
      if (activityCheckListContent == null) {
        break missingId;
      }

      id = R.id.activityCheckListContentButton;
      LinearLayoutCompat activityCheckListContentButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCheckListContentButton == null) {
        break missingId;
      }

      id = R.id.activityCheckListNext;
      MaterialButton activityCheckListNext = ViewBindings.findChildViewById(rootView, id);
      if (activityCheckListNext == null) {
        break missingId;
      }

      id = R.id.activityCheckListPrevious;
      MaterialButton activityCheckListPrevious = ViewBindings.findChildViewById(rootView, id);
      if (activityCheckListPrevious == null) {
        break missingId;
      }

      // Cast, not looked up, so there is no null check; a top view that is not a CoordinatorLayout
      // throws ClassCastException here, before the remaining lookups.
      CoordinatorLayout activityCheckListRoot = (CoordinatorLayout) rootView;

      id = R.id.activityCheckListTxtStep;
      TextView activityCheckListTxtStep = ViewBindings.findChildViewById(rootView, id);
      if (activityCheckListTxtStep == null) {
        break missingId;
      }

      id = R.id.activityQuoteFrame;
      FrameLayout activityQuoteFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityQuoteFrame == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both root fields receive the same reference.
      return new ActivityCheckListBinding((CoordinatorLayout) rootView, activityCheckListContent,
          activityCheckListContentButton, activityCheckListNext, activityCheckListPrevious,
          activityCheckListRoot, activityCheckListTxtStep, activityQuoteFrame);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
