/*
 * Carries the notice list of an old SDK answer; the list starts empty, not null, until a setter
 * replaces it.
 */
package com.renlara.manager;

import com.renlara.netbeans.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What an old SDK request answered.
 */
public class Response {

    private List<NoticeBean> noticeBeanList = new ArrayList<>();

    public List<NoticeBean> getNoticeBeanList() {
        return noticeBeanList;
    }

    public void setNoticeBeanList(List<NoticeBean> noticeBeanList) {
        this.noticeBeanList = noticeBeanList;
    }
}
