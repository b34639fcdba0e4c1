package com.ralvovex.posboss.common.activity;

/**
 * 缺省页类型, 常量同 {@link EmptyConfig.EmptyType}.
 */
public interface EmptyState {

    interface EmptyType extends EmptyConfig.EmptyType {
    }
}
