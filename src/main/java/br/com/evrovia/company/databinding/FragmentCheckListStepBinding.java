/*
 * Binds fragment_check_list_step, whose root is a CoordinatorLayout holding a LinearLayout with id
 * fragmentCheckListStepRoot, and exposes that inner layout as a field. The outer root is reachable
 * only through getRoot. inflate creates the views and then runs the same bind that callers can use
 * on views they inflated themselves. bind throws if the inner LinearLayout is absent, so every
 * binding holds both views.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FragmentCheckListStepBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout fragmentCheckListStepRoot;

  private FragmentCheckListStepBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout fragmentCheckListStepRoot) {
    this.rootView = rootView;
    this.fragmentCheckListStepRoot = fragmentCheckListStepRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  @NonNull
  public static FragmentCheckListStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckListStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done explicitly below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_list_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckListStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentCheckListStepRoot;
      LinearLayout fragmentCheckListStepRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckListStepRoot == null) {
        break missingId;
      }

      // The passed root is cast to CoordinatorLayout, and the searched-for LinearLayout is a
      // different view found below it.
      return new FragmentCheckListStepBinding((CoordinatorLayout) rootView,
          fragmentCheckListStepRoot);
    }
    // Only a missing fragmentCheckListStepRoot gets here, so that id is the one named in the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
