package com.sl.ixdaza.engine.control;

import android.webkit.WebViewClient;

/**
 * 消息详情页 WebView 的 WebViewClient，页面在子类里拦截链接
 */
public class MyWebViewClient extends WebViewClient {

}
