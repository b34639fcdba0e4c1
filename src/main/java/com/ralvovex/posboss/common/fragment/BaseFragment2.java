package com.ralvovex.posboss.common.fragment;

/**
 * Fragment基类(同 {@link BaseFragment})
 */
public class BaseFragment2 extends BaseFragment {
}
