/*
 * Stores exchanges by tag in a HashMap; remove returns and drops an entry, or null if the tag is
 * absent.
 */
package com.lorbedor.base.oss.core.internal;

import java.util.HashMap;
import java.util.Map;

public class ExchangeFinder {

    private Map<String, Exchange> exchangeMap = new HashMap<>();

    public void cache(String tag,Exchange exchange) {
        exchangeMap.put(tag,exchange);
    }

    public Exchange remove(String tag) {
        return exchangeMap.remove(tag);
    }
}
