/*
 * Binds the two required children of one inflated layout, a RecyclerView and a title TextView, to
 * final fields. inflate produces the tree and passes it to bind, which checks each child by id and
 * throws, naming the first one absent.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class ContentChecklistPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView contentPhotosRv;

  @NonNull
  public final TextView contentPhotosTxtTitle;

  private ContentChecklistPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentPhotosRv, @NonNull TextView contentPhotosTxtTitle) {
    this.rootView = rootView;
    this.contentPhotosRv = contentPhotosRv;
    this.contentPhotosTxtTitle = contentPhotosTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChecklistPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChecklistPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The view is added on the next line when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.content_checklist_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChecklistPhotosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content_photos_rv;
      RecyclerView contentPhotosRv = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotosRv == null) {
        break missingId;
      }

      id = R.id.content_photos_txt_title;
      TextView contentPhotosTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotosTxtTitle == null) {
        break missingId;
      }

      // A top view other than LinearLayout makes this cast throw ClassCastException. If both
      // children are missing, the message names the list view, whose check runs first.
      return new ContentChecklistPhotosBinding((LinearLayout) rootView, contentPhotosRv,
          contentPhotosTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
