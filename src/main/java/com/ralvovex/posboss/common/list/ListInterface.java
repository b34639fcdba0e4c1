package com.ralvovex.posboss.common.list;

/**
 * 同 {@link com.ralvovex.posboss.common.interfaces.ListInterface}
 */
public interface ListInterface<T> extends com.ralvovex.posboss.common.interfaces.ListInterface<T> {
}
