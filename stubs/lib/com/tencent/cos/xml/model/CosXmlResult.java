// Stand-in for the Tencent COS XML SDK's CosXmlResult: accessUrl is the uploaded file's URL answered by the stand-in server.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
