package com.ralvovex.posboss.common.base;

/**
 * 同 {@link com.ralvovex.posboss.common.fragment.BaseFragment2}
 */
public class BaseFragment2 extends com.ralvovex.posboss.common.fragment.BaseFragment2 {
}
