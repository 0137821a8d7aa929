/*
 * Holds typed references to the views of the activity_calculator layout: a LinearLayout root with
 * an ad container, an included toolbar and a fragment container. Both inflate overloads inflate
 * the layout and hand the root to bind. bind looks up each view by id and builds the object only
 * when all three are found; otherwise it throws a NullPointerException naming the first id it
 * could not find. Every field is final, so an instance keeps the views found at bind time.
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

public final class CalculatorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.adViewNewCalcContainer, so the field name does not match the id.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Wraps the included toolbar layout; the found include view is passed through
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding entryAppbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private CalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ToolbarBinding entryAppbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.entryAppbar = entryAppbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes resolve against it, but attaching is
    // left to the next step; when attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in this fixed order and stop at the first miss: if entry_appbar and
    // entryFragmentContainer are both absent, the exception names only entry_appbar.
    missingId: {
      id = R.id.adViewNewCalcContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.entry_appbar;
      View entryAppbar = ViewBindings.findChildViewById(rootView, id);
      if (entryAppbar == null) {
        break missingId;
      }
      ToolbarBinding binding_entryAppbar = ToolbarBinding.bind(entryAppbar);

      id = R.id.entryFragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CalculatorBinding((LinearLayout) rootView, adViewContainer, binding_entryAppbar,
          fragmentContainer);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
