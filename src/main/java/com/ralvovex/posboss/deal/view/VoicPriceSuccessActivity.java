/*
 * Takes a spoken price-change phrase, splits it into a product keyword and a new price, searches
 * products by that keyword, and lets the user pick one to receive the new sale price.
 * parseVoiceInput fills productKeyword and newPrice from the data extra, then starts the list
 * load, whose createObservable uses the keyword. Each refreshed page selects its first item, and
 * taps move the single selection. Submit writes newPrice into the selected product and sends it to
 * the server. On a successful submit, and on the record button, the screen returns to
 * VoiceChangePriceActivity.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ChineseNumberConverter;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;

import rx.Observable;

public class VoicPriceSuccessActivity extends BaseListActivity {
  @Bind(R.id.tv_result) TextView mTvResult;
  private String productKeyword;
  /**
   * Stays null when no price could be parsed; submit then refuses to save.
   */
  private String newPrice;
  private BaseRecyclerAdapter<DealInfo> adapter;
  private DealInfo selectedDeal;
  private String voiceText;

  /**
   * Routes the list base class's success callback through onPageLoaded so the first result can be
   * auto-selected.
   */
  @Override public void handleSuccess(BaseRecyclerAdapter _adapter, Object _res, boolean isRefresh) {
    onPageLoaded(_adapter, (BasePage<DealInfo>) _res, isRefresh);
  }

  public static void launch(Activity context, String result) {
    Intent intent = new Intent(context, VoicPriceSuccessActivity.class);
    intent.putExtra("data", result);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBaseAndContentView(R.layout.activity_voic_price_success, R.layout.base_refresh_list_margin);
    initTitleBar();
    parseVoiceInput();
  }

  private void initTitleBar() {
    getTitleBar().setHeaderTitle("语音改价");
    getBaseView().setBackgroundColor(ContextCompat.getColor(this, R.color.cl_ff));

  }

  private void parseVoiceInput() {
    // 将语音文本拆分为商品关键字和新价格
    voiceText = getIntent().getStringExtra("data");
    mTvResult.setText(voiceText);
    try {
      // A phrase containing none of these verbs yields a single piece, so split[1] throws; by then
      // productKeyword already holds the whole text and newPrice stays null.
      String[] split = voiceText.split("改为|改价|改到|修改|调价|降价");
      productKeyword = split[0];
      String p = normalizePrice(split[1]);
      // normalizePrice adds the missing unit markers so this split yields the yuan, jiao and fen
      // pieces in that order; for "3.5" the text becomes 3块5角0分 and the pieces are 3, 5 and 0.
      String[] subStr = p.split("元|块|角|毛|分");
      String yuan = ChineseNumberConverter.convertToNumber(subStr[0]);
      String jiao = ChineseNumberConverter.convertToNumber(subStr[1]);
      String fen = ChineseNumberConverter.convertToNumber(subStr[2]);
      String jiaofen = jiao + fen;
      // Joins yuan and the fraction with a point; if the pieces convert to 3, 5 and 0, the result
      // is 3.50. When the joined jiao and fen text is three characters long, only the jiao part is
      // used.
      newPrice = yuan + "." + (jiaofen.length() == 3 ? jiao : jiaofen);
    } catch (Exception e) {
      e.printStackTrace();
    }
    refreshWithLoading();
  }

  @Override public BaseRecyclerAdapter createAdapter() {
    adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {

      @Override public void onBindNormalHolder(ViewHolder holder, DealInfo dealInfo, int position) {
        bindItem(holder, dealInfo, position);
      }

      @Override public int getNormalLayout(int _viewType) {
        return R.layout.item_voice;
      }

      public void bindItem(ViewHolder holder, final DealInfo item, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvLeft1 = (TextView) holder.getView(R.id.tv_left_1);
        TextView tvLeft2 = (TextView) holder.getView(R.id.tv_left_2);
        TextView tvBarcode = (TextView) holder.getView(R.id.tv_barcode);
        // The selection flag lives on each DealInfo, so it survives rebinding and scrolling.
        ivSelect.setImageResource(item.isSelect ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);
        tvBarcode.setText("条码："+item.barcode);
        ImageLoader.loadThumbnail(VoicPriceSuccessActivity.this, item.image, ivIcon);
        tvTitle.setText(item.name);
        tvLeft1.setText("原价：¥"+item.getSpecsIndex().sale_price);
        // Only the label shows "0" for a missing price; the field itself stays null.
        tvLeft2.setText("改¥" + (newPrice == null ? "0" : newPrice));
      }
    };
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(View _view, int _position, Object _data) {
        handleItemClick(_view, _position, (DealInfo) _data);
      }

      public void handleItemClick(View view, int pos, DealInfo item) {
        markSelected(adapter, item);
      }
    });
    return adapter;
  }

  public void onPageLoaded(BaseRecyclerAdapter adapter, BasePage<DealInfo> list, boolean isRefresh) {
    super.handleSuccess(adapter, list, isRefresh);
    // Selects the first result after each refresh, so submit has a target without a tap.
    if (isRefresh && list.data != null && list.data.size() > 0) markSelected(adapter, list.data.get(0));
  }

  private void markSelected(BaseRecyclerAdapter<DealInfo> adapter, DealInfo selected) {
    for (DealInfo item : adapter.getItemList()) {
      // Compares ids, so only items sharing the chosen id are marked and every other item is
      // cleared.
      item.isSelect = item.id == selected.id;
    }
    adapter.notifyDataSetChanged();
  }

  @Override public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int page) {
    return RetrofitClient.getInstance()
        .create(DealService.class)
        .searchDeals(productKeyword, null, null, null, page, null);
  }

  @OnClick({ R.id.btn_submit, R.id.btn_record }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        // A null price means parsing failed, so nothing is sent.
        if (newPrice == null) {
          ToastUtils.showShort("未识别到价格");
          break;
        }
        // Only the exact text "0.00" triggers the confirmation; cancelling returns to the
        // recording screen instead of saving.
        if ("0.00".equals(newPrice)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setMessage("是否要将价格设置为 0 ？");
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              VoiceChangePriceActivity.launch(VoicPriceSuccessActivity.this);
              finish();
            }
          });
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              save();
            }
          });
          builder.show();
        } else {
          save();
        }
        break;
      case R.id.btn_record:
        VoiceChangePriceActivity.launch(this);
        finish();
        break;
    }
  }

  private void save() {
    // If several items were marked, the last one wins; the new price goes into the first spec of
    // that product before the whole object is sent.
    for (DealInfo item : adapter.getItemList()) {
      if (item.isSelect) {
        selectedDeal = item;
        selectedDeal.specs.get(0).sale_price = newPrice;
      }
    }
    // Nothing is sent while no item has been assigned to selectedDeal.
    if (selectedDeal != null) {
      setObservable(createService(DealService.class).updateDealProperty(selectedDeal.id, selectedDeal),
          new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
            @Override public void onNext(BaseResult<DealInfo> result) {
              super.onNext(result);
              // Only status code 0 closes this screen and reopens recording; any other code leaves
              // the user here.
              if (result.statusCode == 0) {
                ToastUtils.showShort("价格修改成功");
                VoicPriceSuccessActivity.this.finish();
                VoiceChangePriceActivity.launch(VoicPriceSuccessActivity.this.getContext());
              }
            }
          });
    }
  }

  /**
   * Rewrites the price text into the form yuan块jiao角fen分 so the caller can split it on unit words.
   * For example, "3.5" becomes 3块5角0分, "五毛" becomes 0块五毛0分, and "三块五分" becomes 三块角五分, which leaves
   * the jiao piece empty.
   */
  @NonNull private static String normalizePrice(String p1) {
    String p = p1;
    // A decimal point is read as the yuan marker, so 3.5 becomes 3块5.
    if (p1.contains(".")) {
      p = p1.replace(".", "块");
    }
    // Without a yuan marker, a jiao amount gets a leading 0块, and anything else is treated as
    // whole yuan.
    if (!p.contains("块") && !p.contains("元")) {
      if (p.contains("毛") || p.contains("角")) {
        p = "0块" + p;
      } else {
        p = p + "块";
      }
    }
    // Text with neither a jiao word nor a fen ending gets 角0分 appended; a fen ending without jiao
    // gets 角 inserted just after 块.
    if (p.contains("角") || p.contains("毛") || !p.endsWith("分")) {
      if (p.contains("角") || p.contains("毛")) {
      } else {
        p = p + "角0分";
      }
    } else {
      p = insertSeparator(p, "角", p.indexOf("块") + 1).toString();
    }
    // Text ending on a jiao word gets 0分 appended, so the caller's split still yields three
    // pieces.
    if (!p.endsWith("角") && !p.endsWith("毛")) {
    } else {
      p = p + "0分";
    }
    return p;
  }

  /**
   * Returns a new builder holding origin with separator inserted at position.
   */
  private static StringBuilder insertSeparator(String origin, String separator, int position) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(origin).insert(position, separator);
    return stringBuilder;
  }
}
