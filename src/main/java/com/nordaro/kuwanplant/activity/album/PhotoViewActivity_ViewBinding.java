/*
 * Assigns PhotoViewActivity's photoVp and curentPosition fields from the photo_vp and
 * current_position views of the source, and unbind sets them back to null. findRequiredViewAsType
 * fails when a view is missing or of the wrong type, naming the field from its description string.
 */
package com.nordaro.kuwanplant.activity.album;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.HackyViewPager;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  protected T target;

  public PhotoViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.photoVp = finder.findRequiredViewAsType(source, R.id.photo_vp, "field 'photoVp'", HackyViewPager.class);
    target.curentPosition = finder.findRequiredViewAsType(source, R.id.current_position, "field 'curentPosition'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoVp = null;
    target.curentPosition = null;

    this.target = null;
  }
}
