/*
 * Shows one message in detail. It fetches the message by id from the server, fills the header,
 * body and footer from the JSON reply, and lets the user like, collect, follow the lecture, reply,
 * buy, change the body font size and page to the previous or next message. Every server call goes
 * through HttpRequestManager: the activity's own ResponseCallback methods handle the message load
 * (flag 1), the like (flag 2) and the liker list (flag 3), while following and collecting use
 * their own anonymous callbacks. Callbacks post their UI work through handler so views are changed
 * on the main thread. A text body is rendered as generated HTML in a WebView, with a JavaScript
 * bridge that opens tapped images in ViewFliperActivity; a voice body is downloaded through
 * LoadFileService and played on one static MediaPlayer, with playback progress driven by
 * DelayThread ticks into soundHandler.
 */
package com.sl.ixdaza.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.control.MyWebViewClient;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.DownloadCallback;
import com.sl.ixdaza.engine.http.DownloadHandler;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.LoadFileService;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.engine.util.StringTrimmer;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.bean.SoundMessBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;
import com.sl.ixdaza.ui.order.OrderBuyActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as three listeners at once: completion listener for the shared MediaPlayer, click listener
 * for every view registered in onCreate, and ResponseCallback for each request that calls
 * setCallback(this). The requestFlag given to request() picks the branch in onCallbackSuccessed: 1
 * for the message, 2 for a like, 3 for the liker list.
 */
public class MessDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, ResponseCallback
{
   /**
    * Id of the message on screen; -1 when the intent carries none, and then nothing is loaded.
    * Paging overwrites it before loadMessage runs, so every later like, liker query and collect
    * uses the value current at call time.
    */
   private int messageId;
   /** 消息所属讲座的ID */
   int lectureId;
   /**
    * Lecture the caller came from, -1 if absent. An avatar tap compares it with lectureId: when
    * they match, this screen only finishes, which leads back to that lecture instead of opening a
    * second copy of it.
    */
   private int fromLectureId;
   /** 点赞数量 */
   int likeCount;
   /** 消息发送者的头像路径 */
   String avatarUrl;
   
   private ImageView buyIcon;
   ImageView replyIcon;
   private RelativeLayout noticeLayout;
   private Button noticeCloseButton;
   
   Button spreadButton;
   LinearLayout likeListLayout;  //赞列表头
   TextView likeListText;
   TextView moreLikesText;
   ProgressBar likeProgress;
   
   TextView collectText;
   private TextView leaveMessageText;
   
   /**
    * Both ids are 0 when the reply has no neighbour ("pre" or "next" is null). Then the matching
    * layout is hidden and a tap on it leaves loadMessage uncalled.
    */
   int preMessageId;    //前一条消息的ID
   int nextMessageId;   //后一条消息的ID
   /**
    * Read from the reply before the body view is built, because createContentView and setFontSize
    * both choose their HTML template from this value.
    */
   int messageType;   //消息类型，2-正文后附带购买链接
   LinearLayout preLayout;
   TextView preDateText;
   LinearLayout nextLayout;
   TextView nextDateText;
   
   /**
    * Body HTML as last passed to createContentView; setFontSize rebuilds the page from this copy,
    * so a font change always shows the most recently built text body.
    */
   String content;
   ImageView soundIcon;
   AnimationDrawable soundAnimation;
   TextView soundTimeText;
   Button soundButton;
   /**
    * soundElapsed starts at 0 on each play and is raised once per soundHandler tick, but never
    * past soundLength.
    */
   int soundLength;   //语音长度(秒)
   int soundElapsed;  //播放时已经过的长度(秒)
   /**
    * Static, so one player is shared across instances. createSoundView replaces it each time a
    * voice message is shown, and playSound, stopSound and the back and home keys act on whichever
    * player is current.
    */
   static MediaPlayer mediaPlayer;
   /**
    * Set true when playback starts and false on stop or completion; DelayThread keeps ticking only
    * while it stays true.
    */
   boolean soundPlaying;  //是否正在播放语音
   
   /** 存放图片的URL数组，点击图片时，使用此URL触发大图的显示 */
   String[]	imageUrls;
   
   private ImageView backButton;
   private ImageView menuButton;
   TextView nicknameText;
   TextView dateText;
   TextView likeText;
   private LinearLayout fontSizeLayout;
   private TextView fontLargeText;
   private TextView fontMediumText;
   private TextView fontSmallText;
   LinearLayout contentLayout;
   ImageViewURL avatarView;
   TextView nameText;   //作者的名字(显示在头像右侧)
   TextView introText;  //作者简介(显示在头像右侧)
   Button followButton; //关注和取消关注讲座按钮
   ImageView likeButton;  //点赞按钮
   
   /**
    * Used by Html.fromHtml for the liker list header: the img src is parsed as an integer drawable
    * resource id, so a non-numeric src throws NumberFormatException. Bounds are set to the
    * drawable's intrinsic size so the inline image span gets that size.
    */
   final Html.ImageGetter imageGetter = new Html.ImageGetter()
   {
      public Drawable getDrawable(String source)
      {
         int id=Integer.parseInt(source);
         //根据id从资源文件中获取图片对象
         Drawable d = getResources().getDrawable(id);
         d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
         return d;
      }
   };
   
   /** 消息是否为讲座成员发布，0-不是  1-是 */
   int userLectureFlag = 0;
   /** 是否关注当前讲座，true-已关注 */
   boolean followed = false;
   /** 从发现主界面进入此界面，此变量传递从哪个主界面进入此界面 */
   private String fromPageParam = "&refer=";
   /** 点赞列表头部的小图标，回填赞用户列表时使用 */
   String imagePlaceholderHtml = "<img src=\"2130837583\"/>";
   /** 已点赞的用户名列表，以逗号分隔 */
   String likersText = "";
   /** 详细信息内容区HTML结束标记 */
   String htmlEndText = "</body></html>";
   
   /**
    * Binds every view and click listener, shows the hint layer once, and refreshes device info
    * when asked. It then reads the ids from the intent and, if a message id is present, loads the
    * message and marks it read.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.mess_detail);
      addActivity(this);
      imageUrls = null;
      loadingView = (LinearLayout) findViewById(R.id.mess_loading);
      // 返回按钮
      backButton = (ImageView) findViewById(R.id.messback);

      backButton.setOnClickListener(this);
      // 功能菜单按钮
      menuButton = (ImageView) findViewById(R.id.menubtn);
      menuButton.setVisibility(View.VISIBLE);
      menuButton.setImageResource(R.drawable.messdetail_fontsize);
      menuButton.setOnClickListener(this);
      // 发布消息的讲座名称
      nicknameText = (TextView) findViewById(R.id.mess_name);
      // 发布日期
      dateText = (TextView) findViewById(R.id.mess_date);
      // 点过赞的人数
      likeText = (TextView) findViewById(R.id.mess_likecount);
      likeText.setOnClickListener(this);
      // 字号选择区域
      fontSizeLayout = (LinearLayout) findViewById(R.id.mess_fontsize_tool);
      // 大字体按钮
      fontLargeText = (TextView) findViewById(R.id.mess_fontsizebtn1);
      fontLargeText.setOnClickListener(this);
      // 中字体按钮
      fontMediumText = (TextView) findViewById(R.id.mess_fontsizebtn2);
      fontMediumText.setOnClickListener(this);
      // 小字体按钮
      fontSmallText = (TextView) findViewById(R.id.mess_fontsizebtn3);
      fontSmallText.setOnClickListener(this);
      // 消息内容
      contentLayout = (LinearLayout) findViewById(R.id.messDetail);
      // 头像
      avatarView = (ImageViewURL) findViewById(R.id.mess_lecicon);
      avatarView.setOnClickListener(this);
      // 名称
      nameText = (TextView) findViewById(R.id.mess_tv_name);
      introText = (TextView) findViewById(R.id.mess_tv_intro);
      // 关注讲座
      followButton = (Button) findViewById(R.id.mess_folllectutre);
      followButton.setOnClickListener(this);
      // 点赞按钮
      likeButton = (ImageView) findViewById(R.id.mess_praise);// 顶图标
      likeButton.setOnClickListener(this);
      // 购买按钮
      buyIcon = (ImageView) findViewById(R.id.mess_detail_buy);
      buyIcon.setOnClickListener(this);
      // 回复按钮
      replyIcon = (ImageView) findViewById(R.id.mess_detail_reply);
      replyIcon.setOnClickListener(this);
      // 提示层
      noticeLayout = (RelativeLayout) findViewById(R.id.messdetail_notice);
      noticeLayout.setOnClickListener(this);
      noticeCloseButton = (Button) findViewById(R.id.messdetail_noticeclosebtn);
      noticeCloseButton.setOnClickListener(this);
      // The hint layer stays visible on each visit until the user taps it or its close button;
      // that tap stores "MessDetailNoIn" as true.
      if (!prefs.getBoolean("MessDetailNoIn", this))
      {
         noticeLayout.setVisibility(View.VISIBLE);
      }
      else
      {
         noticeLayout.setVisibility(View.GONE);
      }
      
      /** 文章推广按钮 */
      spreadButton = (Button) findViewById(R.id.mess_middlebtn);
      spreadButton.setOnClickListener(this);
      
      /** 赞列表区域 */
      likeListLayout = (LinearLayout) findViewById(R.id.mess_likegridlayout);
      // 更多的赞
      moreLikesText = (TextView) findViewById(R.id.mess_morelikeuser);
      moreLikesText.setOnClickListener(this);
      // 赞列表
      likeListText = (TextView) findViewById(R.id.mess_likegridlayout_tv);
      likeListText.setOnClickListener(this);
      // The liker list stays hidden until a loadLikers reply fills it.
      likeListText.setVisibility(View.GONE);
      // 刷新数据进度控件
      likeProgress = (ProgressBar) findViewById(R.id.mess_pb);
      loadingView = (LinearLayout) findViewById(R.id.mess_loading);
      // 收藏
      collectText = (TextView) findViewById(R.id.mess_collecttext);
      collectText.setOnClickListener(this);
      // 留言
      leaveMessageText = (TextView) findViewById(R.id.mess_letterbook);
      leaveMessageText.setOnClickListener(this);
      leaveMessageText.setText(Html.fromHtml("<u>给小秘书(客服)留言</u>"));
      // 下一条
      nextLayout = (LinearLayout) findViewById(R.id.mess_next);
      nextLayout.setOnClickListener(this);
      // 上一条
      preLayout = (LinearLayout) findViewById(R.id.mess_pre);
      preLayout.setOnClickListener(this);
      preDateText = (TextView) findViewById(R.id.mess_pre_date);
      nextDateText = (TextView) findViewById(R.id.mess_next_date);
      
      // 已登录且需要时，更新推送ID
      String token=prefs.getString("token", this);
      // Runs only for a stored, non-blank token. The "IsAskUpdateJpushID" flag is cleared before
      // sendDeviceInfo, so device info is sent once each time that flag is raised.
      if (token != null && !token.trim().equals("")) {
         if (prefs.getBoolean("IsAskUpdateJpushID", this)) {
            prefs.putBoolean("IsAskUpdateJpushID", false, this);
            super.sendDeviceInfo();
         }
      }
      
      // 取得讲座ID
      fromLectureId = getIntent().getIntExtra("fromLectureId", -1);
      // The extra becomes the refer value sent with every detail request from this screen.
      fromPageParam += getIntent().getStringExtra("fromPage");
      messageId = getIntent().getIntExtra("messageId", -1);
      // Without a message id the content area stays empty and nothing is marked read.
      if (messageId != -1)
      {
         // 清除所有消息
         contentLayout.removeAllViews();
         // 加载消息显示
         loadMessage();
         /** 将消息标记为已读 */
         String userId = "" + UserSession.getUserId(this);
         AllMessageDB.insertData(MessDetailActivity.this, messageId, 1, userId);
      }
      
      new JavascriptInterface(this, this).openImage("");
   }
   
   @Override
   public void onClick(View v)
   {
      // Each case below checks login on its own, and the checks differ: some test the "IsLogout"
      // pref, some a null user name, some a blank one.
      switch (v.getId())
      {
      // 返回按钮事件
      case R.id.messback:
         // With "toMain" equal to 1, MainActivity is started before this screen finishes; both
         // branches stop a playing voice first so audio does not go on after the screen closes.
         if (getIntent().getIntExtra("toMain", -1) == 1)
         {
            // 返回到主界面
            Intent intent = new Intent(MessDetailActivity.this, MainActivity.class);
            startActivity(intent);
            // 关闭语音播放
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
               mediaPlayer.stop();
               soundPlaying = false;
            }
            ActivityStack.getInstance();
            ActivityStack.finishActivity(this);
         }
         else
         {
            // 关闭语音播放
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
               mediaPlayer.stop();
               soundPlaying = false;
            }
            ActivityStack.getInstance();
            ActivityStack.finishActivity(this);
         }
         break;
      // 字号设置按钮事件
      case R.id.menubtn:
         // Toggles the font size panel; each size button below hides it again after applying its
         // size.
         if (fontSizeLayout.isShown()) 
            fontSizeLayout.setVisibility(View.GONE);
         else
            fontSizeLayout.setVisibility(View.VISIBLE);
         break;
      // 大字体按钮
      case R.id.mess_fontsizebtn1:
         // 统计友盟
         Map<String, String> map = new HashMap<String, String>();
         map.put("Key_Date", TimeFormatter.currentHourMinute());
         MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Font", map);
         setFontSize(20);
         fontSizeLayout.setVisibility(View.GONE);
         break;
      // 中字体按钮
      case R.id.mess_fontsizebtn2:
         map = new HashMap<String, String>();
         map.put("Key_Date", TimeFormatter.currentHourMinute());
         MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Font", map);
         setFontSize(18);
         fontSizeLayout.setVisibility(View.GONE);
         break;
      // 小字体按钮
      case R.id.mess_fontsizebtn3:
         map = new HashMap<String, String>();
         map.put("Key_Date", TimeFormatter.currentHourMinute());
         MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Font", map);
         setFontSize(16);
         fontSizeLayout.setVisibility(View.GONE);
         break;
      // 点赞按钮事件
      case R.id.mess_praise:
         // 添加点赞动画效果
         v.startAnimation(AnimationUtils.loadAnimation(this, R.drawable.getgiftanim));
         // 已登出时跳转登录
         if (prefs.getBoolean("IsLogout", this))
         {
            startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
         }
         else
         {
            String token = UserSession.getUserName(this);
            // Only a non-blank user name may vote. The button is disabled until the reply comes;
            // the vote goes out with flag 2, so case 2 of onCallbackSuccessed updates the count,
            // and a failure or timeout makes the button clickable again.
            if (token != null && !token.trim().equals(""))
            {
               // 防止重复点赞
               likeButton.setClickable(false);
               RequestParams params = new RequestParams(this);
               params.addParam("messageId", String.valueOf(messageId));
               HttpRequestManager requestManager = new HttpRequestManager(this);
               requestManager.setCallback(this);
               requestManager.request(ApiUrls.voteMessageUrl, 2, params.params);
            }
            else
            {
               startActivity(new Intent(MessDetailActivity.this, LoginRegistActivity.class));
            }
         }
         break;
      // 关注讲座按钮
      case R.id.mess_folllectutre:
         // 已关注此讲座，需要求用户确认是否取消关注
         if (followed)
         {
            // 弹出框提示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("友情提示");
            builder.setMessage("取消关注将收不到讲师的所有消息，您确认取消关注吗？");
            builder.setCancelable(false);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  followLecture(lectureId, false);
               }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  dialog.dismiss();
               }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
         }
         // 未关注此讲座
         else
         {
            followLecture(lectureId, true);
         }
         break;
      // 收藏消息按钮
      case R.id.mess_collecttext:
         String token = UserSession.getUserName(this);
         // Here only a null user name counts as logged out, and this screen finishes after opening
         // login. The action follows the label: exactly "＋收藏" adds (type 1), and any other label,
         // including the in-progress texts set by collectMessage, sends a cancel (type 2).
         if (prefs.getBoolean("IsLogout", this) || token == null)
         {
            startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
            ActivityStack.getInstance();
            ActivityStack.finishActivity(this);
         }
         else
         {
            if (collectText.getText().toString().equals("＋收藏"))
            {
               collectMessage(1, String.valueOf(messageId));
            }
            else
            {
               collectMessage(2, String.valueOf(messageId));
            }
         }
         break;
      // 给小秘书留言按钮
      case R.id.mess_letterbook:
         String token1 = UserSession.getUserName(this);
         // Unlike the other checks, an empty name is tested without trimming, and a toast explains
         // the redirect to login.
         if (token1 == null || token1.equals(""))
         {
            showToast("请您登录后，再给小秘书留言！", this);
            startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
         }
         else
         {
            // 进入微话对话界面
            MessageBean mMessageBean = new MessageBean();
            // The chat opens with a fixed lecture id instead of the current message's lectureId;
            // the nickname and avatar shown there come from the message on screen.
            mMessageBean.setLectureId(1000007L);
            mMessageBean.setUserId(UserSession.getUserId(this));
            mMessageBean.setNickname(nameText.getText().toString());
            mMessageBean.setAvatarUrl(avatarUrl);
            startActivity(new Intent(MessDetailActivity.this, MyMessageDetail.class).putExtra("message_model",
                  mMessageBean));
         }
         
         break;
      // 购买按钮
      case R.id.mess_detail_buy:
         // Two login checks come first: "IsLogout" leads to login, and a blank user name leads to
         // the login/register screen. Only after both pass is the event logged and
         // OrderBuyActivity opened for lectureId.
         if (prefs.getBoolean("IsLogout", this))
         {
            startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
         }
         else
         {
            String token2 = UserSession.getUserName(this);
            if (token2 == null || token2.trim().equals(""))
            {
               startActivity(new Intent(MessDetailActivity.this, LoginRegistActivity.class));
            }
            else
            {
               // 统计友盟
               Map<String, String> map1 = new HashMap<String, String>();
               map1.put("Key_Date", TimeFormatter.currentHourMinute());
               MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Msg_Buy", map1);
               // 购买讲座
               Intent intent = new Intent(MessDetailActivity.this, OrderBuyActivity.class);
               Bundle bundle1 = new Bundle();
               bundle1.putInt("lectureId", lectureId);
               intent.putExtras(bundle1);
               startActivity(intent);
            }
         }
         break;
      // 回复讲座按钮
      case R.id.mess_detail_reply:
         // With no user name the tap does nothing. The icon is visible only when
         // updateReplyIconVisibility allows it, meaning the lecture is followed and the message
         // comes from a lecture member.
         if (!TextUtils.isEmpty(UserSession.getUserName(this)))
         {
            MessageBean mMessageBean = new MessageBean();
            mMessageBean.setLectureId(lectureId);
            mMessageBean.setUserId(UserSession.getUserId(this));
            mMessageBean.setNickname(nameText.getText().toString());
            mMessageBean.setAvatarUrl(avatarUrl);
            startActivity(new Intent(MessDetailActivity.this, MyMessageDetail.class).putExtra("message_model",
                  mMessageBean));
         }
         break;
      // 提示按钮或提示层点击事件
      case R.id.messdetail_noticeclosebtn:
      case R.id.messdetail_notice:
         prefs.putBoolean("MessDetailNoIn", true, this);
         noticeLayout.setVisibility(View.GONE);
         break;
      // 推广按钮点击事件
      case R.id.mess_middlebtn:
         // The tag is the "url" that onCallbackSuccessed stores whenever the spread info has a
         // nonzero "isShow".
         Uri uri = Uri.parse(v.getTag().toString());
         startActivity(new Intent(Intent.ACTION_VIEW, uri));
         break;
      // 当前赞的用户全部显示在列表中
      case R.id.mess_morelikeuser:
         // Count 0 is sent by the "more" control and 50 by the count label; both do nothing while
         // likeCount is 0.
         if (likeCount > 0) {
            moreLikesText.setVisibility(View.GONE);
            loadLikers(0);
         }
         break;
      // 显示赞用户列表
      case R.id.mess_likecount:
         if (likeCount > 0)
            loadLikers(50);
         break;
      // 头像点击事件
      case R.id.mess_lecicon:
         // Returning to the lecture page this screen was opened from only finishes this screen;
         // otherwise an analytics event is logged and a new LectureCenterActivity is opened for
         // lectureId.
         if (fromLectureId == lectureId)
         {
            ActivityStack.getInstance();
            ActivityStack.finishActivity(this);
         }
         else
         {
            /** 统计友盟,点击头像 */
            Map<String, String> m = new HashMap<String, String>();
            m.put("Key_Date", TimeFormatter.currentHourMinute());
            MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Msg_LerH", m);
            Intent intent1 = new Intent(this, LectureCenterActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("lectureId", lectureId);
            intent1.putExtras(bundle1);
            startActivity(intent1);
         }
         break;
      // 下一条
      case R.id.mess_next:
         // The neighbour id becomes the current id. For a real id the old body is cleared, the
         // message list is flagged for reload, the new message is marked read, and loadMessage
         // fetches it; the reply then redraws prev and next from its own "pre" and "next".
         messageId = nextMessageId;
         if (messageId != -1 && messageId != 0)
         {
            contentLayout.removeAllViews();
            /** 统计友盟,点击按钮 */
            Map<String, String> m = new HashMap<String, String>();
            m.put("Key_Date", TimeFormatter.currentHourMinute());
            RefreshFlags.refreshMessages = true;
            /** 标记本条消息 */
            String userId = "" + UserSession.getUserId(this);
            AllMessageDB.insertData(this, messageId, 1, userId);
            MobclickAgent.onEvent(MessDetailActivity.this, "Touch_MsgDetail_Detail_SubMsg", m);
            // 加载消息显示
            loadMessage();
         }
         break;
      // 上一条
      case R.id.mess_pre:
         messageId = preMessageId;
         if (messageId != -1 && messageId != 0)
         {
            contentLayout.removeAllViews();
            /** 统计友盟,点击按钮 */
            Map<String, String> m1 = new HashMap<String, String>();
            m1.put("Key_Date", TimeFormatter.currentHourMinute());
            MobclickAgent.onEvent(MessDetailActivity.this, "Touch_MsgDetail_Detail_SubMsg", m1);
            RefreshFlags.refreshMessages = true;
            /** 标记本条消息 */
            String userId = "" + UserSession.getUserId(this);
            AllMessageDB.insertData(this, messageId, 1, userId);
            // 加载消息显示
            loadMessage();
         }
         break;
      }
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      boolean ret = true;
      // Only the first back event (repeatCount 0) is handled here: it stops the voice, opens the
      // main screen when "toMain" is 1, and finishes the top entry of ActivityStack. Back and home
      // both return true, so the event goes no further; repeated back events and all other keys go
      // to super.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
      {
         // 关闭语音播放
         if (mediaPlayer != null && mediaPlayer.isPlaying())
         {
            mediaPlayer.stop();
            soundPlaying = false;
         }
         if (getIntent().getIntExtra("toMain", -1) == 1)
         {
            // 返回到主界面
            Intent intent1 = new Intent(MessDetailActivity.this, MainActivity.class);
            startActivity(intent1);
         }
         ActivityStack.getInstance();
         ActivityStack.finishTop();
      }
      else if (keyCode == KeyEvent.KEYCODE_HOME)
      {
         // 关闭语音播放
         if (mediaPlayer != null && mediaPlayer.isPlaying())
         {
            mediaPlayer.stop();
            soundPlaying = false;
         }
      }
      else
      {
         ret = super.onKeyDown(keyCode, event);
      }
      
      return ret;
   }
   
   /** 调整HTML正文的字号 */
   private void setFontSize(int fontSize)
   {
      // 保存最新的字号设置
      prefs.putInt("MessDetailFontSize", fontSize, this);
      int childCount = contentLayout.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
         View view = contentLayout.getChildAt(i);
         // 语音消息没有正文网页
         if (view == null || view.findViewById(R.id.messDetail_content) == null)
         {
            return;
         }
         WebView webView = (WebView) view.findViewById(R.id.messDetail_content);
         webView.getSettings().setJavaScriptEnabled(true);
         // 用于数据处理
         StringBuffer buffer = new StringBuffer();

         int length = emptyStrings.length;
         for (int j = 0; j < length; j++)
         {
            content = StringTrimmer.trimTrailing(content, emptyStrings[i]);
         }
         // 用于调整HTML中的字号
         int htmlFontSize = prefs.getInt("MessDetailFontSize", this);
         if (htmlFontSize == -1 || htmlFontSize == 0)
            htmlFontSize = 18;

         // Type 2 appends a link to the lecture's buy page, shown as a button image, after the
         // body. shouldOverrideUrlLoading recognises that link and opens OrderBuyActivity instead
         // of loading it.
         if (messageType == 2)
         {
            buffer.append("<html> \n").append("<head> \n")
                  .append("<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"")
                  .append("(width=device-width - 2), initial-scale=1.0, minimum-scale=1.0, maximum-scale=10.0, user-scalable=no\" /")
                  .append("><style type=\"text/css\"> \n").append("body {font-size: ").append(htmlFontSize)
                  .append("px; font-family: \"宋体\"; color: #000000;}\n")
                  .append("img{max-width:98%;}p{ word-break:break-all;text-align:left; text-indent:0px;}</style> \n")
                  .append("</head> \n").append("<body>").append(content)
                  .append("<a href=\"http://shop.example/orderLec&lecId=").append(lectureId)
                  .append("\"><IMG src=\"")
                  .append("http://img.example/images/WebAdmin/51/08/BF3E0ABD01706631916A552024F2.png\" ")
                  .append("width=\"80dp\" heigth=\"25dp\"/></a>").append(htmlEndText);
         }
         else
         {
            buffer.append("<html> \n").append("<head> \n")
                  .append("<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"")
                  .append("(width=device-width - 2), initial-scale=1.0, minimum-scale=1.0, maximum-scale=10.0, user-scalable=no\" /")
                  .append("><style type=\"text/css\"> \n").append("body {font-size: ").append(htmlFontSize)
                  .append("px; font-family: \"宋体\"; color: #000000;}\n")
                  .append("img{max-width:98%;}p{ word-break:break-all;text-align:left; text-indent:0px;}</style> \n")
                  .append("</head> \n").append("<body>").append(content).append(htmlEndText);
         }
         // Loaded as data with a null base URL, so the new page replaces the old one in the same
         // WebView.
         webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
      }
      final Resources resource = getResources();
      fontLargeText.setTextColor(resource.getColor(R.color.white));
      fontMediumText.setTextColor(resource.getColor(R.color.white));
      fontSmallText.setTextColor(resource.getColor(R.color.white));
      // All three labels are reset to white first, then only the chosen one turns green. A size
      // other than 20, 18 or 16 leaves none highlighted.
      switch (fontSize)
      {
      case 20:
         fontLargeText.setTextColor(resource.getColor(R.color.alpha_green));
         break;
      case 18:
         fontMediumText.setTextColor(resource.getColor(R.color.alpha_green));
         break;
      case 16:
         fontSmallText.setTextColor(resource.getColor(R.color.alpha_green));
         break;
      default:
         break;
      }
   }
   
   /**
    * 解析当前HTML消息主体中包含的图片链接
    */
   private void parseImageUrls(String content)
   {
      // Splits content at each "<img". For example, "a<img src=\"x/p.jpg\">b" gives the blocks "a"
      // and " src=\"x/p.jpg\">b". Block 0 is the text before the first tag, so there is one URL
      // slot per tag.
      Vector v = new Vector();
      int fromIndex = 0;
      while (true)
      {
         int pos = content.indexOf("<img", fromIndex);
         if (pos != -1)
         {
            v.addElement(content.substring(fromIndex, pos));
            fromIndex = pos + "<img".length();
         }
         else
         {
            break;
         }
      }
      v.addElement(content.substring(fromIndex, content.length()));
      
      String[] imgBlocks = new String[v.size()];
      for (int i = 0; i < imgBlocks.length; i++)
      {
         imgBlocks[i] = (String) v.elementAt(i);
      }
      
      String tail = ".jpg";
      int start, end;
      int length = imgBlocks.length;
      // Content without any img tag yields a zero-length array, not null.
      imageUrls = new String[length - 1];
      for (int i = 1; i < length; i++)
      {
         String block = imgBlocks[i];
         // The URL runs from just after src=" to the first image extension found, tried in the
         // order jpg, JPG, png, PNG, gif, GIF, bmp, BMP. For the example above the slot becomes
         // "x/p" plus ".jpg".
         start = block.indexOf("src=\"") + "src=\"".length();
         end = block.indexOf(".jpg");
         if (end < 0)
         {
            end = block.indexOf(".JPG");
            tail = ".JPG";
         }
         if (end < 0)
         {
            end = block.indexOf(".png");
            tail = ".png";
         }
         if (end < 0)
         {
            end = block.indexOf(".PNG");
            tail = ".PNG";
         }
         if (end < 0)
         {
            end = block.indexOf(".gif");
            tail = ".gif";
         }
         if (end < 0)
         {
            end = block.indexOf(".GIF");
            tail = ".GIF";
         }
         if (end < 0)
         {
            end = block.indexOf(".bmp");
            tail = ".bmp";
         }
         if (end < 0)
         {
            end = block.indexOf(".BMP");
            tail = ".BMP";
         }
         // A block where no extension is found, or where it comes before src, leaves its slot
         // null. The buy-button image is also left out, so tapping it never opens the viewer.
         if (start > 0 && end > 0 && end > start)
         {
            String url = block.substring(start, end);
            if (!(url + tail).trim().equals("http://img.example/images/WebAdmin/51/08/BF3E0ABD01706631916A552024F2.png"))
            {
               imageUrls[i - 1] = url + tail;
            }
         }
      }
   }
   
   /** 轮询线程，播放开始时，通知soundHandler进度 */
   public static class DelayThread extends Thread
   {
      int mSoundDelay;
      final MessDetailActivity activity;
      
      public DelayThread(MessDetailActivity activity, int delay)
      {
         super();
         this.activity = activity;
         this.mSoundDelay = delay;
      }
      
      public void run()
      {
         while (activity.soundPlaying)
         {
            try
            {
               Thread.sleep(mSoundDelay);
            }
            catch (InterruptedException e)
            {
               e.printStackTrace();
            }
            // soundHandler was created with the activity on the main thread, so its handleMessage
            // runs there although this send happens on the worker thread.
            activity.soundHandler.sendEmptyMessage(0);
         }
      }
   }
   
   /** 图片显示处理方式 */
   View.OnClickListener imageClickListener = new View.OnClickListener()
   {
      @Override
      public void onClick(View v)
      {
         Intent intent = new Intent(MessDetailActivity.this, ViewFliperActivity.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("LargeImgUrls", (String[]) v.getTag());
         bundle.putInt("CurrIndex", 0);
         intent.putExtras(bundle);
         startActivity(intent);
      }
   };
   
   static final String[] emptyStrings = new String[0];
   /**
    * 音频界面相关变量定义与处理
    */
   static SoundMessBean currentSound;
   
   /**
    * Builds the voice view for one message. A SoundMessBean holds the message id and sound URL,
    * its load state drives the play button, and playback reads the file at
    * LoadFileService.resVideoDir plus the message id. len is the clip length in seconds from the
    * reply, shown as "len秒".
    */
   @SuppressWarnings("deprecation")
   private View createSoundView(String sound, int messageId, int len)
   {
      // 先创建语音对应的JAVA对象
      currentSound = new SoundMessBean();
      currentSound.setMessId(messageId);
      currentSound.setSoundUrl(sound);
      // 启动服务
      final LoadFileService service = new LoadFileService();
      startService(new Intent(this, LoadFileService.class));
      // 重置播放状态
      soundPlaying = false;
      soundLength = len;
      
      View view = LayoutInflater.from(this).inflate(R.layout.message_detail_sound, null);
      soundIcon = (ImageView) view.findViewById(R.id.messdetail_soundicon);
      soundTimeText = (TextView) view.findViewById(R.id.messdetail_soundtext);
      soundButton = (Button) view.findViewById(R.id.messdetail_sound_play);
      // Per the switch comments below, state 2 means already downloaded, so the button starts
      // ready as "播放"; otherwise the layout's initial look stays until a download finishes.
      if (currentSound.getLoadState() == 2)
      {
         soundButton.setText("播放");
         soundButton.setClickable(true);
         soundButton.setBackgroundResource(R.drawable.voice_normal_bg);
      }
      
      // When the download completes, loadSucc turns the button into a clickable "播放" button.
      DownloadHandler handler = new DownloadHandler(soundButton, new DownloadCallback()
      {
         @Override
         public void loading()
         {
         }
         
         @Override
         public void loadSucc()
         {
            soundButton.setText("播放");
            soundButton.setClickable(true);
            currentSound.setLoadedSize(2L);
            soundButton.setBackgroundResource(R.drawable.voice_normal_bg);
         }
      }, this);
      currentSound.setMyHandler(handler);
      
      soundButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // State 0 starts the download, sets state 1 and disables the button. State 1 falls to
            // default, so taps during a download do nothing.
            switch (currentSound.getLoadState())
            {
            // 未下载
            case 0:
               currentSound.setLoadState(1);
               service.startLoad(currentSound);
               soundButton.setBackgroundResource(R.drawable.voice_load_bg);
               soundButton.setText("下载中");
               soundButton.setClickable(false);
               break;
            // 已下载
            case 2:
               // A tap while playing stops the animation and the player. A tap while idle plays
               // the downloaded file, starts the speaker animation, resets the elapsed count,
               // disables the button, and starts a one-second DelayThread that drives the time
               // text.
               if (soundPlaying)
               {
                  soundAnimation.stop();
                  soundPlaying = false;
                  soundButton.setText("播放");
                  soundButton.setClickable(true);
                  soundButton.setBackgroundResource(R.drawable.voice_normal_bg);
                  stopSound();
               }
               else
               {
                  playSound(LoadFileService.resVideoDir + currentSound.getMessId());
                  soundIcon.setImageResource(R.drawable.starttalk);
                  soundAnimation = (AnimationDrawable) soundIcon.getDrawable();
                  soundAnimation.start();
                  soundElapsed = 0;
                  soundButton.setText("播放中");
                  soundButton.setClickable(false);
                  soundButton.setBackgroundResource(R.drawable.voice_load_bg);
                  soundPlaying = true;
                  DelayThread delayThread = new DelayThread(MessDetailActivity.this, 1000);
                  delayThread.start();
                  soundTimeText.setEnabled(true);
               }
               break;
            default:
               break;
            }
         }
      });
      
      soundTimeText.setText(len + "秒");
      // A new player on a bundled click sound is created so the static field holds a usable
      // player; playSound resets it before loading the downloaded file, and this activity receives
      // its completion.
      mediaPlayer = MediaPlayer.create(this, R.raw.click);
      mediaPlayer.setLooping(false);
      mediaPlayer.setOnCompletionListener(this);
      
      return view;
   }
   
   /**
    * 关注按钮的状态更新。
    * @param followed 当前是否关注讲座。true-已经关注
    */
   private void updateFollowButton(boolean followed)
   {
      if (followed)
      {
         followButton.setText("取消关注");
         followButton.setBackgroundResource(R.drawable.followedlecturebtn_bg2);
         followButton.setTextColor(getResources().getColor(R.color.lec_photo));
      }
      else
      {
         followButton.setText("关  注");
         followButton.setBackgroundResource(R.drawable.followbtn_bg);
         followButton.setTextColor(getResources().getColor(R.color.write_color));
      }
   }
   
   /** 获取指定图片URL在图片URL数组中的索引 */
   private int imageIndex(String url)
   {
      if (imageUrls != null)
      {
         // 查找图片索引
         int imageCount = imageUrls.length;
         for (int i = 0; i < imageCount; i++)
         {
            if (url.equals(imageUrls[i]))
            {
               return i;
            }
         }
      }
      return 0;
   }
   
   /**
    * Inflates the body view, loads the generated HTML page, installs the JavaScript bridge and
    * link handling, and adds rows of thumbnails for the reply's pictures. Last, it parses the
    * HTML's own img URLs into imageUrls for the bridge.
    */
   @SuppressWarnings("deprecation")
   private View createContentView(String content, final String[] smallImageUrls, final String[] largeImageUrls)
   {
      final View view = LayoutInflater.from(this).inflate(R.layout.message_detail_content, null);
      WebView webView = (WebView) view.findViewById(R.id.messDetail_content);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setUseWideViewPort(true);
      
      // 用于数据处理
      StringBuffer buffer = new StringBuffer();
      int length = emptyStrings.length;
      for (int i = 0; i < length; i++)
      {
         content = StringTrimmer.trimTrailing(content, emptyStrings[i]);
      }
      // Kept for setFontSize, which rebuilds the page from this field.
      this.content = content;
      
      /** 调整HTML中的字号 */
      int fontSize = prefs.getInt("MessDetailFontSize", this);
      // Same fallback as in setFontSize: a stored -1 or 0 gives 18 px.
      if (fontSize == -1 || fontSize == 0)
         fontSize = 18;
      if (messageType == 2)
      {
         buffer.append("<html> \n").append("<head> \n")
               .append("<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"")
               .append("(width=device-width - 2), initial-scale=1.0, minimum-scale=1.0, maximum-scale=10.0, user-scalable=no\" /")
               .append("><style type=\"text/css\"> \n").append("body {font-size: ").append(fontSize)
               .append("px; font-family: \"宋体\"; color: #000000;}\n")
               .append("img{max-width:98%;}p{ word-break:break-all;text-align:left; text-indent:0px;}</style> \n")
               .append("</head> \n").append("<body>").append(content)
               .append("<a href=\"http://shop.example/orderLec&lecId=").append(lectureId).append("\"><IMG src=\"")
               .append("http://img.example/images/WebAdmin/51/08/BF3E0ABD01706631916A552024F2.png\" ")
               .append("width=\"80dp\" heigth=\"25dp\"/></a>").append(htmlEndText);
      }
      else
      {
         buffer.append("<html> \n").append("<head> \n")
               .append("<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"")
               .append("(width=device-width - 2), initial-scale=1.0, minimum-scale=1.0, maximum-scale=10.0, user-scalable=no\" /")
               .append("><style type=\"text/css\"> \n").append("body {font-size: ").append(fontSize)
               .append("px; font-family: \"宋体\"; color: #000000;}\n")
               .append("img{max-width:98%;}p{ word-break:break-all;text-align:left; text-indent:0px;}</style> \n")
               .append("</head> \n").append("<body>").append(content).append(htmlEndText);
      }
      webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
      // Page scripts reach the bridge under the name "imagelistner", so the HTML must call
      // imagelistner.openImage(src). JavaScript is enabled above, which the bridge needs.
      webView.addJavascriptInterface(new JavascriptInterface(MessDetailActivity.this, MessDetailActivity.this),
            "imagelistner");
      webView.setWebViewClient(new MyWebViewClient()
      {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
            // 购买讲座链接
            if (url.equals("http://shop.example/orderLec&lecId=" + lectureId)
                  || url.equals("http://shop.example/orderLec&lecId=".substring(0, 34) + lectureId))
            {
               // Same two login checks as the buy icon. Each redirect returns true, so the WebView
               // does not open the link.
               if (prefs.getBoolean("IsLogout", MessDetailActivity.this))
               {
                  Intent intent = new Intent(MessDetailActivity.this, LoginActiiviy.class);
                  startActivity(intent);
                  return true;
               }
               
               String token = UserSession.getUserName(MessDetailActivity.this);
               if (token == null || token.trim().equals(""))
               {
                  Intent intent = new Intent(MessDetailActivity.this, LoginRegistActivity.class);
                  startActivity(intent);
                  return true;
               }
               
               /** 统计友盟,购买按钮 */
               Map<String, String> map = new HashMap<String, String>();
               map.put("Key_Date", TimeFormatter.currentHourMinute());
               MobclickAgent.onEvent(MessDetailActivity.this, "Touch_Sub_Msg_Msg_Buy", map);
               
               Intent intent = new Intent(MessDetailActivity.this, OrderBuyActivity.class);
               Bundle bundle = new Bundle();
               bundle.putInt("lectureId", lectureId);
               intent.putExtras(bundle);
               startActivity(intent);
            }
            else
            {
               // Every other URL goes to an external ACTION_VIEW activity. Returning true in both
               // branches keeps the WebView itself on the message page.
               Intent intent = new Intent();
               intent.setAction(Intent.ACTION_VIEW);
               Uri uri = Uri.parse(url);
               intent.setData(uri);
               startActivity(intent);
            }
            return true;
         }
      });
      
      // 循环添加图片
      LinearLayout allPicLayout = (LinearLayout) view.findViewById(R.id.all_pic_layout);
      
      // 得到图片行数
      length = smallImageUrls.length / 3;
      for (int i = 0; i < length; i++)
      {
         View imageLayout = LayoutInflater.from(this).inflate(R.layout.alone_line_three_picture, null);
         ImageViewURL imageView = (ImageViewURL) imageLayout.findViewById(R.id.sinleline_pic1);
         ImageLoader.getInstance().displayLarge(smallImageUrls[i * 3], imageView);
         imageView = (ImageViewURL) imageLayout.findViewById(R.id.sinleline_pic2);
         ImageLoader.getInstance().displayLarge(smallImageUrls[i * 3 + 1], imageView);
         imageView = (ImageViewURL) imageLayout.findViewById(R.id.sinleline_pic3);
         ImageLoader.getInstance().displayLarge(smallImageUrls[i * 3 + 2], imageView);
         
         imageLayout.setTag(largeImageUrls);
         imageLayout.setOnClickListener(imageClickListener);
         allPicLayout.addView(imageLayout);
      }
      
      int remainder = smallImageUrls.length % 3;
      if (remainder != 0)
      {
         View imageLayout = LayoutInflater.from(this).inflate(R.layout.alone_line_three_picture, null);
         for (int j = 0; j < remainder; j++)
         {
            // The partial row picks its views as sinleline_pic1 + j, which relies on the ids of
            // the second and third views following the first by one. Full rows use displayLarge,
            // while the partial row uses display.
            ImageViewURL imageView = (ImageViewURL) imageLayout.findViewById(R.id.sinleline_pic1 + j);
            ImageLoader.getInstance().display(smallImageUrls[length * 3 + j], imageView);

         }
         imageLayout.setTag(largeImageUrls);
         imageLayout.setOnClickListener(imageClickListener);
         allPicLayout.addView(imageLayout);
      }
      
      // Parsed from the same trimmed content that was loaded, so imageUrls matches the page's img
      // tags in order.
      parseImageUrls(content);
      return view;
   }
   
   /**
    * Object injected into the body WebView. It keeps the activity so it can read imageUrls and
    * start the viewer.
    */
   public static class JavascriptInterface
   {
      final MessDetailActivity activity;
      private Context context;
      
      public JavascriptInterface(MessDetailActivity activity, Context pContext)
      {
         this.activity = activity;
         this.context = pContext;
      }
      
      @Override
      public String toString()
      {
         // The fixed text replaces the default Object.toString, so the object's class and hash are
         // not shown.
         return "injectedObject";
      }
      
      /**
       * On current platforms, page scripts can call only methods that carry this annotation, and
       * the WebView calls them off the main thread. The viewer opens at the tapped image's index,
       * except for the buy-button image or while imageUrls is still null.
       */
      @android.webkit.JavascriptInterface
      public void openImage(String img)
      {
         if (!img.equals("http://img.example/images/WebAdmin/51/08/BF3E0ABD01706631916A552024F2.png")
               && activity.imageUrls != null)
         {
            Intent intent = new Intent(activity, ViewFliperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LargeImgUrls", activity.imageUrls);
            bundle.putInt("CurrIndex", activity.imageIndex(img));
            intent.putExtras(bundle);
            activity.startActivity(intent);
         }
      }
   }
   
   // 更新语音播放秒数
   Handler soundHandler = new Handler()
   {
      public void handleMessage(Message msg)
      {
         if (soundElapsed < soundLength)
         {
            ++soundElapsed;
            if (soundTimeText.isEnabled())
               soundTimeText.setText(soundElapsed + "秒/" + soundLength + "秒");
         }
      }
   };
   
   /**
    * reset puts the player back to idle so a new data source can be set, and prepare blocks until
    * the file is ready. All three exceptions are only printed, so the caller is not told whether
    * playback started.
    */
   public static void playSound(String path)
   {
      try
      {
         mediaPlayer.reset();
         mediaPlayer.setDataSource(path);
         mediaPlayer.prepare();
         mediaPlayer.start();
      }
      catch (IllegalArgumentException e)
      {
         e.printStackTrace();
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }
   
   public static void stopSound()
   {
      // Only checks for a player; stopping one that never started is left to MediaPlayer.
      if (mediaPlayer != null)
      {
         mediaPlayer.stop();
      }
   }
   
   /**
    * 向服务器请求当前消息的详细信息
    */
   private void loadMessage()
   {
      // Resets the like area to its pre-load state, with the list hidden, "more" visible and the
      // like controls clickable, then requests the message with flag 1. The refer parameter rides
      // on the URL, and the id goes as a request parameter.
      showLoading();
      likeListLayout.setVisibility(View.GONE);
      likeListText.setVisibility(View.GONE);
      // 允许显示赞列表用户
      moreLikesText.setClickable(true);
      likeText.setClickable(true);
      likeButton.setClickable(true);
      moreLikesText.setVisibility(View.VISIBLE);
      
      RequestParams params = new RequestParams(this);
      params.addParam("messageId", String.valueOf(messageId));
      HttpRequestManager requestManager = new HttpRequestManager(this);
      requestManager.setCallback(this);
      requestManager.request(ApiUrls.singleMessageInfoUrl + fromPageParam, 1, params.params);
   }
   
   /**
    * 关注或取消关注讲座
    * @param lectureId 要关注的讲座ID
    * @param follow 是否需要关注讲座
    */
   private void followLecture(int lectureId, boolean follow)
   {
      // The loading view is shown first and hidden again on each login redirect; otherwise it
      // stays until the callback runs.
      showLoading();
      if (prefs.getBoolean("IsLogout", this))
      {
         hideLoading();
         startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
      }
      else
      {
         String token = UserSession.getUserName(this);
         if (token == null || token.trim().equals(""))
         {
            hideLoading();
            startActivity(new Intent(MessDetailActivity.this, LoginRegistActivity.class));
         }
         else
         {
            RequestParams params = new RequestParams(this);
            params.addParam("lectureId", String.valueOf(lectureId));
            HttpRequestManager requestManager = new HttpRequestManager(this);
            // Captured for the callback, which decides the new state from the direction that was
            // requested.
            final boolean isFollowing = follow;
            requestManager = new HttpRequestManager(this, new ResponseCallback()
            {
               @Override
               public void onCallbackSuccessed(final int requestFlag, final String responseText)
               {
                  handler.post(new Runnable()
                  {
                     @Override
                     public void run()
                     {
                        hideLoading();
                        try
                        {
                           JSONObject json = new JSONObject(responseText);
                           if (isFollowing)
                           {
                              // Code 0 means the server applied the change, so followed becomes
                              // the requested state. Any other code shows the server "msg" and
                              // sets followed back to the opposite of the request. Either way the
                              // refresh flags mark the lecture, home and message screens for
                              // reload.
                              if (json.getInt("code") == 0)
                              {
                                 followButton.setClickable(true);
                                 followed = true;
                              }
                              else
                              {
                                 showMessage(json.getString("msg"), MessDetailActivity.this);
                                 followButton.setClickable(true);
                                 followed = false;
                              }
                              // 通知相关界面刷新
                              RefreshFlags.myLectureDirty = true;
                              RefreshFlags.refreshLecture = true;
                              RefreshFlags.moreLectureDirty = true;
                              RefreshFlags.refreshHome = true;
                              RefreshFlags.refreshMessages = true;
                           }
                           else
                           {
                              if (json.getInt("code") == 0)
                              {
                                 followButton.setClickable(true);
                                 followed = false;
                              }
                              else
                              {
                                 showMessage(json.getString("msg"), MessDetailActivity.this);
                                 followButton.setClickable(true);
                                 followed = true;
                              }
                              // 通知相关界面刷新
                              RefreshFlags.myLectureDirty = true;
                              RefreshFlags.refreshLecture = true;
                              RefreshFlags.moreLectureDirty = true;
                              RefreshFlags.refreshHome = true;
                              RefreshFlags.refreshMessages = true;
                           }
                           // The button is redrawn from followed, and then the reply icon is
                           // recomputed, because it depends on followed.
                           updateFollowButton(followed);
                        }
                        catch (JSONException e)
                        {
                           e.printStackTrace();
                        }
                        updateReplyIconVisibility();
                     }
                  });
               }
               
               @Override
               public void onCallbackFailed(int requestFlag, final String responseText)
               {
                  hideLoading();
                  handler.post(new Runnable()
                  {
                     @Override
                     public void run()
                     {
                        followButton.setClickable(true);
                        // 恢复原值
                        updateFollowButton(!isFollowing);
                        updateReplyIconVisibility();
                     }
                  });
               }
               
               @Override
               public void onCallbackAskLogin(int requestFlag, final String responseText)
               {
                  // A login demand re-registers the device and is then handled as a failure.
                  registerDeviceAsync(MessDetailActivity.this);
                  // 未关注成功，按钮同样恢复
                  onCallbackFailed(requestFlag, responseText);
               }
               
               @Override
               public void onCallbackTimeOut()
               {
                  showMessageRes(R.string.connecttimeout, MessDetailActivity.this);
                  // 超时同失败：按钮恢复原值
                  onCallbackFailed(0, null);
               }
            });
            // Flag 1 here goes to this anonymous callback, not to the activity's
            // onCallbackSuccessed.
            if (follow)
            {
               requestManager.request(ApiUrls.followLectureUrl, 1, params.params);
            }
            else
            {
               requestManager.request(ApiUrls.cancelFollowLectureUrl, 1, params.params);
            }
            
            // Until the reply comes, the button reads "关注中" and cannot be tapped, and the reply
            // icon is hidden.
            followButton.setClickable(false);
            replyIcon.setVisibility(View.GONE);
            followButton.setText("关注中");
         }
      }
   }
   
   @Override
   public void onCallbackSuccessed(final int requestFlag, final String responseText)
   {
      // Each branch posts to handler, so views change on the main thread. A JSONException leaves
      // whatever was already filled in and shows no message.
      switch (requestFlag)
      {
      // 查看此消息的基本信息
      case 1:
         handler.post(new Runnable()
         {
            @Override
            public void run()
            {
               hideLoading();
               try
               {
                  JSONObject json = new JSONObject(responseText);
                  if (json.getInt("code") == 0)
                  {
                     json = json.getJSONObject("data");
                     // All fields come from "singleMessageInfo"; if it is null, only the loading
                     // view is hidden.
                     if (!json.isNull("singleMessageInfo"))
                     {
                        JSONObject json2 = json.getJSONObject("singleMessageInfo");
                        String nickname = json2.getString("nickname");
                        likeCount = json2.getInt("likeCount");
                        nicknameText.setText(nickname);
                        nameText.setText(nickname);
                        introText.setText(json2.isNull("introduce") ? "" : json2.getString("introduce"));
                        dateText.setText(TimeFormatter.formatTime(json2.getLong("updateTime")));
                        // Set before the body is built, because the buy link in a type 2 page and
                        // the buy and follow actions use it.
                        lectureId = json2.getInt("lectureId");
                        
                        // For a JSON null, getString returns the text "null", so the avatar is
                        // loaded only when the field holds a real value.
                        avatarUrl = json2.getString("avatarUrl");
                        if (!json2.isNull("avatarUrl")) {
                           ImageLoader.getInstance().display(avatarUrl, avatarView);
                        }
                        if (!json2.isNull("collectioned") && json2.getBoolean("collectioned"))
                        {
                           collectText.setText("已收藏");
                           collectText.setTextColor(getResources().getColor(R.color.boutique));
                        }
                        else
                        {
                           collectText.setText("＋收藏");
                           collectText.setTextColor(getResources().getColor(R.color.text_color));
                        }
                        preDateText.setText(json2.isNull("preDate") ? "" : TimeFormatter.formatTime(json2
                              .getLong("preDate")));
                        nextDateText.setText(json2.isNull("nextDate") ? "" : TimeFormatter.formatTime(json2
                              .getLong("nextDate")));
                        // optInt gives 0 when the key is missing, which keeps the reply icon
                        // hidden.
                        userLectureFlag = json2.optInt("isUserLectureMessage");
                        updateReplyIconVisibility();
                        preMessageId = json2.isNull("pre") ? 0 : json2.getInt("pre");
                        nextMessageId = json2.isNull("next") ? 0 : json2.getInt("next");
                        messageType = json2.isNull("messageType") ? 0 : json2.getInt("messageType");
                        /** 将正文内容区域清空 */
                        contentLayout.removeAllViews();
                        
                        /** 设置上一条和下一条是否显示 */
                        if (preMessageId == 0)
                        {
                           preLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                           preLayout.setVisibility(View.VISIBLE);
                        }
                        if (nextMessageId == 0)
                        {
                           nextLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                           nextLayout.setVisibility(View.VISIBLE);
                        }
                        
                        // extraType 0 is a text body with optional pictures, and 1 is a voice body
                        // taken from the first "extra" entry; any other value adds nothing to the
                        // content area.
                        final int messageExtraType = json2.isNull("extraType") ? 0 : json2.getInt("extraType");
                        switch (messageExtraType) {
                          case 0:
                             final String content = json2.getString("content");
                             String[] smallImageUrls = new String[] {};
                             String[] largeImageUrls = new String[] {};
                             if (!json2.isNull("picUrl")) {
                                String pic = json2.getString("picUrl");
                                // "picUrl" may hold an empty string or the text "null" instead of
                                // an array, and only an array is read. An entry without "small"
                                // leaves null in both URL arrays at its index.
                                if (!pic.equals("") && !pic.trim().equals("null")) {
                                   JSONArray pics = json2.getJSONArray("picUrl");
                                   smallImageUrls = new String[pics.length()];
                                   largeImageUrls = new String[pics.length()];
                                   for (int i = 0; i < smallImageUrls.length; i++) {
                                      JSONObject picUrl = pics.getJSONObject(i);
                                      if (!picUrl.isNull("small")) {
                                         smallImageUrls[i] = picUrl.getString("small");
                                         largeImageUrls[i] = picUrl.getString("large");
                                      }
                                   }
                                }
                             }
                             // 去掉内容中的"null\t"
                             String contentText = content.replaceAll("null\t", "");
                             contentLayout.addView(createContentView(contentText, smallImageUrls, largeImageUrls));
                             // Applies the stored size again after the view is built; -1 means
                             // none is stored. The body already used the size, so the visible
                             // effect is the highlight of the matching font label.
                             int fontSizeDefault = prefs.getInt("MessDetailFontSize", MessDetailActivity.this);
                             if (fontSizeDefault != -1) setFontSize(fontSizeDefault);
                             break;
                          case 1:
                             if (!json2.isNull("extra")) {
                                JSONArray array = json2.getJSONArray("extra");
                                JSONObject object = array.getJSONObject(0);
                                String sound = object.getString("soundname");
                                int soundLength = object.getInt("length");
                                contentLayout.addView(createSoundView(sound, json2.getInt("messageId"), soundLength));
                             }
                             break;
                          default:
                             break;
                        }
                        
                        final Resources resource = getResources();
                        // An already liked message shows the liked image and stays disabled;
                        // otherwise the button keeps the clickable state set by loadMessage.
                        boolean liked = json2.getBoolean("liked");
                        if (liked)
                        {
                           likeButton.setImageResource(R.drawable.details_praisebutton2);
                           likeButton.setClickable(false);
                        }
                        else
                        {
                           likeButton.setImageResource(R.drawable.details_praisebutton);
                        }
                        likeText.setText("已经有" + String.valueOf(likeCount) + "人赞过");
                        likeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                                
                        followed = json2.getBoolean("followed");
                        updateFollowButton(followed);
                        updateReplyIconVisibility();
                        
                        // With "isShow" 0 the spread button is hidden; otherwise it shows the
                        // spread text and keeps the target URL in its tag for the click handler.
                        JSONObject spreadInfo = json.getJSONObject("lectureCenterSpreadInfo");
                        if (spreadInfo.getInt("isShow") == 0) {
                          spreadButton.setVisibility(View.GONE);
                        } else {
                          spreadButton.setVisibility(View.VISIBLE);
                          spreadButton.setText(spreadInfo.getString("content"));
                          spreadButton.setTag(spreadInfo.getString("url"));
                        }
                     }
                  }
                  else
                  {
                     showMessage(json.getString("msg"), MessDetailActivity.this);
                  }
               }
               catch (JSONException e)
               {
                  // 忽略解析错误
               }
            }
         });
         break;
      // 请求点赞
      case 2:
         // The button is disabled again before the posted update, so a second vote cannot be sent
         // while the update waits.
         likeButton.setClickable(false);
         handler.post(new Runnable()
         {
            @Override
            public void run()
            {
               try
               {
                  JSONObject json = new JSONObject(responseText);
                  showMessage(json.getString("msg"), MessDetailActivity.this);
                  // The count is raised by one locally instead of being reloaded. If the liker
                  // list is visible, the current user's name is appended to likersText, which
                  // already ends with a comma.
                  likeCount++;
                  // 更新赞的人数
                  likeText.setText("已经有" + String.valueOf(likeCount) + "人赞过");
                  // 禁用赞按钮
                  likeButton.setImageResource(R.drawable.details_praisebutton2);
                  likeButton.setClickable(false);
                  if (likeListText.isShown())
                  {
                     // 即时显示已赞的用户列表
                     likeListText.setText(Html.fromHtml(imagePlaceholderHtml + "&nbsp;&nbsp;"
                           + likersText + UserSession.getUserName(MessDetailActivity.this), imageGetter, null));
                  }
               }
               catch (JSONException e)
               {
                  // 忽略解析错误
               }
            }
         });
         break;
      // 读取点赞的用户
      case 3:
         handler.post(new Runnable()
         {
            
            @Override
            public void run()
            {
               // After a liker reply the count label stays disabled until loadMessage runs again.
               likeProgress.setVisibility(View.GONE);
               likeText.setClickable(false);
               hideLoading();
               try
               {
                  JSONObject json = new JSONObject(responseText);
                  if (json.getInt("code") == 0)
                  {
                     StringBuffer buffer = new StringBuffer();
                     JSONArray array = json.getJSONObject("data").getJSONArray("users");
                     for (int i = 0, length = array.length(); i < length; i++)
                     {
                        buffer.append(array.getJSONObject(i).getString("username"));
                        buffer.append(",");
                     }
                     likersText = buffer.toString();
                     // Full-width characters in user names become half-width, for example a
                     // full-width comma becomes ",".
                     likersText = convertToHalfWidth(likersText);
                     // The layout depends on likeCount. With 0 the area stays hidden. With 1 to 49
                     // every liker fits in one request of 50, so "more" is hidden. With 50 or more
                     // the list is shown and "more" stays clickable, so count 0 can fetch the
                     // rest.
                     if (likeCount == 0)
                     {
                        likeListLayout.setVisibility(View.GONE);
                        likeListText.setVisibility(View.GONE);
                        moreLikesText.setVisibility(View.GONE);
                     }
                     else if (likeCount < 50)
                     {
                        likeListLayout.setVisibility(View.VISIBLE);
                        likeListText.setVisibility(View.VISIBLE);
                        likeListText.setText(Html.fromHtml(imagePlaceholderHtml + "&nbsp;&nbsp;" + likersText, imageGetter, null));
                        moreLikesText.setVisibility(View.GONE);
                     }
                     else
                     {
                        moreLikesText.setClickable(true);
                        likeListLayout.setVisibility(View.VISIBLE);
                        likeListText.setVisibility(View.VISIBLE);
                        likeListText.setText(Html.fromHtml(imagePlaceholderHtml + "&nbsp;&nbsp;" + likersText, imageGetter, null));
                     }
                  }
                  else
                  {
                     showMessage(json.getString("msg"), MessDetailActivity.this);
                  }
               }
               catch (JSONException e)
               {
                  // 忽略解析错误
               }
            }
         });
         break;
      }
   }
   
   /** 全角转换半角 */
   public static String convertToHalfWidth(String content) {
     // U+3000 becomes a plain space. U+FF01 to U+FF5E are moved down by 0xFEE0 into ASCII 0x21 to
     // 0x7E, so the full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). Every other character stays as
     // it is.
     char[] cs = content.toCharArray();
     for (int i = 0; i < cs.length; i++) {
       if (cs[i] == '\u3000') {
         cs[i] = ' ';
       }
       else if (cs[i] > '\uff00' && cs[i] < '\uff5f') { 
         cs[i] -= 0xfee0;
       }
     }
     return new String(cs);
   }
   
   @Override
   public void onCallbackFailed(final int requestFlag, final String responseText)
   {
      // A like failure (flag 2) makes all like controls clickable again. Other flags show the
      // server's "msg", and a reply that is not JSON shows nothing.
      handler.post(new Runnable()
      {
         @Override
         public void run()
         {
            hideLoading();
            if (likeProgress.isShown())
               likeProgress.setVisibility(View.GONE);
            switch (requestFlag)
            {
            case 2:
               likeButton.setClickable(true);
               likeText.setClickable(true);
               moreLikesText.setClickable(true);
               break;
            default:
               handler.post(new Runnable()
               {
                  public void run()
                  {
                     try
                     {
                        JSONObject json = new JSONObject(responseText);
                        showMessage(json.getString("msg"), MessDetailActivity.this);
                     }
                     catch (JSONException e)
                     {
                        // 忽略解析错误
                     }
                  }
               });
               break;
            }
         }
      });
   }
   
   @Override
   public void onCallbackAskLogin(int requestFlag, String responseText)
   {
   }
   
   @Override
   public void onCallbackTimeOut()
   {
      // All like controls are enabled again, whichever request timed out, and the timeout text is
      // shown.
      handler.post(new Runnable()
      {
         public void run()
         {
            hideLoading();
            if (likeProgress.isShown())
               likeProgress.setVisibility(View.GONE);
            likeButton.setClickable(true);
            moreLikesText.setClickable(true);
            likeText.setClickable(true);
            showMessageRes(R.string.connecttimeout, MessDetailActivity.this);
         }
      });
   }
   
   @Override
   public void onResume()
   {
      super.onResume();
      // 需要刷新时重新加载消息
      if (RefreshFlags.refreshMessageDetail) {
        RefreshFlags.refreshMessageDetail = false;
        if (messageId != -1) {
          contentLayout.removeAllViews();
          loadMessage();
        }
      }
   }
   
   @Override
   public void onPause()
   {
      // 友盟统计
      super.onPause();
      // Pairs with the analytics library's resume call to end the page session.
      com.umeng.analytics.MobclickAgent.onPause(this);
   }
   
   @Override
   public void onCompletion(MediaPlayer mp)
   {
      // Ends a playback: it stops the animation, resets the button, stops the shared player, plays
      // a short closing sound, and fixes the time text at full length, for example "5秒/5秒".
      if (soundAnimation != null)
         soundAnimation.stop();
      soundPlaying = false;
      if (soundButton != null)
      {
         soundButton.setText("播放");
         soundButton.setClickable(true);
         soundButton.setBackgroundResource(R.drawable.voice_normal_bg);
      }
      stopSound();
      // A separate local player, so the static shared player is not replaced.
      MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.clickoff);
      try
      {
         mediaPlayer.start();
      }
      catch (IllegalArgumentException e)
      {
         e.printStackTrace();
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }
      if (soundTimeText != null)
      {
         soundTimeText.setText(soundLength + "秒/" + soundLength + "秒");
         soundTimeText.setEnabled(false);
      }
   }
   
   /**
    * 查看已点赞的用户列表
    * @param count 请求的点赞用户数量
    */
   private void loadLikers(int count)
   {
      if (prefs.getBoolean("IsLogout", this))
      {
         startActivity(new Intent(MessDetailActivity.this, LoginActiiviy.class));
      }
      else
      {
         String token = UserSession.getUserName(this);
         if (token == null || token.trim().equals(""))
         {
            startActivity(new Intent(MessDetailActivity.this, LoginRegistActivity.class));
         }
         else
         {
            likeProgress.setVisibility(View.VISIBLE);
            moreLikesText.setClickable(false);
            
            RequestParams params = new RequestParams(this);
            params.addParam("messageId", String.valueOf(messageId));
            params.addParam("count", String.valueOf(count));
            HttpRequestManager requestManager = new HttpRequestManager(this);
            requestManager.setCallback(this);
            requestManager.request(ApiUrls.getVoteMessageUsersUrl, 3, params.params);
         }
      }
   }
   
   @Override
   protected void onDestroy()
   {
      // Clears child views inside each body WebView when the screen is destroyed. Children without
      // one, such as the voice view, are skipped.
      super.onDestroy();
      // 清理WebView
      int childCount = contentLayout.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
         View view = contentLayout.getChildAt(i);
         if (view != null)
         {
            WebView webView = (WebView) view.findViewById(R.id.messDetail_content);
            if (webView != null)
            {
               webView.removeAllViews();
            }
         }
      }
   }
   
   /**
    * 收藏、取消收藏当前消息
    * @param type 操作类型，1-添加收藏，2-取消收藏
    * @param messageId 消息ID
    */
   private void collectMessage(final int type, String messageId)
   {
      RequestParams params = new RequestParams(this);
      params.addParam("messageId", messageId);
      params.addParam("type", String.valueOf(type));
      
      HttpRequestManager requestManager = new HttpRequestManager(this);
      requestManager.setCallback(new ResponseCallback()
      {
         @Override
         public void onCallbackSuccessed(int requestFlag, final String responseText)
         {
            try
            {
               JSONObject json = new JSONObject(responseText);
               // Code 0 confirms the new label and sets collectionChanged so the collection screen
               // reloads. Any other code, or a reply that is not JSON, goes to onCallbackFailed,
               // which restores the label of the state before the request.
               if (json.getInt("code") == 0)
               {
                  
                  handler.post(new Runnable()
                  {
                     @Override
                     public void run()
                     {
                        switch (type)
                        {
                        case 1:
                           collectText.setText("已收藏");
                           collectText.setTextColor(getResources().getColor(R.color.boutique));
                           showMessage("收藏成功", MessDetailActivity.this);
                           break;
                        case 2:
                           collectText.setText("＋收藏");
                           collectText.setTextColor(getResources().getColor(R.color.text_color));
                           showMessage("取消成功", MessDetailActivity.this);
                           break;
                        }
                        /** 通知收藏页面刷新 */
                        RefreshFlags.collectionChanged = true;
                     }
                  });
               }
               else
               {
                  // 未成功：按钮恢复原状
                  onCallbackFailed(requestFlag, responseText);
               }
            }
            catch (JSONException e)
            {
               // 解析错误同未成功
               onCallbackFailed(requestFlag, responseText);
            }
         }
         
         @Override
         public void onCallbackFailed(int requestFlag, String responseText)
         {
            handler.post(new Runnable()
            {
               @Override
               public void run()
               {
                  switch (type)
                  {
                  case 1:
                     collectText.setText("＋收藏");
                     collectText.setTextColor(getResources().getColor(R.color.text_color));
                     break;
                  case 2:
                     collectText.setText("已收藏");
                     collectText.setTextColor(getResources().getColor(R.color.boutique));
                     break;
                  }
               }
            });
         }
         
         @Override
         public void onCallbackAskLogin(int requestFlag, String responseText)
         {
            // A login demand only re-registers the device; the label is not updated here.
            registerDeviceAsync(MessDetailActivity.this);
         }
         
         @Override
         public void onCallbackTimeOut()
         {
            handler.post(new Runnable()
            {
               @Override
               public void run()
               {
                  switch (type)
                  {
                  case 1:
                     collectText.setText("＋收藏");
                     collectText.setTextColor(getResources().getColor(R.color.text_color));
                     break;
                  case 2:
                     collectText.setText("已收藏");
                     collectText.setTextColor(getResources().getColor(R.color.boutique));
                     break;
                  }
               }
            });
         }
      });
      // 先显示“收藏中”，再发请求：回复的显示排在它之后
      handler.post(new Runnable()
      {
         @Override
         public void run()
         {
            switch (type)
            {
            case 1:
               collectText.setText("收藏中……");
               break;
            case 2:
               collectText.setText("取消中……");
               break;
            }
         }
      });
      requestManager.request(ApiUrls.collectionMessageUrl, 1, params.params);
   }
   
   /**
    * The reply icon shows only when the lecture is followed and the message is flagged as posted
    * by a lecture member (userLectureFlag 1).
    */
   private void updateReplyIconVisibility() {
      if (followed && userLectureFlag == 1) {
        replyIcon.setVisibility(View.VISIBLE);
      } else {
        replyIcon.setVisibility(View.GONE);
      }
   }
}
