/*
 * Connects to a push server whose host and port come from MobileConfig, registers the account once
 * connected, sends text messages, and passes received text to a JavaScript function whose name is
 * kept in shared preferences. registerForPush attaches four listeners and then connects. The
 * connection listener registers the account on success; on each reported failure it waits ten
 * seconds and calls connect again. unregisterForPush and onStop attach a listener that reports
 * destruction and removes the listeners, then destroy the connection. Until setCallbackForPush
 * stores a name, incoming text goes to "alert".
 */
package com.ai.mobile.im.func;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ai.ipu.basic.string.EscapeUnescape;
import com.ai.ipu.mobile.data.SharedPrefUtil;
import com.ai.ipu.mobile.res.ResUtil;
import com.ai.mobile.im.PushManager;
import com.ai.mobile.im.msg.AbstractMessage;
import com.ai.mobile.im.msg.TextMessage;
import com.ai.mobile.im.receiver.PushReceiverManager;
import com.ai.mobile.im.receiver.impl.ConnectListenerReceiver;
import com.ai.mobile.im.receiver.impl.ExceptionListenerReceiver;
import com.ai.mobile.im.receiver.impl.MessageListenerReceiver;
import com.ai.mobile.im.receiver.impl.StatusListenerReceiver;
import com.ai.mobile.im.util.PushSharedPrefHelper;
import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.config.MobileConfig;
import com.wade.mobile.frame.plugin.Plugin;

import org.json.JSONArray;

/**
 * <p>推送服务，用于向推送服务器提供的推送消息</p>
 */
public class MobilePush extends Plugin {
	/** 回调函数的存储键 */
	private final String PUSH_CALLBACK = "PUSH_CALLBACK";	
	
	public MobilePush(IWadeMobile wademobile) {
		super(wademobile);
	}

	
	/**
	 * <p>连接推送服务器，并进行用户验证的注册</p>
	 * @param param JSONArray对象，第一个参数为账号
	 */
	public void registerForPush(JSONArray param) throws Exception{		
		
		// Both values are read at call time. parseInt throws NumberFormatException when
		// "push_port" is absent or not numeric, which happens before any listener is registered.
		final String address=MobileConfig.getInstance().getConfigValue("push_address");
		final int port=Integer.parseInt(MobileConfig.getInstance().getConfigValue("push_port"));
		// Declared final so the anonymous listener can use it later, when the connection succeeds.
		final String account = param.getString(0);
		
		ConnectListenerReceiver connectListenerReceiver=new ConnectListenerReceiver(){

			/**
			 * 连接成功会自动执行该方法，在这里进行用户注册
			 */
			@Override
			public void onConnectionSucceed(){
				super.onConnectionSucceed();
				// The account is registered only after the connection reports success, and the
				// script then receives "连接成功".
				PushManager.register(context, account);
				MobilePush.this.callback("连接成功");
			}
			
			/**
			 * 连接失败，休眠10秒后重新连接
			 * @param e Exception类
			 */
			@Override
			public void onConnectionFailed(Exception e){
				super.onConnectionFailed(e);
				Log.e(MobilePush.this.TAG, "休眠10秒再重新尝试连接:"+address+":"+port);
				try {
					// The wait blocks the thread that delivered the failure event for 10000 ms. If
					// that thread is interrupted, the stack trace is printed and the reconnect
					// still goes ahead.
					Thread.sleep(10000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Reconnects with the address and port captured when registerForPush was called.
				PushManager.connect(context, address, port);
			}			
		};
		// All four listeners are registered before connect is called, so this connection listener
		// is in place when the connection attempt starts.
		PushReceiverManager.registerMessageListener(context, connectListenerReceiver);//注册连接监听器
		PushReceiverManager.registerMessageListener(context, new ExceptionListenerReceiver());//注册推送异常捕捉监听器
		PushReceiverManager.registerMessageListener(context, new StatusListenerReceiver());//注册状态监听器
		// This is the instance field, so every registerForPush call on this plugin registers the
		// same receiver object.
		PushReceiverManager.registerMessageListener(context, messageListenerReceiver);//注册消息接受监听器
		PushManager.connect(context, address, port);
	}
	
	/**
	 * <p>注销推送服务，并关闭推送服务器连接</p>
	 * @param param 无需传入参数
	 */
	public void unregisterForPush(JSONArray param)throws Exception{
		// The listener is registered before destory is called, so it is already attached when the
		// connection is torn down.
		PushReceiverManager.registerMessageListener(context, new ConnectListenerReceiver(){
			/**
			 * 执行PushManager.destory(context);后会自动调用该方法，判断是否成功注销连接
			 */
			@Override
			public void onConnectionDestroy(){
				super.onConnectionDestroy();				
				MobilePush.this.callback("链接销毁成功");				
				// The listeners are removed only inside the destroy callback, after this listener
				// has already received the destroy event.
				PushReceiverManager.unregisterMessageListener(MobilePush.this.context);
			}
		});
		PushManager.destory(context);
	}
	
	/**
	 * <p>发送消息给指定账号用户</p>
	 * @param param JSONArray对象，有两个<font color="red">(accounts, content)</font>参数，例如 
	 * [accounts, content]第一个为账号名称，内容content为String类型
	 */
	public void sendText(JSONArray param) throws Exception{
		// Expects the layout [account, content]. Nothing is returned here; a successful send is
		// reported through messageListenerReceiver.onSentSucceed.
		String account = param.getString(0);
		String content = param.getString(1);
		PushManager.sendMessage(context, account, content);
	}
	
	
	
	
	//消息接收监听器，收到文本消息后将内容escape转码，再执行回调函数
	MessageListenerReceiver messageListenerReceiver=new MessageListenerReceiver(){		
		
		/**
		 * 接收到消息后,如果类型是文本,执行保存的回调函数
		 * @param msg 消息
		 */
		@Override
		public void onMessageReceived(AbstractMessage msg){			
			super.onMessageReceived(msg);	
			// Only messages of type "text" are forwarded to the script. Every other type stops at
			// super.
			if(msg.getType().equals("text")){
				// The function name is looked up on every message, so a new setCallbackForPush
				// value applies to the next message without reconnecting. If no name is stored,
				// the value is "alert".
				String callback = PushSharedPrefHelper.get(MobilePush.this.wademobile.getActivity(), "PUSH_STORAGE", PUSH_CALLBACK, "alert");
				// For example, a stored name of "PushIM.callback" becomes
				// "(function(msg){PushIM.callback(unescape(msg));})".
				callback = "(function(msg){"+callback+"(unescape(msg));})";
				String content = ((TextMessage)msg).getContent();
				// The content is escaped in Java and placed in a single-quoted literal, and
				// unescape inside the wrapper turns it back before the stored function receives
				// it. Example: "(function(msg){alert(unescape(msg));})('…escaped text…')".
				MobilePush.this.executeJs(callback + "('"+EscapeUnescape.escape(content)+"')");
			}
		}
		
		/**
		 * 如果发送消息成功，回调函数会返回发送的内容
		 * @param msg 消息
		 */
		@Override
		public void onSentSucceed(AbstractMessage msg){
			// Only text messages return their sent content to the caller of sendText.
			if(msg.getType().equals("text")){
				String content = ((TextMessage)msg).getContent();				
				MobilePush.this.callback(content);
			}
		}
		
		/**
		 * 显示通知到通知栏
		 * @param context Context
		 * @param msg 消息
		 */
		protected void showNotify(Context context,TextMessage msg) {
			// 生成通知栏对象
			NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String title = "\u7cfb\u7edf\u6d88\u606f";//系统消息
			// The launcher icon is looked up by name. The same id is later passed to notify, so
			// each new notice replaces the previous one.
			int iconId = ResUtil.getR("drawable", "ic_launcher");
			Notification notification = new Notification(iconId, title, msg.getTimestamp());
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// 点击通知后可取消
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// Tapping the notice opens the same activity class as the plugin's context. With
			// request code 1 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its contents
			// are refreshed each time.
			Intent notificationIntent = new Intent(context, MobilePush.this.context.getClass());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;  
			// 设置通知内容
			notification.setLatestEventInfo(context, title, msg.getContent(), contentIntent);
			// 发出通知
			notificationManager.notify(iconId, notification);
		}
		
		
	};
	
	/**
	 * 设置回调函数，该函数在收到服务器推送消息后调用
	 * @param param JSONArray对象，第一个参数为回调函数名，例如"PushIM.callback"
	 */
	public void setCallbackForPush(JSONArray param) throws Exception{
		String callback = param.getString(0);
		// Writes the name to the same "PUSH_STORAGE" store and PUSH_CALLBACK key that
		// onMessageReceived reads.
		SharedPrefUtil.put("PUSH_STORAGE", PUSH_CALLBACK, callback);
	}
	
	
	/**
	 * 停止服务，释放相关资源，之后需要重新调用registerForPush
	 */
	@Override
	public void onStop(){
		// Tears down the connection the same way unregisterForPush does. After this,
		// registerForPush must be called again.
		PushReceiverManager.registerMessageListener(context, new ConnectListenerReceiver(){
			/**
			 * 执行PushManager.destory(context);后会自动调用该方法，判断是否成功注销连接
			 */
			@Override
			public void onConnectionDestroy(){
				super.onConnectionDestroy();				
				MobilePush.this.callback("链接销毁成功");				
				PushReceiverManager.unregisterMessageListener(MobilePush.this.context);
			}
		});
		PushManager.destory(context);
		// The parent's onStop runs only after the destroy has been requested.
		super.onStop();
	}
	
}
