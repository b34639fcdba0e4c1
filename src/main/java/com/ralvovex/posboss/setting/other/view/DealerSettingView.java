/*
 * Declares the callback used to hand loaded dealer settings to the screen.
 */
package com.ralvovex.posboss.setting.other.view;

import com.ralvovex.posboss.setting.other.model.DealerSetting;

public interface DealerSettingView {
    void showDealerSetting(DealerSetting dealerSetting);
}
