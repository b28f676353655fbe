/*
 * Holds the inflated layout_rv_loading root as a FrameLayout behind the ViewBinding interface,
 * with no child views. The inflate overloads funnel into bind, which checks the view for null and
 * casts it.
 */
package com.obvavik.rvtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvavik.rvtools.R;

public final class LayoutRvLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutRvLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rv_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a FrameLayout. Any other root type makes
    // bind fail with a ClassCastException.
    return new LayoutRvLoadingBinding((FrameLayout) rootView);
  }
}
