package com.ralvovex.posboss.common.activity;

/**
 * 缺省页类型, 常量同 {@link EmptyConfig.EmptyType}.
 */
public interface EmptyView {

    interface EmptyType extends EmptyConfig.EmptyType {
    }
}
