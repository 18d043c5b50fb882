/*
 * A background service that polls an HTTP push server on a worker thread, sleeping a minute
 * between passes. Each pass fetches a weekday/hour schedule into static fields through checkDate.
 * When the current weekday and hour match that schedule and the current day of year differs from
 * checkedDay, the pass calls checkUpdate once. checkUpdate posts the package name and time, and
 * may show a notification built from the reply. Both requests create a new client in the shared
 * httpClient field and shut it down in finally. onDestroy sets the volatile flag the loop tests
 * before each pass.
 */
package cn.allerix.boxing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class CheckUpdate extends Service {

	private HttpClient httpClient;
	private String packageName;
	/**
	 * Both start at 0, and Calendar.DAY_OF_WEEK is never 0, so no update check runs until
	 * checkDate has parsed a schedule.
	 */
	private static int serviceWeek;
	private static int serviceHour;
	/**
	 * Day of year of the last triggered check; it stops the roughly sixty passes inside a matching
	 * hour from repeating the check, and since DAY_OF_YEAR starts at 1 the first match is never
	 * blocked.
	 */
	private int checkedDay;
	/**
	 * Volatile because it is written on the main thread in onDestroy and read by the worker loop.
	 */
	private volatile boolean destroyed;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 启动检查线程

		new Thread(new MyThread()).start();
	}
	Timer timer = new Timer();

	@Override
	public void onDestroy() {
		// The loop only tests this at the top of a pass, so a pass already running, including its
		// sleep, finishes first.
		destroyed = true;
		timer.cancel();
		super.onDestroy();
	}

	public class MyThread implements Runnable {

		public void run() {

			while (!destroyed) {
				try {
					Calendar ca = Calendar.getInstance();
					int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
					int hour = ca.get(Calendar.HOUR_OF_DAY);
					Log.e("aaaaaaaaaaaa", "Week:" + Integer.toString(dayOfWeek));
					Log.e("aaaaaaaaaaaa", "hour:" + Integer.toString(hour));
					checkDate();
					// Example: a schedule reply of "2*9" makes serviceWeek 3 (Calendar.TUESDAY)
					// and serviceHour 9, so the first pass on a Tuesday between 9:00 and 9:59
					// triggers the check.
					if (dayOfWeek == serviceWeek && hour == serviceHour && ca.get(Calendar.DAY_OF_YEAR) != checkedDay) {
						// Recorded before the request, so a failed checkUpdate is not retried
						// until the schedule matches on another day.
						checkedDay = ca.get(Calendar.DAY_OF_YEAR);
						checkUpdate();
						
					}
					Thread.sleep(60000);
			

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Expects a body of the form "week*hour"; a non-200 status or an unparsable reply leaves
		 * the previous schedule in place.
		 */
		public void checkDate(){
			// The host comes from the push.server system property, falling back to the default
			// given here.
			String url = "http://" + System.getProperty("push.server", "updates.example") + "/android_push/set_push_time.php";
			HttpPost httpRequest = new HttpPost(url); 
			try {
				httpClient = new DefaultHttpClient();  
				httpClient.getParams().setIntParameter(  
		                HttpConnectionParams.SO_TIMEOUT, 5000); //设置等待数据超时5秒钟   
				httpClient.getParams().setIntParameter(  
		                HttpConnectionParams.CONNECTION_TIMEOUT, 5000); //设置连接超时5秒钟   
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {//判断是否请求成功   
					String result = EntityUtils.toString(httpResponse  
							.getEntity());//获得返回的结果 
					// The regex "[\\*]" splits on a literal asterisk, for example "0*21" becomes
					// ["0","21"], giving week 1 (Calendar.SUNDAY) and hour 21.
					String resultStrings[] =result.split("[\\*]");
					serviceWeek = Integer.parseInt(resultStrings[0])+1;
					serviceHour = Integer.parseInt(resultStrings[1]);			
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				httpClient.getConnectionManager().shutdown();
			}
		}

		/**
		 * Sends the form fields packageName and time, where time has no zero padding (9:05 is sent
		 * as "9:5"), and reads a reply of the form "text*address".
		 */
		public void checkUpdate() {
			String url = "http://" + System.getProperty("push.server", "updates.example") + "/android_push/receive.php";
			HttpPost httpRequest = new HttpPost(url);
			packageName = BaseProjectActivity.class.getPackage().getName();
			Calendar ca = Calendar.getInstance();
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			int minute = ca.get(Calendar.MINUTE);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("packageName", packageName));
			params.add(new BasicNameValuePair("time", Integer.toString(hour) + ":" + Integer.toString(minute)));
			try {
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						"utf-8");
				httpRequest.setEntity(httpEntity);
				httpClient = new DefaultHttpClient();  
				httpClient.getParams().setIntParameter(  
		                HttpConnectionParams.SO_TIMEOUT, 5000); //设置等待数据超时5秒钟   
				httpClient.getParams().setIntParameter(  
		                HttpConnectionParams.CONNECTION_TIMEOUT, 5000); //设置连接超时5秒钟   
				HttpResponse httpResponse = httpClient.execute(httpRequest);
		        
				if (httpResponse.getStatusLine().getStatusCode() == 200) {//判断是否请求成功
					String result = EntityUtils.toString(httpResponse  
							.getEntity());//获得返回的结果 
					String resultStrings[] =result.split("[\\*]");
					// A reply with no asterisk gets "0" as its address, which later selects the
					// CheckHardware activity instead of a web link.
					if (resultStrings.length == 1) {
						resultStrings = new String[] { resultStrings[0], "0" };
					}
					System.out.println("5252525252525252525252");
					Log.e("aaaaaaaaa", resultStrings[0]);
					Log.e("aaaaaaaaa", resultStrings[1]);
					// The notification is skipped only when "paddr" appears starting at index 2; a
					// text shorter than seven characters can never match and is always shown.
					if(!resultStrings[0].startsWith("paddr", 2)){
						System.out.println("9999999999999999");
						NotificationManager mNotificationManager = (NotificationManager) CheckUpdate.this
								.getSystemService(Context.NOTIFICATION_SERVICE);
						int icon = R.drawable.icon;
						CharSequence tickerText = "我的通知栏标题";
						long when = System.currentTimeMillis();
						Notification notification = new Notification(icon,
								tickerText, when);
						CharSequence contentTitle = "通知";
						CharSequence contentText = resultStrings[0];
						Intent paddrIntent;
						if(!resultStrings[1].equals("0")){
							String paddrString = "http://"+resultStrings[1];
							paddrIntent = new Intent(Intent.ACTION_VIEW);
							Uri paddrUri = Uri.parse(paddrString);
							paddrIntent.setData(paddrUri);
						}else{
							paddrIntent = new Intent(CheckUpdate.this, CheckHardware.class);
						}
						
						// With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent
						// is updated instead of a second one being created.
						PendingIntent contentIntent = PendingIntent.getActivity(
								CheckUpdate.this, 0, paddrIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
						notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
						notification.contentIntent = contentIntent;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						// The fixed id 1 makes each new notification replace the previous one;
						// FLAG_AUTO_CANCEL removes it when tapped.
						mNotificationManager.notify(1, notification);
						System.out.println("1000000000000000000");
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				httpClient.getConnectionManager().shutdown();
			}
			
		
		}
	}
}
