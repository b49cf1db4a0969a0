/*
 * Connects TestActivity to its layout through ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up every view by id in source and stores it in the target's fields. For each
 * clickable view it also attaches a DebouncingOnClickListener that forwards to target.click, and
 * it keeps that view in a private field. unbind must be called at most once, after binding. It
 * clears the target's fields, detaches every click listener it attached, and drops its own
 * references.
 */
package com.zenbeto.huimiao.testactvity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.views.TextProgressBar;
import com.zenbeto.huimiao.widget.SpellLinearLayout;

/**
 * Entry point ButterKnife calls with a Finder and a source to search. Here source is the activity
 * passed to ButterKnife.bind.
 */
public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
  /**
   * Does all lookups immediately in the InnerUnbinder constructor, so every view id below must
   * exist in the layout when bind runs.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each view that received a click listener, so unbind can later undo
   * exactly what the constructor set up.
   */
  protected static class InnerUnbinder<T extends TestActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener. Each of the following View fields
     * serves the same purpose for one clickable id.
     */
    private View btnPaShareView;

    private View ivSaveView;

    private View ivModeSpellSoundView;

    private View textView2View;

    private View textView3View;

    private View textView4View;

    private View textView5View;

    private View modeSpellBackspaceView;

    private View textNextView;

    private View btnTitleBarBackView;

    private View ivLastoneView;

    private View textAnalyzeView;

    /**
     * Steps are in layout-field order. Views that are both fields and click targets are found once
     * as a plain View, cast into the target field, remembered here, and then given a listener.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType looks the id up in source and casts the view to the given class.
      // The quoted description names the field in the error raised when the id is missing.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.txt_test_gapFilling = finder.findRequiredViewAsType(source, R.id.txt_test_gapFilling, "field 'txt_test_gapFilling'", TextView.class);
      // The description names both the field and the click method, because this one view serves
      // both.
      view = finder.findRequiredView(source, R.id.btn_pa_share, "field 'btnPaShare' and method 'click'");
      target.btnPaShare = finder.castView(view, R.id.btn_pa_share, "field 'btnPaShare'");
      btnPaShareView = view;
      // Every clickable view gets its own debouncing listener, but all of them call the same
      // target.click, which tells the views apart with getId.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.bg_test = finder.findRequiredViewAsType(source, R.id.bg_test, "field 'bg_test'", ImageView.class);
      target.pbTest = finder.findRequiredViewAsType(source, R.id.pb_test, "field 'pbTest'", TextProgressBar.class);
      view = finder.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'click'");
      target.ivSave = finder.castView(view, R.id.iv_save, "field 'ivSave'");
      ivSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.layout_test_spell = finder.findRequiredViewAsType(source, R.id.layout_test_spell, "field 'layout_test_spell'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_mode_spell_sound, "field 'iv_mode_spell_sound' and method 'click'");
      target.iv_mode_spell_sound = finder.castView(view, R.id.iv_mode_spell_sound, "field 'iv_mode_spell_sound'");
      ivModeSpellSoundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'click'");
      target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
      textView2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'click'");
      target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
      textView3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView4, "field 'textView4' and method 'click'");
      target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
      textView4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView5, "field 'textView5' and method 'click'");
      target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
      textView5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.test_more = finder.findRequiredViewAsType(source, R.id.test_more, "field 'test_more'", RelativeLayout.class);
      target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
      target.txt_test_wordName = finder.findRequiredViewAsType(source, R.id.txt_test_wordName, "field 'txt_test_wordName'", TextView.class);
      view = finder.findRequiredView(source, R.id.mode_spell_backspace, "field 'modeSpellBackspace' and method 'click'");
      target.modeSpellBackspace = finder.castView(view, R.id.mode_spell_backspace, "field 'modeSpellBackspace'");
      modeSpellBackspaceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.modeSpellGridview = finder.findRequiredViewAsType(source, R.id.mode_spell_gridview, "field 'modeSpellGridview'", GridView.class);
      target.rl_test_mode_spell = finder.findRequiredViewAsType(source, R.id.rl_test_mode_spell, "field 'rl_test_mode_spell'", RelativeLayout.class);
      target.test_mode_spell_result = finder.findRequiredViewAsType(source, R.id.test_mode_spell_result, "field 'test_mode_spell_result'", TextView.class);
      target.rl_test_mode1 = finder.findRequiredViewAsType(source, R.id.rl_test_mode1, "field 'rl_test_mode1'", RelativeLayout.class);
      target.layout_spell_words = finder.findRequiredViewAsType(source, R.id.layout_spell_words, "field 'layout_spell_words'", SpellLinearLayout.class);
      target.rl_wrong_right_bg = finder.findRequiredViewAsType(source, R.id.rl_wrong_right_bg, "field 'rl_wrong_right_bg'", RelativeLayout.class);
      // From here on the ids only feed click, so no target field is assigned. The view is still
      // kept locally so unbind can detach the listener.
      view = finder.findRequiredView(source, R.id.text_next, "method 'click'");
      textNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_titleBar_back, "method 'click'");
      btnTitleBarBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_lastone, "method 'click'");
      ivLastoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_analyze, "method 'click'");
      textAnalyzeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    }

    /**
     * Reverses the constructor in two phases: first the target's view fields are nulled, then each
     * remembered view loses its listener and its reference.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a second unbind fails here
      // instead of dereferencing null fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.txt_test_gapFilling = null;
      target.btnPaShare = null;
      target.bg_test = null;
      target.pbTest = null;
      target.ivSave = null;
      target.layout_test_spell = null;
      target.iv_mode_spell_sound = null;
      target.textView2 = null;
      target.textView3 = null;
      target.textView4 = null;
      target.textView5 = null;
      target.test_more = null;
      target.rlContent = null;
      target.txt_test_wordName = null;
      target.modeSpellBackspace = null;
      target.modeSpellGridview = null;
      target.rl_test_mode_spell = null;
      target.test_mode_spell_result = null;
      target.rl_test_mode1 = null;
      target.layout_spell_words = null;
      target.rl_wrong_right_bg = null;

      // Passing null to setOnClickListener removes the debouncing listener, so the view no longer
      // holds a reference back to the target through it.
      btnPaShareView.setOnClickListener(null);
      btnPaShareView = null;
      ivSaveView.setOnClickListener(null);
      ivSaveView = null;
      ivModeSpellSoundView.setOnClickListener(null);
      ivModeSpellSoundView = null;
      textView2View.setOnClickListener(null);
      textView2View = null;
      textView3View.setOnClickListener(null);
      textView3View = null;
      textView4View.setOnClickListener(null);
      textView4View = null;
      textView5View.setOnClickListener(null);
      textView5View = null;
      modeSpellBackspaceView.setOnClickListener(null);
      modeSpellBackspaceView = null;
      textNextView.setOnClickListener(null);
      textNextView = null;
      btnTitleBarBackView.setOnClickListener(null);
      btnTitleBarBackView = null;
      ivLastoneView.setOnClickListener(null);
      ivLastoneView = null;
      textAnalyzeView.setOnClickListener(null);
      textAnalyzeView = null;

      // Cleared last. It serves as the marker that the check at the top of unbind reads.
      this.target = null;
    }
  }
}
