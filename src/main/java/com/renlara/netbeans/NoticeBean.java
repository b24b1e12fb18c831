package com.renlara.netbeans;

/**
 * One notice of the notice board: its list title, its header title and its HTML content. Notices
 * sort by the server's sort number, smallest first.
 */
public class NoticeBean implements Comparable<NoticeBean> {

    private String title;
    private String simpleTitle;
    private String content;
    private int sort;

    public String getTitle() {
        return title;
    }

    public String getSimpleTitle() {
        return simpleTitle;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(NoticeBean other) {
        return Integer.compare(sort, other.sort);
    }
}
