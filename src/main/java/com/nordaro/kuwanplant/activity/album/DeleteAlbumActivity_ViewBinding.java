/*
 * ButterKnife binding for DeleteAlbumActivity. The constructor finds the page label, the pager and
 * the delete icon in source and stores them on the target. Clicks on delete and back both go to
 * the target's single onViewClicked, which receives the clicked view. The two clickable views are
 * kept so unbind can remove their listeners; unbind then nulls the target's fields and its own
 * reference, so a second call throws.
 */
package com.nordaro.kuwanplant.activity.album;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class DeleteAlbumActivity_ViewBinding<T extends DeleteAlbumActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewDelete;

  public DeleteAlbumActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.page = finder.findRequiredViewAsType(source, R.id.page, "field 'page'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    viewDelete = view;
    // DebouncingOnClickListener ignores further clicks until it has re-enabled itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page = null;
    target.viewPager = null;
    target.delete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
