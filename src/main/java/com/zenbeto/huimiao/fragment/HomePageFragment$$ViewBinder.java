/*
 * Connects HomePageFragment to the views of its inflated layout. bind creates an InnerUnbinder,
 * and its constructor does every lookup at once. Each of the 24 fields is found by id, then cast
 * or type-checked and stored in the fragment's package-private field. Nine views also get a
 * DebouncingOnClickListener that forwards to the fragment's click method, and the unbinder keeps
 * those nine views itself. unbind may run only once: it nulls the 24 fragment fields, removes the
 * nine listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.zenbeto.huimiao.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;

/**
 * Holds no state of its own. Every bind call returns a new InnerUnbinder, so each inflated layout
 * gets its own references and its own teardown.
 */
public class HomePageFragment$$ViewBinder<T extends com.zenbeto.huimiao.fragment.HomePageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns what is needed to undo one binding: the target fragment and the nine views that received
   * click listeners. The check-in, change-plan and book-store buttons exist only in these fields,
   * because the fragment declares no field for them.
   */
  protected static class InnerUnbinder<T extends com.zenbeto.huimiao.fragment.HomePageFragment>
      implements Unbinder {
    /**
     * Set to null at the end of unbind; that null is what marks this unbinder as already used.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener. The fragment's own btn_homePage_start field is
     * nulled separately.
     */
    private View btnHomePageStartView;

    private View imgHomePageBookView;

    private View edtSearchBarView;

    private View btnPlanStudyView;

    private View btnUniteStudyView;

    private View btnCharacterStudyView;

    private View btnHomePageCheckInView;

    private View btnHomePageChangePlanView;

    private View btnHomePageBookStoreView;

    /**
     * The local view is reused for each clickable view. Each result must be cast, stored and given
     * its listener before the next findRequiredView call overwrites it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // source is the root view passed to ButterKnife.bind, here the fragment's inflated layout,
      // so every id must be present in that layout.
      target.view_homePage_night = finder.findRequiredView(source, R.id.view_homePage_night, "field 'view_homePage_night'");
      // The description names both the field and the click method, because this one lookup serves
      // both bindings.
      view = finder.findRequiredView(source, R.id.btn_homePage_start, "field 'btn_homePage_start' and method 'click'");
      // castView converts the found View to the field's declared type, here ImageButton, which the
      // compiler infers from the assignment.
      target.btn_homePage_start = finder.castView(view, R.id.btn_homePage_start, "field 'btn_homePage_start'");
      btnHomePageStartView = view;
      // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
      // main thread runs its re-enable step, so a quick double tap calls click only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same click method, and that method dispatches on the
          // tapped view's id.
          target.click(p0);
        }
      });
      // For views that get no listener, the lookup and the type check happen in one call, with the
      // expected class passed explicitly.
      target.progressBar_homePage = finder.findRequiredViewAsType(source, R.id.progressBar_homePage, "field 'progressBar_homePage'", ProgressBar.class);
      target.txt_homePage_progress = finder.findRequiredViewAsType(source, R.id.txt_homePage_progress, "field 'txt_homePage_progress'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_homePage_book, "field 'img_homePage_book' and method 'click'");
      target.img_homePage_book = finder.castView(view, R.id.img_homePage_book, "field 'img_homePage_book'");
      imgHomePageBookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.pager_homePage = finder.findRequiredViewAsType(source, R.id.pager_homePage, "field 'pager_homePage'", ViewPager.class);
      target.selector_homePage_man = finder.findRequiredView(source, R.id.selector_homePage_man, "field 'selector_homePage_man'");
      target.selector_homePage_women = finder.findRequiredView(source, R.id.selector_homePage_women, "field 'selector_homePage_women'");
      target.btn_searchBar_back = finder.findRequiredViewAsType(source, R.id.btn_searchBar_back, "field 'btn_searchBar_back'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.edt_searchBar, "field 'edt_searchBar' and method 'click'");
      target.edt_searchBar = finder.castView(view, R.id.edt_searchBar, "field 'edt_searchBar'");
      edtSearchBarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.layout_homePage_searchBar = finder.findRequiredViewAsType(source, R.id.layout_homePage_searchBar, "field 'layout_homePage_searchBar'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_planStudy, "field 'btn_planStudy' and method 'click'");
      target.btn_planStudy = finder.castView(view, R.id.btn_planStudy, "field 'btn_planStudy'");
      btnPlanStudyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_uniteStudy, "field 'btn_uniteStudy' and method 'click'");
      target.btn_uniteStudy = finder.castView(view, R.id.btn_uniteStudy, "field 'btn_uniteStudy'");
      btnUniteStudyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.layout_homePage_plan = finder.findRequiredViewAsType(source, R.id.layout_homePage_plan, "field 'layout_homePage_plan'", RelativeLayout.class);
      target.txt_homePage_uniteStudy = finder.findRequiredViewAsType(source, R.id.txt_homePage_uniteStudy, "field 'txt_homePage_uniteStudy'", ImageView.class);
      target.txt_homePage_hasStudy = finder.findRequiredViewAsType(source, R.id.txt_homePage_hasStudy, "field 'txt_homePage_hasStudy'", TextView.class);
      target.txt_homePage_plan_wordNum = finder.findRequiredViewAsType(source, R.id.txt_homePage_plan_wordNum, "field 'txt_homePage_plan_wordNum'", TextView.class);
      target.txt_homePage_last_dayNum = finder.findRequiredViewAsType(source, R.id.txt_homePage_last_dayNum, "field 'txt_homePage_last_dayNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_characterStudy, "field 'btn_characterStudy' and method 'click'");
      target.btn_characterStudy = finder.castView(view, R.id.btn_characterStudy, "field 'btn_characterStudy'");
      btnCharacterStudyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      target.txt_homePage_planDate = finder.findRequiredViewAsType(source, R.id.txt_homePage_planDate, "field 'txt_homePage_planDate'", TextView.class);
      target.txt_homePage_consumeTime = finder.findRequiredViewAsType(source, R.id.txt_homePage_consumeTime, "field 'txt_homePage_consumeTime'", TextView.class);
      target.layout_homePage_character = finder.findRequiredViewAsType(source, R.id.layout_homePage_character, "field 'layout_homePage_character'", LinearLayout.class);
      target.txt_homePage_yesterdayDone = finder.findRequiredViewAsType(source, R.id.txt_homePage_yesterdayDone, "field 'txt_homePage_yesterdayDone'", TextView.class);
      target.txt_homePage_remainWordNum = finder.findRequiredViewAsType(source, R.id.txt_homePage_remainWordNum, "field 'txt_homePage_remainWordNum'", TextView.class);
      // The fragment has no field for this button, so only its listener is bound and the
      // description mentions only the method.
      view = finder.findRequiredView(source, R.id.btn_homePage_checkIn, "method 'click'");
      btnHomePageCheckInView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_homePage_changePlan, "method 'click'");
      btnHomePageChangePlanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_homePage_bookStore, "method 'click'");
      btnHomePageBookStoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }

    /**
     * Undoes the constructor's work in two passes: first the fragment's view fields, then the
     * listeners on the kept views.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here with a clear message. Without this guard it would fail later
      // on the already-nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these fields means the fragment no longer references the old view hierarchy once
      // the binding is torn down.
      target.view_homePage_night = null;
      target.btn_homePage_start = null;
      target.progressBar_homePage = null;
      target.txt_homePage_progress = null;
      target.img_homePage_book = null;
      target.pager_homePage = null;
      target.selector_homePage_man = null;
      target.selector_homePage_women = null;
      target.btn_searchBar_back = null;
      target.edt_searchBar = null;
      target.layout_homePage_searchBar = null;
      target.btn_planStudy = null;
      target.btn_uniteStudy = null;
      target.layout_homePage_plan = null;
      target.txt_homePage_uniteStudy = null;
      target.txt_homePage_hasStudy = null;
      target.txt_homePage_plan_wordNum = null;
      target.txt_homePage_last_dayNum = null;
      target.btn_characterStudy = null;
      target.txt_homePage_planDate = null;
      target.txt_homePage_consumeTime = null;
      target.layout_homePage_character = null;
      target.txt_homePage_yesterdayDone = null;
      target.txt_homePage_remainWordNum = null;

      // Removing each listener drops the anonymous class's captured reference to target before the
      // view field itself is cleared.
      btnHomePageStartView.setOnClickListener(null);
      btnHomePageStartView = null;
      imgHomePageBookView.setOnClickListener(null);
      imgHomePageBookView = null;
      edtSearchBarView.setOnClickListener(null);
      edtSearchBarView = null;
      btnPlanStudyView.setOnClickListener(null);
      btnPlanStudyView = null;
      btnUniteStudyView.setOnClickListener(null);
      btnUniteStudyView = null;
      btnCharacterStudyView.setOnClickListener(null);
      btnCharacterStudyView = null;
      btnHomePageCheckInView.setOnClickListener(null);
      btnHomePageCheckInView = null;
      btnHomePageChangePlanView.setOnClickListener(null);
      btnHomePageChangePlanView = null;
      btnHomePageBookStoreView.setOnClickListener(null);
      btnHomePageBookStoreView = null;

      // Cleared last, after all fields and listeners, so the guard above only trips once a full
      // teardown has finished.
      this.target = null;
    }
  }
}
