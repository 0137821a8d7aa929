/*
 * Holds typed references to the views of the activity_container layout: a ConstraintLayout root
 * with an ad container, an included toolbar and a fragment container. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the three views in order and
 * constructs the object only if all are present; the first absent id is reported in a
 * NullPointerException. The fields are final and set once, from the views found during that single
 * bind call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class ContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.adViewDetailContainer.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * The view found at R.id.details_toolbar is an include that ToolbarBinding.bind wraps.
   */
  @NonNull
  public final ToolbarBinding detailsToolbar;

  /**
   * Bound from R.id.frameLayout, not from an id named after the field.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ToolbarBinding detailsToolbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.detailsToolbar = detailsToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params, and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the manual addView below rather than by the inflater; a true
    // flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The first missing view ends the block with id still holding its resource id. For example, if
    // only frameLayout is absent, both earlier lookups succeed and the message names frameLayout.
    missingId: {
      id = R.id.adViewDetailContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.details_toolbar;
      View detailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_detailsToolbar = ToolbarBinding.bind(detailsToolbar);

      id = R.id.frameLayout;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ContainerBinding((ConstraintLayout) rootView, adViewContainer,
          binding_detailsToolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
