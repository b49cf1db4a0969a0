/*
 * Connects ReviewWordsListActivity's view fields and its click method to the inflated views. The
 * constructor finds each id under source, casts it and assigns it to a field of target. For four
 * of the views it also sets a DebouncingOnClickListener that calls target.click. unbind undoes
 * this by clearing the target's fields, removing those listeners and dropping its own references.
 * Binding must happen after the activity's layout is set, since every lookup is required and fails
 * if the id is missing. A second unbind throws.
 */
package com.zenbeto.huimiao.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorTextView;
import com.zenbeto.huimiao.views.SlideCutListView;

/**
 * Binds the activity's @BindView fields and routes the four @OnClick ids to click.
 */
public class ReviewWordsListActivity$$ViewBinder<T extends ReviewWordsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // One InnerUnbinder is made per bind call; it keeps the state that its unbind needs later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps its own references to the four clickable views, so their listeners can still be removed
   * after the target's fields are set to null.
   */
  protected static class InnerUnbinder<T extends ReviewWordsListActivity> implements Unbinder {
    protected T target;

    private View viewBtnTitleBarBack;

    private View viewBtnReviewNormalOrder;

    private View viewBtnReviewInvertedOrder;

    private View viewBtnReviewTest;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description text names the field and method, and it is used in the error raised if the
      // id is not found in source.
      view = finder.findRequiredView(source, R.id.btn_titleBar_back, "field 'ivBackToMain' and method 'click'");
      target.ivBackToMain = finder.castView(view, R.id.btn_titleBar_back, "field 'ivBackToMain'");
      viewBtnTitleBarBack = view;
      // The debouncing listener ignores clicks that come right after one it has just passed on, so
      // a quick double tap calls click once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four buttons call the same method, so the target must tell them apart by the id of
          // p0.
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_review_normalOrder, "field 'btn_review_normalOrder' and method 'click'");
      target.btn_review_normalOrder = finder.castView(view, R.id.btn_review_normalOrder, "field 'btn_review_normalOrder'");
      viewBtnReviewNormalOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_review_invertedOrder, "field 'btn_review_invertedOrder' and method 'click'");
      target.btn_review_invertedOrder = finder.castView(view, R.id.btn_review_invertedOrder, "field 'btn_review_invertedOrder'");
      viewBtnReviewInvertedOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_review_test, "field 'btnReviewTest' and method 'click'");
      target.btnReviewTest = finder.castView(view, R.id.btn_review_test, "field 'btnReviewTest'");
      viewBtnReviewTest = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      // These four views get no listener, so each is found, type-checked and assigned in a single
      // call.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
      target.tvClean = finder.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
      // The field is bound to the view with id list_word, whatever the field's name suggests.
      target.list_review_wrongWord = finder.findRequiredViewAsType(source, R.id.list_word, "field 'list_review_wrongWord'", SlideCutListView.class);
      target.loadGif = finder.findRequiredViewAsType(source, R.id.load_gif, "field 'loadGif'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBackToMain = null;
      target.btn_review_normalOrder = null;
      target.btn_review_invertedOrder = null;
      target.btnReviewTest = null;
      target.tvTitle = null;
      target.tvClean = null;
      target.list_review_wrongWord = null;
      target.loadGif = null;

      // Listeners are removed through the references kept here, because the target's fields were
      // already set to null above.
      viewBtnTitleBarBack.setOnClickListener(null);
      viewBtnTitleBarBack = null;
      viewBtnReviewNormalOrder.setOnClickListener(null);
      viewBtnReviewNormalOrder = null;
      viewBtnReviewInvertedOrder.setOnClickListener(null);
      viewBtnReviewInvertedOrder = null;
      viewBtnReviewTest.setOnClickListener(null);
      viewBtnReviewTest = null;

      // Setting target to null last makes the check above fail on any later call.
      this.target = null;
    }
  }
}
