/*
 * Manages a SQLite file of package names that decides whether an app gets special handling.
 * createDataBase picks external storage or an app-private folder, makes sure the folder and an
 * empty database file exist, then asks Utils.downapk to fetch the list. YesNo later opens that
 * file read-only and reports whether a package name appears in the XMQpackagePLAY table. DB_PATH
 * is a shared static, and both createDataBase and YesNo rewrite it to the private folder when
 * external storage has 10 MB or less free, so both methods work on the same location.
 */
package com.lorsatro.gameacceleration.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDBHelper extends SQLiteOpenHelper {
	/**
	 * Suffix range for the split asset chunks read by copyBigDataBase: parts .101, .102 and .103
	 * are appended in that order.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	private static int DB_VERSION = 1;
	/**
	 * Mutable static, computed once at class load from external storage, then replaced by the
	 * private path in createDataBase or YesNo when getSDCardEnableSize returns false.
	 */
	private static String DB_PATH = Environment.getExternalStorageDirectory().toString() + "/downdb";	
	/**
	 * Starts with a slash so it can be appended directly to DB_PATH.
	 */
	private static String DB_NAME = "/XMQpackagePLAY.db";
	private static String ASSETS_NAME = "XMQpackagePLAY.db";
	private SQLiteDatabase myDataBase = null;
	private Context myContext;

	/**
	 * The factory argument is ignored; null is always passed to the superclass.
	 */
	public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
		myContext = context;
	}

	public MyDBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public MyDBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	/**
	 * Binds the helper to whatever DB_PATH holds at construction time; a later change to DB_PATH
	 * does not move an existing helper.
	 */
	public MyDBHelper(Context context) {
		this(context, DB_PATH + DB_NAME);

	}

	/**
	 * 创建一个空的数据库文件（已有的保留，下载完成后才被替换）
	 * 
	 **/
	public void createDataBase() {
		/**
		 * 此处添加依据存储空间大小，选择内部储存或者SD卡
		 * **/
		if (!getSDCardEnableSize()) {
			try {
				File dataDir = new File("/data/data/com.lorsatro.gameacceleration");
				Runtime.getRuntime().exec("chmod 755 " + dataDir);
				// Switching the path here means the folder, the empty file and later YesNo lookups
				// all use private storage.
				DB_PATH = "/data/data/com.lorsatro.gameacceleration/downdb";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			File dbDir = new File(DB_PATH);
			if(!dbDir.exists()){
				dbDir.mkdirs();
				
			}
			Runtime.getRuntime().exec("chmod 755 " + dbDir);
			File file = new File(DB_PATH + DB_NAME);
			Runtime.getRuntime().exec("chmod 644 " + file);
			// Opening and closing once creates an empty database file when none exists and leaves
			// an existing one as it is.
			SQLiteDatabase.openOrCreateDatabase(file, null).close();
			
			// The list source comes from the gamelist.url system property, with a built-in default
			// used when the property is unset.
			Utils.downapk(System.getProperty("gamelist.url", "http://203.0.113.10/game/XMQpackagePLAY.db"));
		} catch (Exception e) {
			new Error("数据库创建失败");
		}
	}

	/**
	 * 检查数据库文件及其版本是否已存在
	 * **/
	@SuppressWarnings("unused")
	private boolean checkDataBase() {
		// Returns true only when the file exists and the stored version is at least DB_VERSION.
		// For example, a stored 1 with DB_VERSION 1 gives true, while a stored 0 is overwritten
		// with 1 and the method returns false, signalling that the file should be refreshed.
		boolean databaseFound = false;
		SharedPreferences dbSave = myContext.getSharedPreferences(
				"PlaydbVersionCode", Context.MODE_PRIVATE);// 数据库存储版本
		File dbFile = new File(DB_PATH + DB_NAME);// 数据库
		if (dbFile.exists()) {
			if (dbSave.getAll().isEmpty()) {
				// 首次运行，把版本号添加配置文件
				dbSave.edit().putInt("XMQCodePlay", DB_VERSION).commit();
				DebugUtil.OutPrintln("数据库第一次创建00");
				// 此方法是检查新的数据库是否需要重新复制，检查是版本号
			} else {
				int dbOldVersion = dbSave.getInt("XMQCodePlay", 0);// 获取存在版本

				if (DB_VERSION <= dbOldVersion) {
					// 已经存在版本
					DebugUtil.OutPrintln("数据库版本已存在11====" + dbOldVersion);
					databaseFound = true;
				} else {
					// 有新的版本数据库更新
					dbSave.edit().putInt("XMQCodePlay", DB_VERSION).commit();
					DebugUtil.OutPrintln("数据库版本需要更新22====" + dbOldVersion);
				}
			}
		} else {
			if (dbSave.getAll().isEmpty()) {
				// 首次运行，把版本号添加配置文件
				dbSave.edit().putInt("XMQCodePlay", DB_VERSION).commit();
			}
		}

		return databaseFound;
	}

	/**
	 * 复制assets资源中的数据库xxx.db到程序的数据库目录中
	 * **/

	private void copyDataBase() throws IOException {
		// Open your local db as the input stream

		InputStream myInput = myContext.getAssets().open(ASSETS_NAME);


		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];

		int length;
		// read returns -1 at end of stream, which ends the loop; a read of 0 bytes would also end
		// it.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}
	/**
	 * 复制assets资源中非常大的数据库xxx.db到程序的数据库目录中
	 * **/

	private void copyBigDataBase() throws IOException {
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		InputStream myInput;
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// All chunks go into one output stream, so the resulting file is their concatenation in
		// suffix order.
		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; ++i) {
			myInput = myContext.getAssets().open(ASSETS_NAME + "." + i);
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}

	@Override
	public synchronized void close() {

		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	/**
	 * Empty because the helper never defines tables itself; the table queried in YesNo must
	 * already be in the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns true only when the file exists and at least one row has a packagename equal to name.
	 * A missing file, no matching row, or any exception during open or query yields false. The
	 * finally block closes the cursor and the database even on the early returns.
	 */
	public static boolean YesNo(String name) {	
		/**
		 * 此处添加依据存储空间大小，选择内部储存或者SD卡
		 * **/
		if (!getSDCardEnableSize()) {
			// Same storage switch as createDataBase, so a lookup reads from the folder the list
			// was written to when external space is short.
			DB_PATH = "/data/data/com.lorsatro.gameacceleration/downdb";
		}			
		boolean decision = false;
		Cursor cursor = null;
		String packagename = "";
		SQLiteDatabase sql = null;
			// 数据库文件是否存在
			String databaseFileName = DB_PATH + DB_NAME;
			File f = new File(databaseFileName);
			if (f.exists()) {
				try {
					// 以只读的模式打开数据库
					sql = SQLiteDatabase.openDatabase(databaseFileName, null,
							SQLiteDatabase.OPEN_READONLY);
					cursor = sql.query("XMQpackagePLAY", null,
							"packagename=?", new String[] { name }, null, null,
							null);
					if (cursor.moveToFirst()) {
						packagename = cursor.getString(cursor
								.getColumnIndex("packagename"));
						DebugUtil.OutPrintln("========!!!!!!收到的数据是!!!!!!!!======"
								+ packagename);
						decision = true;
						return decision;					
					} else if (!cursor.moveToFirst()) {
						decision = false;
						DebugUtil.OutPrintln("========!!!!!!没有数据!!!!!!!!======"
								+ packagename);
						return decision;
					}
				} catch (Exception e) {
				} finally {

					if (cursor != null) {
						cursor.close();
					}
					if (sql != null) {

						sql.close();
					}
				}
			}
		return decision;
	}

	/**
	 * Returns true only if external storage is mounted and has more than 10 MB free. For example,
	 * 4096-byte blocks times 2560 free blocks is 10485760 bytes, exactly 10 MB, which yields
	 * false.
	 */
	public static boolean getSDCardEnableSize() {
		boolean sdCardExist = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取sdcard的路径：外存目录
			File path = Environment.getExternalStorageDirectory();
			// 得到一个文件系统的状态信息
			StatFs statFs = new StatFs(path.getPath());
			// 获取block的SIZE
			long blockSize = statFs.getBlockSize();
			// 获取可供程序使用的Block的数量
			long blocks = statFs.getAvailableBlocks();
			// 计算可用空间（MB）
			long size = (blockSize * blocks) / 1024 / 1024;
			if (size>10) {
				
				sdCardExist = true;

			} else {

				sdCardExist = false;
			}
		}
		return sdCardExist;
	}
}
