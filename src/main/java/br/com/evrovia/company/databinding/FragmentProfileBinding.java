/*
 * Binds the views of the fragment_profile layout to typed final fields, so callers can use them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id and builds an instance only when all of them are
 * present; otherwise it throws. The root must be a CoordinatorLayout. The constructor is private
 * and only bind calls it, so every instance holds views from one inflated tree.
 */
package br.com.evrovia.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evrovia.company.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentAction;

  /**
   * Not found by id: bind casts the root view itself, so this is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView fragmentMainProfileContactEmail;

  @NonNull
  public final TextView fragmentMainProfileContactPhone;

  @NonNull
  public final LinearLayout fragmentMainProfileContentEditProfile;

  @NonNull
  public final LinearLayout fragmentMainProfileContentLogout;

  @NonNull
  public final LinearLayout fragmentMainProfileContentMyGarage;

  @NonNull
  public final ImageView fragmentMainProfileImage;

  @NonNull
  public final TextView fragmentMainProfilePixKey;

  @NonNull
  public final LinearLayout fragmentMainProfileRoot;

  @NonNull
  public final TextView fragmentMainProfileUserName;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only caller, and it passes views that have already passed their null
   * checks.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentAction, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView fragmentMainProfileContactEmail,
      @NonNull TextView fragmentMainProfileContactPhone,
      @NonNull LinearLayout fragmentMainProfileContentEditProfile,
      @NonNull LinearLayout fragmentMainProfileContentLogout,
      @NonNull LinearLayout fragmentMainProfileContentMyGarage,
      @NonNull ImageView fragmentMainProfileImage, @NonNull TextView fragmentMainProfilePixKey,
      @NonNull LinearLayout fragmentMainProfileRoot,
      @NonNull TextView fragmentMainProfileUserName, @NonNull ImageView imageView1,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.contentAction = contentAction;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentMainProfileContactEmail = fragmentMainProfileContactEmail;
    this.fragmentMainProfileContactPhone = fragmentMainProfileContactPhone;
    this.fragmentMainProfileContentEditProfile = fragmentMainProfileContentEditProfile;
    this.fragmentMainProfileContentLogout = fragmentMainProfileContentLogout;
    this.fragmentMainProfileContentMyGarage = fragmentMainProfileContentMyGarage;
    this.fragmentMainProfileImage = fragmentMainProfileImage;
    this.fragmentMainProfilePixKey = fragmentMainProfilePixKey;
    this.fragmentMainProfileRoot = fragmentMainProfileRoot;
    this.fragmentMainProfileUserName = fragmentMainProfileUserName;
    this.imageView1 = imageView1;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Lookups run on the tree just inflated; if bind throws, a root attached above stays in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and never reset, so after a break it names the missing
    // view. Every break follows an assignment, which keeps id definitely assigned for the code
    // after the block.
    int id;
    // Labeled block: a full pass returns from inside it, and any break jumps to the exception
    // after it. Lookups stop at the first miss. For example, with contentAction present but
    // fragmentMainProfileImage absent, the message names fragmentMainProfileImage and the later
    // ids are never checked.
    missingId: {
      id = R.id.contentAction;
      // findChildViewById returns null when no child of rootView carries the id. The result is
      // cast to LinearLayout where it is assigned, so a view of another type with this id throws
      // ClassCastException instead of taking the break.
      LinearLayout contentAction = ViewBindings.findChildViewById(rootView, id);
      if (contentAction == null) {
        break missingId;
      }

      // The cast comes after the contentAction check. A root of another type with contentAction
      // missing still ends in the NullPointerException below; with contentAction present, it
      // throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fragmentMainProfileContactEmail;
      TextView fragmentMainProfileContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileContactEmail == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileContactPhone;
      TextView fragmentMainProfileContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileContactPhone == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileContentEditProfile;
      LinearLayout fragmentMainProfileContentEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileContentEditProfile == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileContentLogout;
      LinearLayout fragmentMainProfileContentLogout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileContentLogout == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileContentMyGarage;
      LinearLayout fragmentMainProfileContentMyGarage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileContentMyGarage == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileImage;
      ImageView fragmentMainProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileImage == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfilePixKey;
      TextView fragmentMainProfilePixKey = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfilePixKey == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileRoot;
      LinearLayout fragmentMainProfileRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileRoot == null) {
        break missingId;
      }

      id = R.id.fragmentMainProfileUserName;
      TextView fragmentMainProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainProfileUserName == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the first two arguments refer to the same view.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, contentAction,
          coordinatorLayout, fragmentMainProfileContactEmail, fragmentMainProfileContactPhone,
          fragmentMainProfileContentEditProfile, fragmentMainProfileContentLogout,
          fragmentMainProfileContentMyGarage, fragmentMainProfileImage,
          fragmentMainProfilePixKey, fragmentMainProfileRoot, fragmentMainProfileUserName,
          imageView1, textView4);
    }
    // Reached only through a break. The full resource name goes into the message, e.g.
    // "br.com.evrovia.company:id/textView4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
