/*
 * Binds fragment_financial_list, a CoordinatorLayout root holding a RecyclerView, a LinearLayout
 * and a SwipeRefreshLayout, and exposes the three as final fields. inflate inflates the layout and
 * delegates to bind, which callers may also invoke on a view they inflated themselves. bind
 * returns a binding only when all three lookups succeed; otherwise it throws NullPointerException
 * naming the first missing view.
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

public final class FragmentFinancialListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentFinancialListRecyclerView;

  @NonNull
  public final LinearLayout fragmentFinancialListRoot;

  @NonNull
  public final SwipeRefreshLayout fragmentFinancialListSwipeRefresh;

  private FragmentFinancialListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentFinancialListRecyclerView,
      @NonNull LinearLayout fragmentFinancialListRoot,
      @NonNull SwipeRefreshLayout fragmentFinancialListSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentFinancialListRecyclerView = fragmentFinancialListRecyclerView;
    this.fragmentFinancialListRoot = fragmentFinancialListRoot;
    this.fragmentFinancialListSwipeRefresh = fragmentFinancialListSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attachment.
   */
  @NonNull
  public static FragmentFinancialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView yields the same tree as attaching
    // directly. It still dereferences parent, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.fragment_financial_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go RecyclerView, then LinearLayout, then SwipeRefreshLayout. If the RecyclerView is
    // found but the LinearLayout is not, the block breaks with id set to
    // R.id.fragmentFinancialListRoot and the SwipeRefreshLayout is never searched for.
    missingId: {
      id = R.id.fragmentFinancialListRecyclerView;
      RecyclerView fragmentFinancialListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentFinancialListRoot;
      LinearLayout fragmentFinancialListRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialListRoot == null) {
        break missingId;
      }

      id = R.id.fragmentFinancialListSwipeRefresh;
      SwipeRefreshLayout fragmentFinancialListSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialListSwipeRefresh == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; any other type throws ClassCastException here.
      return new FragmentFinancialListBinding((CoordinatorLayout) rootView,
          fragmentFinancialListRecyclerView, fragmentFinancialListRoot,
          fragmentFinancialListSwipeRefresh);
    }
    // The resource name of the first missing id is appended to the message, so the error
    // identifies which of the three views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
