/*
 * Holds typed references to the views of the activity_edit layout: a LinearLayout root, an ad
 * container and an included toolbar. Both inflate overloads inflate the layout and pass the root
 * to bind. bind needs two id lookups, for the ad container and the toolbar; contentLayout is the
 * root view itself. Any missing looked-up view ends the bind with a NullPointerException naming
 * its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class EditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Refers to the same object as getRoot(), not to a child view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private EditBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull LinearLayout contentLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Only two ids are checked; if both are missing, the message names adViewEditCalcContainer
    // because it is looked up first.
    missingId: {
      id = R.id.adViewEditCalcContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // contentLayout is the root cast to LinearLayout, so it needs no lookup and can never be the
      // reported missing view; a non-LinearLayout root throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.includeEditToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the found include so its views are reached through the ToolbarBinding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new EditBinding((LinearLayout) rootView, adViewContainer, contentLayout,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
