/*
 * Binds fragment_home_map_service, a CoordinatorLayout root with a NestedScrollView, a
 * FloatingActionButton, and an included section bound through ContentSolicitationServiceBinding.
 * inflate creates the tree and calls bind. bind finds the scroll view and the button, then finds
 * the included section's view and passes it to ContentSolicitationServiceBinding.bind. The binding
 * returned from that call, not the raw view, becomes a field, so nested bindings are built
 * top-down inside this bind.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeMapServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView fragmentHomeContentInfo;

  @NonNull
  public final FloatingActionButton fragmentHomeFabActions;

  /**
   * Holds a nested binding object instead of a view, so callers reach the included section's views
   * through this field.
   */
  @NonNull
  public final ContentSolicitationServiceBinding fragmentHomeMapServiceContent;

  private FragmentHomeMapServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView fragmentHomeContentInfo,
      @NonNull FloatingActionButton fragmentHomeFabActions,
      @NonNull ContentSolicitationServiceBinding fragmentHomeMapServiceContent) {
    this.rootView = rootView;
    this.fragmentHomeContentInfo = fragmentHomeContentInfo;
    this.fragmentHomeFabActions = fragmentHomeFabActions;
    this.fragmentHomeMapServiceContent = fragmentHomeMapServiceContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @NonNull
  public static FragmentHomeMapServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMapServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; addView below attaches only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_map_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMapServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentHomeContentInfo;
      NestedScrollView fragmentHomeContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContentInfo == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFabActions;
      FloatingActionButton fragmentHomeFabActions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFabActions == null) {
        break missingId;
      }

      // The included section is first found as a plain View by its id. Only if it is present does
      // bind continue to the nested bind.
      id = R.id.fragmentHomeMapServiceContent;
      View fragmentHomeMapServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMapServiceContent == null) {
        break missingId;
      }
      // Runs only after the included view was found. Anything thrown by this nested bind leaves
      // the method directly and does not reach the missing-id message below.
      ContentSolicitationServiceBinding binding_fragmentHomeMapServiceContent = ContentSolicitationServiceBinding.bind(fragmentHomeMapServiceContent);

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentHomeMapServiceBinding((CoordinatorLayout) rootView,
          fragmentHomeContentInfo, fragmentHomeFabActions, binding_fragmentHomeMapServiceContent);
    }
    // Reached only from one of the three lookups, so id is the scroll view, the button or the
    // included section, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
