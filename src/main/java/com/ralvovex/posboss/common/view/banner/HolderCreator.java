package com.ralvovex.posboss.common.view.banner;

/**
 * Creates the holder of one banner page; the object returned must be a {@link Holder}.
 */
public interface HolderCreator {
    Object create();
}
