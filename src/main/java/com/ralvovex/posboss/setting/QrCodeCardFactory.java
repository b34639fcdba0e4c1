/*
 * Builds one card view per DeskInfo for a card slide view. It inflates the QR code card layout and
 * loads the desk's img into its image view with Glide.
 */
package com.ralvovex.posboss.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.cardSlideView.CardSlideViewFactory;
import com.ralvovex.posboss.setting.desk.DeskInfo;

public class QrCodeCardFactory implements CardSlideViewFactory<DeskInfo> {


    @Override
    public View createView(Context context, final DeskInfo deskInfo, int position) {
        View v = View.inflate(context, R.layout.item_qr_code_card, null);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // Glide loads the image asynchronously, so the card is returned before the picture is
        // shown.
        Glide.with(context).load(deskInfo.img).into(image);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return v;
    }
}
