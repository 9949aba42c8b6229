/*
 * Assigns HomeActivity's radio group and four radio buttons from source by resource id, using
 * Finder's required lookup with each field's name for its error text. unbind nulls the same five
 * fields and drops the target. Unlike the fragment binding, it sets no listeners, so there is
 * nothing to detach.
 */
package com.nordaro.kuwanplant.activity.home;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rg = finder.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rdShouYe = finder.findRequiredViewAsType(source, R.id.rdShouye, "field 'rdShouYe'", RadioButton.class);
    target.rdZuoPinZhanShi = finder.findRequiredViewAsType(source, R.id.rdzuopinzhanshi, "field 'rdZuoPinZhanShi'", RadioButton.class);
    target.rdGouWuChe = finder.findRequiredViewAsType(source, R.id.rdgouwuche, "field 'rdGouWuChe'", RadioButton.class);
    target.rdGeRenZhongXin = finder.findRequiredViewAsType(source, R.id.rdgerenzhongxin, "field 'rdGeRenZhongXin'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg = null;
    target.rdShouYe = null;
    target.rdZuoPinZhanShi = null;
    target.rdGouWuChe = null;
    target.rdGeRenZhongXin = null;

    this.target = null;
  }
}
