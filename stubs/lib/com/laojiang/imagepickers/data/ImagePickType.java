// Stands in for com.laojiang.imagepickers.data.ImagePickType of laojiang's ImagePicker (not served).
package com.laojiang.imagepickers.data;

public enum ImagePickType {
    ONLY_CAMERA, SINGLE, MUTIL, DEFAULT_DATA
}
