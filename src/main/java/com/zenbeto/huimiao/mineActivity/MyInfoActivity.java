/*
 * Shows the signed-in user's profile and lets the user edit it, pick a new avatar or sign out. The
 * avatar, nickname, age, sex, area and school are read from DataStoreUtil preferences. Field edits
 * go through ChangeInfoActivity, and onActivityResult writes each returned value into the matching
 * TextView according to the result code. A new avatar passes through the image selector, then the
 * system crop screen, then getImageToView, which saves the picture under the external "qimiao"
 * folder, stores its path and uploads it. Signing out runs sendData on a worker thread and removes
 * local data only when that upload returns true.
 */
package com.zenbeto.huimiao.mineActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.activity.ChangeInfoActivity;
import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.mine.SchoolActivity;
import com.zenbeto.huimiao.MyAPP;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UploadUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends Activity implements View.OnClickListener{
    private HttpURLConnection conn;
    private static final int REQUEST_IMAGE = 0;
    /**
     * Request code for the system crop screen. Its result is handled whenever data is non-null,
     * whatever the result code.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Request code the image selector is started with. REQUEST_IMAGE has the same value, 0.
     */
    private static final int HEADPICTURE = 0;
    /**
     * One request code per editable field. ChangeInfoActivity reports which field changed through
     * its own result codes, and onActivityResult switches on those codes.
     */
    private static final int REQUEST_NICKNAME = 3;
    private static final int REQUEST_AGE = 4;
    private static final int REQUEST_SEX = 5;
    private static final int REQUEST_AREA = 6;
    /**
     * Root folder for the app's pictures on external storage. saveFile sets it again to the same
     * value on every call.
     */
    private static String SAVE_PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao";//保存到SD卡
    /**
     * Set by the last saveFile call and read by saveImageToGallery, so the gallery copy goes under
     * whatever folder that call used.
     */
    private static String subForder;
    private static String fileName;
    private LinearLayout iv_back_tomain;
    private ImageView iv_head_icon;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_select_school, rl_age, rl_sex, rl_area;
    private RelativeLayout rl_head;
    private TextView tv_school;
    private TextView tv_nickname;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_area;
    private TextView tv_title;
    private TextView tv_exit;
    private static final String TAG = "MyInfoActivity";
    /**
     * Opened in onCreate and used by sendData, so it is set before any click can reach the
     * sign-out path.
     */
    private SQLiteDatabase db;
    private Cursor wrongcur,rightcur,roleCursor;
    /**
     * Experience value sent by sendData: the stored total, raised to five points per mastered word
     * when that is larger.
     */
    private int currentRC;
    private int rightcount;
    /**
     * word_id of the first row of the current role table. It keeps its earlier value, 0 at the
     * start, when that table has no row for the user.
     */
    private long word_id;
    private String responseData;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        /** 把当前activity放入管理器中 */
        MyAPP.getInstance().addActivity(this);
        // The database handle must exist before initview registers listeners, because the sign-out
        // click reads from it.
        db = DBUtils.getInstance(this);
        initview();

    }
    @Override
	protected void onStart() {
		super.onStart();
    	// SchoolActivity is started without a result, so the school is read again each time this
    	// screen becomes visible after returning from it.
    	tv_school.setText(DataStoreUtil.getString(this, DataStoreUtil.school));

    	
	}

	private void initview() {
		iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_area = (TextView) findViewById(R.id.tv_area);
		rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		rl_age = (RelativeLayout) findViewById(R.id.rl_age);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		iv_back_tomain = (LinearLayout) findViewById(R.id.iv_back_tomain);
		rl_select_school = (RelativeLayout) findViewById(R.id.rl_select_school);
		tv_school = (TextView) findViewById(R.id.tv_school);

		tv_title.setText("设置");
		tv_nickname.setText(DataStoreUtil.getString(this, "NICKNAME"));
		tv_age.setText(DataStoreUtil.getString(this, "AGE"));
		tv_sex.setText(DataStoreUtil.getString(this, "SEX"));
		// The key "ARE" is kept as it is written. Each key must match the one the writing screen
		// uses.
		tv_area.setText(DataStoreUtil.getString(this, "ARE"));
    	tv_school.setText(DataStoreUtil.getString(this, DataStoreUtil.school));
		// Uses the saved avatar file when a path is stored. Otherwise the default drawable is set
		// as the background.
		String fileheadpic = DataStoreUtil.getString(this, DataStoreUtil.headpicfile);
		if(fileheadpic != null && ! TextUtils.isEmpty(fileheadpic)){
			Bitmap headBitmap = BitmapFactory.decodeFile(fileheadpic);
			iv_head_icon.setImageBitmap(headBitmap);
		}else {
			iv_head_icon.setBackgroundResource(R.drawable.d_head);
		}
		addListener();

	}
    private void addListener() {
		rl_nickname.setOnClickListener(this);
		rl_age.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_area.setOnClickListener(this);
    	rl_head.setOnClickListener(this);
        iv_back_tomain.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
        iv_head_icon.setOnClickListener(this);
		rl_select_school.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
    	// Created for every click but used only by the four field cases. Each passes chooseitem 1
    	// to 4 so ChangeInfoActivity knows which field to edit.
    	final Intent intent = new Intent(this, ChangeInfoActivity.class);
		switch (v.getId()) {
		// Avatar selection allows the camera and exactly one image, and its result arrives under
		// HEADPICTURE.
		case R.id.iv_head_icon:
			final Intent headintent = new Intent(this,
			MultiImageSelectorActivity.class);
			// 是否显示调用相机拍照
			headintent.putExtra("show_camera", true);
			// 最大图片选择数量
			headintent.putExtra("max_select_count", 1);
			// 设置模式 (单选)
			headintent.putExtra("select_count_mode", 0);
			// 默认选择
			headintent.putStringArrayListExtra("default_list", null);
			startActivityForResult(headintent, HEADPICTURE);
			break;
		case R.id.rl_nickname:
			intent.putExtra("chooseitem", 1);
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		case R.id.rl_age:
			intent.putExtra("chooseitem", 2);
			startActivityForResult(intent, REQUEST_AGE);
			break;
		case R.id.rl_sex:
			intent.putExtra("chooseitem", 3);
			startActivityForResult(intent, REQUEST_SEX);
			break;
		case R.id.rl_area:
			intent.putExtra("chooseitem", 4);
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.rl_select_school:
			Intent startSelectSchoolIntent = new Intent(this, SchoolActivity.class);
			startActivity(startSelectSchoolIntent);
			break;
		case R.id.tv_exit:
			setResult(7); // MainActivity opened this screen for request 7 and closes on result 7
			// The upload runs on a worker thread before any local data is removed, because it reads
			// the user id, the role and the word tables from the stores that are deleted next. If it
			// fails, nothing is removed and the user stays signed in, to try again.
			new Thread() {
				public void run() {
					// sendData blocks this worker thread on the network. Its outcome is handed to
					// the UI thread because views and activity changes must happen there.
					final boolean sent = sendData();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!sent) {
								// Replaces result 7, so the caller does not close on a failed
								// sign-out.
								setResult(RESULT_CANCELED);
								Toast.makeText(MyInfoActivity.this, "退出失败,请检查网络", Toast.LENGTH_SHORT).show();
								return;
							}
							/** 清空数据 */
							deleteFoder(getApplicationContext().getCacheDir());
							deleteFoder(new File("/data/data/" + getPackageName() + "/shared_prefs"));
							File file = new File("/data/data/" + getPackageName() + "/jzjy.db");
							if (file.exists()) {
								file.delete();
							}
							DataStoreUtil.clear(MyInfoActivity.this);
							deleteFoder(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao"));
							// Written after clear so this flag survives the wipe and the next
							// start is treated as a first entry.
							DataStoreUtil.putboolean(MyInfoActivity.this, "hasInMain", false);// 退出登录主界面为首次进入
							Intent startIntent = new Intent(MyInfoActivity.this, LoginActivity.class);
							startActivity(startIntent);
							// Closes every activity registered through addActivity, leaving the
							// login screen started just before.
							MyAPP.getInstance().exit();
						}
					});
				}
			}.start();
			break;
		case R.id.iv_back_tomain:
			finish();
			break;
		}


    }
    /**
     * Deletes a file, or a directory after recursively deleting its contents depth first, because
     * a directory can be removed only once it is empty. A path that does not exist is skipped and
     * yields true. The callers here ignore the result.
     */
    public static boolean deleteFoder(File file) {
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // / 否则如果它是一个目录
				File[] files = file.listFiles(); // 列举出该子目录下的所有文件
				if (files != null) {
					for (int i = 0; i < files.length; i++) { // 遍历该目录下的文件对象
						deleteFoder(files[i]); // 递归调用
					}
				}
			}
			boolean deleted = file.delete();
			if (deleted == false) {
				return false;
			}
		}
		return true;
	}
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns paths under "select_result". With a maximum of one, the first entry
        // is the chosen picture, and it is passed on to cropping.
        if ((requestCode == HEADPICTURE) && (resultCode == Activity.RESULT_OK)) {//选择头像
			List<String> path = data.getStringArrayListExtra("select_result");
			File file = new File(path.get(0));
			startPhotoZoom(Uri.fromFile(file));
        }
        if (requestCode == RESULT_REQUEST_CODE) {
			// 处理结果
			if (data != null) {
				getImageToView(data);
			}
        }
        // Switches on resultCode, not requestCode. ChangeInfoActivity's result constants say which
        // field's new text is in data.
        switch (resultCode) {
            case ChangeInfoActivity.RESULT_NICKNAME:
                tv_nickname.setText(data.getStringExtra("nickname"));
                break;
            case ChangeInfoActivity.RESULT_AGE:
                tv_age.setText(data.getStringExtra("age"));
                break;
            case ChangeInfoActivity.RESULT_SEX:
                tv_sex.setText(data.getStringExtra("sex"));
                break;
            case ChangeInfoActivity.RESULT_AREA:
                tv_area.setText(data.getStringExtra("area"));
                break;
		}
    }

    private void getImageToView(Intent data) {
		// The crop screen returns the bitmap in the "data" extra because startPhotoZoom sets
		// return-data to true.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			new BitmapDrawable(photo);
			try {
				// The empty path makes saveFile write directly into the qimiao folder. The
				// preference is updated only if saving did not throw.
				saveFile(photo, "headpic.jpg", "");
				DataStoreUtil.put(this, DataStoreUtil.headpicfile, Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao/headpic.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			final File file = new File(Environment.getExternalStorageDirectory() + "/qimiao/","headpic.jpg");
			if (file != null) {
				long uid = DataStoreUtil.getLong(this, "userid");
				// The upload goes to the configured request URL with the user id as objectId, for
				// example "?objectId=42".
				String request = CanstantUtils.requestURL + "?objectId=" + uid + "";
				// Concatenating with "" turns a null reply into the text "null". That text fails
				// to parse as JSON and ends in the JSONException branch, leaving imagePath and the
				// view unchanged.
				String content = "" + UploadUtil.uploadFile(file, request);
				// Removes every backslash before parsing, so an escaped slash such as "\/" in
				// imgUrl becomes "/".
				String reply = content.replaceAll("\\\\", "");
				try {
					JSONObject object = new JSONObject(reply);
					// Stores the server's URL for the avatar, which is separate from the local
					// file path kept under headpicfile.
					DataStoreUtil.put(this, "imagePath", object.getString("imgUrl"));
					// The view is refreshed from the headpicfile preference, which names the file
					// just saved.
					String fileheadpic = DataStoreUtil.getString(this, DataStoreUtil.headpicfile);
					if(fileheadpic != null && ! TextUtils.isEmpty(fileheadpic)){
						Bitmap headBitmap = BitmapFactory.decodeFile(fileheadpic);
						iv_head_icon.setImageBitmap(headBitmap);
					}else {
						iv_head_icon.setBackgroundResource(R.drawable.d_head);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}
    /**
     * Writes the bitmap as JPEG at quality 80 into qimiao plus path, creating folders as needed
     * and overwriting an existing file. The path is appended as is, so "" means qimiao itself and
     * "/x" means qimiao/x. IOException goes to the caller.
     */
    public static void saveFile(Bitmap bm, String fileName, String path)
			throws IOException {
		SAVE_PIC_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao";
		subForder = SAVE_PIC_PATH + path;
		File foder = new File(subForder);
		if (!foder.exists()) {
			foder.mkdirs();
		}
		File myCaptureFile = new File(subForder, fileName);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

	}
	/**
	 * Writes the bitmap as image.jpg at quality 100, registers it in MediaStore and asks the media
	 * scanner to index the folder. The folder it creates is under SAVE_PIC_PATH, while the file
	 * goes under subForder, and the two match only when the last saveFile call used an empty path.
	 */
	public static void saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(SAVE_PIC_PATH, "Qimiao");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		fileName = "image.jpg";
		File file = new File(subForder +"/Qimiao/", fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 其次把文件插入到系统图库
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(), fileName, null);
			Log.e("TAG-----getAbsolutePath", file.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ SAVE_PIC_PATH + "/Qimiao")));
	}

	public void startPhotoZoom(Uri uri) {

		// Uses the system crop action: a 1:1 aspect ratio and 320 by 320 output, with the result
		// sent back as a bitmap extra under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);

	}
	/** 四舍五入取整 */
	private int reverseFloatToInt(Float d) {
		// Formats the value with no fraction digits and HALF_UP rounding, then parses the text
		// back. For example, 87.5 becomes "88" and 2.4 becomes "2".
		NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setRoundingMode(java.math.RoundingMode.HALF_UP);
		nf.setMinimumFractionDigits(0);  //不保留小数
		nf.setMaximumFractionDigits(0);
		return Integer.parseInt(nf.format(d));
	}
    /**
     * Uploads the learning data; true when the server took it (HTTP 200).
     */
    private boolean sendData() {

		// Both policies only log, except that a leaked SQLite or closable object kills the
		// process. The network request below runs on the calling thread, a worker thread when
		// this is reached from onClick.
		StrictMode.setThreadPolicy(new StrictMode.
				ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().
				detectNetwork().penaltyLog().build()); // 解决不能连接网络的问题
		StrictMode.setVmPolicy(new StrictMode.
				VmPolicy.Builder().detectLeakedSqlLiteObjects().
				detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());

		// Builds one JSON object from the user id, experience, wrong words, current role, the role
		// table's word and the right-rate rows, then posts it.
		try {
			JSONObject UerKey = new JSONObject();
			JSONArray array = null;
			JSONObject RightInfo = null;
			Cursor cursor=null;
			long uid = DataStoreUtil.getLong(this, "userid");
			UerKey.put("uid", uid);
			// The current book id chooses which roleN and rightN tables are read below.
			long role = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);

			/** 经验值处理 */
			rightcur = db.rawQuery("select * from word where word_right=2;", null);
			// Mastered words are rows with word_right=2 in the three word tables, and their counts
			// are summed.
			Cursor rightcur2 = db.rawQuery("select * from cet4 where word_right=2;", null);
			Cursor rightcur3 = db.rawQuery("select * from nmet where word_right=2;", null);
	        // moveToFirst is false on an empty cursor, so a table with no mastered rows adds
	        // nothing.
	        if(rightcur.moveToFirst())
	        	rightcount = rightcur.getCount();
	        if(rightcur2.moveToFirst())
	        	rightcount += rightcur2.getCount();
	        if(rightcur3.moveToFirst())
	        	rightcount += rightcur3.getCount();
	        rightcur2.close();
	        rightcur3.close();
			// Each mastered word counts five points, and the larger of the stored total and that
			// amount is sent. For example, 10+4+6 = 20 rows gives 100, so a stored 80 sends 100
			// and a stored 150 sends 150.
			currentRC = DataStoreUtil.getInt(this, DataStoreUtil.totalExperience);
			if(currentRC < rightcount*5)
				currentRC = rightcount*5;
			UerKey.put("experience", currentRC);

			array = new JSONArray();
			// Only wrong words for this user and the current book are sent, with one
			// object per row.
			wrongcur = db.rawQuery("select * from wrong_word where user_id="
					+"'"+uid+"'"+" and surplus_one = "+"'"+role+"'", null);
			while (wrongcur.moveToNext()) {
				RightInfo = new JSONObject();
				long wordid = wrongcur.getLong(wrongcur.getColumnIndex("word_id"));
				String insertime = wrongcur.getString(wrongcur.getColumnIndex("insert_time"));
				RightInfo.put("userId", uid);
				RightInfo.put("wordId", wordid);
				RightInfo.put("inserTime", insertime);
				array.put(RightInfo);
			}
			UerKey.put("wrong_word", array);
			DataStoreUtil.getLong(this, "ChooseRole");
			UerKey.put("role", role);
			// Role 1 and 2 read their own tables, and any other value falls through to role3 and
			// right3.
			if(role == 1) {
				roleCursor = db.rawQuery("select * from role1 where user_id=" + uid + ";", null);
				// The loop reads only the first row and breaks, so it acts as a single check.
				while (roleCursor.moveToFirst()) {
					word_id = roleCursor.getLong(roleCursor.getColumnIndex("word_id"));
					break;
				}
				UerKey.put("word", word_id);
				cursor = db.rawQuery("select * from right1 where user_id=" + uid + ";", null);
				array = new JSONArray();
				while (cursor.moveToNext()) {
					RightInfo = new JSONObject();
					long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
					long taskId = cursor.getLong(cursor.getColumnIndex("task_id"));
					float rightLv = cursor.getFloat(cursor.getColumnIndex("right_lv"));
					Log.e("HEHE", "-----" + taskId + "-----" + rightLv);
					RightInfo.put("userId", userId);
					RightInfo.put("taskId", taskId);
					// Each right rate is rounded to a whole number before sending.
					RightInfo.put("rightLv", reverseFloatToInt(rightLv));	//舍入整数
					array.put(RightInfo);
				}
				UerKey.put("right", array);
			}else if(role == 2) {
				roleCursor = db.rawQuery("select * from role2 where user_id=" + uid + ";", null);
				while (roleCursor.moveToFirst()) {
					word_id = roleCursor.getLong(roleCursor.getColumnIndex("word_id"));
					break;
				}
				UerKey.put("word", word_id);
				cursor = db.rawQuery("select * from right2 where user_id=" + uid + ";", null);
				array = new JSONArray();
				while (cursor.moveToNext()) {
					RightInfo = new JSONObject();
					long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
					long taskId = cursor.getLong(cursor.getColumnIndex("task_id"));
					float rightLv = cursor.getFloat(cursor.getColumnIndex("right_lv"));
					Log.e("HEHE", "-----" + taskId + "-----" + rightLv);
					RightInfo.put("userId", userId);
					RightInfo.put("taskId", taskId);
					RightInfo.put("rightLv", reverseFloatToInt(rightLv));
					array.put(RightInfo);
				}
				UerKey.put("right", array);
			}else {
				roleCursor = db.rawQuery("select * from role3 where user_id=" + uid + ";", null);
				while (roleCursor.moveToFirst()) {
					word_id = roleCursor.getLong(roleCursor.getColumnIndex("word_id"));
					break;
				}
				UerKey.put("word", word_id);
				cursor = db.rawQuery("select * from right3 where user_id=" + uid + ";", null);
				array = new JSONArray();
				while (cursor.moveToNext()) {
					RightInfo = new JSONObject();
					long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
					long taskId = cursor.getLong(cursor.getColumnIndex("task_id"));
					float rightLv = cursor.getFloat(cursor.getColumnIndex("right_lv"));
					Log.e("HEHE", "-----" + taskId + "-----" + rightLv);
					RightInfo.put("userId", userId);
					RightInfo.put("taskId", taskId);
					RightInfo.put("rightLv", reverseFloatToInt(rightLv));
					array.put(RightInfo);
				}
				UerKey.put("right", array);
			}
			// Only the last cursor and roleCursor are closed here. wrongcur and rightcur are closed
			// in finally, so they are released even when an exception is thrown.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (roleCursor != null && !roleCursor.isClosed()) {
				roleCursor.close();
			}
			// Study time comes from UserSpUtils and is sent with the rest of the data.
			long studytime=new UserSpUtils(this).getStudyTime();
			UerKey.put("studytime", studytime);
			JSONObject params = new JSONObject();
			// The body has the form {"Data": {...}}, with every field nested under "Data".
			params.put("Data", UerKey);
			String content = String.valueOf(params);
			Log.e("CONTENT", params+"");
			// Each connect and read timeout is 5 seconds. Exceeding either throws, which the catch
			// turns into a false result.
			conn = (HttpURLConnection) new URL(CanstantUtils.splash_url).openConnection();
			conn.setConnectTimeout(5000);  //设置连接超时
			conn.setReadTimeout(5000);  //设置读取超时
			conn.setDoOutput(true);    //打开输出连接
			conn.setRequestMethod("POST");  //设置请求方式
			conn.setRequestProperty("User-Agent", "Fiddler");
			conn.setRequestProperty("Content-Type", "application/json");    //设置内容类型
			conn.setRequestProperty("Charset", "utf-8");
			OutputStream os = conn.getOutputStream();
			// getBytes uses the platform default charset, which is UTF-8 on Android, and matches
			// the declared charset.
			os.write(content.getBytes());
			os.close();
			//开启 HttpURLConnection 连接，会话已建立
			int code = conn.getResponseCode();
			Log.e("CONTENT", "----code-----" + code);
			// The activity finishes only on HTTP 200. On any other code or an exception it stays
			// open, and the exit path keeps the data.
			if (code == 200) {
				// The reply body is read only so it can be logged. Success depends on the status
				// code alone.
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));  //使用缓存器读取程序运行结果
				responseData = "";
				for(String retData=in.readLine();retData!=null;retData=in.readLine()){
					responseData += retData;
				}
				Log.e("RESPONSEDATA", responseData);
				in.close();
				// Finishes the screen before returning true. The data wipe in onClick still runs
				// afterwards on the UI thread.
				MyInfoActivity.this.finish();
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// These two cursors are fields, so they are closed here on every path, including after
			// an exception.
			if (wrongcur != null) {
				wrongcur.close();
			}
			if (rightcur != null) {
				rightcur.close();
			}
		}
		// Reached on any code other than 200 or after an exception, which tells onClick to keep
		// all local data.
		return false;
	}

}
