package com.ralvovex.posboss.common.base;

/**
 * 同 {@link com.ralvovex.posboss.common.interfaces.ListInterface}
 */
public interface ListInterface<T> extends com.ralvovex.posboss.common.interfaces.ListInterface<T> {
}
