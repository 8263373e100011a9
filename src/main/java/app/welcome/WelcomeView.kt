/*
 * Shows HTML welcome content in a WebView and reports one outcome to a listener: shown or failed.
 * Construction schedules a timeout on a main-looper handler, inflates the layout, then loads HTML
 * cached in PreferenceStore or waits for AppConfigManager's config. Page finish, missing data,
 * config error and timeout each notify the listener and then clear it, so only the first outcome
 * is delivered. Detaching from the window cancels the pending timeout and drops the listener.
 */
package app.welcome

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.selbelia.AppConfigManager
import com.selbelia.PreferenceStore
import com.selbelia.R
import java.lang.ref.WeakReference

class WelcomeView(
        context: Context, // 当前应用程序的 Context
        timeOut: Int = 30,
        attrs: AttributeSet? = null, // 用于解析多个属性的接口
        defStyleAttr: Int = 0 //当前主题中包含的默认样式的资源ID
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The secondary constructors always pass 30; a different timeout needs the primary constructor
     * or the timeOut XML attribute.
     */
    constructor(context: Context) : this(context, 30, null, 0)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, 30, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            this(context, 30, attrs, defStyleAttr)

    /**
     * Declared above init so this initializer runs first and the value set in init is kept.
     */
    private var timeOutSeconds = 30//超时时间，单位为秒
    private lateinit var mWebView: WebView
    private var listener: WelcomeListener? = null
    private lateinit var mHandler: TimeoutHandler
    /**
     * Must stay above init: fetchWelcomePage, run from init, assigns it, and a later initializer
     * would reset it to null.
     */
    private var welcomePage: String? = null //欢迎页 html 数据
    /**
     * Only found views are cached, so an absent id calls findViewById again on every lookup.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // With attrs, the styled timeOut attribute (default 30) wins and the timeOut argument is
        // ignored.
        if (attrs != null) {
            val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.WelcomeView)
            timeOutSeconds = typedArray.getInt(R.styleable.WelcomeView_timeOut, 30)
            typedArray.recycle()
        } else {
            timeOutSeconds = timeOut
        }
        initView(context)
    }
    /**
     * 清空缓存的 View
     */
    fun clearCache() {
        // Cached entries are returned even after their views leave the hierarchy, until this is
        // called.
        viewCache.clear()
    }

    /**
     * 通过资源 ID 查找视图，并使用缓存提升性能
     */
    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }


    /**
     * 获取欢迎页
     */
    private fun fetchWelcomePage() {
        welcomePage = PreferenceStore.getString("welcome_page", null)
        if (welcomePage != null) {//当缓存中存在欢迎页数据
            //加载缓存中的 html 数据
            mHandler.removeMessages(0)
            loadHtml()
        } else {
            // On this path the timeout stays pending until the page finishes or the config fails.
            AppConfigManager.whenConfigReady(object : AppConfigManager.ConfigListener {
                override fun onConfigLoaded(
                        welcomePage: String?,
                        paywallPage: String?,
                        productIdsList: List<String>) {
                    // The parameter shadows the field, hence the qualified assignment.
                    this@WelcomeView.welcomePage = welcomePage
                    // 确保在主线程中执行加载 HTML 的操作
                    Handler(Looper.getMainLooper()).post {
                        loadHtml()
                    }
                }

                override fun onConfigError(error: Throwable) {
                    mHandler.removeMessages(0)
                    listener?.onFail(error.message.toString())
                    listener = null
                }
            })
        }
    }

    /**
     * 初始化 View
     */
    private fun initView(context: Context) {
        // Created before fetchWelcomePage because both of its paths remove the timeout message.
        mHandler = TimeoutHandler(this)
        // Seconds to milliseconds: 30 gives a 30000 ms delay for message 0, the timeout.
        val delayTime = timeOutSeconds * 1000
        mHandler.sendEmptyMessageDelayed(0, delayTime.toLong())
        val view = LayoutInflater.from(context).inflate(R.layout.view_welcome, this, true)
        mWebView = view.findViewById(R.id.webView)
        // Runs last because it may use mWebView and mHandler at once.
        fetchWelcomePage()
    }

    /**
     * 超时处理
     */
    private fun onTimeout() {
        // Clearing the listener keeps a later page finish from also reporting onShow.
        listener?.onFail("time out")
        listener = null
    }

    /**
     * 获取并加载 html 数据
     */
    private fun loadHtml() {
        // Null or empty HTML fails immediately without touching the WebView.
        if (welcomePage.isNullOrEmpty()) {// Html 数据为空
            listener?.onFail("no welcome page data")
            listener = null
            return
        }

        val htmlData = welcomePage
        if (htmlData != null) {
            //可以使用js
            mWebView.settings.javaScriptEnabled = true
            //设置默认的编码
            mWebView.settings.defaultTextEncodingName = "utf-8"
            //加载 html 数据
            mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)

            //此处设置，防止在新的网页打开而跳转到其他的浏览器
            mWebView.webViewClient = object : WebViewClient() {
                /**
                 *  html 加载结束
                 */
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Cancels the timeout so it cannot report a failure after onShow.
                    mHandler.removeMessages(0)

                    listener?.onShow()
                    listener = null
                }
                /**
                 *  html 开始加载
                 */
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                }
            }
        }
    }



    class TimeoutHandler(view: WelcomeView) :
            Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so a pending delayed message does not keep the view alive.
         */
        var viewRef: WeakReference<WelcomeView> = WeakReference<WelcomeView>(
                view
        )
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    val view = viewRef.get()
                    view?.onTimeout()
                }
            }
        }
    }

    /***
     * 当前 View 释放时，取消 handler
     */
    override fun onDetachedFromWindow() {
        // Reattaching neither reschedules the timeout nor restores the listener.
        super.onDetachedFromWindow()
        listener = null
        mHandler.removeMessages(0)
    }

    /**
     * 添加欢迎页相关事件监听者
     *
     * @param listener 欢迎页加载成功或失败的监听接口
     */
    public fun setListener(listener: WelcomeListener) {
        // A listener set after an outcome was already reported is never called.
        this.listener = listener
    }


    interface WelcomeListener {
        /**
         * 展示欢迎页成功
         */
        fun onShow()
        /**
         * @param msg 欢迎页加载失败错误消息
         */
        fun onFail(msg: String)
    }

    companion object
}
