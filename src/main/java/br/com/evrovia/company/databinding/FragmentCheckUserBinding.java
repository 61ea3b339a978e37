/*
 * Binds fragment_check_user, a ConstraintLayout root with a ProgressBar, and exposes the bar as a
 * typed field while getRoot returns the layout. inflate inflates the layout, optionally adds it to
 * a parent, and delegates to bind. bind either returns a complete binding or throws
 * NullPointerException naming the missing view. Since the fields are final and set only in the
 * private constructor, they always point at the views found during bind.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FragmentCheckUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fragmentCheckUserProgressBar;

  private FragmentCheckUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fragmentCheckUserProgressBar) {
    this.rootView = rootView;
    this.fragmentCheckUserProgressBar = fragmentCheckUserProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container, so no parent layout parameters are applied.
   */
  @NonNull
  public static FragmentCheckUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached by addView only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentCheckUserProgressBar;
      ProgressBar fragmentCheckUserProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckUserProgressBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new FragmentCheckUserBinding((ConstraintLayout) rootView,
          fragmentCheckUserProgressBar);
    }
    // The only lookup is the progress bar, so its id is the one reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
