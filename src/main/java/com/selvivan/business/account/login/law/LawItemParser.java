/*
 * Splits a legal-text JSON array into LawBean.Item pieces. String elements become text items and
 * object elements become link maps; any other element type is dropped.
 */
package com.selvivan.business.account.login.law;

import com.google.gson.reflect.TypeToken;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawItemParser {

    public static List<LawBean.Item> parseLawItems(String originLaw) {

        // A blank input gives null rather than an empty list; setNewData treats both the same.
        if (StringUtils.isBlank(originLaw)) return null;

        Type type = new TypeToken<List<Object>>() {
        }.getType();
        // Parsing into List<Object> makes Gson return a String for each JSON string and a Map for
        // each JSON object. For example, ["See ", {"name":"Terms","href":"k"}] yields a text item
        // followed by a link item.
        List<Object> list = JsonUtils.gson().fromJson(originLaw, type);
        List<LawBean.Item> links = new ArrayList<>();

        //分成了String类型和Map类型
        for (Object obj : list) {
            if (obj instanceof String) {
                links.add(new LawBean.Item((String) obj));
            } else if (obj instanceof  Map) {
                links.add(new LawBean.Item((Map<String, String>) obj));

            }
        }

        return links;
    }

}
