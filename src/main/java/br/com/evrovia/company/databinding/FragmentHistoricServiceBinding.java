/*
 * Binds fragment_historic_service, whose CoordinatorLayout root contains a RecyclerView, a
 * LinearLayout and a SwipeRefreshLayout, and exposes those three as typed fields. inflate produces
 * the view tree and hands it to bind, and bind can also be used on a view inflated elsewhere. A
 * binding is created only after all three views are found. The first one missing ends the search
 * and is named in a NullPointerException.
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

public final class FragmentHistoricServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentHistoricRecyclerView;

  @NonNull
  public final LinearLayout fragmentHistoricRoot;

  @NonNull
  public final SwipeRefreshLayout fragmentHistoricSwipeRefresh;

  private FragmentHistoricServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentHistoricRecyclerView,
      @NonNull LinearLayout fragmentHistoricRoot,
      @NonNull SwipeRefreshLayout fragmentHistoricSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentHistoricRecyclerView = fragmentHistoricRecyclerView;
    this.fragmentHistoricRoot = fragmentHistoricRoot;
    this.fragmentHistoricSwipeRefresh = fragmentHistoricSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without container layout parameters.
   */
  @NonNull
  public static FragmentHistoricServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, and attaching is done below; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_historic_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each id is stored before its search, so on a break id names the view that was not found.
    // Views after it in this order are not looked up.
    missingId: {
      id = R.id.fragmentHistoricRecyclerView;
      RecyclerView fragmentHistoricRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoricRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentHistoricRoot;
      LinearLayout fragmentHistoricRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoricRoot == null) {
        break missingId;
      }

      id = R.id.fragmentHistoricSwipeRefresh;
      SwipeRefreshLayout fragmentHistoricSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoricSwipeRefresh == null) {
        break missingId;
      }

      // The binding is built only after all three lookups returned non-null. The cast requires the
      // root to be a CoordinatorLayout.
      return new FragmentHistoricServiceBinding((CoordinatorLayout) rootView,
          fragmentHistoricRecyclerView, fragmentHistoricRoot, fragmentHistoricSwipeRefresh);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
