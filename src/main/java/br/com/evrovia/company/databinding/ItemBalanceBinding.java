/*
 * Binds the item_balance layout: two TextViews under a LinearLayout root. inflate creates the view
 * tree and calls bind. bind resolves both ids in order and builds the binding only when both are
 * found; otherwise it throws NullPointerException naming the first missing id.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ItemBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBalanceTxtBalancePeriod;

  @NonNull
  public final TextView itemBalanceTxtBalanceSum;

  private ItemBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBalanceTxtBalancePeriod,
      @NonNull TextView itemBalanceTxtBalanceSum) {
    this.rootView = rootView;
    this.itemBalanceTxtBalancePeriod = itemBalanceTxtBalancePeriod;
    this.itemBalanceTxtBalanceSum = itemBalanceTxtBalanceSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes are not turned into layout params, and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_balance, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress. For example, if itemBalance_txtBalancePeriod is found but
    // itemBalance_txtBalanceSum is not, the break leaves id at the second one and the message
    // names it.
    missingId: {
      id = R.id.itemBalance_txtBalancePeriod;
      TextView itemBalanceTxtBalancePeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemBalanceTxtBalancePeriod == null) {
        break missingId;
      }

      id = R.id.itemBalance_txtBalanceSum;
      TextView itemBalanceTxtBalanceSum = ViewBindings.findChildViewById(rootView, id);
      if (itemBalanceTxtBalanceSum == null) {
        break missingId;
      }

      // The root is cast last, so its type is checked only once both TextViews exist.
      return new ItemBalanceBinding((LinearLayout) rootView, itemBalanceTxtBalancePeriod,
          itemBalanceTxtBalanceSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
