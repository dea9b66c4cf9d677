/*
 * Builds the app's storage paths and creates files for pictures, logs and caches. The first
 * getInstance call runs the constructor, which calls init to fill the static root, app and files
 * directory paths and to create those folders. It then sets the package-based external and
 * internal roots. The create methods do not use those paths: they put files under the application
 * context's external files directory for the given type. Free external space is reported in bytes,
 * or -1 when storage is not mounted.
 */
package com.common.android.library_common.fileutil;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.common.android.library_common.application.SApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 对象资源管理器
 * 
 */
public class AppFileManager {
	/**
	 * Returned by getAvailableExternalMemorySize when external storage is not mounted.
	 */
	private static final int ERROR = -1;

	/** 公共路径 **/
	private static String FILE_DIR_NAME = "files";

	/** 根路径 **/
	private static String APP_DIR_NAME = "sugarbean";
	private static String SDCARD_APP_ROOT_DIR;

	private static String CACHE_APP_ROOT_DIR;
	private Context mContext;

	private static String mRootDir;

	private static String mAppRootDir;

	private static String mFileDir;
	private static AppFileManager instance;

	/**
	 * Lazy singleton: the context passed on the first call is the one kept, and later calls ignore
	 * their argument.
	 */
	public static AppFileManager getInstance(Context context){
		if(instance == null){
			synchronized (AppFileManager.class) {
				if(instance == null){
					instance = new AppFileManager(context);
				}
			}

		}
		return instance;
	}




	private AppFileManager(Context context) {
		mContext = context;
		//获取当前安装应用程序的包名
		String packageName = context.getPackageName();
		// init runs before the two package roots are set, because it uses only the storage state
		// and not the package name.
		init();
		SDCARD_APP_ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "data"
				+ File.separator + packageName + File.separator;
		CACHE_APP_ROOT_DIR = Environment.getDataDirectory() + File.separator + "data"
				+ File.separator + packageName + File.separator;

	}

	public static void init(){
		mRootDir = getRootPath();

		// A null or empty root clears all three paths and skips folder creation.
		if(mRootDir == null || "".equals(mRootDir)){
			mRootDir = mAppRootDir = mFileDir
					= "";
		} else {
			// For example, a root of /sdcard/Android/data gives /sdcard/Android/data/sugarbean and
			// /sdcard/Android/data/sugarbean/files.
			mAppRootDir = mRootDir + "/" + APP_DIR_NAME;
			mFileDir = mAppRootDir + "/" + FILE_DIR_NAME;

			File privateDirFile = new File(mAppRootDir);
			//如果指定文件夹不存在
			if (!privateDirFile.exists()){
				//创建目录
				privateDirFile.mkdirs();
			}

			// mkdirs above already made the app folder, so this step adds only the files
			// subfolder; mkdirs results are not checked.
			File publicDir = new File(mAppRootDir + "/" + FILE_DIR_NAME);
			//如果指定文件夹不存在
			if (!publicDir.exists()){
				//创建目录
				publicDir.mkdirs();
			}
		}
	}

	/**
	 * Uses external Android/data when external storage reports mounted, otherwise the internal
	 * data directory plus /data; it creates nothing.
	 */
	public static String getRootPath(){
		String path = "";
		//如果SD卡挂载上
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
		}
		//如果SD卡未挂载上
		else {
			path = Environment.getDataDirectory().getAbsolutePath() + "/data";
		}

		return path;
	}



	/**
	 * 判断是否有sd卡
	 */
	public boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {

			return false;
		}
		return true;
	}


	/**
	 * Runs createCachePic on a new thread but waits on future.get, so the caller blocks until the
	 * file exists; interruption or an error returns null.
	 */
	public File createCachePicThread(final String fileName){
		Callable<File> callable=new Callable<File>() {
			@Override
			public File call() throws Exception {
				return createCachePic(fileName);
			}
		};
		FutureTask<File> future=new FutureTask<>(callable);
		Thread thread=new Thread(future);
		thread.start();
		File file=null;
		try {
			file = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return file;
	}
	/**
	 * 创建缓存图片文件
	 */
	public File createCachePic(String fileName) {
		return createCachePic(fileName,Environment.DIRECTORY_PICTURES);
	}
	/**
	 * 创建指定类型缓存图片文件
	 */
	public File createCachePic(String fileName,String type) {
		// getExternalFilesDir may return null when external storage is unavailable, and
		// createTempFile then uses the system temp directory.
		File storageDir = SApplication.getContext().getExternalFilesDir(
				type);
		File file=null;
		try {
			 // createTempFile inserts a generated unique part between prefix and suffix, so each
			 // call makes a new file. A prefix shorter than three characters throws
			 // IllegalArgumentException, which is not caught here.
			 file = File.createTempFile(
					fileName,  /* prefix */
					".jpg",         /* suffix */
					storageDir      /* directory */
			);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;
	}


	/**
	 * 创建指定类型缓存文件 检查是否存在该文件
	 */
	public File createCache(String fileName,String type) {
		File storageDir = SApplication.getContext().getExternalFilesDir(
				type);
		// Unlike the temp-file methods, the name is used as given, so repeated calls return the
		// same file and keep its existing content.
		File file = new File(storageDir, fileName);
		if (!file.exists()) {
			try {
				// A creation failure is only logged, so the returned File may not exist.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}


	/**
	 * 创建缓存日志文件
	 */
	public  File createCacheLog(String fileName,String type ) {
		File storageDir = SApplication.getContext().getExternalFilesDir(
				type);
		File file=null;
		try {
			// Follows the same unique-name rule as createCachePic, but with a .txt suffix; it
			// returns null on IOException.
			file = File.createTempFile(
					fileName,  /* prefix */
					".txt",         /* suffix */
					storageDir      /* directory */
			);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public long getAvailableExternalMemorySize(){
		long size ;
		if(hasSDCard()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat=new StatFs(path.getPath());
			long blockSize=stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free blocks times block size: for example, 1,000 blocks of 4,096 bytes gives
			// 4,096,000. Both operands are long, so the product does not overflow int.
			size=availableBlocks*blockSize;
		}else {
			size=ERROR;
		}
		return size;
	}


}
