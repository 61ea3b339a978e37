/*
 * Binds fragment_financial, a CoordinatorLayout root holding a RecyclerView, a SwipeRefreshLayout,
 * a LinearLayout and a TextView, and exposes each as a final field. inflate creates the view tree
 * and hands the root to bind. bind looks up the four views one after another and either returns a
 * binding holding all of them or throws. No partially filled binding can exist, because the
 * private constructor is reached only after every lookup succeeded.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

/**
 * Fields are set once in the constructor and never reassigned, so a binding keeps pointing at the
 * views of the tree it was bound to.
 */
public final class FragmentFinancialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentFinancialRecyclerView;

  @NonNull
  public final LinearLayout fragmentFinancialRoot;

  @NonNull
  public final SwipeRefreshLayout fragmentFinancialSwipeRefresh;

  @NonNull
  public final TextView fragmentFinancialTxtTotalValue;

  private FragmentFinancialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentFinancialRecyclerView,
      @NonNull LinearLayout fragmentFinancialRoot,
      @NonNull SwipeRefreshLayout fragmentFinancialSwipeRefresh,
      @NonNull TextView fragmentFinancialTxtTotalValue) {
    this.rootView = rootView;
    this.fragmentFinancialRecyclerView = fragmentFinancialRecyclerView;
    this.fragmentFinancialRoot = fragmentFinancialRoot;
    this.fragmentFinancialSwipeRefresh = fragmentFinancialSwipeRefresh;
    this.fragmentFinancialTxtTotalValue = fragmentFinancialTxtTotalValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without container layout
   * parameters.
   */
  @NonNull
  public static FragmentFinancialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters but never for attaching at this call. addView below
    // does the attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and the first failure wins. For example, if the
    // RecyclerView is found but fragmentFinancialRoot is not, id was already overwritten with
    // R.id.fragmentFinancialRoot when the block breaks, so that name is reported and the later two
    // ids are never searched.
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

      id = R.id.fragmentFinancialSwipeRefresh;
      SwipeRefreshLayout fragmentFinancialSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.fragmentFinancialTxtTotalValue;
      TextView fragmentFinancialTxtTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinancialTxtTotalValue == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentFinancialBinding((CoordinatorLayout) rootView,
          fragmentFinancialRecyclerView, fragmentFinancialRoot, fragmentFinancialSwipeRefresh,
          fragmentFinancialTxtTotalValue);
    }
    // id holds whichever lookup failed first, and getResourceName turns it into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
