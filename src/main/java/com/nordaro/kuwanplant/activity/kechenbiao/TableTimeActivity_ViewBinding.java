/*
 * Fills and clears the activity's six annotated view fields. The constructor finds each one in
 * source by id through the Finder as a required view cast to the field's type, and unbind sets the
 * same fields to null and drops the target.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class TableTimeActivity_ViewBinding<T extends TableTimeActivity> implements Unbinder {
  protected T target;

  public TableTimeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.ib_Back = finder.findRequiredViewAsType(source, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    target.tv_action = finder.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.rel_cander, "field 'viewPager'", ViewPager.class);
    target.list_couse = finder.findRequiredViewAsType(source, R.id.list_couse, "field 'list_couse'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.tv_Title = null;
    target.ib_Back = null;
    target.tv_action = null;
    target.viewPager = null;
    target.list_couse = null;

    this.target = null;
  }
}
