// Stand-in for android.databinding.DataBinderMapper (data binding runtime, not served; the class
// the data binding build generates for an app): says which binding class belongs to each of the
// app's binding layouts.
package android.databinding;

import android.view.View;

import com.ralvovex.posboss.binding.ActivityDealDetailBinding;
import com.ralvovex.posboss.binding.ActivityFlowDetailsPageBinding;
import com.ralvovex.posboss.binding.ActivityGeneralizeQrCodeBinding;
import com.ralvovex.posboss.binding.ActivityMyPartnerDetailBinding;
import com.ralvovex.posboss.binding.ActivityMyPartnerProfitDetailBinding;
import com.ralvovex.posboss.binding.ActivityPartnerHomePageBinding;
import com.ralvovex.posboss.binding.ActivityStockOrderDetailBinding;
import com.ralvovex.posboss.binding.GeneralizeQrCodeBinding;

class DataBinderMapper {

    /** The binding of root, the inflated layout layoutId; null for a layout without one. */
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (root.getResources().getResourceEntryName(layoutId)) {
            case "activity_deal_detail":
                return ActivityDealDetailBinding.bind(root, null);
            case "activity_flow_details_page":
                return ActivityFlowDetailsPageBinding.bind(root, null);
            case "activity_generalize_qr_code":
                return ActivityGeneralizeQrCodeBinding.bind(root, null);
            case "activity_my_partner_detail":
                return ActivityMyPartnerDetailBinding.bind(root, null);
            case "activity_my_partner_profit_detail":
                return ActivityMyPartnerProfitDetailBinding.bind(root, null);
            case "activity_partner_home_page":
                return ActivityPartnerHomePageBinding.bind(root, null);
            case "activity_stock_order_detail":
                return ActivityStockOrderDetailBinding.bind(root, null);
            case "fragment_generalize_qr_code":
                return GeneralizeQrCodeBinding.bind(root, null);
            default:
                return null;
        }
    }
}
