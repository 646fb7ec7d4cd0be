/*
 * Handles push library broadcasts. A connection event stores the push registration id under
 * jpush_id, which is where sendDeviceInfo reads it, and raises the IsAskUpdateJpushID flag. A
 * notification tap parses the extras JSON for Id and Type, opens the matching screen, reuses an
 * open MyMessageDetail for the same lecture, and then records an analytics event. Received
 * messages and notifications take no action, and any other action is only logged.
 */
package com.ixdaza.subscribe;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.my.MyChargeJinActivity;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneReceiver extends BroadcastReceiver {
	private NotificationManager nm;
	/**
	 * Reads the notification id as an int and the connection flag as a boolean so their values
	 * print correctly; every other key is read as a string, which gives null for values of another
	 * type.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle == null) {
			return sb.toString();
		}
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	 @Override
	     public void onReceive(Context context, Intent intent) {
	     if (nm == null) {  
	         nm = (NotificationManager) context  
	                        .getSystemService(Context.NOTIFICATION_SERVICE);  
	        	}  		
	         Bundle bundle = intent.getExtras();  
	         // An intent without extras logs none.
	         Log.d("PhoneReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle)); 
	     
	         Log.d("PhoneReceiver", "onReceive - " + intent.getAction());
	         if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) 
	         {
	        	 String regId = JPushInterface.getRegistrationID(context);
	        	 Log.d("PhoneReceiver", "-------向服务器注册激光的Token");
	        	 LocalDataStore store = new LocalDataStore(context);
	        	 store.putString("jpush_id", regId, context);
	        	 store.putBoolean("IsAskUpdateJpushID", true, context);
	         } 
	         else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
	        		|| JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
	         
	     	
            }
            
            else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            	Log.d("PhoneReceiver", "用户点击打开了通知");	
            	try {
					String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
					// The length check rejects "{}" as well as null or empty text; a value such as
					// {"Id":5,"Type":1} is parsed.
					if(!TextUtils.isEmpty(json) && json.length()>2)
					{
						JSONObject msg = new JSONObject(json);
						Bundle data = new Bundle();
						// Both values default to -1. A missing Type stays -1 and matches no case,
						// so no screen opens but the analytics event is still recorded. An Id or
						// Type that is not an integer throws JSONException and skips everything
						// after it, including the event.
						int lectureId = -1;
						int type = -1;
						if(!msg.isNull("Id"))
							lectureId = msg.getInt("Id");
						if(!msg.isNull("Type"))
	                		type = msg.getInt("Type");						
						
                		// Type 0 opens a message detail, 1 the lecture center, 2 the charge screen
                		// and 3 the lecture message detail. Types 0 to 2 pass toMain as 1; type 3
                		// passes a MessageBean instead.
                		switch(type)
							{
							case 0:
								// Records the message under the current user id before opening it;
								// lectureId is still -1 here if Id was absent.
								AllMessageDB.insertData(context,lectureId,0,"" + UserSession.getUserId(context));								
								Intent intent1 = new Intent(context, MessDetailActivity.class);
								// NEW_TASK is required because a receiver's context is not an
								// activity; CLEAR_TOP brings a running copy of the screen forward
								// and closes the screens above it.
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
										Intent.FLAG_ACTIVITY_CLEAR_TOP);
								data.putInt("messageId", lectureId);
								data.putInt("toMain", 1);
								data.putString("fromPage", "notify");
								intent1.putExtras(data);
								context.startActivity(intent1);
                				break;
								case 1:
									Intent intent2 = new Intent(context, LectureCenterActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
											Intent.FLAG_ACTIVITY_CLEAR_TOP);
									data.putInt("lectureId", lectureId);
									data.putInt("toMain", 1);									
									intent2.putExtras(data);
									context.startActivity(intent2);
                				break;
                			case 2:
                				Intent intent3 = new Intent(context, MyChargeJinActivity.class);
                				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
    									Intent.FLAG_ACTIVITY_CLEAR_TOP);
                				data.putInt("toMain", 1);
                				intent3.putExtras(data);
                				context.startActivity(intent3);
                				break;
                			case 3:
                				BaseActivity curActivity =  ActivityStack.getInstance()
                						.getTopActivity();
                				// When no screen is tracked, a new MyMessageDetail starts with a
                				// MessageBean that carries the lecture and user ids.
                				if(curActivity==null)//程序没启动
                				{
                					MessageBean model  = new MessageBean();
    								model.setLectureId(lectureId);
    								model.setUserId(UserSession.getUserId(context));
    								Intent i = new Intent(context, MyMessageDetail.class);   
    								i.putExtra("message_model", model); 
    								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    								context.startActivity(i);
                				}
                				else
                				{
                					if(curActivity instanceof MyMessageDetail)
                					{
                						// If the open detail already shows this lecture, it
                						// refreshes in place through onLectureUpdated and no
                						// second copy is stacked; otherwise a new one starts, as
                						// it also does when any other screen is on top.
                						if(((MyMessageDetail)curActivity)
                								.isCurrentLecture(lectureId))
                						{
                							((MyMessageDetail)curActivity)
                								.onLectureUpdated(lectureId);
                						}
                						else
                						{
                							MessageBean model  = new MessageBean();
        		    								model.setLectureId(lectureId);
        		    								model.setUserId(UserSession.getUserId(context));
        		    								Intent i = new Intent(context, MyMessageDetail.class);   
        		    								i.putExtra("message_model", model); 
        		    								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		    								context.startActivity(i);
                						}
                					}
                					else
                					{
                						MessageBean model  = new MessageBean();
    		    								model.setLectureId(lectureId);
    		    								model.setUserId(UserSession.getUserId(context));
    		    								Intent i = new Intent(context, MyMessageDetail.class);   
    		    								i.putExtra("message_model", model); 
    		    								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		    								context.startActivity(i);
                					}
                				}
                				
                				break;
                			}
							
					}
					HashMap<String, String> map = new HashMap<String, String>();
					// Tagged with the current hour and minute. This runs on every tap that throws
					// no JSONException, even when the extras were empty or matched no type.
					map.put( "Key_Date", TimeFormatter.currentHourMinute());
					MobclickAgent.onEvent( context, "Touch_Notify", map);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}  
                		
            } 
            else {
				Log.d("PhoneReceiver", "Unhandled intent - " + intent.getAction());
			}
	     }

	}
