/*
 * ButterKnife binder that passes the target, finder and source to a new
 * PhotoViewActivity_ViewBinding and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoViewActivity_ViewBinder implements ViewBinder<PhotoViewActivity> {
  @Override public Unbinder bind(Finder finder, PhotoViewActivity target, Object source) {
    return new PhotoViewActivity_ViewBinding<>(target, finder, source);
  }
}
