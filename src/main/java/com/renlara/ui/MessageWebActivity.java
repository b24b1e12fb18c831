/*
 * Shows a notice dialog: a list of notice titles on the left and the selected notice's HTML in a
 * WebView. initView finds the views by resource name. onCreate attaches an adapter over an empty
 * list and fires a NoticeRequest. On success the list is refilled and sorted, and the first notice
 * is shown, with the title column hidden when only one notice exists. A failed request closes the
 * dialog. Back walks the WebView history before closing, and close dismisses at once.
 */
package com.renlara.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.request.NoticeRequest;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.ui.adapter.NoticeLeftAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageWebActivity extends MelteviaActivity {

    /**
     * Builds the dialog with no URL or title. The three-argument constructor chains through here
     * and then sets those fields.
     */
    public MessageWebActivity(Context context) {
        super(context);
    }

    private ListView lv_notice_title;
    private TextView txt_title_notice;
    /**
     * These resource names are resolved through ResourceUtils, so the layout must define views
     * with these ids.
     */
    private final String CG_WEBVIEW = "cg_webview";
    private final String LAYOUT_BACK = "layout_back";
    private final String LAYOUT_CLOSE = "layout_close";
    private final String TXT_TITLE = "txt_title";
    private RelativeLayout layout_back;
    private RelativeLayout layout_close;
    private WebView cg_webview;
    private RelativeLayout layout_left;
    /**
     * Clicked list positions index straight into this list, so it must match the rows the adapter
     * shows.
     */
    private List<NoticeBean> noticeBeanList;
    private NoticeLeftAdapter noticeLeftAdapter;
    private String title;
    private TextView txt_title;

    public static MessageWebActivity createAndShow(Context context) {
        MessageWebActivity messageWebActivity = new MessageWebActivity(context);
        messageWebActivity.show();
        return messageWebActivity;
    }

    public static MessageWebActivity createAndShow(Context context, String url, String title) {
        MessageWebActivity messageWebActivity = new MessageWebActivity(context, url, title);
        messageWebActivity.show();
        return messageWebActivity;
    }

    private String url;

    public MessageWebActivity(Context context, String url, String title) {
        this(context);
        this.url = url;
        this.title = title;
    }

    // 点击事件
    @Override
    protected void click(View v) {
        // Only views tagged in initView should reach here, because switching on a null tag throws
        // a NullPointerException.
        Buttons tag = (Buttons) v.getTag();
        switch (tag) {
            case LAYOUT_BACK:
                // Back first walks the WebView history, for example after following a link inside
                // a notice. It closes the dialog only when there is nothing to go back to.
                if (cg_webview.canGoBack()) {
                    cg_webview.goBack();
                } else {
                    dismiss();
                }
                break;
            case LAYOUT_CLOSE:
                dismiss();
                break;
            default:
                break;
        }
    }

    // 设置布局
    @Override
    protected int createView() {
        return ResourceUtils.getLayoutId(context, "cg_activity_message");
    }

    // 初始化组件
    @Override
    protected void initView() {
        layout_back = (RelativeLayout) findViewById(ResourceUtils.getId(
                context, LAYOUT_BACK));
        layout_close = (RelativeLayout) findViewById(ResourceUtils.getId(
                context, LAYOUT_CLOSE));
        cg_webview = (WebView) findViewById(ResourceUtils.getId(context,
                CG_WEBVIEW));
        txt_title = (TextView) findViewById(ResourceUtils.getId(context,
                TXT_TITLE));
        // Sets the default title from a string resource. onCreate replaces it when a non-empty
        // title was supplied.
        txt_title.setText(ResourceUtils.getString(context,
                "txt_notice"));
        txt_title_notice = (TextView) findViewById(ResourceUtils.getId(context, "txt_title_notice"));
        lv_notice_title = (ListView) findViewById(ResourceUtils.getId(context, "list_select_notice"));

        layout_back.setTag(Buttons.LAYOUT_BACK);
        layout_close.setTag(Buttons.LAYOUT_CLOSE);

        layout_back.setOnTouchListener(this);
        layout_back.setVisibility(View.GONE);
        layout_close.setOnTouchListener(this);
        layout_left = (RelativeLayout) findViewById(ResourceUtils.getId(context, "layout_left"));

        cg_webview.getSettings().setJavaScriptEnabled(true);// 支持js
        cg_webview.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
        cg_webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        cg_webview.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    // 初始化数据
    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // The default notice title is overridden only when a non-empty title was supplied.
        if(!TextUtils.isEmpty(title)){
            txt_title.setText(title);
        }

        noticeBeanList = new ArrayList<NoticeBean>();
        noticeLeftAdapter = new NoticeLeftAdapter(noticeBeanList, context);
        lv_notice_title.setAdapter(noticeLeftAdapter);

        lv_notice_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row and shows its notice, using position as an index into
                // noticeBeanList.
                noticeLeftAdapter.setSelect(position);
                showContent(noticeBeanList.get(position));
            }
        });
        getData();

    }

    private void getData() {
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.setCallBack(new ParseResultCallBack() {
            @Override
            public void fail(int code, String msg) {
                LogUtils.e("----->" + msg);
                // Any request failure closes the dialog instead of leaving it empty.
                dismiss();
            }

            @Override
            public void success(Response response) {
                if (response != null) {
                    noticeBeanList.clear();
                    noticeBeanList.addAll(response.getNoticeBeanList());
                    // Sorts by NoticeBean's natural ordering, so index 0 below is whichever notice
                    // that ordering puts first.
                    Collections.sort(noticeBeanList);
                    // An empty response shows nothing. With exactly one notice, the title column
                    // is hidden and that notice fills the view. With two or more, the first is
                    // shown and highlighted.
                    if(noticeBeanList.size()>0){
                        if(noticeBeanList.size()<=1){
                            layout_left.setVisibility(View.GONE);
                            showContent(noticeBeanList.get(0));
                        }else{
                            showContent(noticeBeanList.get(0));
                            noticeLeftAdapter.setSelect(0);
                        }
                    }
                }
            }
        });
        noticeRequest.execute();
    }

    private void showContent(NoticeBean noticeBean) {
        if(noticeBean != null){
            txt_title_notice.setText(noticeBean.getTitle());
            // The charset comes from the encoding argument; the notice content is passed in as raw
            // HTML.
            cg_webview.loadDataWithBaseURL(null, noticeBean.getContent(), "text/html", "UTF-8", null);
            // The client is installed each time a notice is shown. Every link tapped inside loads
            // in this same WebView, which gives the back button a history to walk.
            cg_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e(url);
                    view.loadUrl(url);
                    return true;
                }
            });
            cg_webview.setWebChromeClient(new WebChromeClient());
        }

    }


    /**
     * Tags attached to the two header controls so that click can tell them apart.
     */
    private enum Buttons {
        LAYOUT_BACK, LAYOUT_CLOSE
    }

}
