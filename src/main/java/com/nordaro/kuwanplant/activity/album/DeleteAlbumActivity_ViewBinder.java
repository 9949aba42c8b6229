/*
 * ButterKnife binder that passes the target, finder and source to a new
 * DeleteAlbumActivity_ViewBinding and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeleteAlbumActivity_ViewBinder implements ViewBinder<DeleteAlbumActivity> {
  @Override public Unbinder bind(Finder finder, DeleteAlbumActivity target, Object source) {
    return new DeleteAlbumActivity_ViewBinding<>(target, finder, source);
  }
}
