package com.mellerel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;

import com.mellerel.presenter.SuperHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IntentUtil {


	public static String readAssetText(Context context, String filename) {

		  String text = "";
		    try {
		        //Return an AssetManager instance for your application's package
				InputStream is = context.getAssets().open(filename+".txt");
			    int size = is.available();
		        // Read the entire asset into a local byte buffer.
		        byte[] buffer = new byte[size];
		        is.read(buffer);
		        is.close();
		        // Convert the buffer into a string.
		        text = new String(buffer, "");
			} catch (IOException e) {
			 	e.printStackTrace();
			}
	         return text;
	    }
	
	/**
	 * 取消注册Receiver
	 * 
	 * @param receiver
	 *            Receiver
	 */
	private static void unregisterGlobalReceiver(BroadcastReceiver receiver) {
	    IntentUtil.unregisterReceiver(SuperHelper.geApi().getContext(), receiver);
	}
	
	/**
	 * 全局动态注册Receiver
	 * @param receiver
	 *            Receiver
	 * @param intentFilter
	 *            IntentFilter
	 */
	private  static void registerGlobalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter){
	    IntentUtil.registerReceiver(SuperHelper.geApi().getContext(), receiver, intentFilter, null, null);
	}
	
	/**
	 * 全局动态注册Receiver
	 * @param receiver
	 *            Receiver
	 * @param intentFilter
	 *            IntentFilter
	 * @param broadcastPermission
	 *            BroadcastReceiver发送权限
	 */
	private static void registerGlobalReceiverWithPermission(BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission){
	    IntentUtil.registerReceiver(SuperHelper.geApi().getContext(), receiver, intentFilter, broadcastPermission, null);
	}
	
	/**
	 * 注册匹配特定Actions的Receiver
	 * @param receiver
	 *            Receiver
	 * @param actions
	 *            Action集
	 */
	private static void registerGlobalReceiverForActions(BroadcastReceiver receiver, List actions){
	    IntentUtil.registerReceiverWithPriority(SuperHelper.geApi().getContext(), receiver, actions, 500, null, null);
	}
	
	/**
	 * 注册匹配特定Actions的Receiver
	 * @param receiver
	 *            Receiver
	 * @param actions
	 *            Action集
	 * @param priority
	 *            Intent Filter Priority
     * @param broadcastPermission
     *            BroadcastReceiver发送权限
	 */
	private static void registerGlobalReceiverWithPriority(BroadcastReceiver receiver, List actions, int priority, String broadcastPermission){
	    IntentUtil.registerReceiverWithPriority(SuperHelper.geApi().getContext(), receiver, actions, priority, broadcastPermission, null);
	}

	/**
	 * 取消注册Receiver
	 * @param context
	 *            上下文
	 * @param receiver
	 *            Receiver
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver){
	    if (context != null && receiver != null){
	        context.unregisterReceiver(receiver);
	    }
	}
	
	/**
	 * 动态注册Receiver
	 * @param context
	 *            上下文
	 * @param receiver
	 *            Receiver
	 * @param intentFilter
	 *            IntentFilter
	 * @param broadcastPermission
	 *            BroadcastReceiver发送权限
	 * @param scheduler
	 *            调度
	 */
	private static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler scheduler){
	    if (context != null && intentFilter != null && intentFilter.countActions() != 0){
	        try {
	        	context.registerReceiver(receiver, intentFilter, broadcastPermission, scheduler);
	        } catch (Exception ex) {
	        }
	    }
	}

	/**
	 * 注册匹配特定Actions的Receiver
	 * @param context
	 *            上下文
	 * @param receiver
	 *            Receiver
	 * @param actions
	 *            Action集
	 */
	public static void registerReceiverForActions(Context context, BroadcastReceiver receiver, List actions){
	    registerReceiverWithPriority(context, receiver, actions, 500, null, null);
	}

	/**
	 * 注册匹配特定Actions的Receiver
     * @param context
     *            上下文
	 * @param receiver
	 *            Receiver
	 * @param actions
	 *            Action集
	 * @param priority
	 *            IntentFilter Priority
     * @param broadcastPermission
     *            BroadcastReceiver发送权限
     * @param scheduler
     *            调度
	 */
	private static void registerReceiverWithPriority(Context context, BroadcastReceiver receiver, List actions, int priority, String broadcastPermission, Handler scheduler){
	    if (actions != null && actions.size() != 0 && receiver != null){
	        IntentFilter filter = new IntentFilter();
	        priority = priority < 0 ? 0 : priority > IntentFilter.SYSTEM_HIGH_PRIORITY ? IntentFilter.SYSTEM_HIGH_PRIORITY : priority;
	        filter.setPriority(priority);
	
	        String action;
			for (final Iterator iterator = actions.iterator(); iterator.hasNext(); filter.addAction(action)) action = (String) iterator.next();
	        registerReceiver(context, receiver, filter, broadcastPermission, null);
	    }
	}
	
	/**
	 * 取消绑定服务
	 * @param context
	 *            上下文
	 * @param serviceConnection
	 *            服务连接
	 */
	private static void unbindServiceConnection(Context context, ServiceConnection serviceConnection){
	    if (context != null){
	        context.unbindService(serviceConnection);
	    }
	}
	
	/**
	 * 绑定服务
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param serviceConnection
	 *            服务连接
	 */
	private static void bindServiceByAction(Context context, String action, ServiceConnection serviceConnection){
	    bindService(context, action, null, serviceConnection);
	}
	
	/**
	 * 启动服务
	 * 
	 * @param context
	 *            上下文
	 * @param className
	 *            Class Name
	 * @param action
	 *            动作
	 */
	private static void startService(Context context, String className, String action){
	    if (context != null && (className != null || action != null)){
	        Intent intent = new Intent();
	        if (className != null) intent.setClassName(context, className);
	        if (action != null) intent.setAction(action);
	        context.startService(intent);
	    }
	}

	/**
	 * 绑定服务
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param className
	 *            Class Name
	 * @param serviceConnection
	 *            服务连接
	 */
	private static void bindService(Context context, String action, String className, ServiceConnection serviceConnection){
	    if (context != null && (action != null || className != null)){
	        Intent intent = new Intent();
	        if (action != null) intent.setAction(action);
	        if (className != null) intent.setClassName(context, className);
	        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	    }
	}

	/**
	 * 广播Intent
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param extraKey
	 *            附加数据Key
	 * @param extraData
	 *            附加数据集
	 */
	private static void sendBroadcast(Context context, String action, String extraKey, Map extraData){
	    if (context != null && action != null){
	        Intent intent = new Intent();
	        if (action != null) intent.setAction(action);
	        if (extraData != null && extraData.size() > 0){
	            Iterator extraDataIterator = extraData.entrySet().iterator();
	        	Map.Entry entry;
	            while(extraDataIterator.hasNext()){
	                entry = (Map.Entry)extraDataIterator.next();
	                intent.putExtra((String)entry.getKey(), (Serializable)entry.getValue());
	            }
	        }
	        context.sendBroadcast(intent);
	    }
	}
	/**
	 * 有序广播Intent
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param extraKey
	 *            附加数据Key
	 * @param extraData
	 *            附加数据集
     * @param requiredPermission
     *            指定握有某权限的广播接收者才可接收
	 */
	private static void sendOrderedBroadcast(Context context, String action, String extraKey, Map extraData, String requiredPermission){
	    if (context != null && action != null){
	        Intent intent = new Intent();
	        if (action != null) intent.setAction(action);
	        if (extraData != null && extraData.size() > 0){
	            Iterator extraDataIterator = extraData.entrySet().iterator();
	            Map.Entry entry;
	            while(extraDataIterator.hasNext()){
	                entry = (Map.Entry)extraDataIterator.next();
	                intent.putExtra((String)entry.getKey(), (Serializable)entry.getValue());
	            }
	        }
	        context.sendOrderedBroadcast(intent, requiredPermission);
	    }
	}
	/**
	 * 广播Intent
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param extraData
	 *            附加数据集
	 */
	private static void sendBroadcast(Context context, String action, Map extraData){
	    sendBroadcast(context, action, null, extraData);
	}
	/**
	 * 有序广播Intent
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 * @param extraData
	 *            附加数据集
     * @param requiredPermission
     *            指定握有某权限的广播接收者才可接收
	 */
	private static void sendOrderedBroadcast(Context context, String action, Map extraData, String requiredPermission){
	    sendOrderedBroadcast(context, action, null, extraData, requiredPermission);
	}

	/**
	 * 取消绑定服务
	 * 
	 * @param serviceConnection
	 *            服务连接对象
	 */
	private static void unbindServiceConnection(ServiceConnection serviceConnection){
			Context context = SuperHelper.geApi().getContext();
	    if(context != null){
	    	context.unbindService(serviceConnection);
	    }
	}

	/**
	 * 启动服务
	 * 
	 * @param className
	 *            Class Name
	 */
	private static void startServiceByClass(String className){
		
	    startService(SuperHelper.geApi().getContext(), className, null);
	}

	/**
	 * 绑定服务
	 * 
	 * @param action
	 *            动作
	 * @param serviceConnection
	 *            服务连接对象
	 */
	private static void bindServiceByAction(String action, ServiceConnection serviceConnection){
	    bindService(SuperHelper.geApi().getContext(), action, null, serviceConnection);
	}
	/**
	 * 广播Intent
	 * 
	 * @param action
	 *            动作
	 * @param extraData
	 *            附加数据集
	 */
	public static void sendBroadcast(String action, Map extraData){
	    sendBroadcast(SuperHelper.geApi().getContext(), action, null, extraData);
	}
	/**
	 * 有序广播Intent
	 * @param action
	 *            动作
	 * @param extraData
	 *            附加数据集
     * @param requiredPermission
     *            指定握有某权限的广播接收者才可接收
	 */
	private static void sendOrderedBroadcast(String action, Map extraData, String requiredPermission){
	    sendOrderedBroadcast(SuperHelper.geApi().getContext(), action, null, extraData, requiredPermission);
	}

    /**
     * 终止有序广播
     *
     * @param receiver 广播接收对象
     */
    private static void abortBroadcast(BroadcastReceiver receiver)
    {
        receiver.abortBroadcast();
    }
	/**
	 * 启动服务
	 * 
	 * @param context
	 *            上下文
	 * @param className
	 *            Class Name
	 */
	private static void startServiceByClass(Context context, String className){
	    startService(context, className, null);
	}

    /**
     * 有序广播Intent
     *
     * @param context
     *            上下文
     * @param action
     *            动作
     * @param extraData
     *            附加数据集
     */
    private static void sendOrderedBroadcast(Context context, String action, Map extraData){
        sendOrderedBroadcast(context, action, null, extraData, null);
    }


    /**
	 * 绑定服务
	 * 
	 * @param context
	 *            上下文
	 * @param className
	 *            Class Name
	 * @param serviceConnection
	 *            服务连接对象
	 */
	private static void bindServiceByClass(Context context, String className, ServiceConnection serviceConnection){
	    bindService(context, null, className, serviceConnection);
	}
	
	/**
	 * 停止服务
	 * 
	 * @param context
	 *            上下文
	 * @param className
	 *            Class Name
	 * @param action
	 *            动作
	 */
	private static void stopService(Context context, String className, String action){
		if (context != null && (className != null || action != null)){
	        Intent intent = new Intent();
	        if(className != null) intent.setClassName(context, className);
	        if(action != null)intent.setAction(action);
	        context.stopService(intent);
	    }
	}

    /**
	 * 启动服务
	 * 
	 * @param action
	 *            动作
	 */
	private static void startServiceByAction(String action){
	    startService(SuperHelper.geApi().getContext(), null, action);
	}

    /**
     * 有序广播Intent
     *
     * @param action 动作
     * @param extraData 附加数据集
     */
    private static void sendOrderedBroadcast(String action,Map extraData){
        sendOrderedBroadcast(SuperHelper.geApi().getContext(), action, null, extraData, null);
    }


    /**
	 * 绑定服务
	 * 
	 * @param className
	 *            Class Name
	 * @param serviceConnection
	 *            服务连接对象
	 */
	private static void bindServiceByClass(String className, ServiceConnection serviceConnection){
	    bindService(SuperHelper.geApi().getContext(), null, className, serviceConnection);
	}
	
	/**
	 * 启动服务
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 */
	private static void startServiceByAction(Context context, String action){
	    startService(context, null, action);
	}
	
	/**
	 * 停止服务
	 * 
	 * @param action
	 *            动作
	 */
	private static void stopServiceByAction(String action){
	    stopService(SuperHelper.geApi().getContext(), null, action);
	}
	
	/**
	 * 停止服务
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            动作
	 */
	private static void stopServiceByAction(Context context, String action){
	    stopService(context, null, action);
	}
	
	/**
	 * 停止服务
	 * 
	 * @param className
	 *            Class Name
	 */
	private static void stopServiceByClass(String className){
	    stopService(SuperHelper.geApi().getContext(), className, null);
	}
	
	/**
	 * 停止服务
	 * 
	 * @param context
	 *            上下文
	 * @param className
	 *            Class Name
	 */
	private static void stopServiceByClass(Context context, String className){
	    stopService(context, className, null);
	}
	/**
	 * 判断字符串是否为空
	 * 
	 * @param string
	 *            字符串
	 * @return 为null或空字符串时返回true
	 */
	private static boolean isNullOrEmpty(String string){
	    return string == null || string.isEmpty();
	}
}
