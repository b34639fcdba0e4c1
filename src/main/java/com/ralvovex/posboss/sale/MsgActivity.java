package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.sale.model.MsgBean;
import com.ralvovex.posboss.sale.view.MsgListSelectView;

/**
 * Message screen with two tabs that swap fragments in fl_content_msg.
 */
public class MsgActivity extends CuteActivity {

    private MsgListFragment afficheFragment;
    private AfficheListFragment msgFragment;
    private MsgBean msgBean;
    private TextView dotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        // The extra may be absent. The dot shows only when afficheUnReadStatus is true.
        msgBean = (MsgBean) getIntent().getSerializableExtra("msgcount");
        MsgListSelectView selectView=new MsgListSelectView(this);
        dotView = selectView.getTvDot2();
        if(msgBean!=null&&msgBean.afficheUnReadStatus)
        {
            dotView.setVisibility(View.VISIBLE);
        }
        getTitleBar().setCustomContent(selectView);
        // Tab 0 starts with a fresh MsgListFragment.
        showDefaultFragment();
        selectView.setOnSelectListener(new MsgListSelectView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                switch (index){
                    case 0:{
                        if (msgFragment == null) {
                            afficheFragment = new MsgListFragment();
                        }
                        ft.replace(R.id.fl_content_msg, afficheFragment);
                        break;
                    }
                    case 1:{
                        if (msgFragment == null) {
                            msgFragment = new AfficheListFragment();
                        }
                        ft.replace(R.id.fl_content_msg, msgFragment);
                        // Opening tab 1 hides the unread dot.
                        dotView.setVisibility(View.GONE);
                        break;
                    }
                }
                // One transaction per selection. replace removes the fragment shown before.
                ft.commit();
            }
        });
    }

    private void showDefaultFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        afficheFragment = new MsgListFragment();
        ft.replace(R.id.fl_content_msg, afficheFragment);
        ft.commit();
    }

}
