// Stand-in for the Tencent COS XML SDK's CosXmlProgressListener.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
