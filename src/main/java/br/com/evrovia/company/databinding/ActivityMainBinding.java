/*
 * Binds the activity_main layout, a ConstraintLayout root that holds a FrameLayout and a
 * BottomNavigationView. inflate creates the tree unattached, optionally adds it to a parent, and
 * passes it to bind. bind finds the two children by id and reuses the root as the third field. If
 * either child is absent, bind throws a NullPointerException naming its resource instead of
 * returning.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityMainFrameLayout;

  @NonNull
  public final BottomNavigationView activityMainNavigation;

  /**
   * Same object as rootView and getRoot(); bind never looks it up by id.
   */
  @NonNull
  public final ConstraintLayout activityMainRoot;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityMainFrameLayout,
      @NonNull BottomNavigationView activityMainNavigation,
      @NonNull ConstraintLayout activityMainRoot) {
    this.rootView = rootView;
    this.activityMainFrameLayout = activityMainFrameLayout;
    this.activityMainNavigation = activityMainNavigation;
    this.activityMainRoot = activityMainRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only informs layout params during inflation; the root is added to it
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.activityMainFrameLayout;
      FrameLayout activityMainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainFrameLayout == null) {
        break missingId;
      }

      id = R.id.activityMainNavigation;
      BottomNavigationView activityMainNavigation = ViewBindings.findChildViewById(rootView, id);
      if (activityMainNavigation == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, after both child
      // lookups succeeded.
      ConstraintLayout activityMainRoot = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, activityMainFrameLayout,
          activityMainNavigation, activityMainRoot);
    }
    // id is the failed lookup, either activityMainFrameLayout or activityMainNavigation, depending
    // on which came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
