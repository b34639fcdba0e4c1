package com.ralvovex.posboss.common.view.adapter.header;

import com.ralvovex.posboss.common.view.adapter.FooterProvider;

/**
 * 同 {@link FooterProvider.HeaderProvider}
 */
public interface HeaderProvider extends FooterProvider.HeaderProvider {
}
