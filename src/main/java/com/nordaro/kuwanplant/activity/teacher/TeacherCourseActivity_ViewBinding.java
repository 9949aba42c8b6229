/*
 * Connects a TeacherCourseActivity to its layout. The constructor looks up four views by id into
 * the activity's fields and routes back-button clicks to onClick, and unbind undoes both.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class TeacherCourseActivity_ViewBinding<T extends TeacherCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131362120;

  public TeacherCourseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.rel_cander, "field 'viewPager'", ViewPager.class);
    target.iv_zanwu = finder.findRequiredViewAsType(source, R.id.iv_zanwu, "field 'iv_zanwu'", ImageView.class);
    target.lv_kecheng = finder.findRequiredViewAsType(source, R.id.lv_kecheng, "field 'lv_kecheng'", ListView.class);
    view2131362120 = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    view2131362120.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.viewPager = null;
    target.iv_zanwu = null;
    target.lv_kecheng = null;

    view2131362120.setOnClickListener(null);
    view2131362120 = null;

    this.target = null;
  }
}
