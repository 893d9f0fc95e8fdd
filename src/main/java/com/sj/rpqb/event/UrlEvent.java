/*
 * Immutable message holding one URL string, set at construction.
 */
package com.sj.rpqb.event;

public class UrlEvent {
    private final String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
