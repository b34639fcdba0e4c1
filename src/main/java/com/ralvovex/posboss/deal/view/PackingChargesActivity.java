/*
 * Lets the user enter a packing box count and a unit price, prefilled from the launching intent,
 * and returns both as a result to the activity that called start(). An InputFilter on the price
 * field allows at most four integer digits and two decimals. Saving needs both fields filled and
 * NetworkUtils reporting a connection.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.utils.NetworkUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;

public class PackingChargesActivity extends BaseActivity {

    @Bind(R.id.packing_charges_sum)
    ItemEditView mPackingChargesSum;
    @Bind(R.id.packing_charges_price)
    ItemEditView mPackingChargesPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packing_charges);
        getTitleBar().setHeaderTitle("打包费");
        getTitleBar().setRightButton("保存", v -> save());
        initViews();
    }


    private void initViews() {
        Intent intent = getIntent();
        // Defaults when an extra is missing: one box and a price of 0, which String.valueOf shows
        // as "0.0".
        int sum = intent.getIntExtra("PackingChargesSum", 1);
        double price = intent.getDoubleExtra("PackingChargesPrice", 0);
        mPackingChargesSum.setValue(String.valueOf(sum));
        mPackingChargesPrice.setValue(String.valueOf(price));

        // setFilters replaces any filters the input already had; returning null from filter keeps
        // the typed text, and returning "" drops it.
        mPackingChargesPrice.input.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A dot typed into an empty field becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    // Rejects a second dot when the text left after removing the replaced range
                    // still contains one.
                    if (source.toString().contains(".") && (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".")) {
                        return "";
                    }
                    int index = dest.toString().indexOf(".");
                    // Despite the names, integer is the length of the dot plus the decimals and
                    // point is the count of integer digits; for "12.34" index is 2, integer is 3
                    // and point is 2.
                    int integer= dest.toString().substring(index).length();
                    int point= dest.toString().substring(0,index).length();
                    // With the cursor after the dot the edit goes to the decimals and is refused
                    // once there are two (integer 3); before the dot it goes to the integer part
                    // and is refused at four digits.
                    if(mPackingChargesPrice.input.getSelectionStart()>index){
                        if(integer==3){//打包费价最多两位小数
                            return "";
                        }
                    }else {
                        if(point==4){//打包费价格整数最多四位
                            return "";
                        }
                    }

                } else {
                    if (!source.equals(".")) {
                        // Without a dot a fifth digit is refused but a dot is still accepted, so
                        // "1234" takes "." and refuses "5".
                        if (dest.length() == 4) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }});

    }

    public void save() {
        String packageNum = mPackingChargesSum.getValue();
        String packagePrice = mPackingChargesPrice.getValue();
        if (TextUtils.isEmpty(packageNum)) {
            ToastUtils.showShortCentered("请输入打包盒数量");
        } else if (TextUtils.isEmpty(packagePrice)) {
            ToastUtils.showShortCentered("请输入打包盒单价");
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortCentered("网络开小差了");
        } else {
            // Reuses the launching intent, so the result has the same keys, now holding Strings
            // where start() put an int and a double; the caller has to read them as Strings.
            Intent intent = getIntent();
            intent.putExtra("PackingChargesSum",mPackingChargesSum.getValue());
            intent.putExtra("PackingChargesPrice",mPackingChargesPrice.getValue());
            // Result code 32785 is the same number start() uses as its request code.
            setResult(32785, intent);
            finish();
        }
    }

    public static void start(Activity activity, int sum, double price) {
        Intent intent = new Intent(activity, PackingChargesActivity.class);
        intent.putExtra("PackingChargesSum", sum);
        intent.putExtra("PackingChargesPrice", price);
        activity.startActivityForResult(intent, 32785);
    }




}
