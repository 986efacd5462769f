package com.jp.mt.widget.specselect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格数据：规格名和它的可选值
 */
public class SpecData {

    private Map<String, List<String>> keyValues = new LinkedHashMap<>();

    public Map<String, List<String>> getKeyValues() {
        return keyValues;
    }
}
