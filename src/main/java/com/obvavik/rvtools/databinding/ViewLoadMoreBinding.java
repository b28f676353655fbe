/*
 * Binds the view_load_more layout, a FrameLayout root whose three FrameLayout children serve the
 * end, error and loading states, and exposes them as public fields. inflate inflates without
 * attaching, optionally adds the root to parent, and then delegates to bind. bind looks up each
 * child by id and builds the binding only when all three are found.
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

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flEnd;

  @NonNull
  public final FrameLayout flError;

  @NonNull
  public final FrameLayout flLoading;

  private ViewLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEnd,
      @NonNull FrameLayout flError, @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.flEnd = flEnd;
    this.flError = flError;
    this.flLoading = flLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, with id
    // still naming the view that was missing. Reaching the return means all three children exist.
    // For example, if fl_error is absent, id stays R.id.fl_error and the exception message carries
    // that resource's name.
    missingId: {
      id = R.id.fl_end;
      FrameLayout flEnd = rootView.findViewById(id);
      if (flEnd == null) {
        break missingId;
      }

      id = R.id.fl_error;
      FrameLayout flError = rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      return new ViewLoadMoreBinding((FrameLayout) rootView, flEnd, flError, flLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
