/*
 * Binds the views of a CutWordItemFragment to its fields and sends clicks on the speak, show-all
 * and collect buttons to the fragment's onClick. unbind undoes all of it. bind only builds an
 * InnerUnbinder, whose constructor does every lookup against source. The unbinder keeps the target
 * and the three clickable views so unbind can null the fields and detach the listeners. unbind
 * runs once per bind; a second call throws.
 */
package com.zenbeto.huimiao.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;

public class CutWordItemFragment$$ViewBinder<T extends CutWordItemFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CutWordItemFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus each view that was given a listener; target becomes null once
   * unbind has run.
   */
  protected static class InnerUnbinder<T extends CutWordItemFragment> implements Unbinder {
    protected T target;

    private View btnShowAllItemView;

    private View btnWordDetailsCollectView;

    private View btnSpeakItemView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the quoted field when the id is absent
      // from source, so the layout must contain every id bound here.
      target.wordNameItemCutWord = finder.findRequiredViewAsType(source, R.id.wordName_item_cutWord, "field 'wordNameItemCutWord'", TextView.class);
      target.wordSpeakItemCutWord = finder.findRequiredViewAsType(source, R.id.wordSpeak_item_cutWord, "field 'wordSpeakItemCutWord'", TextView.class);
      target.contentWordMeanItem = finder.findRequiredViewAsType(source, R.id.content_wordMean_item, "field 'contentWordMeanItem'", TextView.class);
      target.contentWordSentenceItem1 = finder.findRequiredViewAsType(source, R.id.content_wordSentence_item1, "field 'contentWordSentenceItem1'", TextView.class);
      target.contentWordSentenceItem2 = finder.findRequiredViewAsType(source, R.id.content_wordSentence_item2, "field 'contentWordSentenceItem2'", TextView.class);
      target.contentWordSentenceItem3 = finder.findRequiredViewAsType(source, R.id.content_wordSentence_item3, "field 'contentWordSentenceItem3'", TextView.class);
      target.contentWordSentenceTranItem1 = finder.findRequiredViewAsType(source, R.id.content_wordSentenceTran_item1, "field 'contentWordSentenceTranItem1'", TextView.class);
      target.contentWordSentenceTranItem2 = finder.findRequiredViewAsType(source, R.id.content_wordSentenceTran_item2, "field 'contentWordSentenceTranItem2'", TextView.class);
      target.contentWordSentenceTranItem3 = finder.findRequiredViewAsType(source, R.id.content_wordSentenceTran_item3, "field 'contentWordSentenceTranItem3'", TextView.class);
      // The show-all and collect buttons are each found once, then cast to their field's type and
      // given a click handler, since each serves as both a field and a click source.
      View view = finder.findRequiredView(source, R.id.btn_showAll_item, "field 'btn_showAll_item' and method 'onClick'");
      target.btn_showAll_item = finder.castView(view, R.id.btn_showAll_item, "field 'btn_showAll_item'");
      btnShowAllItemView = view;
      // ButterKnife's DebouncingOnClickListener drops repeat taps that arrive before it re-enables
      // itself on the main thread, so a quick double tap yields one onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_wordDetails_collect, "field 'btn_wordDetails_collect' and method 'onClick'");
      target.btn_wordDetails_collect = finder.castView(view, R.id.btn_wordDetails_collect, "field 'btn_wordDetails_collect'");
      btnWordDetailsCollectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The speak button gets a click handler but no field; it is kept here only so unbind can
      // detach its listener.
      view = finder.findRequiredView(source, R.id.btn_speak_item, "method 'onClick'");
      btnSpeakItemView = view;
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
      // A second unbind finds target null and throws, because the last step below clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wordNameItemCutWord = null;
      target.wordSpeakItemCutWord = null;
      target.contentWordMeanItem = null;
      target.contentWordSentenceItem1 = null;
      target.contentWordSentenceItem2 = null;
      target.contentWordSentenceItem3 = null;
      target.contentWordSentenceTranItem1 = null;
      target.contentWordSentenceTranItem2 = null;
      target.contentWordSentenceTranItem3 = null;
      target.btn_showAll_item = null;
      target.btn_wordDetails_collect = null;

      // Detaching the listeners drops the views' references to the target held by the anonymous
      // listener classes.
      btnShowAllItemView.setOnClickListener(null);
      btnShowAllItemView = null;
      btnWordDetailsCollectView.setOnClickListener(null);
      btnWordDetailsCollectView = null;
      btnSpeakItemView.setOnClickListener(null);
      btnSpeakItemView = null;

      this.target = null;
    }
  }
}
