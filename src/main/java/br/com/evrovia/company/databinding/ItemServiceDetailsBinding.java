/*
 * Holds typed references to the views of the item_service_details layout: an icon, a title and a
 * description under a ConstraintLayout root. inflate passes the inflated root to bind. bind finds
 * the three children by ID and throws a NullPointerException naming the first one it cannot find.
 * The root is exposed both through getRoot and through the linearLayout field.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ItemServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemServiceDetailsImgIcon;

  @NonNull
  public final TextView itemServiceDetailsTxtDescription;

  @NonNull
  public final TextView itemServiceDetailsTxtTitle;

  /**
   * Despite its name, this is the ConstraintLayout root itself, not a child. bind assigns the cast
   * root view here.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private ItemServiceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemServiceDetailsImgIcon,
      @NonNull TextView itemServiceDetailsTxtDescription,
      @NonNull TextView itemServiceDetailsTxtTitle, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.itemServiceDetailsImgIcon = itemServiceDetailsImgIcon;
    this.itemServiceDetailsTxtDescription = itemServiceDetailsTxtDescription;
    this.itemServiceDetailsTxtTitle = itemServiceDetailsTxtTitle;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_service_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the three children are looked up. The root is checked solely by the ConstraintLayout
   * casts.
   */
  @NonNull
  public static ItemServiceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID that returned null.
    missingId: {
      id = R.id.itemServiceDetailsImgIcon;
      ImageView itemServiceDetailsImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceDetailsImgIcon == null) {
        break missingId;
      }

      id = R.id.itemServiceDetailsTxtDescription;
      TextView itemServiceDetailsTxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceDetailsTxtDescription == null) {
        break missingId;
      }

      id = R.id.itemServiceDetailsTxtTitle;
      TextView itemServiceDetailsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceDetailsTxtTitle == null) {
        break missingId;
      }

      // This cast runs after the three lookups, so a missing child is reported before the root
      // type is checked. A root of another type then fails with ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // rootView and linearLayout receive the same object.
      return new ItemServiceDetailsBinding((ConstraintLayout) rootView, itemServiceDetailsImgIcon,
          itemServiceDetailsTxtDescription, itemServiceDetailsTxtTitle, linearLayout);
    }
    // The full resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
