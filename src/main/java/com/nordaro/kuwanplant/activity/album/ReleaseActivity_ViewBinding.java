/*
 * Assigns ReleaseActivity's bound views from their layout ids and sends back and publish clicks to
 * its onClick; unbind undoes all of this. Each lookup uses the required variants, which throw with
 * the quoted field name when a view is missing or has the wrong type. The two clickable views are
 * also kept here, so that unbind can clear their listeners.
 */
package com.nordaro.kuwanplant.activity.album;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  protected T target;

  private View ibBackView;

  private View publishView;

  public ReleaseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.gridRlv = finder.findRequiredViewAsType(source, R.id.grid_rlv, "field 'gridRlv'", SuperRecyclerView.class);
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    View view = finder.findRequiredView(source, R.id.ib_Back, "field 'ib_Back' and method 'onClick'");
    target.ib_Back = finder.castView(view, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ib_Camera = finder.findRequiredViewAsType(source, R.id.ib_Camera, "field 'ib_Camera'", ImageButton.class);
    target.tv_idea = finder.findRequiredViewAsType(source, R.id.idea, "field 'tv_idea'", EditText.class);
    view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'", Button.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageCount = finder.findRequiredViewAsType(source, R.id.image_count, "field 'imageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridRlv = null;
    target.tv_Title = null;
    target.ib_Back = null;
    target.ib_Camera = null;
    target.tv_idea = null;
    target.publish = null;
    target.imageCount = null;

    // Listeners are removed so that the views no longer call into the activity after unbind.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
