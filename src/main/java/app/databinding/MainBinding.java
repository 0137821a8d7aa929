/*
 * Wraps the views of fragment_main, under a LinearLayout root, in typed final fields, including a
 * Google Mobile Ads AdView and a FrameLayout found by addViewMainContainer. inflate inflates the
 * layout and defers to bind. bind looks up fifteen child ids in order and stops at the first
 * absent one, throwing a NullPointerException that names it. Otherwise it calls the private
 * constructor, so all fields are non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import androidx.viewbinding.ViewBindings;
import com.belveren.volume.R;

public final class MainBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView bannerAd;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button goProButton;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout containerLayout2;

  @NonNull
  public final LinearLayout cutLayout;

  @NonNull
  public final LinearLayout flushDoorLayout;

  @NonNull
  public final LinearLayout plywoodLayout;

  @NonNull
  public final LinearLayout roundLayout;

  @NonNull
  public final TextView savedRecordsText;

  /**
   * Private; bind supplies all fifteen views once each has passed its null check.
   */
  private MainBinding(@NonNull LinearLayout rootView, @NonNull AdView bannerAd,
      @NonNull FrameLayout adContainer, @NonNull Button goProButton, @NonNull Button rateButton,
      @NonNull Button shareButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView image, @NonNull LinearLayout actionsLayout,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout containerLayout2,
      @NonNull LinearLayout cutLayout, @NonNull LinearLayout flushDoorLayout,
      @NonNull LinearLayout plywoodLayout, @NonNull LinearLayout roundLayout,
      @NonNull TextView savedRecordsText) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.adContainer = adContainer;
    this.goProButton = goProButton;
    this.rateButton = rateButton;
    this.shareButton = shareButton;
    this.contentLayout = contentLayout;
    this.image = image;
    this.actionsLayout = actionsLayout;
    this.containerLayout = containerLayout;
    this.containerLayout2 = containerLayout2;
    this.cutLayout = cutLayout;
    this.flushDoorLayout = flushDoorLayout;
    this.plywoodLayout = plywoodLayout;
    this.roundLayout = roundLayout;
    this.savedRecordsText = savedRecordsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. The layout is inflated unattached so that
   * the returned root is the layout's own view.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All fifteen lookups follow one pattern: set id, search below rootView, cast, and break out of
   * missingId on null. Because id is set before each search, its value after a break identifies
   * the view that was not found.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view is cast to AdView, so a view with this id of any other class throws
      // ClassCastException.
      id = R.id.addView_large_banner;
      AdView bannerAd = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.addViewMainContainer;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_goPro;
      Button goProButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goProButton == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button rateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Container layouts such as contentLayout and the ll_ views are looked up by id from
      // rootView, like every other view here, rather than through a parent field.
      id = R.id.constraint_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_rate_share_goPro;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ll_container2;
      LinearLayout containerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_cut;
      LinearLayout cutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cutLayout == null) {
        break missingId;
      }

      id = R.id.ll_flushdoor;
      LinearLayout flushDoorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (flushDoorLayout == null) {
        break missingId;
      }

      id = R.id.ll_plywood;
      LinearLayout plywoodLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plywoodLayout == null) {
        break missingId;
      }

      id = R.id.ll_round;
      LinearLayout roundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.textView_savedRecords;
      TextView savedRecordsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savedRecordsText == null) {
        break missingId;
      }

      // Every check has passed at this point. The root is cast last, so an unexpected root type
      // shows up only once every child exists.
      return new MainBinding((LinearLayout) rootView, bannerAd, adContainer, goProButton,
          rateButton, shareButton, contentLayout, image, actionsLayout, containerLayout,
          containerLayout2, cutLayout, flushDoorLayout, plywoodLayout, roundLayout,
          savedRecordsText);
    }
    // Example: if ll_round is missing, the lookups through ll_plywood succeed, the break leaves id
    // at R.id.ll_round, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
