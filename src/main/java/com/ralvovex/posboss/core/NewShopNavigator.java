/*
 * Starts each step of the store onboarding and identity verification flows. Every method builds an
 * explicit Intent for one step's activity, attaches the data object under a fixed extra key and
 * starts it from the given activity. Because putExtra must accept them, NewStore and
 * AuthenticationInfo are Parcelable or Serializable. The last verification step gets no extra.
 * None of these methods finishes the calling activity, so earlier steps stay on the back stack.
 */
package com.ralvovex.posboss.core;

import android.app.Activity;
import android.content.Intent;

import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.NewStore;
import com.ralvovex.posboss.user.newshop.NewShop2Activity;
import com.ralvovex.posboss.user.newshop.NewShop3Activity;
import com.ralvovex.posboss.user.newshop.NewShop4Activity;
import com.ralvovex.posboss.user.newshop.NewShop5Activity;
import com.ralvovex.posboss.user.newshop.NewShop6Activity;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify2Activity;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify3Activity;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify4Activity;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify6Activity;

/**
 * 入驻相关跳转
 */

public class NewShopNavigator {

    /**
     * Every method of StepNavigator is static, so calls made through this instance run the same
     * code as calls made through the class name.
     */
    public static final StepNavigator stepNavigator = new StepNavigator();

    public static class StepNavigator {



        public static void startShop2(Activity activity, NewStore newStore) {
            Intent intent = new Intent(activity, NewShop2Activity.class);
            // Intent extra keys are case-sensitive: the step activities must read exactly
            // "newstore" here and "AuthenticationInfo" in the verification methods.
            intent.putExtra("newstore", newStore);
            activity.startActivity(intent);
        }

        public static void startShop3(Activity activity, NewStore newStore) {
            Intent intent = new Intent(activity, NewShop3Activity.class);
            intent.putExtra("newstore", newStore);
            activity.startActivity(intent);
        }

        public static void startShop4(Activity activity, NewStore newStore) {
            Intent intent = new Intent(activity, NewShop4Activity.class);
            intent.putExtra("newstore", newStore);
            activity.startActivity(intent);
        }

        public static void startShop5(Activity activity, NewStore newStore) {
            Intent intent = new Intent(activity, NewShop5Activity.class);
            intent.putExtra("newstore", newStore);
            activity.startActivity(intent);
        }

        public static void startShop6(Activity activity, NewStore newStore) {
            Intent intent = new Intent(activity, NewShop6Activity.class);
            intent.putExtra("newstore", newStore);
            activity.startActivity(intent);
        }

        /**
         * Each verification step passes the same AuthenticationInfo object on to the next
         * activity.
         */
        public static void startIdVerify2(Activity activity, AuthenticationInfo authenticationInfo) {
            Intent intent = new Intent(activity, NewShopIdVerify2Activity.class);
            intent.putExtra("AuthenticationInfo", authenticationInfo);
            activity.startActivity(intent);
        }

        public static void startIdVerify3(Activity activity, AuthenticationInfo authenticationInfo) {
            Intent intent = new Intent(activity, NewShopIdVerify3Activity.class);
            intent.putExtra("AuthenticationInfo", authenticationInfo);
            activity.startActivity(intent);
        }

        public static void startIdVerify4(Activity activity, AuthenticationInfo authenticationInfo) {
            Intent intent = new Intent(activity, NewShopIdVerify4Activity.class);
            intent.putExtra("AuthenticationInfo", authenticationInfo);
            activity.startActivity(intent);
        }

        /**
         * Starts the last verification step with no extras.
         */
        public static void startIdVerify6(Activity activity) {
            Intent intent = new Intent(activity, NewShopIdVerify6Activity.class);
            activity.startActivity(intent);
        }
    }
}
