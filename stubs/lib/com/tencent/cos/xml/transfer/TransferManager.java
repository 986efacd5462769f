// Stand-in for the Tencent COS XML SDK's TransferManager: starts upload tasks against the stand-in server.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * 上传管理：为每个文件建一个上传任务并立即开始
 */
public class TransferManager {

    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service) {
        this.service = service;
    }

    //把本地文件srcPath上传为对象cosPath
    public COSXMLUploadTask upload(String cosPath, String srcPath) {
        COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest(srcPath), service.getObjectUrl(cosPath));
        task.start();
        return task;
    }
}
