// Stand-in for the emotion module's gif (one gif, as the gif server lists it).
package com.yy.hiyo.emotion.base.gif.bean;

public class GifSet {
    private final String id;
    private final String url;

    public GifSet(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
