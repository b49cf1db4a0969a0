/*
 * Binds the activity's annotated view fields to views in its layout and routes clicks on the two
 * order buttons and the test button to the activity's click method. bind only builds an
 * InnerUnbinder, whose constructor does every lookup and registers the listeners. Each required
 * lookup throws if its view id is missing, so a layout without one of these ids fails at bind
 * time. unbind reverses the work, clearing the target's fields and the three listeners. After one
 * unbind, a second call throws.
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
import com.zenbeto.huimiao.views.ColorButton;
import com.zenbeto.huimiao.views.ColorImageView;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorRelativeLayout;
import com.zenbeto.huimiao.views.ColorTextView;
import com.zenbeto.huimiao.views.SlideCutListView;

public class CollectionWordsActivity$$ViewBinder<T extends CollectionWordsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the only references needed to undo this binding, so the caller
    // must keep it to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectionWordsActivity> implements Unbinder {
    protected T target;

    /**
     * The unbinder keeps its own handle on each clickable view, because unbind nulls the target's
     * fields before it removes the listeners.
     */
    private View viewBtnReviewNormalOrder;

    private View viewBtnReviewInvertedOrder;

    private View viewBtnReviewTest;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
      target.ivBackTomain = finder.findRequiredViewAsType(source, R.id.btn_titleBar_back, "field 'ivBackTomain'", ColorLinerLayout.class);
      target.btnChangeSave = finder.findRequiredViewAsType(source, R.id.btn_change_save, "field 'btnChangeSave'", ColorButton.class);
      target.btnPaShare = finder.findRequiredViewAsType(source, R.id.btn_pa_share, "field 'btnPaShare'", ColorImageView.class);
      target.llHead = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", ColorRelativeLayout.class);
      // A single lookup serves both the field and the click listener. The description string names
      // both so that a failed lookup reports each use.
      view = finder.findRequiredView(source, R.id.btn_review_normalOrder, "field 'ivAsc' and method 'click'");
      target.ivAsc = finder.castView(view, R.id.btn_review_normalOrder, "field 'ivAsc'");
      viewBtnReviewNormalOrder = view;
      // ButterKnife's debouncing listener drops repeat clicks that arrive before the main thread's
      // next cycle, so a fast double tap calls click once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_review_invertedOrder, "field 'ivDesc' and method 'click'");
      target.ivDesc = finder.castView(view, R.id.btn_review_invertedOrder, "field 'ivDesc'");
      viewBtnReviewInvertedOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.lvWrongwd = finder.findRequiredViewAsType(source, R.id.list_word, "field 'lvWrongwd'", SlideCutListView.class);
      target.tvClean = finder.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
      target.loadGif = finder.findRequiredViewAsType(source, R.id.load_gif, "field 'loadGif'", ImageView.class);
      // The test button has no field on the target, so this unbinder's reference is the only one
      // kept.
      view = finder.findRequiredView(source, R.id.btn_review_test, "method 'click'");
      viewBtnReviewTest = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target doubles as the bound flag. A null value means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivBackTomain = null;
      target.btnChangeSave = null;
      target.btnPaShare = null;
      target.llHead = null;
      target.ivAsc = null;
      target.ivDesc = null;
      target.lvWrongwd = null;
      target.tvClean = null;
      target.loadGif = null;

      // Each listener captures target, so leaving one set would keep the activity reachable from
      // its view.
      viewBtnReviewNormalOrder.setOnClickListener(null);
      viewBtnReviewNormalOrder = null;
      viewBtnReviewInvertedOrder.setOnClickListener(null);
      viewBtnReviewInvertedOrder = null;
      viewBtnReviewTest.setOnClickListener(null);
      viewBtnReviewTest = null;

      // Cleared last, which makes any further unbind call hit the guard above.
      this.target = null;
    }
  }
}
