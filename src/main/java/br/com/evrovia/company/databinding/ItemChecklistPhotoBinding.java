/*
 * Binds the item_checklist_photo layout: a FloatingActionButton, an ImageView and a ProgressBar
 * under a ConstraintLayout root. inflate builds the tree and hands the root to bind. bind looks up
 * the three ids in a fixed order and either builds the binding or throws NullPointerException
 * naming the first one not found. getRoot returns the root that bind cast.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ItemChecklistPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton imageInputContentBtnAction;

  @NonNull
  public final ImageView imageInputContentImg;

  @NonNull
  public final ProgressBar imageInputContentProgressBar;

  private ItemChecklistPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton imageInputContentBtnAction,
      @NonNull ImageView imageInputContentImg,
      @NonNull ProgressBar imageInputContentProgressBar) {
    this.rootView = rootView;
    this.imageInputContentBtnAction = imageInputContentBtnAction;
    this.imageInputContentImg = imageInputContentImg;
    this.imageInputContentProgressBar = imageInputContentProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. parent only provides layout params for the root, and the
    // explicit addView handles attaching.
    View root = inflater.inflate(R.layout.item_checklist_photo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides the message. If the button is missing, id stays
    // R.id.imageInputContentBtnAction, and the image and progress bar are not searched even if
    // they are also absent.
    missingId: {
      id = R.id.imageInputContentBtnAction;
      FloatingActionButton imageInputContentBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (imageInputContentBtnAction == null) {
        break missingId;
      }

      id = R.id.imageInputContentImg;
      ImageView imageInputContentImg = ViewBindings.findChildViewById(rootView, id);
      if (imageInputContentImg == null) {
        break missingId;
      }

      id = R.id.imageInputContentProgressBar;
      ProgressBar imageInputContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageInputContentProgressBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three children are found, so a root of
      // another type then throws ClassCastException.
      return new ItemChecklistPhotoBinding((ConstraintLayout) rootView,
          imageInputContentBtnAction, imageInputContentImg, imageInputContentProgressBar);
    }
    // Reached only through a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
