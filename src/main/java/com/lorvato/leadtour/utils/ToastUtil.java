/*
 * Shows toasts from any thread by reusing two static Toast objects, one for plain text and one for
 * a custom layout with an image. The showMessage overloads post their work to a main-looper
 * handler and guard the shared text toast with a lock, so a new message replaces the current
 * toast's text and duration. fastToast uses the same text toast directly on the calling thread.
 * showCustomToast inflates a fresh view on each call into its own reused toast.
 */
package com.lorvato.leadtour.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;

public class ToastUtil {
	
    /**
     * Bound to the main looper, so posted runnables touch the Toast on the UI thread whichever
     * thread calls showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()); 
    /**
     * Shared by showMessage and fastToast. Whichever creates it first fixes its gravity, because
     * only fastToast's creation path centers it.
     */
    private static Toast toast = null; 
    private static Toast mCustomToast = null;  
    private static Object synObj = new Object();  
      
    public static void showMessage(final String msg) {  
        showMessage(msg, Toast.LENGTH_SHORT);  
    }  
      
    public static void showMessage(final int msg) {  
        showMessage(msg, Toast.LENGTH_SHORT);  
    }  
      
    public static void showMessage(final CharSequence msg, final int len) {  
        // Null or empty text is logged and dropped without posting anything to the handler.
        if (msg == null || msg.equals("")) {
        	LogUtil.w("[ToastUtil] response message is null.");
            return;  
        }  
        handler.post(new Runnable() {  
            @Override
            public void run() {  
                synchronized(synObj) {  
                	if(toast != null) {
                		toast.setText(msg);
                		toast.setDuration(len);
                	}else{
                		// Uses the application context, so creating the toast needs no activity
                		// from the caller.
                		toast = Toast.makeText(SoftApplication.getInstance().getApplicationContext(), msg, len);
                	}
                    toast.show();  
                }  
            }  
        });  
    }  
    /**
     * Resource-id variant. Unlike the text overload it has no empty check, so the int goes
     * straight to Toast as a string resource.
     */
    public static void showMessage(final int msg, final int len) {  
        handler.post(new Runnable() {  
            @Override
            public void run() {  
                synchronized(synObj) {  
                    if (toast == null) {  
                        toast = Toast.makeText(SoftApplication.getInstance().getApplicationContext(), msg, len);  
                    } else {  
                        toast.setText(msg);  
                        toast.setDuration(len);  
                    }  
                    toast.show();  
                }  
            }  
        });
    }  
        
    /**
     * Runs on the caller's thread, without the handler or the lock that showMessage uses.
     */
    public static void fastToast(String content,int time){ 
		if(toast!=null){ 
			toast.setText(content);  
			toast.setDuration(time); 
			toast.show();
		}else{ 
			toast = Toast.makeText(SoftApplication.getInstance().getApplicationContext(), content, time);  
			// Centering happens only when this path creates the toast; a reused toast keeps the
			// gravity it already had.
			toast.setGravity(Gravity.CENTER, 0, 0); // center
			toast.show(); 
		}  
	} 
    
    /**
     * Each call inflates a new layout with the message and image. It then sets that layout as the
     * view of the single custom toast, which is always centered and short.
     */
    public static void showCustomToast(Context context, String message,int imageResoure){
		View mCroutonView = LayoutInflater.from(context).inflate(R.layout.custom_toast,null);
		((TextView)mCroutonView.findViewById(R.id.tx_message)).setText(message);
		ImageView img = ((ImageView)mCroutonView.findViewById(R.id.cus_imag));
		img.setImageResource(imageResoure);
		if(mCustomToast!=null){
			mCustomToast.setGravity(Gravity.CENTER, 0, 0);
			mCustomToast.setDuration(Toast.LENGTH_SHORT);
			mCustomToast.setView(mCroutonView);
			mCustomToast.show();
		}else{
			mCustomToast = new Toast(context);
			mCustomToast.setGravity(Gravity.CENTER, 0, 0);
			mCustomToast.setDuration(Toast.LENGTH_SHORT);
			mCustomToast.setView(mCroutonView);
			mCustomToast.show();
		}
	}
}
