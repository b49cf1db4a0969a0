/*
 * Connects CheckInDialog's @BindView fields and its @OnClick handler to the views of its layout,
 * following Butter Knife's ViewBinder contract. bind creates an InnerUnbinder, whose constructor
 * looks up each view by id, stores it in the dialog's package-private fields and then attaches a
 * click listener to the share button. unbind reverses this by clearing every field and the
 * listener, and it may be called only once per bind.
 */
package com.zenbeto.huimiao.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenbeto.huimiao.R;

public class CheckInDialog$$ViewBinder<T extends CheckInDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target and the share button so that unbind can release both.
   */
  protected static class InnerUnbinder<T extends CheckInDialog> implements Unbinder {
    protected T target;

    private View btn_checkInDialog_share;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail when the layout lacks the id, and the quoted text names the field in
      // that error.
      target.txt_checkInDialog_title = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_title, "field 'txt_checkInDialog_title'", TextView.class);
      target.txt_checkInDialog_shareAddNum = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_shareAddNum, "field 'txt_checkInDialog_shareAddNum'", TextView.class);
      target.txt_checkInDialog_day1 = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_day1, "field 'txt_checkInDialog_day1'", TextView.class);
      target.txt_checkInDialog_day2 = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_day2, "field 'txt_checkInDialog_day2'", TextView.class);
      target.txt_checkInDialog_day3 = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_day3, "field 'txt_checkInDialog_day3'", TextView.class);
      target.txt_checkInDialog_addNum = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_addNum, "field 'txt_checkInDialog_addNum'", TextView.class);
      target.txt_checkInDialog_tomorrow = finder.findRequiredViewAsType(source, R.id.txt_checkInDialog_tomorrow, "field 'txt_checkInDialog_tomorrow'", TextView.class);
      target.icon_checkInDialog_add = finder.findRequiredViewAsType(source, R.id.icon_checkInDialog_add, "field 'icon_checkInDialog_add'", ImageView.class);
      target.icon_checkInDialog_share = finder.findRequiredViewAsType(source, R.id.icon_checkInDialog_share, "field 'icon_checkInDialog_share'", ImageView.class);
      // The share button is only clicked, never stored on the dialog, so this binder keeps its own
      // reference in order to detach the listener later.
      View view = finder.findRequiredView(source, R.id.btn_checkInDialog_share, "method 'onClick'");
      btn_checkInDialog_share = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive too close together
        // and forwards the rest to the dialog's onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txt_checkInDialog_title = null;
      target.txt_checkInDialog_shareAddNum = null;
      target.txt_checkInDialog_day1 = null;
      target.txt_checkInDialog_day2 = null;
      target.txt_checkInDialog_day3 = null;
      target.txt_checkInDialog_addNum = null;
      target.txt_checkInDialog_tomorrow = null;
      target.icon_checkInDialog_add = null;
      target.icon_checkInDialog_share = null;

      // Detaching the listener stops the button from calling into a dialog whose fields are now
      // null.
      btn_checkInDialog_share.setOnClickListener(null);
      btn_checkInDialog_share = null;

      this.target = null;
    }
  }
}
