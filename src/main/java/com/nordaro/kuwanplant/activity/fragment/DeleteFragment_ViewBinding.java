/*
 * ButterKnife binder for DeleteFragment: the constructor fills photoView from the view with id
 * photo_view as a PhotoView, and unbind clears it and the target, throwing if called twice.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bm.library.PhotoView;
import com.nordaro.kuwanplant.R;

public class DeleteFragment_ViewBinding<T extends DeleteFragment> implements Unbinder {
  protected T target;

  public DeleteFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.photoView = finder.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;

    this.target = null;
  }
}
