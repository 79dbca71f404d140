/*
 * Lets the user pick an image from the gallery (with a 1:1, 200-pixel crop request) or take one
 * with the camera, after choosing in the action sheet built by showPickDialog. The singleton keeps
 * the state shared between launching an intent and handling its result: tempUri for the crop
 * output and cameraUri for the photo file. Gallery launches use request code 0 and camera launches
 * code 1, so the activity's result handler must tell them apart before calling getCameraUri,
 * getTempUri or decodeTempBitmap.
 */
package com.garvator.liverecorder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.view.dialog.ActionSheet;
import com.garvator.liverecorder.view.dialog.SheetItemColor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片工具类
 */
public class ImagePicker {
	
	/**
	 * Holds the crop output target. cropPhoto and openCamera reassign it and decodeTempBitmap
	 * reads it, so it always reflects the most recent launch.
	 */
	Uri tempUri = Uri.parse("file:///sdcard/");
	private Uri cameraUri; // 拍照保存文件路径
	private static ImagePicker instance;
	
	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized ImagePicker getInstance(){
		if(instance == null){
			instance = new ImagePicker();
		}
		return instance;
	}
	
	/**
	 * 从相册选择并裁剪图片
	 */
	public void cropPhoto(Activity act) {
		if(!"".equals(PrefsUtil.getString2(act, "ACTION_FILE_NAME", ""))){
			tempUri = Uri.parse("file:///sdcard/temp"+PrefsUtil.getString2(act, "ACTION_FILE_NAME", "")+".jpg");
		}else{
			tempUri = Uri.parse("file:///sdcard/temp.jpg");
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);// 输出图片大小 
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("output", tempUri);
		intent.putExtra("noFaceDetection", true);
		act.startActivityForResult(intent, 0);
	}
	
	/**
	 * 拍照
	 */
	public void openCamera(Activity act){
		// The photo is cropped into tempUri afterwards, as cropPhoto names it.
		tempUri = Uri.parse("file:///sdcard/temp" + PrefsUtil.getString2(act, "ACTION_FILE_NAME", "") + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imageFile = createImageFile(act);
		// If the camera directory cannot be created, nothing is launched and cameraUri keeps its
		// previous value, although tempUri has already changed.
		if (imageFile == null) return;
		cameraUri = Uri.fromFile(imageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);  
		act.startActivityForResult(intent, 1);  
	}
	
	/**
	 * 创建拍照文件所保存的文件路径，目录创建失败时返回null
	 */
	private File createImageFile(Context context){
		File imageFile = null;
		File storageDir = new File(FileUtil.getInstance().getDir(context, "camera"));
		
		boolean success = true;
		if (!storageDir.exists()) {
		    success = storageDir.mkdirs();
		}
		// File names have one-second precision, so two photos taken in the same second map to the
		// same file.
		if(success){
			// Create an image file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String imageFileName = "IMG_" + timeStamp + ".jpg";
			imageFile = new File(storageDir.getPath() +File.separator+ imageFileName);
		}
		return imageFile;
	}

	/**
	 * 获得拍照保存文件路径
	 */
	public Uri getCameraUri(){
		return this.cameraUri;
	}
	
	/** 显示选择图片方式的对话框 */
	public void showPickDialog(Activity act) {
		new ActionSheet(act).build().setCancelable(true).setCanceledOnTouchOutside(true)
			.addItem(act.getResources().getText(R.string.take_photo).toString(), SheetItemColor.Black, new TakePhotoClickListener(this, act),0)
			.addItem(act.getResources().getText(R.string.go_to_gallery).toString(), SheetItemColor.Black, new GalleryClickListener(this, act),0).show();
	}
	
	public Uri getTempUri(){
		return this.tempUri;
	}
	
	/**
	 * Reads the file at tempUri and returns null if it cannot be opened or decoded.
	 * Try-with-resources closes the stream in either case.
	 */
	public Bitmap decodeTempBitmap(Context context){
		Bitmap bmp = null;
		try (InputStream in = context.getContentResolver().openInputStream(tempUri)) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
}
