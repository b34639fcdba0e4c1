/*
 * Shows one partner QR code page. When its view is created it reads a "position" argument,
 * requests the QR code URL for that position from PartnerService, and publishes the URL through
 * the qrCodeUrl observable that the bound layout reads. Position 0 requests at once. Any other
 * position posts the request on the root view with a one-second delay and keeps the Runnable so
 * onDestroyView can cancel it. The store number from UserSession is used twice: as the suffix of
 * the invite-code text, and parsed as a long for the request's path id.
 */
package com.ralvovex.posboss.setting.contacts;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.GeneralizeQrCodeBinding;
import com.ralvovex.posboss.common.fragment.BaseFragment2;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;
import com.ralvovex.posboss.user.UserSession;
import com.orhanobut.logger.Logger;

public class GeneralizeQrCodeFragment extends BaseFragment2 {
    /**
     * Observable so the bound layout refreshes when handleSuccess sets it; stays null until a
     * request succeeds.
     */
    public ObservableField<String> qrCodeUrl = new ObservableField<>();
    public String inviteCode;
    public ObservableInt position = new ObservableInt();
    private GeneralizeQrCodeBinding viewBinding;
    /**
     * Set only in the delayed branch, so onDestroyView has something to remove while the request
     * may still be queued.
     */
    private Runnable pendingRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before loadQrCode runs, because the delayed branch posts onto its
        // root view.
        viewBinding = (GeneralizeQrCodeBinding) setBindingContentView(R.layout.fragment_generalize_qr_code);
        inviteCode = "邀请码" + UserSession.getInstance().getStoreNo();
        viewBinding.setFragment(this);
        loadQrCode();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void loadQrCode() {
        // getArguments must be non-null here; a missing "position" key falls back to 0, which
        // takes the immediate-request branch.
        final int pos = getArguments().getInt("position", 0);
        position.set(pos);
        // pages other than the first request their code after a short delay
        if (pos != 0) {
            pendingRequest = new Runnable() {
                @Override
                public void run() {
                    requestQrCode(pos);
                }
            };
            // The callback runs on the view's handler; for example, position 2 calls
            // getPartnerQrCode(store, 2) about 1000 ms after the view is created.
            viewBinding.getRoot().postDelayed(pendingRequest, 1000);
        } else {
            requestQrCode(pos);
        }
    }

    private void requestQrCode(int pos) {
        // The position is sent as the "type" query parameter, and result.data is cast to String,
        // so the response data must be the URL text or the cast fails.
        setObservable(createService(PartnerService.class)
                        .getPartnerQrCode(Long.parseLong(UserSession.getInstance().getStoreNo()), pos)
                , new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        Logger.e("Url:" + result.data);
                        qrCodeUrl.set((String) result.data);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (pendingRequest != null) {
            // Removing the queued callback stops a request from starting after the view is gone;
            // the field is cleared so a second call does nothing.
            viewBinding.getRoot().removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
        super.onDestroyView();
    }

    /**
     * Reads the observable's current value, which is null before a successful load.
     */
    public String getQrCodeUrl() {
        return qrCodeUrl.get();
    }
}
