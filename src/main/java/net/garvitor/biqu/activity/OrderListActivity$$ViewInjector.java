/*
 * Binds OrderListActivity's annotated fields to views found by id in a source, attaches click
 * listeners to the two tab buttons, and clears those fields again in reset.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.BQFooterRefreshListView;

public class OrderListActivity$$ViewInjector {
  public OrderListActivity$$ViewInjector() { Class<Hack> c=Hack.class; }
  /**
   * Each lookup uses findRequiredView, so an id absent from the source ends injection with an
   * error that includes the given description string. Both listeners receive the target activity.
   */
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
    target.mTodoOrderLv = (BQFooterRefreshListView) finder.findRequiredView(source, R.id.list_todo_order, "field 'mTodoOrderLv'");
    target.mHistoryOrderLv = (BQFooterRefreshListView) finder.findRequiredView(source, R.id.list_history_order, "field 'mHistoryOrderLv'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_swith_to_do, "field 'mTodoBtn' and method 'showTodoOrders'");
    target.mTodoBtn = (Button) view;
    view.setOnClickListener(
      new OrderListRefreshClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_swith_history, "field 'mHistoryBtn' and method 'showHistoryOrders'");
    target.mHistoryBtn = (Button) view;
    view.setOnClickListener(
      new OrderListActionClickListener(target)
    );
    target.underLine = (TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
  }

  /**
   * Only the fields are nulled; the listeners set during inject stay attached to the buttons.
   */
  public static void reset(OrderListActivity target) {
    target.mTodoOrderLv = null;
    target.mHistoryOrderLv = null;
    target.mTodoBtn = null;
    target.mHistoryBtn = null;
    target.underLine = null;

  }
}
