/*
 * Base activity that records the intent that started it, replaces it with any later intent from
 * onNewIntent, and on every onStart hands that intent and a listener built in onCreate to
 * OpenInstall.getWakeUpYYB. Intents it launches get an "openinstall_intent" extra, and onStop
 * removes that extra from the activity's own intent. Subclasses must implement onWakeUp.
 */
package com.fm.openinstall.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.fm.openinstall.OpenInstall;

/**
 * 自定义AppCompatActivity子类，集成OpenInstall
 */
public abstract class OpenInstallAppCompatActivity extends AppCompatActivity {

	/**
	 * Set in onCreate, replaced in onNewIntent and cleared in onDestroy, so onStart always passes
	 * the most recent intent.
	 */
	Intent wakeUpIntent;
	//拉起监听
	app.callback.ResultSink wakeUpListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		wakeUpListener = new WakeUpListener(this);
		wakeUpIntent = getIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放数据
		wakeUpIntent = null;
		wakeUpListener = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//放入当前intent,以便接收拉起参数
		this.wakeUpIntent = intent;
	}

	@Override
	protected void onStart() {
		super.onStart();
		//获取拉起对象
		OpenInstall.getWakeUpYYB(wakeUpIntent, wakeUpListener);
	}

	/**
	 * Removing the extra on stop means that a later onStart of this activity no longer sees the
	 * "openinstall_intent" extra on getIntent().
	 */
	@Override
	protected void onStop() {
		super.onStop();
		//移除openinstall_intent标记
		getIntent().removeExtra("openinstall_intent");
	}

	/**
	 * Activity.startActivity routes to startActivityForResult with request code -1, so plain
	 * launches also pass through the override below.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	//为启动的intent加上openinstall_intent标记
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// A null intent throws a NullPointerException here, before the framework is reached.
		intent.putExtra("openinstall_intent",true);
		super.startActivityForResult(intent, requestCode, options);
	}

	//自定义回调接口
	protected abstract void onWakeUp(com.fm.openinstall.model.AppData data);

}
