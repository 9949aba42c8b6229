/*
 * ButterKnife binder that passes the target, finder and source to a new
 * PhotoViewFragment_ViewBinding and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoViewFragment_ViewBinder implements ViewBinder<PhotoViewFragment> {
  @Override public Unbinder bind(Finder finder, PhotoViewFragment target, Object source) {
    return new PhotoViewFragment_ViewBinding<>(target, finder, source);
  }
}
