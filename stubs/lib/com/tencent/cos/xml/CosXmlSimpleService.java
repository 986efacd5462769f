// Stand-in for the Tencent COS XML SDK's CosXmlSimpleService: the storage endpoint is the stand-in server.
package com.tencent.cos.xml;

/**
 * 对象存储服务：对象的地址是 endpoint + 对象键
 */
public class CosXmlSimpleService {

    private final String endpoint;

    //endpoint以"/"结尾
    public CosXmlSimpleService(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getObjectUrl(String cosPath) {
        return endpoint + cosPath;
    }
}
