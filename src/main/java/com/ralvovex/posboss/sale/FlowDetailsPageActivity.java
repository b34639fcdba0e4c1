/*
 * Shows the details of one reconciliation record, fetched by the id passed in. start puts the id
 * in the flow_details_id extra, and onCreate sets up the data-binding layout and title.
 * loadFromIntent then reads the id, defaulting to 0, and loadDetails requests the record and hands
 * its data to the binding, which fills the views.
 */
package com.ralvovex.posboss.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityFlowDetailsPageBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.sale.model.FlowDetailsBean;

public class FlowDetailsPageActivity extends CuteActivity {

    private ActivityFlowDetailsPageBinding binding;

    public static void start(Context context, int flowDetailsId) {
        Intent intent = new Intent(context, FlowDetailsPageActivity.class);
        intent.putExtra("flow_details_id", flowDetailsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before loadDetails runs, because its callback writes into it.
        binding = (ActivityFlowDetailsPageBinding) setBindingContentView(R.layout.activity_flow_details_page);
        getTitleBar().setHeaderTitle("流水详情页");
        loadFromIntent();
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        int flowDetailsId = intent.getIntExtra("flow_details_id", 0);
        loadDetails(flowDetailsId);
    }

    private void loadDetails(int flowDetailsId) {
        setObservable(createService(SaleService.class).getReconciliationDetail(flowDetailsId),
                new ResultSubscriber<BaseResult<FlowDetailsBean>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<FlowDetailsBean> model) {
                        // model.data is given to the binding as it is, with no isSuccess check
                        // here.
                        super.onNext(model);
                        FlowDetailsBean flowDetails = model.data;
                        binding.setFlowDetails(flowDetails);
                    }
                });
    }
}
