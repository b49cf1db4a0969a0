/*
 * Connects the TaskActivity fields to views found by id, and clears them again on unbind. bind
 * passes the work to InnerUnbinder. Its constructor does every lookup and keeps the target, so
 * unbind can null the same eight fields later.
 */
package com.zenbeto.huimiao.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new TaskActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskActivity> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if the id is missing from source or the view is not of the given
     * class. The quoted text names the field in that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.study = finder.findRequiredViewAsType(source, R.id.btn_study, "field 'study'", TextView.class);
      target.emigrated = finder.findRequiredViewAsType(source, R.id.btn_emigrated, "field 'emigrated'", TextView.class);
      target.iv_back_main = finder.findRequiredViewAsType(source, R.id.btn_titleBar_back, "field 'iv_back_main'", LinearLayout.class);
      target.iv_mountain = finder.findRequiredViewAsType(source, R.id.iv_mountain, "field 'iv_mountain'", ImageView.class);
      target.rl_task = finder.findRequiredViewAsType(source, R.id.rl_task, "field 'rl_task'", ImageView.class);
      target.gallery = finder.findRequiredViewAsType(source, R.id.gallery1, "field 'gallery'", ViewPager.class);
      target.view_task_bg = finder.findRequiredView(source, R.id.view_task_bg, "field 'view_task_bg'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same instance ends here, because target is set to null at the end
      // of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_title = null;
      target.study = null;
      target.emigrated = null;
      target.iv_back_main = null;
      target.iv_mountain = null;
      target.rl_task = null;
      target.gallery = null;
      target.view_task_bg = null;

      this.target = null;
    }
  }
}
