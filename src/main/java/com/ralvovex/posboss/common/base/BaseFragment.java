package com.ralvovex.posboss.common.base;

/**
 * 同 {@link com.ralvovex.posboss.common.fragment.BaseFragment}
 */
public class BaseFragment extends com.ralvovex.posboss.common.fragment.BaseFragment {
}
