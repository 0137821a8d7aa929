/*
 * Resolves the records screen's list and its empty-state view from the fragment_records_list root.
 * Both must exist. bind either returns them together with the FrameLayout root or throws, naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

/**
 * Views of fragment_records_list: the saved records and the view shown when there are none.
 */
public final class RecordsListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView recordsList;

  /**
   * Typed as View, so the layout may use any widget for it.
   */
  @NonNull
  public final View emptyView;

  private RecordsListBinding(@NonNull FrameLayout rootView, @NonNull ListView recordsList,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.recordsList = recordsList;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the root itself; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_records_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.records_list;
      ListView recordsList = ViewBindings.findChildViewById(rootView, id);
      if (recordsList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up after records_list, so when both are missing the message names records_list.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // A root other than FrameLayout throws ClassCastException at this cast.
      return new RecordsListBinding((FrameLayout) rootView, recordsList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
