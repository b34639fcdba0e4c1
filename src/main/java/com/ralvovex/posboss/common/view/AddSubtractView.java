/*
 * A quantity stepper for one deal: a minus button, a count and a plus button, or a start-tip label
 * shown in their place while the count is 0 and minCount is above 1. Callers set it up with
 * initCount, setMultiple, setDealTable and the listener setters. Taps then drive onClick, which
 * changes count by multiple, checks it against the deal's stock and buy limit, writes it into the
 * stored row through DealOperator and reports it to the listeners. Tapping the count opens a
 * dialog that edits a separate working copy, countBackup, and commits it only on confirm.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.JsonUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * Desc: 数量加减
 */
public class AddSubtractView extends LinearLayout implements View.OnClickListener {
    // 商品数量
    private int count;
    // 商品起步价
    private int startPrice;
    // 商品起始购买数量
    private int minCount = 1;
    // 商品购买单位
    private String unit;
    // 商品数据
    private DealTable dealTable;
    // 是否请根据起步数显示起步购买
    private boolean tipFirst;
    // 起始布局
    private TextView startTipText;
    /**
     * Holds the two buttons and the count; it is shown whenever the start tip is hidden and hidden
     * whenever the tip shows.
     */
    private LinearLayout controlLayout;
    // 数量
    private TextView countText;
    private ImageView subtractButton;
    private ImageView addButton;
    // 加减倍数
    private int multiple = 1;
    /**
     * Passed back unchanged to deleteListener when the count falls to 0.
     */
    private int position;
    private Context context;
    /**
     * Reset from count each time the dialog opens, so edits made in a cancelled dialog never reach
     * count.
     */
    private int countBackup;
    private EditText countEdit;
    private OnCountChangeListener countChangeListener;
    private OnDealDeleteListener deleteListener;

    public AddSubtractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddSubtractView);
        // Index 0 of the AddSubtractView styleable is read; without the attribute tipFirst
        // defaults to true, which shows the controls rather than the start tip.
        tipFirst = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_subtract, this, true);
        subtractButton = (ImageView) view.findViewById(R.id.iv_subtract);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        countText = (TextView) view.findViewById(R.id.tv_count);
        FrameLayout countLayout = (FrameLayout) view.findViewById(R.id.count_layout);
        startTipText = (TextView) view.findViewById(R.id.tv_layout);
        controlLayout = (LinearLayout) view.findViewById(R.id.add_subtract_layout);
        // add listener
        subtractButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        startTipText.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        // This first visibility comes only from tipFirst; every later setCount call replaces it
        // based on minCount and the count.
        startTipText.setVisibility(tipFirst ? INVISIBLE : VISIBLE);
        controlLayout.setVisibility(tipFirst ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the count and redraws the view. With minCount above 1, a count of 0 swaps the
     * controls for a tip such as "3件起订" for minCount 3 and unit "件". With minCount 1 or less, 0
     * keeps the controls but dims and disables minus and hides the number. It only updates the
     * view; storage and listeners are left to the caller.
     */
    public void setCount(int currentCount) {
        this.count = currentCount;
        if (minCount > 1) {
            countText.setVisibility(VISIBLE);
            if (currentCount == 0) {
                startTipText.setVisibility(VISIBLE);
                controlLayout.setVisibility(INVISIBLE);
                startTipText.setText(minCount + unit + "起订");
            } else {
                startTipText.setVisibility(INVISIBLE);
                controlLayout.setVisibility(VISIBLE);
                subtractButton.setImageResource(R.mipmap.ic_subtract);
                subtractButton.setClickable(true);
            }
        } else {
            startTipText.setVisibility(INVISIBLE);
            controlLayout.setVisibility(VISIBLE);
            if (currentCount == 0) {
                subtractButton.setImageResource(R.mipmap.ic_subtract_dark);
                subtractButton.setClickable(false);
                countText.setVisibility(INVISIBLE);
            } else {
                subtractButton.setImageResource(R.mipmap.ic_subtract);
                subtractButton.setClickable(true);
                countText.setVisibility(VISIBLE);
            }
        }
        countText.setText(currentCount + "");
    }

    /**
     * Does nothing when no deal is set, so a view without a deal only tracks the count on screen.
     */
    private void saveDealCount(int currentCount) {
        if (dealTable != null) {
            dealTable.setDealCount(currentCount);
            Logger.d("******table2:" + JsonUtils.toJson(dealTable));
            DealOperator.getInstance(getContext()).update(dealTable);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_subtract:// 减数量
                // Steps down by multiple. Falling below minCount or 0 resets to 0, which deletes the
                // stored row and tells deleteListener the position; any other result is saved as
                // the new count.
                count -= multiple;
                // Example: minCount 3, multiple 1 and count 3 give 2, which is below minCount, so
                // the count drops straight to 0 instead of 2.
                if (count < minCount || count < 0) {
                    count = 0;
                }
                if (count == 0) {
                    if (dealTable != null) {
                        DealOperator.getInstance(getContext()).deleteById(dealTable.getSupplierId(), dealTable.getDealId());
                    }
                    if (deleteListener != null) {
                        deleteListener.onDealDeleted(position);
                    }
                } else {
                    saveDealCount(count);
                }
                // The display is refreshed after the delete or save, so the start tip or dimmed
                // minus matches the final count.
                setCount(count);
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged(count);
                }
                break;
            case R.id.iv_add:// 加数量
                // The stock cap is skipped when negative-stock sale is allowed, and the buy limit
                // applies only when above 0. Either cap undoes the step and leaves the switch before
                // the display, storage or listener is touched.
                count += multiple;
                if (dealTable != null) {
                    // 是否库存不足
                    if (!dealTable.supportNegstockSale && count > dealTable.getDealStock()) {
                        count -= multiple;
                        ToastUtils.showShortCentered("您购买的商品当前库存不足！");
                        break;
                    } else if (dealTable.getBuyLimit() > 0 && count > dealTable.getBuyLimit()) {
                        // 限购大于0此商品才受限购控制
                        count -= multiple;
                        ToastUtils.showShortCentered("您购买的商品已经超出最大限购量啦！");
                        break;
                    }

                    // Warns only on the step that lands exactly on specialLimit + 1, e.g. a limit
                    // of 5 with multiple 1 warns at 6 and not again at 7.
                    if (dealTable.getSpecialLimit() > 0 && count == dealTable.getSpecialLimit() + 1
                            && dealTable.getHasSpecialOfferRule()) {
                        ToastUtils.showShortCentered("已超过最大特价限购量，再下单就按原价购买了");
                    }

                    // A missing row is inserted holding minCount first; saveDealCount below then
                    // overwrites it with the stepped count.
                    if (DealOperator.getInstance(getContext()).isEmpty(dealTable.getId())) {// 数据库中是否还有该商品
                        dealTable.setDealCount(minCount);
                        DealOperator.getInstance(getContext()).insert(dealTable);
                    }
                }
                setCount(count);
                saveDealCount(count);
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged(count);
                }
                break;
            // The tip click jumps straight from 0 to minCount, so it is refused when stock cannot
            // cover minCount and supportNegstockSale is off.
            case R.id.tv_layout:
                // 这里根据起步数判断起步
                if (dealTable != null && !dealTable.supportNegstockSale && minCount > dealTable.getDealStock()) {
                    ToastUtils.showShortCentered("您购买的商品当前库存不足！");
                    break;
                }
                if (dealTable != null && DealOperator.getInstance(getContext()).isEmpty(dealTable.getId())) {// 数据库中是否还有该商品
                    dealTable.setDealCount(minCount);
                    DealOperator.getInstance(getContext()).insert(dealTable);
                }
                // setCount assigns count, so the save and listener call that follow both see
                // minCount.
                setCount(minCount);
                saveDealCount(count);
                if (countChangeListener != null) {
                    countChangeListener.onCountChanged(count);
                }
                break;
            case R.id.count_layout:
                showEditDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens an editing dialog seeded with the current count, or a blank field for 0. Its minus and
     * plus buttons change only countBackup and the text field, rereading the field first so that
     * typed values are stepped from. Confirming parses, rounds and caps the text and commits it
     * like the other paths, while cancel leaves count untouched.
     */
    private void showEditDialog() {
        countBackup = count;// 备份商品数量
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_sub, null, false);
        countEdit = (EditText) view.findViewById(R.id.et_count);
        ImageView subBtn = (ImageView) view.findViewById(R.id.iv_subtract);
        ImageView addBtn = (ImageView) view.findViewById(R.id.iv_add);
        if (count == 0) {
            countEdit.setText("");
        } else {
            countEdit.setText(count + "");
        }
        // Puts the cursor after the seeded digits so typing appends to them.
        countEdit.setSelection(countEdit.getText().toString().trim().length());
        subBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                syncBackupFromEdit();
                // At or below minCount the working value is held at minCount; above it, the value
                // steps down by multiple and is written back to the field.
                if (countBackup <= minCount) {
                    countBackup = minCount;
                } else {
                    countBackup -= multiple;
                    countEdit.setText(countBackup + "");
                }
            }
        });
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                syncBackupFromEdit();
                // Both caps are checked before stepping, so a value already at the buy limit is
                // refused, e.g. a limit of 10 with value 10 shows the toast and stays at 10.
                if (dealTable != null) {
                    // 是否库存不足
                    if (!dealTable.supportNegstockSale && countBackup > dealTable.getDealStock()) {
                        ToastUtils.showShortCentered("您购买的商品当前库存不足！");
                        return;
                    } else if (dealTable.getBuyLimit() > 0 && countBackup >= dealTable.getBuyLimit()) {
                        // 限购大于0此商品才受限购控制
                        ToastUtils.showShortCentered("您购买的商品已经超出最大限购量啦！");
                        return;
                    }
                }
                countBackup += multiple;
                countEdit.setText(countBackup + "");
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("修改数量").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = countEdit.getText().toString().trim();
                Integer num = 0;
                // Empty input falls back to minCount and skips the rounding below.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShortCentered("该商品的最低购买数" + minCount);
                    num = minCount;
                } else {
                    try {
                        num = Integer.valueOf(text);
                    } catch (NumberFormatException e) {
                        // Text that does not parse, such as a value too large for int, leaves the
                        // method with nothing committed.
                        return;
                    }
                    if (num < minCount) {
                        ToastUtils.showShortCentered("该商品的最低购买数" + minCount);
                        num = minCount;
                    }
                    // 数量控制到倍数，多余的直接向下取整
                    // Rounded up instead when rounding down would fall below minCount.
                    num = num / multiple * multiple;
                    if (num < minCount) {
                        num += multiple;
                    }
                }
                Integer currentCount = num;
                // Amounts over a cap are cut down to the stock or the buy limit instead of being
                // refused, and the two caps are applied in turn.
                if (dealTable != null) {
                    // 是否库存不足
                    if (!dealTable.supportNegstockSale && currentCount > dealTable.getDealStock()) {
                        ToastUtils.showShortCentered("您购买的商品当前库存不足！");
                        currentCount = dealTable.getDealStock();
                    }
                    if (dealTable.getBuyLimit() > 0 && currentCount > dealTable.getBuyLimit()) {
                        // 限购大于0此商品才受限购控制
                        ToastUtils.showShortCentered("您购买的商品已经超出最大限购量啦！");
                        currentCount = dealTable.getBuyLimit();
                    }
                    setCount(currentCount);
                    // A missing row is inserted already holding the final count; otherwise the
                    // existing row is updated.
                    if (DealOperator.getInstance(getContext()).isEmpty(dealTable.getId())) {// 数据库中是否还有该商品
                        dealTable.setDealCount(currentCount);
                        DealOperator.getInstance(getContext()).insert(dealTable);
                    } else {
                        saveDealCount(currentCount);
                    }
                } else {
                    setCount(currentCount);
                }
                if (countChangeListener != null) {
                    // count is reported rather than currentCount; setCount above has already made
                    // them equal.
                    countChangeListener.onCountChanged(count);
                }
            }
        }).setNegativeButton("取消", null).show();
        // 自动弹出键盘
        countEdit.requestFocus();
        // The keyboard is toggled on after the field takes focus, and the same toggle on dismiss
        // flips it off again.
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // 监听对话框消失事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    /**
     * Empty text means 0, and text that will not parse leaves the previous working value.
     */
    private void syncBackupFromEdit() {
        String text = countEdit.getText().toString().trim();
        try {
            countBackup = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // keep the previous value
        }
    }

    /**
     * minCount and unit are set before setCount because the start tip text is built from them.
     */
    public void initCount(int currentCount, int startCount, String unit) {
        this.minCount = startCount;
        this.unit = unit;
        setCount(currentCount);
    }

    /**
     * The fraction is cut off, so 2.9 becomes 2; the display is not redrawn until the next
     * setCount.
     */
    public void setStartCount(double startCount) {
        this.minCount = (int) startCount;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = Integer.valueOf(startPrice);
    }

    /**
     * The step size for every button, and the unit that the dialog rounds confirmed values to.
     */
    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Without a deal, the view changes only its own count: the stock, limit and storage steps are
     * all skipped.
     */
    public void setDealTable(DealTable dealTable) {
        this.dealTable = dealTable;
    }

    // 删除后移除item
    public interface OnDealDeleteListener {
        void onDealDeleted(int position);
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public void setOnNotifyChangeCountListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public void setOnDeleteDealListener(OnDealDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
