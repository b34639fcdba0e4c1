/*
 * A plus and minus stepper that repeats while a button is held. On touch down a background thread
 * sends a message every 500 ms to repeatHandler, which runs onClick on the handler's thread with 1
 * for add and 0 for minus. The repeat ends on release or cancel, or when a limit sets
 * repeatStopped. Unless isNormalFrom is set, onClick inserts, updates or deletes the bound
 * DealTable in DealOperator; setCount then redraws the buttons and text, and changeListener is
 * told after every step. stockLimit caps adding only when isNormalFrom is set.
 */
package com.ralvovex.posboss.stock.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;

public class CountMinusView extends FrameLayout implements View.OnTouchListener {

    private ImageView minusButton;
    private ImageView addButton;
    private TextView countText;
    private int count;
    private CountChangeListener changeListener;
    private DealTable dealTable;
    private boolean repeatStopped;
    /**
     * Every touch down replaces this. Because the loop checks it is still the current thread, an
     * older thread stops after its next sleep.
     */
    private volatile Thread repeatThread;
    private int stockLimit;
    private boolean isNormalFrom;
    private boolean removeWhenEmpty;
    private int position;
    private OnDealRemovedListener deleteListener;

    public interface OnDealRemovedListener {
        void onDealRemoved(int position);
    }

    /**
     * Bound to the looper of the thread that builds the view, so onClick runs there and not on the
     * repeat thread.
     */
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onClick(msg.what);
        }
    };

    public CountMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        // Attribute index 0 gives isNormalFrom and index 1 gives removeWhenEmpty, both defaulting
        // to false.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountMinusView, 0, 0);
        isNormalFrom = typedArray.getBoolean(0, false);
        removeWhenEmpty = typedArray.getBoolean(1, false);
        // The initial limit holds until setStock or setDealTable replaces it.
        stockLimit = 536870911;
        typedArray.recycle();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_count_minus, this, false);
        minusButton = (ImageView) view.findViewById(R.id.iv_minus);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        countText = (TextView) view.findViewById(R.id.tv_count);
        minusButton.setOnTouchListener(this);
        addButton.setOnTouchListener(this);

        addView(view);
    }


    /**
     * A positive count shows the minus button and the number. Zero or below stops any repeat and
     * hides both with INVISIBLE, so the add button keeps its place. In isNormalFrom mode the add
     * icon is grey once stockLimit is 0 or below or has been reached, e.g. limit 5 with count 5.
     */
    public void setCount(int count) {
        this.count = count;

        if (count > 0) {
            minusButton.setVisibility(VISIBLE);
            countText.setVisibility(VISIBLE);
            addButton.setImageResource(R.mipmap.ic_add);
            countText.setText("" + count);
        } else {
            repeatStopped = true;
            minusButton.setVisibility(INVISIBLE);
            countText.setVisibility(INVISIBLE);
        }

        if (isNormalFrom) {
            addButton.setImageResource(stockLimit <= 0 || count >= stockLimit ? R.mipmap.ic_add_grey : R.mipmap.ic_add);
        }
    }

    /**
     * Disabling matters because a view passes touches to its OnTouchListener only while enabled,
     * so a grey add button no longer starts a repeat.
     */
    public void setAddGreyState(boolean isGrey) {
        addButton.setImageResource(isGrey ? R.mipmap.ic_add_grey : R.mipmap.ic_add);
        addButton.setEnabled(!isGrey);
    }

    public int getCount() {
        return count;
    }
    /**
     * A positive parsed value becomes the limit; anything else sets 0, which greys the add icon
     * and blocks adding in isNormalFrom mode. For example, "12" gives 12 and "-3" gives 0.
     */
    public void setStock(String stock){
        if(ValueUtils.parseInt(stock)>0){
            this.stockLimit = ValueUtils.parseInt(stock);
        }else{
            this.stockLimit =0;
        }
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsNormalFrom(boolean isNormalFrom) {
        this.isNormalFrom = isNormalFrom;
    }

    public void setNotifyChangeListener(CountChangeListener cartChangeListener) {
        this.changeListener = cartChangeListener;
    }

    public void setDeleteDealListener(OnDealRemovedListener l) {
        this.deleteListener = l;
    }

    /**
     * This also replaces stockLimit with the deal's stock, so whichever of this and setStock runs
     * last sets the limit.
     */
    public void setDealTable(DealTable deal) {
        this.dealTable = deal;
        this.stockLimit = deal.getDealStock();
    }

    private void persistCount(int count) {
        if (dealTable != null) {
            dealTable.setDealCount(count);
            DealOperator.getInstance(getContext()).update(dealTable);
        }
    }

    /**
     * Returns true for every event, so the buttons never get ordinary clicks. The first message
     * goes out at once, so a single tap still counts one step.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            repeatStopped = false;
            repeatThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    do {
                        try {
                            Message message = new Message();
                            message.what = view.getId() == R.id.iv_add ? 1 : 0;
                            repeatHandler.sendEmptyMessage(message.what);
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (!repeatStopped && repeatThread == Thread.currentThread());
                }
            });
            repeatThread.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            repeatStopped = true;
        }
        return true;
    }

    public void onClick(int id) {
        switch (id) {
            case 0: // minus
                count--;
                // In database mode a count still above 0 is saved. Reaching 0 either deletes the
                // deal and tells deleteListener (removeWhenEmpty) or is clamped back to 1. For
                // example, count 1 minus one is removed or stays at 1.
                if (!isNormalFrom) {
                    if (count > 0) {
                        persistCount(count);
                    } else {
                        if (removeWhenEmpty) {
                            count = 0;
                            if (dealTable != null) {
                                DealOperator.getInstance(getContext()).deleteById(dealTable.getSupplierId(), dealTable.getDealId());
                            }
                            if (deleteListener != null) {
                                deleteListener.onDealRemoved(position);
                            }
                        } else {
                            count = 1;
                        }
                        repeatStopped = true;
                    }
                    setCount(count);
                } else {
                    // Without database writes, reaching 0 or below stops the repeat and clamps to
                    // 1 unless removeWhenEmpty, where the decremented value is kept.
                    if (count <= 0) {
                        repeatStopped = true;
                        if (!removeWhenEmpty) {
                            count = 1;
                        }
                    }
                    setCount(count);
                }
                break;

            case 1: // add
                if (isNormalFrom) {
                    // At the limit, e.g. limit 3 and count 3, the count stays and the repeat
                    // stops.
                    if (count < stockLimit) {
                        count++;
                    } else {
                        repeatStopped = true;
                    }
                } else {
                    // Adding from 0 inserts the deal with count 1; later adds update it. No stock
                    // cap applies in this mode.
                    if (count == 0) {
                        if (dealTable != null) {
                            dealTable.setDealCount(1);
                            DealOperator.getInstance(getContext()).insert(dealTable);
                        }
                        count = 1;
                    } else {
                        count++;
                        persistCount(count);
                    }
                }
                setCount(count);
                break;
            default:
                break;
        }
        // The listener is told after every call, including unknown ids that change nothing.
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

}
