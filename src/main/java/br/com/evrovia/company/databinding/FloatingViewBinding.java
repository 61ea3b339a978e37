/*
 * Binds a floating_view layout, a FrameLayout root with one Button, so callers get the button as a
 * typed field instead of looking it up. inflate builds the view tree and passes its root to bind.
 * bind can also be given a view inflated elsewhere, and it fails instead of returning a binding
 * whose button is null.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FloatingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button floatingViewBtnNext;

  private FloatingViewBinding(@NonNull FrameLayout rootView,
      @NonNull Button floatingViewBtnNext) {
    this.rootView = rootView;
    this.floatingViewBtnNext = floatingViewBtnNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under this method's
    // control. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.floatingViewBtnNext;
      Button floatingViewBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (floatingViewBtnNext == null) {
        break missingId;
      }

      // The root must actually be a FrameLayout, or the cast throws ClassCastException before any
      // binding is built.
      return new FloatingViewBinding((FrameLayout) rootView, floatingViewBtnNext);
    }
    // Only a failed button lookup leads here, so the error names floatingViewBtnNext's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
