/*
 * Keeps one process-wide list of image URL strings in a static field. setResim_list replaces the
 * list outright, and addImageUrls appends a fixed set of addresses.
 */
package com.solrodex.wcamobile.adapters;

import java.util.ArrayList;

public class GridViewConfig {
    private static ArrayList<String> resim_list = new ArrayList<>();

    public static ArrayList<String> getResim_list() {
        return resim_list;
    }

    /**
     * The list passed in becomes the one that later addImageUrls calls append to.
     */
    public static void setResim_list(ArrayList<String> resim_list) {
        GridViewConfig.resim_list = resim_list;

    }

    public static void addImageUrls(int adet){
        addIfAbsent("https://www.media.example/images/logo_menu.png");
        addIfAbsent("https://www.media.example/images/MediaDownload.aspx?MediaID=43640");
        addIfAbsent("https://www.media.example/images/MediaDownload.aspx?MediaID=32585");
        addIfAbsent("https://www.media.example/images/MediaDownload.aspx?MediaID=32266");
    }

    private static void addIfAbsent(String url) {
        // The contains check lets addImageUrls run repeatedly without adding duplicates.
        if (!resim_list.contains(url)) {
            resim_list.add(url);
        }
    }
}
