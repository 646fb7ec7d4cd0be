package com.sl.ixdaza.engine.http;

import com.ixdaza.subscribe.RefreshFlags;

/**
 * 后台接口地址列表。
 */
public final class ApiUrls {
	
	/**
	 * 公共请求参数。 
	 */
	public static final String commonParams = "&p=a&ver=V1.7.1"
			+ "&screenH=" + RefreshFlags.screenHeight + "&screenW=" + RefreshFlags.screenWidth;
	
	/**
	 * 上传头像。
	 */
	public static final String uploadAvatarUrl = "Uploadavatar" + commonParams;
	
	/**
	 * 设备注册接口。
	 */
	public static final String deviceRegUrl = "http://api.service.example/api?method=devicereg" + commonParams;
	
	/**
	 * 第三栏目信息接口。
	 */
	public static final String appThirdColumnUrl = "http://api.service.example/api?method=AppThirdColumn" + commonParams;
	
	/**
	 * 首页信息接口。
	 */
	public static final String indexPageInfoUrl = "http://api.service.example/api?method=IndexPageInfo" + commonParams;
	
	/**
	 * 购买商品接口。
	 */
	public static final String buyProductUrl = "http://api.service.example/api?method=BuyProduct" + commonParams;
	
	/**
	 * 手机验证接口。
	 */
	public static final String mobileValidateUrl = "http://api.service.example/api?method=MobileValidate" + commonParams;
	
	/**
	 * 查看手机是否已验证。
	 */
	public static final String isMobileValidatedUrl = "http://api.service.example/api?method=IsMobileValidated" + commonParams;
	
	/**
	 * 根据推荐码获取讲师信息。
	 */
	public static final String getLectureInfoByRecCodeUrl = "http://api.service.example/api?method=GetLectureInfoByRecCode" + commonParams;
	
	/**
	 * 用户注册信息接口。
	 */
	public static final String userRegUrl = "http://api.service.example/api?method=UserReg" + commonParams;
	
	/**
	 * 用户登录信息接口。
	 */
	public static final String userLoginUrl = "http://api.service.example/api?method=UserLogin" + commonParams;
	
	/**
	 * 获取用户注册信息接口。
	 */
	public static final String registPageUrl = "http://api.service.example/api?method=RegistPage" + commonParams;
	
	/**
	 * 注销用户接口 
	 */
	public static final String userLoginOutUrl = "http://api.service.example/api?method=UserLoginOut" + commonParams;
	
	/**
	 * 修改密码的接口调用地址。
	 */
	public static final String changePasswordUrl = "http://api.service.example/api?method=ChangePassword" + commonParams;
	
	/**
	 * 修改手机的接口调用地址。
	 */
	public static final String changeMobileUrl = "http://api.service.example/api?method=ChangeMobile" + commonParams;
	
	/**
	 * 获取用户信息。
	 */
	public static final String getUserInfoUrl = "http://api.service.example/api?method=GetUserInfo" + commonParams;
	
	/**
	 * 意见反馈服务。
	 */
	public static final String getSuggestionUrl = "http://api.service.example/api?method=getSuggestion" + commonParams;
	
	/**
	 * 意见反馈服务。
	 */
	public static final String postSuggestionUrl = "http://api.service.example/api?method=PostSuggestion" + commonParams;
	
	/**
	 * 获取推送设置页面信息
	 */
	public static final String getPushServiceSettingInfoUrl = "http://api.service.example/api?method=getPushServiceSettingInfo" + commonParams;
				
	/**
	 * 设置推送开关
	 */
	public static final String setPushSwitchUrl = "http://api.service.example/api?method=SetPushSwitch" + commonParams;
				
	/**
	 * 课程列表
	 */
	public static final String getLectureInfosByPageUrl = "http://api.service.example/api?method=GetLectureInfosByPage" + commonParams;
				
	/**
	 * 已购列表
	 */
	public static final String myLectureInfosByPageUrl = "http://api.service.example/api?method=MyLectureInfosByPage" + commonParams;
				
	/**
	 * 消息列表
	 */
	public static final String myMessageUrl = "http://api.service.example/api?method=MyMessage" + commonParams;
				
	/**
	 * 关注讲师
	 */
	public static final String followLectureUrl = "http://api.service.example/api?method=FollowLecture" + commonParams;
				
	/**
	 * 用户购买服务列表
	 */
	public static final String getUserBuyServiceUrl = "http://api.service.example/api?method=GetUserBuyService" + commonParams;
				
	/**
	 * 讲师信息中心
	 */
	public static final String lecturerInfoCenterUrl = "http://api.service.example/api?method=LecturerInfoCenter" + commonParams;
				
	/**
	 * 获取论证策略列表
	 */
	public static final String getProductsUrl = "http://api.service.example/api?method=GetProducts" + commonParams;
				
	/**
	 * 设置取消关注
	 */
	public static final String cancelFollowLectureUrl = "http://api.service.example/api?method=CancelFollowLecture" + commonParams;
				
	/**
	 * 消息详情
	 */
	public static final String singleMessageInfoUrl = "http://api.service.example/api?method=SingleMessageInfo" + commonParams;
				
	/**
	 * 投票
	 */
	public static final String voteMessageUrl = "http://api.service.example/api?method=voteMessage" + commonParams;
				
	/**
	 * 投票用户
	 */
	public static final String getVoteMessageUsersUrl = "http://api.service.example/api?method=GetVoteMessageUsers" + commonParams;
				
	/**
	 * 论证策略的跟帖
	 */
	public static final String allSubMessagesUrl = "http://api.service.example/api?method=allSubMessages" + commonParams;
				
	/**
	 * 添加购买服务
	 */
	public static final String buyServiceUrl = "http://api.service.example/api?method=buyService" + commonParams;
				
	/**
	 * 获取关注讲师列表
	 */
	public static final String allSubLecturerUrl = "http://api.service.example/api?method=allSubLecturer" + commonParams;
				
	/**
	 * 获取所有讲师列表
	 */
	public static final String allLecturerUrl = "http://api.service.example/api?method=allLecturer" + commonParams;
				
	/**
	 * 检测版本
	 */
	public static final String deviceUpdateUrl = "http://api.service.example/api?method=DeviceUpdate" + commonParams;
				
	/**
	 * 搜索
	 */
	public static final String searchUrl = "http://api.service.example/api?method=Search" + commonParams;
				
	/**
	 * 获取未读消息
	 */
	public static final String getNotReadMessageUrl = "http://api.service.example/api?method=GetNotReadMessage" + commonParams;
				
	/**
	 * 过期提醒
	 */
	public static final String expireRemindUrl = "http://api.service.example/api?method=ExpireRemind" + commonParams;
				
	/**
	 * 论证策略的收藏
	 */
	public static final String collectionMessageUrl = "http://api.service.example/api?method=CollectionMessage" + commonParams;
					
	/**
	 * 刷新时间
	 */
	public static final String appRefreshTimeUrl = "http://api.service.example/api?method=AppRefreshTime" + commonParams;
				
	/**
	 * 用户的讲师消息列表
	 */
	public static final String getUserLectureMessageListForUserUrl = "http://api.service.example/api?method=GetUserLectureMessageListForUser" + commonParams;
				
	/**
	 * 按用户和讲师获取消息
	 */
	public static final String getUserLectureMessageByUserIdAndLectureIdUrl = "http://api.service.example/api?method=GetUserLectureMessageByUserIdAndLectureId" + commonParams;
				
	/**
	 * 用户向讲师发送消息
	 */
	public static final String userSendMessageToLectureUrl = "http://api.service.example/api?method=UserSendMessageToLecture" + commonParams;
					
	/**
	 * 用户讲师消息统计
	 */
	public static final String userLectureMessageCountUrl = "http://api.service.example/api?method=UserLectureMessageCount" + commonParams;
}
