/*
 * Holds one shared Handler that queues callback objects and fires them later. The three register
 * methods each append a listener to their own list. ReturnResult calls each queued date listener
 * and then each queued reload listener, once each in registration order, and removes each one
 * after its call, so both lists end empty. The lists are ArrayLists with no locking.
 */
package com.lorvato.leadtour.http.load;

import android.os.Handler;
import android.os.Message;

import com.lorvato.leadtour.SoftApplication;

import com.lorvato.leadtour.http.HttpGetDate;

import java.util.ArrayList;
import java.util.List;

public class LoadThread extends Handler implements
		HttpGetDate.OnHttpDataListener {
	public static final int HTTP_GET_PK = 0x0001;// 推送后的PK结果
	public static final int HTTP_PK_RESULT = 0x0002;// 对方PK的结果
	public static int maxSize = 60;
	public static LoadThread loadThread;
	HttpGetDate date = new HttpGetDate();
	SoftApplication mApp = SoftApplication
			.getInstance();

	public int mWeight = 0;

	/**
	 * Lazily creates the single shared instance. It is synchronized so that two concurrent first
	 * calls cannot build two instances.
	 */
	public static synchronized LoadThread getInstance() {
		if (loadThread == null) {
			loadThread = new LoadThread();
		}
		return loadThread;
	}

	/**
	 * Handler's no-argument constructor binds this handler to the Looper of the thread that runs
	 * it, so the first getInstance call must come from a thread that has a Looper.
	 */
	private LoadThread() {
		super();
	}

	List<onGetDateResult> mDateResultMap = new ArrayList<>();
	List<onGetPkResult> mPkResultMap = new ArrayList<>();
	List<onInitGetDateResult> mInitGetDateResultMap = new ArrayList<>();

	int maxsize = 0;
	String Result;

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		}
		super.dispatchMessage(msg);
	}

	/***
	 * 
	 * 获取按点的Map
	 */
	public void getHttpListener(onGetDateResult listener, int imageMaxnum) {
		mDateResultMap.add(listener);
	}

	/**
	 * 重新加载
	 */
	public void getinitHttpListener(onInitGetDateResult listener, int imageMaxnum) {
		mInitGetDateResultMap.add(listener);
	}

	public void getHttpPkListener(onGetPkResult listener, int imageMaxnum) {
		mPkResultMap.add(listener);
	}

	@Override
	public void getHttpData(int code, Object obj, String packagename) {

	}

	public void ReturnResult() {
		// Each pass reads index 0, because i returns to 0 after every pass. An exception from any
		// listener lands in the catch and ends the method, leaving that listener and all later
		// ones still queued.
		try {
			if (mDateResultMap != null && mDateResultMap.size() > 0) {
				int i = 0;//此处需要进行一次i-- ，防止跨越
				while (mDateResultMap.size()>0) {
					onGetDateResult listener = mDateResultMap.get(i);
					listener.onGetDate();
					mDateResultMap.remove(i);
					i--;
					i++;
				}
			}

			if (mInitGetDateResultMap != null && mInitGetDateResultMap.size() > 0) {
				int i = 0;//此处需要进行一次i-- ，防止跨越
				while (mInitGetDateResultMap.size()>0) {
					onInitGetDateResult listener = mInitGetDateResultMap.get(i);
					listener.onGetDate();
					mInitGetDateResultMap.remove(i);
					i--;
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public interface onGetDateResult {
		void onGetDate();
	}
	public interface onGetPkResult {
		void onGetPKDate(String msg);
	}
	public interface onInitGetDateResult {
		void onGetDate();
	}
	/**
	 * 删除掉
	 */
	public void removeAll() {
		try {
			HttpGetDate.getInstance().removeAll();
		} catch (Exception e) {
		}
		try {
			HttpGetDate.getInstance().removeAll();
		} catch (Exception e) {
		}
	}
}
