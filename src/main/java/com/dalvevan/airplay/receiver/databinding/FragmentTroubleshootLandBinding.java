/*
 * Turns the layout R.layout.fragment_troubleshoot_land into an object with one typed field per
 * child view. The inflate methods build the view tree, attach it to a parent if asked, and pass
 * the root to bind. bind looks up fourteen child views by id inside that root and calls the
 * private constructor only when every lookup returns a view, so a returned instance never holds a
 * null field. If a lookup fails, the search stops at the first absent id and a
 * NullPointerException names that id's resource name. Callers read the public final fields
 * directly, and nothing is reassigned after construction.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import data.sqlite.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper;

public final class FragmentTroubleshootLandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same View object that bind received, so the layout's
   * root element must be a ConstraintLayout or the cast in bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdView;

  @NonNull
  public final LoadingAnimationWrapper bannerLoadingWrapper;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView leftNs;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTipsContainer;

  @NonNull
  public final NestedScrollView rightNs;

  @NonNull
  public final AppCompatTextView tvTips1;

  @NonNull
  public final AppCompatTextView tvTips2;

  @NonNull
  public final AppCompatTextView tvTips3;

  @NonNull
  public final AppCompatTextView tvTips4;

  @NonNull
  public final AppCompatTextView tvTips5;

  @NonNull
  public final AppCompatTextView tvTips6;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the arguments are stored as given, with no further checks.
   */
  private FragmentTroubleshootLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdView, @NonNull LoadingAnimationWrapper bannerLoadingWrapper,
      @NonNull LinearLayout container, @NonNull NestedScrollView leftNs, @NonNull View line,
      @NonNull LinearLayout llTipsContainer, @NonNull NestedScrollView rightNs,
      @NonNull AppCompatTextView tvTips1, @NonNull AppCompatTextView tvTips2,
      @NonNull AppCompatTextView tvTips3, @NonNull AppCompatTextView tvTips4,
      @NonNull AppCompatTextView tvTips5, @NonNull AppCompatTextView tvTips6,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.bannerLoadingWrapper = bannerLoadingWrapper;
    this.container = container;
    this.leftNs = leftNs;
    this.line = line;
    this.llTipsContainer = llTipsContainer;
    this.rightNs = rightNs;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
    this.tvTips5 = tvTips5;
    this.tvTips6 = tvTips6;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentTroubleshootLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build the root's
    // layout parameters from parent without adding the root; the explicit addView below attaches
    // it only when asked.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_land, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on parent, so its lookups search only this layout's own
    // views, whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootLandBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each break leaves this labeled block, skips the constructor call and lands on the throw
    // below; the checks run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.banner_ad_view;
      // A null result from the lookup helper is treated as a missing view; the search starts at
      // rootView.
      FrameLayout bannerAdView = Preconditions.findViewByIdRecursive(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.banner_loading_wrapper;
      LoadingAnimationWrapper bannerLoadingWrapper = Preconditions.findViewByIdRecursive(rootView, id);
      if (bannerLoadingWrapper == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = Preconditions.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_ns;
      NestedScrollView leftNs = Preconditions.findViewByIdRecursive(rootView, id);
      if (leftNs == null) {
        break missingId;
      }

      id = R.id.line;
      View line = Preconditions.findViewByIdRecursive(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_tips_container;
      LinearLayout llTipsContainer = Preconditions.findViewByIdRecursive(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = R.id.right_ns;
      NestedScrollView rightNs = Preconditions.findViewByIdRecursive(rootView, id);
      if (rightNs == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      AppCompatTextView tvTips1 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      AppCompatTextView tvTips2 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      AppCompatTextView tvTips3 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_tips4;
      AppCompatTextView tvTips4 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tv_tips5;
      AppCompatTextView tvTips5 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips5 == null) {
        break missingId;
      }

      id = R.id.tv_tips6;
      AppCompatTextView tvTips6 = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTips6 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = Preconditions.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast is the only check on the
      // root's own type.
      return new FragmentTroubleshootLandBinding((ConstraintLayout) rootView, bannerAdView,
          bannerLoadingWrapper, container, leftNs, line, llTipsContainer, rightNs, tvTips1, tvTips2,
          tvTips3, tvTips4, tvTips5, tvTips6, tvTitle);
    }
    // Example: if banner_ad_view is found but banner_loading_wrapper is not, id still equals
    // R.id.banner_loading_wrapper here; getResourceName gives its package-qualified name ending in
    // id/banner_loading_wrapper, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
