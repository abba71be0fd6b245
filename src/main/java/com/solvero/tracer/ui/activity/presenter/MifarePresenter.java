/*
 * Reads raw tag bytes, checks the signed content they carry and turns the verified payload into
 * labelled properties for an IMifare view. doCpkCheck runs a chain on an io thread:
 * length-prefixed bytes become text, the text is split into url, payload and signature, the
 * signature is checked, and on success each payload field is labelled through a JSON map read from
 * a file. Results come back on the main thread. The split result is kept in a field so that
 * doBrowserInWeb can later build a product URL from its first part.
 */
package com.solvero.tracer.ui.activity.presenter;

import android.text.TextUtils;
import android.util.Base64;

import cn.finalteam.toolsfinal.io.FileUtils;

import com.alibaba.fastjson.JSON;
import com.solvero.tracer.common.Constant;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.ui.activity.view.IMifare;
import com.solvero.tracer.utils.CpkCheckHelper;
import com.solvero.tracer.utils.RegexHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MifarePresenter implements IMifare.UserActionsListener {

    /**
     * The view that receives results and messages; it is set once, by the constructor.
     */
    private IMifare.View mView;

    /**
     * Written by the split step on the io thread and read by doBrowserInWeb; it holds whatever the
     * latest check split, even when verification of that content later fails.
     */
    private String[] content_parts;

    @Inject
    public MifarePresenter(IMifare.View mView) {
        this.mView = mView;
    }

    @Override
    public void doCpkCheck(byte[] content) {
        Observable.just(content).subscribeOn(Schedulers.io()).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                return CpkCheckHelper.getNfcContent(bytes);
            }
        }).map(new Func1<String, String[]>() {
            @Override
            public String[] call(String in) {
                // Splits into url, base64 payload and signature
                content_parts = in.split("#[1][|]{2}|[|]{3}");
                return content_parts;
            }
        }).map(new Func1<String[], List<Property>>() {
            @Override
            public List<Property> call(String[] parts) {
                List<Property> properties = new ArrayList<>();
                // Only 0 counts as a pass; any other result yields an empty list, which the filter
                // below drops.
                int rv = CpkCheckHelper.getCpkVerifyResult(parts);
                if (rv == 0) {
                    File json = new File(Constant.PATH_TRACER_JSON);
                    if (json.exists()) {
                        Map<String, String> map = null;
                        try {
                            // The file maps field markers to display labels; if reading fails, map
                            // stays null and no properties are produced.
                            map = (Map<String, String>) JSON.parse(FileUtils.readFileToString(json));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (map != null && !map.isEmpty()) {
                            // The decoded payload holds fields separated by "||", each written as
                            // a capital letter, '=' and a value.
                            String[] words = new String(Base64.decode(parts[1].getBytes(), Base64.DEFAULT)).split("[|]{2}");
                            for (String word : words) {
                                // Removes every capital-letter-plus-'=' marker, so "B=Red" gives
                                // "Red"; a field with nothing left is skipped.
                                String value = word.replaceAll("[A-Z]=", "");
                                if (!TextUtils.isEmpty(value)) {
                                    // The marker found in the field is the map key; a field whose
                                    // marker has no non-empty label in the map is dropped.
                                    String find = RegexHelper.find("[A-Z]=", word);
                                    if (!TextUtils.isEmpty(find)) {
                                        String key = map.get(find);
                                        if (!TextUtils.isEmpty(key)) {
                                            properties.add(new Property(key, value));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return properties;
            }
        }).filter(new Func1<List<Property>, Boolean>() {
            @Override
            public Boolean call(List<Property> properties) {
                // An empty result emits nothing, so the view is neither updated nor shown a
                // message.
                return !properties.isEmpty();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Property>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown in the chain ends here and is shown to the user as a fixed
                // message.
                mView.toast("溯源码无法识别");
            }

            @Override
            public void onNext(List<Property> properties) {
                mView.setRfidVisibility(true);
                mView.setProperties(properties);
            }
        });
    }

    @Override
    public void doBrowserInWeb() {
        // Requires an earlier doCpkCheck to have reached the split step; before that content_parts
        // is null.
        String mifare_url = getMifareUrl(content_parts[0]);
        if (mifare_url == null) {
            mView.toast("溯源码中没有产品网址");
        } else {
            mView.toWebView(mifare_url);
        }
    }

    private String getMifareUrl(String in) {
        String url = null;
        String id = null;
        for (String part : in.split("[?&]")) {
            if (part.contains("http")) {
                url = part;
            }
            if (part.contains("id=") && !part.contains("pro_id=")) {
                id = part.replace("id=", "");
            }
        }
        if (url == null || id == null) {
            return null;
        }
        return url + "?id=" + id + "&isError=0&mark=1";
    }

}
