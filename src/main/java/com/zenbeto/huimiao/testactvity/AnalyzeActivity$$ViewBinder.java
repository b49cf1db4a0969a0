/*
 * Connects AnalyzeActivity's annotated fields to views from its layout, routes the back and sound
 * buttons to the activity's click method, and undoes all of that on unbind. bind only creates an
 * InnerUnbinder; its constructor does every lookup through the Finder against source. A missing
 * required id makes the lookup fail, so the layout must contain every id listed. The unbinder
 * keeps the two clickable views so unbind can detach their listeners after nulling the target's
 * fields.
 */
package com.zenbeto.huimiao.testactvity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;

public class AnalyzeActivity$$ViewBinder<T extends AnalyzeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AnalyzeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.btnAnalyzeBack so unbind can still reach the view after that field is
     * set to null.
     */
    private View viewBtnAnalyzeBack;

    private View viewBtnAnalyzeSound;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_analyze_back, "field 'btnAnalyzeBack' and method 'click'");
      // castView converts the found view to the field's declared ImageButton type; the description
      // string names the field in the error when the id or type does not match.
      target.btnAnalyzeBack = finder.castView(view, R.id.btn_analyze_back, "field 'btnAnalyzeBack'");
      viewBtnAnalyzeBack = view;
      // The debouncing listener ignores a second click that arrives before the first one's
      // handling has been reset, so a fast double tap calls click once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      // Does the lookup and the cast in one step for views that have no click handler.
      target.tvAnalyzeWordname = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordname, "field 'tvAnalyzeWordname'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_analyze_sound, "field 'btnAnalyzeSound' and method 'click'");
      target.btnAnalyzeSound = finder.castView(view, R.id.btn_analyze_sound, "field 'btnAnalyzeSound'");
      viewBtnAnalyzeSound = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.tvAnalyzeWordtrans = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordtrans, "field 'tvAnalyzeWordtrans'", TextView.class);
      target.tvAnalyzeWordtrans2 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordtrans_2, "field 'tvAnalyzeWordtrans2'", TextView.class);
      target.tvAnalyzeWordexample = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample, "field 'tvAnalyzeWordexample'", TextView.class);
      target.tvAnalyzeWordexample1 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample1, "field 'tvAnalyzeWordexample1'", TextView.class);
      target.tvAnalyzeWordexampleTran1 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample_tran1, "field 'tvAnalyzeWordexampleTran1'", TextView.class);
      target.tvAnalyzeWordexample2 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample2, "field 'tvAnalyzeWordexample2'", TextView.class);
      target.tvAnalyzeWordexampleTran2 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample_tran2, "field 'tvAnalyzeWordexampleTran2'", TextView.class);
      target.tvAnalyzeWordexample3 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample3, "field 'tvAnalyzeWordexample3'", TextView.class);
      target.tvAnalyzeWordexampleTran3 = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordexample_tran3, "field 'tvAnalyzeWordexampleTran3'", TextView.class);
      target.tvAnalyzeWordsound = finder.findRequiredViewAsType(source, R.id.tv_analyze_wordsound, "field 'tvAnalyzeWordsound'", TextView.class);
      target.bg_analyze = finder.findRequiredViewAsType(source, R.id.bg_analyze, "field 'bg_analyze'", ImageView.class);
      target.rl_analyze_content = finder.findRequiredViewAsType(source, R.id.rl_analyze_content, "field 'rl_analyze_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here rather than clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnAnalyzeBack = null;
      target.tvAnalyzeWordname = null;
      target.btnAnalyzeSound = null;
      target.tvAnalyzeWordtrans = null;
      target.tvAnalyzeWordtrans2 = null;
      target.tvAnalyzeWordexample = null;
      target.tvAnalyzeWordexample1 = null;
      target.tvAnalyzeWordexampleTran1 = null;
      target.tvAnalyzeWordexample2 = null;
      target.tvAnalyzeWordexampleTran2 = null;
      target.tvAnalyzeWordexample3 = null;
      target.tvAnalyzeWordexampleTran3 = null;
      target.tvAnalyzeWordsound = null;
      target.bg_analyze = null;
      target.rl_analyze_content = null;

      // The listeners are removed through the saved views because the target's button fields are
      // already null by this point.
      viewBtnAnalyzeBack.setOnClickListener(null);
      viewBtnAnalyzeBack = null;
      viewBtnAnalyzeSound.setOnClickListener(null);
      viewBtnAnalyzeSound = null;

      // Cleared last so the guard above catches any later unbind.
      this.target = null;
    }
  }
}
