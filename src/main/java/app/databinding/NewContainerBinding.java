/*
 * Holds typed references to the views of the activity_new_container layout: a LinearLayout root
 * with an included toolbar and a FragmentContainerView. Both inflate overloads inflate the layout
 * and hand the root to bind. bind finds the toolbar include first and wraps it with
 * ToolbarBinding.bind, then finds the fragment container. If either is absent it throws a
 * NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class NewContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FragmentContainerView bound from R.id.new_fragment_container_view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The parameters take toolbar before fragmentContainer, the reverse of the field order above;
   * bind passes them in this parameter order.
   */
  private NewContainerBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView call below; with a true flag a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_new_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The toolbar is looked up first, so if both views are missing the message names
    // new_container_include_toolbar.
    missingId: {
      id = R.id.new_container_include_toolbar;
      View newContainerIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newContainerIncludeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_newContainerIncludeToolbar = ToolbarBinding.bind(newContainerIncludeToolbar);

      id = R.id.new_fragment_container_view;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new NewContainerBinding((LinearLayout) rootView, binding_newContainerIncludeToolbar,
          fragmentContainer);
    }
    // Turns the id left by the break into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
