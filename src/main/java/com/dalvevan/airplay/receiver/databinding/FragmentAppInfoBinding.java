/*
 * Binds the app info fragment layout, whose root element is itself a RecyclerView, so no child
 * lookup is needed.
 */
package com.dalvevan.airplay.receiver.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevan.airplay.receiver.R;

public final class FragmentAppInfoBinding implements ViewBinding {
  private final RecyclerView rootView;

  /**
   * rvList and the root are the same object, so setting an adapter on either affects the other.
   */
  public final RecyclerView rvList;

  private FragmentAppInfoBinding(RecyclerView rootView, RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentAppInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup)null, false);
  }

  public static FragmentAppInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppInfoBinding bind(View rootView) {
    // The only check here is for a null root. A root that is not a RecyclerView fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvList = (RecyclerView) rootView;
    return new FragmentAppInfoBinding((RecyclerView) rootView, rvList);
  }
}
