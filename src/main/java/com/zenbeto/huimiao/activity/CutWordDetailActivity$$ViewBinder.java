/*
 * Binds the views and click handlers of CutWordDetailActivity: bind returns an InnerUnbinder whose
 * constructor looks up each required view from the source, stores it in the activity's fields, and
 * routes both clickable views to the activity's onClick. The unbinder keeps its own references to
 * those two clickable views so that unbind can clear their listeners after nulling the activity's
 * fields; unbind may run only once.
 */
package com.zenbeto.huimiao.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.views.TextProgressBar;

public class CutWordDetailActivity$$ViewBinder<T extends CutWordDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CutWordDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the collection button's listener; the activity's field is
     * nulled separately.
     */
    private View cutWordCollectionView;

    private View titleBarBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bg_cutWordDetail = finder.findRequiredViewAsType(source, R.id.bg_cutWordDetail, "field 'bg_cutWordDetail'", ImageView.class);
      target.pager_cutWord = finder.findRequiredViewAsType(source, R.id.pager_cutWord, "field 'pager_cutWord'", ViewPager.class);
      target.progress_cutWord = finder.findRequiredViewAsType(source, R.id.progress_cutWord, "field 'progress_cutWord'", TextProgressBar.class);
      // The collection button needs both a field and a click handler, so it is fetched as a plain
      // View, then cast into the field and given the listener; the description string only feeds
      // the error raised if the id is absent.
      view = finder.findRequiredView(source, R.id.btn_cutWord_collection, "field 'btn_cutWord_collection' and method 'onClick'");
      target.btn_cutWord_collection = finder.castView(view, R.id.btn_cutWord_collection, "field 'btn_cutWord_collection'");
      cutWordCollectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_cutdetail_bg = finder.findRequiredViewAsType(source, R.id.ll_cutdetail_bg, "field 'll_cutdetail_bg'", RelativeLayout.class);
      // The back button has no field in the activity, only the click route.
      view = finder.findRequiredView(source, R.id.btn_titleBar_back, "method 'onClick'");
      titleBarBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching already cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bg_cutWordDetail = null;
      target.pager_cutWord = null;
      target.progress_cutWord = null;
      target.btn_cutWord_collection = null;
      target.ll_cutdetail_bg = null;

      cutWordCollectionView.setOnClickListener(null);
      cutWordCollectionView = null;
      titleBarBackView.setOnClickListener(null);
      titleBarBackView = null;

      this.target = null;
    }
  }
}
