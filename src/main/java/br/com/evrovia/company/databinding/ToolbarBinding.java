/*
 * Holds typed references to the toolbar layout, whose root is an AppBarLayout containing a
 * Toolbar. inflate passes the inflated root to bind. bind uses the root itself as baseAppBar and
 * looks up only the Toolbar, throwing a NullPointerException that names base_toolbar if it is
 * absent.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView. bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final AppBarLayout baseAppBar;

  @NonNull
  public final Toolbar baseToolbar;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout baseAppBar,
      @NonNull Toolbar baseToolbar) {
    this.rootView = rootView;
    this.baseAppBar = baseAppBar;
    this.baseToolbar = baseToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not an AppBarLayout throws
      // ClassCastException before the toolbar is checked.
      AppBarLayout baseAppBar = (AppBarLayout) rootView;

      id = R.id.base_toolbar;
      Toolbar baseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, baseAppBar, baseToolbar);
    }
    // Only base_toolbar can be missing at this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
