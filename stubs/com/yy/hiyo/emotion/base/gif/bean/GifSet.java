// Stand-in for the emotion module's gif (one gif with its sizes, as the gif server lists it).
package com.yy.hiyo.emotion.base.gif.bean;

public class GifSet {
    private final String id;
    private final String url;
    private final int width;
    private final int height;

    public GifSet(String id, String url, int width, int height) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "GifSet{" + id + ", " + url + "}";
    }
}
