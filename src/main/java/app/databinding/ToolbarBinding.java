/*
 * Wraps the toolbar layout, whose root is itself the Toolbar, so binding is a cast rather than a
 * search by id. MainLayoutBinding builds one from the included view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.belveren.volume.R;

/**
 * Views of toolbar, the layout every screen includes; root and appToolbar are the same Toolbar.
 */
public final class ToolbarBinding {
  @NonNull
  public final Toolbar root;

  @NonNull
  public final Toolbar appToolbar;

  private ToolbarBinding(@NonNull Toolbar root, @NonNull Toolbar appToolbar) {
    this.root = root;
    this.appToolbar = appToolbar;
  }

  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the included Toolbar; an include's own id replaces app_toolbar, so nothing is
   * looked up by id.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Kept although the parameter is @NonNull, since Java callers can still pass null; the message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the view is not an appcompat Toolbar.
    Toolbar appToolbar = (Toolbar) rootView;
    return new ToolbarBinding(appToolbar, appToolbar);
  }
}
