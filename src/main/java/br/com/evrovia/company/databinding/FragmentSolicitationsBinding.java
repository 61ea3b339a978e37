/*
 * Binds the fragment_solicitations layout: a RecyclerView, a LinearLayout and a
 * SwipeRefreshLayout, all found by id under a CoordinatorLayout root. inflate builds the tree and
 * calls bind. bind looks up the three children in order and either builds the binding or throws
 * NullPointerException naming the first id not found. getRoot returns the root as cast in bind.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FragmentSolicitationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentSolicitationRecyclerView;

  @NonNull
  public final LinearLayout fragmentSolicitationRoot;

  @NonNull
  public final SwipeRefreshLayout fragmentSolicitationsSwipeRefresh;

  private FragmentSolicitationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentSolicitationRecyclerView,
      @NonNull LinearLayout fragmentSolicitationRoot,
      @NonNull SwipeRefreshLayout fragmentSolicitationsSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentSolicitationRecyclerView = fragmentSolicitationRecyclerView;
    this.fragmentSolicitationRoot = fragmentSolicitationRoot;
    this.fragmentSolicitationsSwipeRefresh = fragmentSolicitationsSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolicitationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolicitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. A parent, if given, only lends layout params, and the
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.fragment_solicitations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolicitationsBinding bind(@NonNull View rootView) {
    int id;
    // A full pass returns from inside the block. A break skips to the exception with id still set
    // to the failing lookup, for example R.id.fragmentSolicitationRoot when only the RecyclerView
    // was found.
    missingId: {
      id = R.id.fragmentSolicitationRecyclerView;
      RecyclerView fragmentSolicitationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationRoot;
      LinearLayout fragmentSolicitationRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationRoot == null) {
        break missingId;
      }

      id = R.id.fragmentSolicitationsSwipeRefresh;
      SwipeRefreshLayout fragmentSolicitationsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSolicitationsSwipeRefresh == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentSolicitationsBinding((CoordinatorLayout) rootView,
          fragmentSolicitationRecyclerView, fragmentSolicitationRoot,
          fragmentSolicitationsSwipeRefresh);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
