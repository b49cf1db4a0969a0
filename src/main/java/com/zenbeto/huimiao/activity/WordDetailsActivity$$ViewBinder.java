/*
 * Binds WordDetailsActivity's layout views into its fields and routes back-button clicks to the
 * activity's onClick, then undoes both on unbind. bind only creates an InnerUnbinder, whose
 * constructor does every lookup at once. unbind nulls the fields and detaches the listener, so a
 * second call finds target null and throws IllegalStateException.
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
import com.zenbeto.huimiao.views.ColorButton;
import com.zenbeto.huimiao.views.ColorImageView;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorRelativeLayout;
import com.zenbeto.huimiao.views.ColorTextView;

public class WordDetailsActivity$$ViewBinder<T extends WordDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups and listener wiring happen inside this constructor, so the returned object
    // is already fully bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WordDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The back-button view is kept here only so unbind can remove its click listener later.
     */
    private View viewBtnTitleBarBack;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired lookups fail with an exception naming the field when the id is not in the
      // inflated layout, so a renamed layout id surfaces at bind time.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
      // One lookup serves both the ivBackTomain field and the click listener, which is why the
      // view is found first and cast separately.
      view = finder.findRequiredView(source, R.id.btn_titleBar_back, "field 'ivBackTomain' and method 'onClick'");
      target.ivBackTomain = finder.castView(view, R.id.btn_titleBar_back, "field 'ivBackTomain'");
      viewBtnTitleBarBack = view;
      // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
      // calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btnChangeSave = finder.findRequiredViewAsType(source, R.id.btn_change_save, "field 'btnChangeSave'", ColorButton.class);
      target.btnPaShare = finder.findRequiredViewAsType(source, R.id.btn_pa_share, "field 'btnPaShare'", ColorImageView.class);
      target.llHead = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", ColorRelativeLayout.class);
      target.pagerCutWord = finder.findRequiredViewAsType(source, R.id.pager_cutWord, "field 'pagerCutWord'", ViewPager.class);
      target.ll_word_details = finder.findRequiredViewAsType(source, R.id.ll_word_details, "field 'll_word_details'", RelativeLayout.class);
      target.bg_wordDetail = finder.findRequiredViewAsType(source, R.id.bg_wordDetail, "field 'bg_wordDetail'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; calling it twice is rejected, not ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivBackTomain = null;
      target.btnChangeSave = null;
      target.btnPaShare = null;
      target.llHead = null;
      target.pagerCutWord = null;
      target.ll_word_details = null;
      target.bg_wordDetail = null;

      // Detaching the listener drops the anonymous class's reference to the activity.
      viewBtnTitleBarBack.setOnClickListener(null);
      viewBtnTitleBarBack = null;

      this.target = null;
    }
  }
}
