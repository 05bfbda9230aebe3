/*
 * Static helpers for a game-speedup app: window setup, service and package checks, free-space
 * lookup, bitmap conversion, an animated toast that repeats itself, a background file download and
 * a plain HTTP GET. The toast path runs showDowningMsgLoadingIcon, which builds two coloured
 * texts, starts a bouncing icon animation and hands the toast to initToast, which calls execToast
 * in a loop on timers. downapk uses getSDCardEnableSize to choose a directory and posts progress
 * messages to downloadHandler. httpGet reads the response body through readData.
 */
package com.lorsatro.gameacceleration.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsatro.gameacceleration.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {
	public  static PackageManager pm;
	private static Context context;
	/**
	 * Hold the views of the most recently inflated toast; the animation listener in
	 * showDowningMsgLoadingIcon reads them when it fires, so a newer toast replaces what it sees.
	 */
	static ImageView imageView;
	static RelativeLayout relativeLayout;
	static TextView subTextView;
	static TextView textView;
	
	public  static void noTitleFullScreen(Activity ac) {
		ac.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature only takes effect if called before the activity sets its content
		// view, so call this method early in onCreate.
		ac.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public static double getSDCardEnableSize(){
        File path = Environment.getExternalStorageDirectory(); 
        StatFs statfs = new StatFs(path.getPath()); 
        long blockSize = statfs.getBlockSize();
        long availableBlocks = statfs.getAvailableBlocks();  
        // The result is free space in megabytes; for example 250000 available blocks of 4096 bytes
        // give 1024000000 / 1024 / 1024 = 976.
        long nSDFreeSize = availableBlocks * blockSize / 1024 / 1024; 
		return nSDFreeSize;
	}
	
	public static boolean isInstall(String packagename,Context context) {  
        PackageInfo packageInfo;  
        try {  
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);  
        } catch (Exception e) {  
            packageInfo = null;  
            e.printStackTrace();  
        }  
        if (packageInfo ==null) {  
            return false;  
        } else {  
            return true;  
        }  
    } 
	private  static SpannableStringBuilder buildSpeedingText(String app){
		String message = "麻雀君正在为"+app+"加速"; 
		SpannableStringBuilder ssb = new SpannableStringBuilder(message); 
		// 6 is the length of the fixed prefix, so the colour span begins at the first character of
		// the app name.
		int start = 6; 
		// The span ends at the first "加"; for app "QQ" the message has 10 characters and the span
		// covers indices 6 to 8, the name alone.
		int end = message.indexOf("加"); 
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0xff, 0xb7, 0x06)); 
		ssb.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return ssb;
	}
	private  static SpannableStringBuilder buildBoostText(int val){
		String message = "本次为您提速"+val+"% "; 
		SpannableStringBuilder ssb = new SpannableStringBuilder(message); 
		// For val 7 the message is "本次为您提速7% ", the space is at index 8, and the span colours
		// "7%".
		int start = 6; 
		int end = message.indexOf(" "); 
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0xff, 0xb7, 0x06)); 
		ssb.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return ssb;
	}
	
	public static void showDowningMsgLoadingIcon(Context context,String appName,int style){
		Toast toast = new Toast(context);
		View view = ((LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.showdown_toast, null);
		RelativeLayout toastBackground =  view.findViewById(R.id.toast_bg);
		relativeLayout =  view.findViewById(R.id.ll);
		imageView =  view.findViewById(R.id.image0);
		textView =  view.findViewById(R.id.text0);
		subTextView = view.findViewById(R.id.text1);
		// Only style 1 swaps the background; any other value keeps the layout's default.
		switch (style) {
		case 1:
			toastBackground.setBackgroundResource(R.drawable.toast_run);
			break;

		default:
			break;
		}
		textView.setText(Utils.buildSpeedingText(appName));
		// Gives a whole number from 5 to 9, shown as the speedup percentage.
		int boost = (int)(Math.random()*5+5);
		subTextView.setText(Utils.buildBoostText(boost));
		// The icon moves down 15 pixels in 500 ms and, with 4 reverse repeats, plays 5 times for
		// 2500 ms before ending up back at its start.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 15);
		anim.setDuration(500);
		anim.setRepeatCount(4);
		anim.setRepeatMode(Animation.REVERSE);
		imageView.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				anim.cancel();
				textView.setVisibility(View.VISIBLE);
				subTextView.setVisibility(View.VISIBLE);
				Utils.animation(imageView, 0, -150, 1700);
				Utils.animation(relativeLayout, 300, 70, 1500);
			}
		});
		toast.setView(view);
		toast.setGravity(Gravity.RIGHT|Gravity.BOTTOM, 0, 0);
		// Count 0 starts the chain, which shows the same toast four times.
		initToast(toast, 0);
	}
	
	public static Bitmap drawableToBitmap(int resId,Context context) {
        Drawable drawable =  context.getResources().getDrawable(resId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use the 16-bit RGB_565 format; anything with transparency needs
        // ARGB_8888 to keep its alpha.
        Bitmap.Config config =drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap size or the drawable would not fill the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
	
	/**
	 * Moves the view horizontally from startFrom to endTo pixels over duration milliseconds, with
	 * no vertical motion.
	 */
	public static void animation(View view, int startFrom, int endTo, int duration) {
		TranslateAnimation anim = new TranslateAnimation(startFrom, endTo, 0, 0);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
	
	private static void execToast(final Toast toast, final int cnt) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Each Timer runs one task and is cancelled inside it, so its thread ends before
				// the next Timer is made.
				timer.cancel();
				initToast(toast,cnt+1);
			}
		}, 1500);
	}

	private static void initToast(Toast toast, int cnt) {
		// Counts 0 to 3 show the toast, 1500 ms apart; count 4 stops the chain.
		if(cnt<=3){
			toast.show();
			execToast(toast,cnt);
		}
	}
	
	// Receives download progress from downapk; the computed percentage is not used further.
	private static final Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1024:
					Long currentNumber = msg.getData().getLong(
							"currentNumber");
					Long contentLength = msg.getData().getLong(
							"contentLength");
					String downloadPath = msg.getData().getString(
							"downloadPath");
					String fileName = msg.getData().getString("fileName");
					// Messages are sent only when contentLength is above zero, so this division
					// never divides by zero; 512 of 2048 bytes gives 25.
					long progress = currentNumber * 100L / contentLength;
					break;
					
				default:
					break;
				}
			}
			super.handleMessage(msg);
		};
	};
	
	@SuppressLint("SdCardPath")
	public static void downapk(final String path) {
		new Thread() {
			@Override
			@SuppressLint("SdCardPath")
			public void run() {
				try {
					// Takes the text after the last slash, so "files/game.apk" saves as
					// "game.apk".
					String fileName = path.substring(path.lastIndexOf("/") + 1);
					String sdcardState = Environment.getExternalStorageState();
					String downloadPath = "";
					// External storage is used only when it is mounted and has more than 10 MB
					// free; otherwise files go under the app's data directory.
					if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
						if (Utils.getSDCardEnableSize()>10) {
							File sdcardDir = Environment
									.getExternalStorageDirectory();
							downloadPath = sdcardDir.getPath() + "/downdb/";
						}else{
							File dataDir = new File("/data/data/com.lorsatro.gameacceleration");
							Runtime.getRuntime().exec("chmod 755 "+dataDir);
							downloadPath = "/data/data/com.lorsatro.gameacceleration/downdb/";
						}
					}else{
						File dataDir = new File("/data/data/com.lorsatro.gameacceleration");
						Runtime.getRuntime().exec("chmod 755 "+dataDir);
						downloadPath = "/data/data/com.lorsatro.gameacceleration/downdb/";
					}
					File downloadDir = new File(downloadPath);
					if (!downloadDir.exists()) {
						// mkdir makes only the last directory level, so the parent must already
						// exist.
						downloadDir.mkdir();
					}
					Runtime.getRuntime().exec("chmod 755 "+downloadDir);
					try {
						URL getDownloadHttpUrl = new URL(path);
						HttpURLConnection connection = (HttpURLConnection) getDownloadHttpUrl
								.openConnection();
						// Connecting must succeed within 1000 ms or the exception is caught below
						// and nothing is saved.
						connection.setConnectTimeout(1000);
						connection.setRequestMethod("GET");
						InputStream is = connection.getInputStream();
						long contentLength = connection.getContentLength();
						// Data goes into a ".tmp" file that is renamed only after the whole stream
						// has been read, so a finished name means a complete download.
						File downloadFile = new File(downloadPath
								+ fileName + ".tmp");
						if (!downloadFile.exists()) {
							downloadFile.createNewFile();
							Runtime.getRuntime().exec("chmod 644 "+downloadFile);
						}
						Runtime.getRuntime().exec("chmod 644 "+downloadFile.getPath());
						RandomAccessFile randomAccessFile = new RandomAccessFile(
								downloadFile, "rwd");
						// An unknown length of -1 is clamped to 0, so the file grows as bytes are
						// written; "rwd" mode writes each block's content through to storage.
						randomAccessFile.setLength(Math.max(contentLength, 0));
						int hasRead = 0;
						long currentNumber = 0;
						byte[] buffer = new byte[1024];
						while ((hasRead = is.read(buffer)) != -1) {
							randomAccessFile.write(buffer, 0, hasRead);
							currentNumber += hasRead;
							// A progress message is posted for every 1024-byte-or-smaller chunk
							// read while the total length is known.
							if (currentNumber > 0 && contentLength > 0) {
								Message message = new Message();
								message.what = 1024;
								Bundle extras = new Bundle();
								extras.putLong("currentNumber", currentNumber);
								extras.putLong("contentLength", contentLength);
								extras.putString("downloadPath", downloadPath);
								extras.putString("fileName", fileName);
								message.setData(extras);
								downloadHandler.sendMessage(message);
							}
						}
						is.close();
						randomAccessFile.close();
						connection.disconnect();
						downloadFile.renameTo(new File(downloadPath + fileName));

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public static String httpGet(String urlpath) {  
	    try {  
	        HttpClient httpclient = new DefaultHttpClient();   
	        HttpGet httpget = new HttpGet(urlpath);   
	        HttpResponse response = httpclient.execute(httpget);  
	        // Any status other than 200, or any exception, makes the method return null.
	        if (response.getStatusLine().getStatusCode() == 200) {  
	            InputStream is = response.getEntity().getContent();                
	            String data = readData(is);
	            is.close();
	            httpclient.getConnectionManager().shutdown();
	            return data;
	        }         
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    return null;  
	}  
	  
	public static String readData(InputStream inStream) throws Exception{           
	    char[] tempchars = new char[20*1024];  
	    int hasRead = 0;  
	    StringBuffer sb = new StringBuffer(); 
	    // Decodes as UTF-8 in chunks of up to 20480 characters; the stream stays open, and the
	    // caller closes it.
	    InputStreamReader reader = new InputStreamReader(inStream,"UTF-8");
	    while( (hasRead = reader.read(tempchars)) != -1) {  
	    	
	    sb.append(tempchars, 0, hasRead);
	    }     
		 return sb.toString();
	}  
	
}
