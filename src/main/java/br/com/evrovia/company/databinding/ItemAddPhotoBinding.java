/*
 * Binds the item_add_photo layout, whose LinearLayout root holds one required
 * FloatingActionButton. inflate builds the tree and passes the root to bind. bind finds the button
 * by its id and returns the binding, or throws NullPointerException naming that id when the button
 * is absent.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ItemAddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddImageInputContent;

  private ItemAddPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnAddImageInputContent) {
    this.rootView = rootView;
    this.btnAddImageInputContent = btnAddImageInputContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false: a non-null parent only supplies layout params, and the
    // root is attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_image_input_content;
      FloatingActionButton btnAddImageInputContent = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImageInputContent == null) {
        break missingId;
      }

      // The root is cast after the button lookup, so a non-LinearLayout root with the button
      // present throws ClassCastException.
      return new ItemAddPhotoBinding((LinearLayout) rootView, btnAddImageInputContent);
    }
    // Reached only through the break, with id still holding R.id.btn_add_image_input_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
