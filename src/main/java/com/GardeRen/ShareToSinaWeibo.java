/*
 * Compose screen for sharing a post with an optional attached image and location. onCreate takes
 * the text, image path, marks and coordinates from the intent extras, fills the editor and
 * character count, shows the location row only when sendmark is "cur", and hands the buttons and
 * text changes to listener classes, loading the attached image on the executor when a path is
 * given. Back deletes the attached file before closing; onResume schedules ShowKeyboardRunnable
 * and onDestroy shuts the executor down.
 */
package com.GardeRen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareToSinaWeibo extends Activity {
	Button cancelButton;
	Button shareButton;
	EditText  contentEdit;
	TextView  wordCountText;
	ImageView attImage;
	CheckBox attCheck;
	
	private LinearLayout locationLayout;
	private ImageView locationIcon;
	CheckBox locationCheck;
	
	/**
	 * Path of the attached image; empty means no attachment, and both onCreate and the back key
	 * then skip image work.
	 */
	String attImageFile = "";
	
	ProgressDialog progressDialog;
	
	private String weiboContext = "";
	
	String attWeiboMark = "";  //Indicate attached image weibo or not
	String sendMark = "";      //Indicate current location send or not
	String latValue = "";
	String lonValue = "";
	
	Handler handler = new Handler();
	
	   /**
	    * Up to five threads per instance; this screen submits at most one task. onDestroy shuts it
	    * down.
	    */
	   private ExecutorService executor = Executors
		.newFixedThreadPool(5);
	
	public static com.weibo.sdk.android.g weiboApi;
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.sharetosinaweibo);
	        weiboApi = com.weibo.sdk.android.c.a_2.a(this);
	        
	        // Each extra is read without a null check; weibocontext, attimagefile and sendmark
	        // must be present because methods are called on them below.
	        Bundle bundle = this.getIntent().getExtras();
	        weiboContext = bundle.getString("weibocontext");
	        attImageFile = bundle.getString("attimagefile");
	        attWeiboMark = bundle.getString("attweibomark");
	        sendMark = bundle.getString("sendmark");
	        latValue = bundle.getString("lat");
	        lonValue = bundle.getString("lon");
	        
	        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
	        shareButton = (Button) this.findViewById(R.id.btn_share);
	        contentEdit = (EditText) this.findViewById(R.id.item_context);
	        attImage = (ImageView) this.findViewById(R.id.item_attimage);
	        attCheck = (CheckBox) this.findViewById(R.id.check_att);
	        wordCountText = (TextView) this.findViewById(R.id.item_wordcount);
	        
	        contentEdit.setText(weiboContext);
	        contentEdit.setSelection(contentEdit.getText().length());
	        // The count starts at the length of the passed text; WeiboTextWatcher is attached
	        // after setText, so this initial text does not reach it.
	        wordCountText.setText(String.valueOf(weiboContext.length()));
	        
	        locationLayout = (LinearLayout) this.findViewById(R.id.layout_location);
	        locationIcon = (ImageView) this.findViewById(R.id.item_location);
	        locationCheck = (CheckBox) this.findViewById(R.id.check_location);
	        
	        if (sendMark.equals("cur")) {
	        	locationLayout.setVisibility(View.VISIBLE);
	        }
	        else {
	        	locationLayout.setVisibility(View.GONE);
	        }
	        
	        contentEdit.addTextChangedListener(new WeiboTextWatcher(this));
	        
	        cancelButton.setOnClickListener(new DeleteImageClickListener(this));
	        shareButton.setOnClickListener(new ShareWeiboClickListener(this));
	        attImage.setOnClickListener(new OpenImageClickListener(this));
	        
	        // The attachment loads on a worker thread, so onCreate does not wait on reading the
	        // file.
	        if (!attImageFile.equals("")) {
		    executor.submit(new AttImageLoadTask(this));
		    }
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				// Deletes the temporary attachment and broadcasts ACTION_MEDIA_MOUNTED for the
				// external storage root; any error is swallowed, and finally still closes the
				// screen.
				if(!attImageFile.equals("")){
					File tmpFile = new File(attImageFile);
					if(tmpFile.exists()){
						tmpFile.delete();
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
					    }
				}
			}
			catch(Exception e){
				
			}
			finally{
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
     @Override
	 public void onResume() {
		super.onResume();
		// ShowKeyboardRunnable is posted on the edit field and runs one second later, again on
		// every resume.
		contentEdit.postDelayed(new ShowKeyboardRunnable(this), 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown lets a running image load finish but accepts no new tasks.
		executor.shutdown();
	}
}
