package com.lorsatro.gameacceleration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsatro.gameacceleration.utils.DebugUtil;
import com.lorsatro.gameacceleration.utils.MyDBHelper;
import com.lorsatro.gameacceleration.utils.NetWorkSpeedInfo;
import com.lorsatro.gameacceleration.utils.StartService;
import com.lorsatro.gameacceleration.utils.StopService;
import com.lorsatro.gameacceleration.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主界面
 */
@SuppressLint("CommitPrefEdits")
public class MainActivity extends Activity{
	//按钮
	private Button switchButton = null;
	//按钮状态
	private boolean isSwitchOn = true;
	//状态TextView
	private TextView stateTextView = null;
	//下面提示TextView
	private TextView textView = null;
	//中间标识图片
	private ImageView flg = null;
	//保存状态值
	private SharedPreferences dbSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取网络状态
		if(!NetWorkSpeedInfo.isConnected(MainActivity.this)){
			Toast.makeText(MainActivity.this, "你的网络不稳定，检测网络后在使用", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// Only "clickSwitch" is ever written here, so an empty file means this is the first
		// launch.
		dbSave = this.getSharedPreferences("clickSwitchYNGAME", MODE_PRIVATE);
		//启动UMENG
		UMENG();
		//创建系统配置文件
		new MyDBHelper(MainActivity.this).createDataBase();
		//设置界面
		setContentView(R.layout.activity_main);
		//获取TextView
		stateTextView = findViewById(R.id.state_textView);
		textView = findViewById(R.id.textView);
		//获取图片
		flg = findViewById(R.id.flg);
		//初始化按钮
		dealSwitchButton();
		
		//控制开关
		initSwitch();
	}

	/**
	 * 控制开关
	 */
	private void initSwitch(){
		//是否第一次进去应用
		if(dbSave.getAll().isEmpty()){
			//第一次进去应用 默认打开开关 并存储
			dbSave.edit().putBoolean("clickSwitch", isSwitchOn).commit();
			//按钮状态
			switchButton.setBackgroundResource(R.drawable.switch_close);
			//文字内容处理
			openTextDeal(R.string.open_state_textView, R.string.open_textView, R.drawable.flg_open);
			//启动服务（会先判断服务是否已启动）
			startServicesIfNotRunning();
			//按钮状态
			isSwitchOn = true;
			// On first launch the switch is saved as on, so prefs are no longer empty for
			// clickSwitch().
			DebugUtil.OutPrintln("开关第一次存储00"+isSwitchOn);
		}else{
			//生命变量取出保存值
			boolean switchOn = dbSave.getBoolean("clickSwitch", true);
			if(switchOn){
				DebugUtil.OutPrintln("开关为打开状态=="+isSwitchOn);
				//按钮状态
				switchButton.setBackgroundResource(R.drawable.switch_close);
				//文字内容处理
				openTextDeal(R.string.open_state_textView, R.string.open_textView, R.drawable.flg_open);
				//启动服务（会先判断服务是否已启动）
				startServicesIfNotRunning();
				//按钮状态
				isSwitchOn = true;
			} else {
				// isSwitchOn starts as true and initSwitch() is only called from onCreate, so this
				// branch always runs when the saved state is off.
				if(isSwitchOn){
					DebugUtil.OutPrintln("开关为关闭状态=="+isSwitchOn);
					//按钮状态
					switchButton.setBackgroundResource(R.drawable.switch_open);
					//文字内容处理
					openTextDeal(R.string.close_state_textView, R.string.close_textView, R.drawable.flg_close);
					//按钮状态
					isSwitchOn = false;
				}
				
			}
		}
	}
	
	/**
	 * 点击按钮后 存储开关状态
	 */
	private void clickSwitch(){
		// This does nothing until initSwitch() has written the first value.
		if(!dbSave.getAll().isEmpty()){
			//更新存储的开关状态
			dbSave.edit().putBoolean("clickSwitch", isSwitchOn).commit();
			DebugUtil.OutPrintln("开关更新存储状态22===="+isSwitchOn);
		}
	}
	
	/**
	 * 文字内容显示处理
	 * @param stateText 第二标题
	 * @param hintText 文字提示，下面的
	 * @param flagImage 中间标识图片
	 */
	private void openTextDeal(int stateText, int hintText,int flagImage){
		stateTextView.getPaint().setFakeBoldText(true);//字体加粗
		stateTextView.setText(this.getResources().getString(stateText));
		flg.setBackgroundResource(flagImage);
		textView.setText(this.getResources().getString(hintText));
	}
	
	//判断开关主服务
	private void startServicesIfNotRunning(){
		//判断释放启动了kill服务
		if(!Utils.isServiceRunning(MainActivity.this, "com.lorsatro.gameacceleration.utils.StopService")){
			// These checks match by class name string, so renaming or moving either service class
			// makes them always start it again.
			startService(new Intent(MainActivity.this,StopService.class));
		}
		
		//判断服务是否运行
		if(!Utils.isServiceRunning(MainActivity.this, "com.lorsatro.gameacceleration.utils.StartService")){
			//启动服务
			startService(new Intent(MainActivity.this,StartService.class));
		}
	}
	
	
	/**
	 * 获取按钮，设置用户操作，及按钮处理
	 */
	private void dealSwitchButton(){
		switchButton = findViewById(R.id.switch_button);
		// The drawable names are inverted: switch_open is the off look and switch_close the on
		// look. initSwitch() replaces this initial image.
		switchButton.setBackgroundResource(R.drawable.switch_open);  
		switchButton.setFocusable(true);//设置事件获得焦点
		switchButton.setFocusableInTouchMode(true);//设置控件为触屏模式
		switchButton.requestFocus();//获得焦点
		switchButton.requestFocusFromTouch();//从触控获得焦点
		//设置按钮点击事件
		switchButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning the switch off only changes the UI and the saved flag; no service is
				// stopped here.
				if(isSwitchOn){
					//关闭状态
					switchButton.setBackgroundResource(R.drawable.switch_open);
					//文字内容处理
					openTextDeal(R.string.close_state_textView, R.string.close_textView, R.drawable.flg_close);
					//按钮状态
					isSwitchOn = false;
					//保存按钮状态
					clickSwitch();
				}else if(!isSwitchOn){
					//打开状态
					switchButton.setBackgroundResource(R.drawable.switch_close);
					//文字内容处理
					openTextDeal(R.string.open_state_textView, R.string.open_textView, R.drawable.flg_open);
					//启动服务（会先判断服务是否已启动）
					startServicesIfNotRunning();
					//按钮状态
					isSwitchOn = true;
					//保存按钮状态
					clickSwitch();
				}
			}
		});
	}
	
	/**
	 * UMENG的方法
	 */
	private void UMENG(){
		//检查更新
		UmengUpdateAgent.update(this);    	        
		UmengUpdateAgent.setUpdateOnlyWifi(false);     // 非Wi-Fi网络下也进行更新提醒
		UmengUpdateAgent.setUpdateAutoPopup(true);
		// The first update() above runs before these two settings are applied; this second call
		// uses them.
		UmengUpdateAgent.update(this);
		//背景常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟的函数:
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟的函数:
		MobclickAgent.onResume(this);
	}
}
