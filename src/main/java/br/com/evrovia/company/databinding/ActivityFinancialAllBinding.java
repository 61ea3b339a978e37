/*
 * Binds the activity_financial_all layout, whose root is a SwipeRefreshLayout that contains a
 * LinearLayout and a RecyclerView. inflate builds the tree detached from any parent, adds it
 * afterward if asked, and passes it to bind. bind looks up the two children by id and reuses the
 * root for the third field. A missing child ends in a NullPointerException carrying that view's
 * resource name rather than a half-filled binding.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ActivityFinancialAllBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView fragmentFinancialRecyclerView;

  @NonNull
  public final LinearLayout fragmentFinancialRoot;

  /**
   * Holds the same object as rootView: bind assigns the root view itself here, so this field and
   * getRoot refer to one SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentFinancialSwipeRefresh;

  private ActivityFinancialAllBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView fragmentFinancialRecyclerView,
      @NonNull LinearLayout fragmentFinancialRoot,
      @NonNull SwipeRefreshLayout fragmentFinancialSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentFinancialRecyclerView = fragmentFinancialRecyclerView;
    this.fragmentFinancialRoot = fragmentFinancialRoot;
    this.fragmentFinancialSwipeRefresh = fragmentFinancialSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinancialAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinancialAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_financial_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinancialAllBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.fragmentFinancialRecyclerView;
      RecyclerView fragmentFinancialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentFinancialRoot;
      LinearLayout fragmentFinancialRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialRoot == null) {
        break missingId;
      }

      // No lookup is made for this view; the root itself is cast, so a root of another type throws
      // ClassCastException here, after both child lookups succeeded.
      SwipeRefreshLayout fragmentFinancialSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new ActivityFinancialAllBinding((SwipeRefreshLayout) rootView,
          fragmentFinancialRecyclerView, fragmentFinancialRoot, fragmentFinancialSwipeRefresh);
    }
    // Reached only by a break, with id still set to the lookup that came back null;
    // getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
