/*
 * Captures failures and writes their stack traces to timestamped text files in the logs folder on
 * external storage. An instance made by getAppExceptionHandler keeps the default
 * uncaught-exception handler that existed at that moment; uncaughtException logs the throwable and
 * then passes it to that handler. An instance made by wrapping an Exception writes its log as soon
 * as it is constructed. No log is written when storage is not mounted.
 */
package com.jp.mt.app;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
    private static final long serialVersionUID = 1L;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static Context context;
    /**
     * Captures whichever default handler is installed right now, so the delegate is whatever was
     * default when getAppExceptionHandler ran.
     */
    private AppException() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Instances built here leave mDefaultHandler null, so their uncaughtException only logs.
     */
    private AppException(Exception ex) {
        super(ex);
        saveErrorLog(ex);
    }

    public static AppException getAppExceptionHandler(Context activity) {
        // The context goes into a static field shared by all instances, so each call replaces the
        // one stored by earlier calls.
        context = activity;
        return new AppException();
    }
    private String getCrashReport(Throwable ex) {
        StringBuffer exceptionStr = new StringBuffer();
        exceptionStr.append("Android: " + Build.VERSION.RELEASE + "("
                + Build.MODEL + ")\n");
        exceptionStr.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            exceptionStr.append(elements[i].toString() + "\n");
        }
        return exceptionStr.toString();
    }



    // 收集错误信息并写入日志文件
    private boolean handleException(Throwable ex) {
        // A null throwable writes nothing and reports false.
        if (ex == null) {
            return false;
        }
        final String crashReport = getCrashReport(ex);
        // Throwables that are not Exceptions, such as Errors, are wrapped so they fit
        // saveErrorLog; the written trace then shows the original under Caused by.
        saveErrorLog(ex instanceof Exception ? (Exception) ex : new Exception(ex));

        return true;
    }





    public byte[] File2Bytes(File file) {
		int byte_size = 1024;
		byte[] b = new byte[byte_size];
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(byte_size);
			// Reads in 1024-byte chunks until read returns -1; an empty file gives a zero-length
			// array, and an IOException gives null.
			for (int length; (length = fileInputStream.read(b)) != -1;) {
				bos.write(b, 0, length);
			}
			fileInputStream.close();
			bos.close();
			b = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			b = null;
		}
		return b;
	}
    //获取当前时间字符串

    public String getCurrentTimeString2() {
        Timestamp now = new Timestamp(System.currentTimeMillis());// 获取系统当前时间
        // The pattern has no colons, so the text fits in a file name, and it changes only once per
        // second.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        return df.format(now);

    }

    public void saveErrorLog(Exception ex) {
        String crashReport = null;
        String errorlog = "errorlog" + getCurrentTimeString2() + ".txt";
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                //判断是否存在每个文件夹 不存在则创建该文件夹
                // 当前程序所在文件夹
                File fpath = new File(AppConstant.fileRootPath);
                if (!fpath.exists()) {
                    fpath.mkdir();
                }
                // log文件所在文件夹

                File floger = new File(AppConstant.logsPath);
                if (!floger.exists()) {
                    floger.mkdir();
                }
                if (!floger.exists()) {
                    floger.mkdirs();
                }
                crashReport = AppConstant.logsPath + errorlog;
            } else {
                crashReport = "";
            }
            if (crashReport == "") {
                // 不存在sd，就不记录日志
            } else {
                File file = new File(crashReport);
                // Two logs in the same second share a name; the existing file is deleted and
                // recreated, so only the later trace survives.
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }

                fw = new FileWriter(file, true);

                pw = new PrintWriter(fw);
                ex.printStackTrace(pw);
                pw.close();
                fw.close();
            }
        } catch(Exception e){
            // Exceptions raised while logging are printed and swallowed, so the caller, including
            // the crash path, carries on.
            e.printStackTrace();
        }finally{
            if(pw != null) {pw.close();}
            if (fw!=null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The throwable is logged, then passed on to the default handler.
        handleException(ex);
        // Passing the throwable on keeps the platform's normal crash handling; without a saved
        // handler, nothing happens after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

}
