/*
 * Reads the property list out of a raw NFC tag payload and can open the product page the tag
 * points to. doCpkCheck turns the bytes into text with CpkCheckHelper on an IO thread. It then
 * splits and verifies the text, decodes the Base64 payload and maps keys to labels from a local
 * JSON file, before updating the view on the main thread. doBrowserInWeb needs that check to have
 * stored content_parts, since it builds the page URL from the first part.
 */
package com.solvero.tracer.ui.activity.presenter;

import android.text.TextUtils;
import android.util.Base64;

import cn.finalteam.toolsfinal.io.FileUtils;

import com.alibaba.fastjson.JSON;
import com.solvero.tracer.common.Constant;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.ui.activity.view.IMifareEx;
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

public class MifareExPresenter implements IMifareEx.UserActionsListener {

    private final IMifareEx.View mView;
    /**
     * The split payload from the last check. Index 0 holds the URL with query, and index 1 the
     * Base64 property payload. It is null until a check has split some content.
     */
    private String[] content_parts;

    @Inject
    public MifareExPresenter(IMifareEx.View mView) {
        this.mView = mView;
    }

    /**
     * An exception in any map step reaches onError and shows a toast. An empty property list is
     * filtered out without any message.
     */
    @Override
    public void doCpkCheck(byte[] content) {
        Observable.just(content)
                .subscribeOn(Schedulers.io())
                .map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] bytes) {
                        return CpkCheckHelper.getNfcContent(bytes);
                    }
                })
                .map(new Func1<String, String[]>() {
                    @Override
                    public String[] call(String s) {
                        // Splits on "#1||" or "|||". For example, "A#1||B|||C" gives
                        // ["A","B","C"].
                        content_parts = s.split("#[1][|]{2}|[|]{3}");
                        return content_parts;
                    }
                })
                .map(new Func1<String[], List<Property>>() {
                    @Override
                    public List<Property> call(String[] strings) {
                        List<Property> list = new ArrayList<>();
                        // Only a result code of 0 goes on to parsing. Any other code yields an
                        // empty list.
                        int i_code = CpkCheckHelper.getCpkVerifyResult(strings);
                        if (i_code == 0) {
                            File file = new File(Constant.PATH_TRACER_JSON);
                            if (file.exists()) {
                                Map<String, String> map = null;
                                try {
                                    // On a read failure map stays null and no properties are
                                    // produced.
                                    map = (Map<String, String>) JSON.parse(FileUtils.readFileToString(file));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (map != null && !map.isEmpty()) {
                                    // Decodes the second part and splits it on "||" into entries
                                    // such as "N=abc".
                                    String b64d = new String(Base64.decode(strings[1].getBytes(), Base64.DEFAULT));
                                    String[] b64d_strings = b64d.split("[|]{2}");
                                    for (String s : b64d_strings) {
                                        // Removes every capital-letter-plus-"=" pair, so "N=abc"
                                        // gives "abc". Unlike the code-info flow, "V=" gets no
                                        // special case here.
                                        String tmp_v = s.replaceAll("[A-Z]=", "");
                                        if (!TextUtils.isEmpty(tmp_v)) {
                                            String tmp_k = RegexHelper.find("[A-Z]=", s);
                                            if (!TextUtils.isEmpty(tmp_k)) {
                                                String pro_property = map.get(tmp_k);
                                                // Keys with no label in the JSON map are dropped.
                                                if (!TextUtils.isEmpty(pro_property)) {
                                                    list.add(new Property(pro_property, tmp_v));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return list;
                    }
                })
                .filter(new Func1<List<Property>, Boolean>() {
                    @Override
                    public Boolean call(List<Property> properties) {
                        return !properties.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Property>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast("溯源码无法识别");
                    }

                    @Override
                    public void onNext(List<Property> properties) {
                        // Shows the RFID area before filling it with the list. This runs only for
                        // a non-empty list, on the main thread.
                        mView.setRfidVisibility(true);
                        mView.setProperties(properties);
                    }
                });
    }

    /**
     * Needs doCpkCheck to have split content first, or content_parts is null.
     */
    @Override
    public void doBrowserInWeb() {
        String url = getMifareUrl(content_parts[0]);
        if (url == null) {
            mView.toast("溯源码中没有产品网址");
        } else {
            mView.toWebView(url);
        }
    }

    private String getMifareUrl(String s) {
        String[] strings = s.split("[?&]");
        String back_url = null;
        String id = null;
        for (String ss : strings) {
            if (ss.contains("http")) {
                back_url = ss;
            }
            if (ss.contains("id=") && !ss.contains("pro_id="))
                id = ss.replace("id=", "");
        }
        // Returns null when the URL or the id is missing. The caller then shows a toast instead of
        // opening a page.
        if (back_url == null || id == null) {
            return null;
        }
        return back_url + "?id=" + id + "&isError=0&mark=1";
    }
}
