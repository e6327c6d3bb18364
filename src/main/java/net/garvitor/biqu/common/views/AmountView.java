/*
 * Quantity stepper widget that inflates a text field with decrease and increase buttons. It keeps
 * a count that starts at 1 and is capped by a stock limit, and at those bounds it swaps each
 * button's icon between an active and an inactive drawable. Each click changes the count by at
 * most one, refreshes the text and icons, and then passes the count and the limit to the listener.
 */
package net.garvitor.biqu.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garvitor.biqu.common.R;

public class AmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AmountView";

    /**
     * The click handler keeps this between 1 and goodsStorage; setAmount and reset write it
     * directly.
     */
    private int amount = 1;
    /**
     * Upper bound for increments, 99 until setGoodsStorage is called.
     */
    private int goodsStorage = 99;
    private TextView amountText;
    private RelativeLayout decreaseButton;
    private RelativeLayout increaseButton;
    private TextView decreaseIcon;
    private TextView increaseIcon;

    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below resolve inside this widget.
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountText = ((TextView) this.findViewById(R.id.etAmount));
        decreaseButton = ((RelativeLayout) this.findViewById(R.id.btnDecrease));
        increaseButton = ((RelativeLayout) this.findViewById(R.id.btnIncrease));
        decreaseIcon = (TextView) findViewById(R.id.btnDecrease_icon);
        increaseIcon = (TextView) findViewById(R.id.btnIncrease_icon);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.listener = onAmountChangeListener;
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
        // Icons are chosen from the stock and the current amount in priority order. For example,
        // with stock 5 and amount 1, plus is active and reduce is greyed; with amount 5, plus is
        // greyed and reduce is active. The count itself is not clamped to the new limit.
        if (goodsStorage == 1) {
            increaseIcon.setBackgroundResource(R.drawable.plus_nor);
            decreaseIcon.setBackgroundResource(R.drawable.reduce_nor);
        } else if (getAmount() == 1) {
            increaseIcon.setBackgroundResource(R.drawable.plus);
            decreaseIcon.setBackgroundResource(R.drawable.reduce_nor);
        } else if (getAmount() == goodsStorage) {
            increaseIcon.setBackgroundResource(R.drawable.plus_nor);
            decreaseIcon.setBackgroundResource(R.drawable.reduce);
        } else {
            increaseIcon.setBackgroundResource(R.drawable.plus);
            decreaseIcon.setBackgroundResource(R.drawable.reduce);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btnDecrease) {
            // At the floor of 1 the count stays the same and only the decrease icon is greyed.
            if (amount > 1) {
                amount--;
                amountText.setText(amount + "");

                if (amount == 1) {
                    decreaseIcon.setBackgroundResource(R.drawable.reduce_nor);
                    increaseIcon.setBackgroundResource(R.drawable.plus);
                } else {
                    increaseIcon.setBackgroundResource(R.drawable.plus);
                    decreaseIcon.setBackgroundResource(R.drawable.reduce);
                }
            } else {
                decreaseIcon.setBackgroundResource(R.drawable.reduce_nor);
            }
        }

        if (i == R.id.btnIncrease) {
            // Example with goodsStorage 3: a click from 2 reaches 3 and greys the plus icon, and a
            // further click leaves 3 and greys it again.
            if (amount < goodsStorage) {
                amount++;
                amountText.setText(amount + "");

                if (amount == goodsStorage) {
                    increaseIcon.setBackgroundResource(R.drawable.plus_nor);
                    decreaseIcon.setBackgroundResource(R.drawable.reduce);
                } else {
                    increaseIcon.setBackgroundResource(R.drawable.plus);
                    decreaseIcon.setBackgroundResource(R.drawable.reduce);
                }
            } else {
                increaseIcon.setBackgroundResource(R.drawable.plus_nor);
            }
        }

        amountText.clearFocus();
        // Runs on every click, even when the count did not change; the second argument is the
        // current count and the third is the limit.
        if (listener != null) listener.onAmountChanged(this, amount, goodsStorage);
    }

    public int getAmount() {
        return amount;
    }

    public void reset() {
        amount = 1;
        amountText.setText(amount + "");
    }

    /**
     * Icons are left as they are here; calling setGoodsStorage afterwards refreshes them for the
     * new count.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        amountText.setText(amount + "");
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int inc, int amount);
    }
}
