package com.jp.mt.cosupload;

import android.content.Context;

import com.jp.mt.config.ApiConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;

/**
 * 上传文件到对象存储(地址为 ApiConfig.apiBase + "cos/" + cosPath)，
 * 返回的任务上设置进度和结果监听，结果中的accessUrl为文件地址。
 * 三个入口存到同一个存储；context和clientVersion是调用处传入的，存储不需要它们
 */
public class CosUploader {

    public static COSXMLUploadTask upload(Context context, String clientVersion, String cosPath, String srcPath) {
        return uploadToDefaultBucket(context, cosPath, srcPath);
    }

    public static COSXMLUploadTask upload2(Context context, String clientVersion, String cosPath, String srcPath) {
        return uploadToDefaultBucket(context, cosPath, srcPath);
    }

    public static COSXMLUploadTask uploadToDefaultBucket(Context context, String cosPath, String srcPath) {
        CosXmlSimpleService service = new CosXmlSimpleService(ApiConfig.apiBase + "cos/");
        return new TransferManager(service).upload(cosPath, srcPath);
    }
}
