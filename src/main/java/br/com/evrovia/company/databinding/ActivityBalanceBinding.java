/*
 * Holds typed references to the views of the activity_balance layout, so callers read fields
 * instead of looking views up by id. Both inflate overloads build the layout and hand its top view
 * to bind. bind resolves nine required children in a fixed order and only then calls the private
 * constructor. The first child it cannot find becomes a NullPointerException naming that id, so a
 * binding either has every field set or is never created.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

/**
 * Only the static factories create instances, because the constructor is private.
 */
public final class ActivityBalanceBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot; bind casts it to ConstraintLayout, so a
   * layout with another top view type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityBalanceProgressBar;

  @NonNull
  public final RecyclerView activityBalanceRecyclerView;

  /**
   * Filled from the id activityBalanceRoot, while the next field comes from the separate id
   * activityBalance_root, so the layout must contain both.
   */
  @NonNull
  public final LinearLayout activityBalanceRoot;

  @NonNull
  public final LinearLayout activityBalanceRoot1;

  @NonNull
  public final SwipeRefreshLayout activityBalanceSwipeRefresh;

  @NonNull
  public final TextView activityBalanceTxtPayment1;

  @NonNull
  public final TextView activityBalanceTxtPayment2;

  @NonNull
  public final TextView activityBalanceTxtPeriod;

  @NonNull
  public final TextView activityBalanceTxtSum;

  private ActivityBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityBalanceProgressBar,
      @NonNull RecyclerView activityBalanceRecyclerView,
      @NonNull LinearLayout activityBalanceRoot, @NonNull LinearLayout activityBalanceRoot1,
      @NonNull SwipeRefreshLayout activityBalanceSwipeRefresh,
      @NonNull TextView activityBalanceTxtPayment1, @NonNull TextView activityBalanceTxtPayment2,
      @NonNull TextView activityBalanceTxtPeriod, @NonNull TextView activityBalanceTxtSum) {
    this.rootView = rootView;
    this.activityBalanceProgressBar = activityBalanceProgressBar;
    this.activityBalanceRecyclerView = activityBalanceRecyclerView;
    this.activityBalanceRoot = activityBalanceRoot;
    this.activityBalanceRoot1 = activityBalanceRoot1;
    this.activityBalanceSwipeRefresh = activityBalanceSwipeRefresh;
    this.activityBalanceTxtPayment1 = activityBalanceTxtPayment1;
    this.activityBalanceTxtPayment2 = activityBalanceTxtPayment2;
    this.activityBalanceTxtPeriod = activityBalanceTxtPeriod;
    this.activityBalanceTxtSum = activityBalanceTxtSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; a given parent only supplies layout params, and
    // attaching is done by the explicit addView below, so bind sees the same view either way.
    View root = inflater.inflate(R.layout.activity_balance, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before searching and breaks out of this block on null, which skips the
    // constructor and reaches the throw below. For example, if the progress bar is found but the
    // RecyclerView is not, id equals R.id.activityBalance_RecyclerView when the message is built.
    missingId: {
      id = R.id.activityBalance_progressBar;
      ProgressBar activityBalanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceProgressBar == null) {
        break missingId;
      }

      id = R.id.activityBalance_RecyclerView;
      RecyclerView activityBalanceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityBalanceRoot;
      LinearLayout activityBalanceRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceRoot == null) {
        break missingId;
      }

      id = R.id.activityBalance_root;
      LinearLayout activityBalanceRoot1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceRoot1 == null) {
        break missingId;
      }

      id = R.id.activityBalanceSwipeRefresh;
      SwipeRefreshLayout activityBalanceSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.activityBalance_txtPayment1;
      TextView activityBalanceTxtPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceTxtPayment1 == null) {
        break missingId;
      }

      id = R.id.activityBalance_txtPayment2;
      TextView activityBalanceTxtPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceTxtPayment2 == null) {
        break missingId;
      }

      id = R.id.activityBalance_txtPeriod;
      TextView activityBalanceTxtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceTxtPeriod == null) {
        break missingId;
      }

      id = R.id.activityBalance_txtSum;
      TextView activityBalanceTxtSum = ViewBindings.findChildViewById(rootView, id);
      if (activityBalanceTxtSum == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ActivityBalanceBinding((ConstraintLayout) rootView, activityBalanceProgressBar,
          activityBalanceRecyclerView, activityBalanceRoot, activityBalanceRoot1,
          activityBalanceSwipeRefresh, activityBalanceTxtPayment1, activityBalanceTxtPayment2,
          activityBalanceTxtPeriod, activityBalanceTxtSum);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
