/*
 * Turns a scanned trace code into a list of product properties, then checks the code's uniqueness
 * against a remote service. doCpkCheck runs on an IO thread: it splits the content, verifies it
 * with CpkCheckHelper, decodes the Base64 payload and maps each key to a label read from a local
 * JSON file. After that it hands the list to the view on the main thread. validateCode has to run
 * after doCpkCheck, because it reads content_parts and code_version from it. It picks an endpoint
 * from the first part's URL, posts the ids and then either opens a web page or shows a warning
 * dialog.
 */
package com.solvero.tracer.ui.activity.presenter;

import android.text.TextUtils;
import android.util.Base64;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;
import cn.finalteam.toolsfinal.io.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvero.tracer.common.Constant;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.data.ResultValidate;
import com.solvero.tracer.ui.activity.view.ICodeInfo;
import com.solvero.tracer.utils.CpkCheckHelper;
import com.solvero.tracer.utils.RegexHelper;
import com.solvero.tracer.widget.ValidateView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CodeInfoPresenter implements ICodeInfo.UserActionsListener {

    /**
     * Every UI call goes through this view. Result callbacks use it only on the main thread.
     */
    private ICodeInfo.View mView;
    /**
     * Holds the last "http" token of the URL part. It is set while validateCode picks the endpoint
     * and is reused to build the web-view address.
     */
    private String web_url = null;
    /**
     * Holds the value of the last "id=" query token, with every "id=" removed. Tokens that contain
     * "pro_id=" are skipped.
     */
    private String id = null;
    /**
     * Read from the view at the start of validateCode. It is sent in the request body and added to
     * the success URL.
     */
    private String pro_id = null;
    /**
     * Filled from a "V=" entry during doCpkCheck. A value of 1 makes validateCode use the product
     * API endpoint, and any other value leaves the choice to the URL text.
     */
    private int code_version;
    /**
     * The split content from the last doCpkCheck. Index 0 holds the URL with query, and index 1
     * the Base64 property payload. It stays null until a check has split some content.
     */
    private String[] content_parts;

    @Inject
    public CodeInfoPresenter(ICodeInfo.View view) {
        this.mView = view;
    }

    /**
     * Emits the content on an IO thread and turns it step by step into properties. An exception in
     * any map step ends the stream in onError, which shows a toast. An empty result is dropped by
     * the filter, so then nothing is shown.
     */
    @Override
    public void doCpkCheck(String content) {
        Observable.just(content)
                .subscribeOn(Schedulers.io())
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
                        // Only a result code of 0 lets parsing go on. Any other code returns an
                        // empty list, which the filter then drops.
                        int i_code = CpkCheckHelper.getCpkVerifyResult(strings);
                        if (i_code == 0) {
                            File file = new File(Constant.PATH_TRACER_JSON);
                            if (file.exists()) {
                                Map<String, String> map = null;
                                try {
                                    // The JSON file maps each "X=" key to a display label. On a
                                    // read failure map stays null and the list stays empty.
                                    map = (Map<String, String>) JSON.parse(FileUtils.readFileToString(file));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (map != null && !map.isEmpty()) {
                                    // The second part holds Base64 text. Its decoded text is a
                                    // "||"-separated list of entries such as "N=abc".
                                    String b64d = new String(Base64.decode(strings[1].getBytes(), Base64.DEFAULT));
                                    String[] b64d_strings = b64d.split("[|]{2}");
                                    for (String s : b64d_strings) {
                                        // Removes every capital-letter-plus-"=" pair, so "N=abc"
                                        // gives "abc". Entries with nothing after the key are
                                        // skipped.
                                        String tmp_v = s.replaceAll("[A-Z]=", "");
                                        if (!TextUtils.isEmpty(tmp_v)) {
                                            String tmp_k = RegexHelper.find("[A-Z]=", s);
                                            if (!TextUtils.isEmpty(tmp_k)) {
                                                // The "V=" entry is taken as the code version rather
                                                // than shown as a property. A non-numeric value
                                                // throws and ends the stream in onError.
                                                if (tmp_k.equals("V=")) {
                                                    code_version = Integer.parseInt(tmp_v);
                                                } else {
                                                    String pro_property = map.get(tmp_k);
                                                    // Keys with no label in the JSON map are dropped
                                                    // silently.
                                                    if (!TextUtils.isEmpty(pro_property)) {
                                                        list.add(new Property(pro_property, tmp_v));
                                                    }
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
                    public Boolean call(List<Property> p) {
                        return !p.isEmpty();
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
                        // This runs on the main thread because of observeOn. It is reached only
                        // with a non-empty list.
                        mView.setProperties(properties);
                    }
                });

    }

    /**
     * Needs doCpkCheck to have split content first, or content_parts is null. The base URL is
     * worked out on an IO thread, and the POST then starts from the main thread.
     */
    @Override
    public void validateCode() {
        pro_id = mView.getProId();
        Observable.just(content_parts[0])
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {

                        String[] strings = s.split("[?&]");
                        String background_url = null;
                        for (String ss : strings) {
                            if (ss.contains("http")) {
                                web_url = ss;
                                if (ss.contains("product"))
                                    background_url = ss.substring(0, ss.indexOf("product"));
                                else if (ss.contains("p.jsp"))
                                    background_url = ss.substring(0, ss.lastIndexOf("/") + 1);
                                else {
                                    background_url = ss;
                                }
                            }
                            if (ss.contains("id=") && !ss.contains("pro_id="))
                                id = ss.replace("id=", "");
                        }
                        // If no "http" token is found, a fixed default base URL is used.
                        if (TextUtils.isEmpty(background_url))
                            background_url = "http://tracer.example/";
                        // Picks the endpoint. Version 1 uses the product API, a first part that
                        // contains "p.do" uses the remote API, and any other case uses the newer
                        // remote API.
                        if (code_version == 1) {
                            background_url += "rest/productApi/productApis";
                        } else if (content_parts[0].contains("p.do")) {
                            background_url += "rest/remoteApi/remoteApis";
                        } else {
                            background_url += "rest/remoteApi/remoteApisNew";
                        }
                        return background_url;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        RequestParams requestParams = new RequestParams();
                        // The body is JSON with "product_id" taken from id and "startSN" taken
                        // from pro_id.
                        requestParams.setRequestBody("application/json", getParamsForValidate(id, pro_id).toJSONString());

                        HttpRequest.post(s, requestParams, new StringHttpRequestCallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart and onFinish switch the progress indicator on and off
                                // around the request.
                                mView.setProgressIndicator(true);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                mView.setProgressIndicator(false);
                            }

                            @Override
                            protected void onSuccess(String responseInfo) {
                                super.onSuccess(responseInfo);
                                // isOK equal to 1 means the code is accepted. A times value of "1"
                                // means this is the first check, so the web page opens at once.
                                ResultValidate rVal = JSON.parseObject(responseInfo, ResultValidate.class);
                                if (rVal.getIsOK() == 1) {
                                    if (rVal.getTimes().equals("1")) {
                                        mView.toWebView(web_url + "?id=" + id + "&pro_id=" + pro_id + "&isError=0&mark=1");
                                    } else {
                                        // A later check shows the count in a warning dialog. Back
                                        // only hides it, and continue hides it and opens the same
                                        // page as the first-check path.
                                        mView.getValidateView().setMessage("警告，您输入的唯一溯源码，已被验证过 " + rVal.getTimes() + " 次。如果您自购买后自行多次扫码验证，请忽略本警告。如果您是首次刮开涂层扫码验证出现警告，则本商品可能为假冒商品。");
                                        mView.getValidateView().setTextNeg("返回");
                                        mView.getValidateView().setTextPos("忽略并继续");
                                        mView.getValidateView().setOnNegativeInterface(new ValidateView.OnNegativeInterface() {
                                            @Override
                                            public void onNegClick() {
                                                mView.setValidateVisibility(false);
                                            }
                                        });
                                        mView.getValidateView().setOnPositiveInterface(new ValidateView.OnPositiveInterface() {
                                            @Override
                                            public void onPosClick() {
                                                mView.setValidateVisibility(false);
                                                mView.toWebView(web_url + "?id=" + id + "&pro_id=" + pro_id + "&isError=0&mark=1");
                                            }
                                        });
                                        mView.setValidateVisibility(true);
                                    }
                                } else {
                                    // A rejected code shows a dialog instead. Its positive button
                                    // opens the page with isError=1 and no pro_id.
                                    mView.getValidateView().setMessage("您未输入溯源码，或者输入不正确，您可以：");
                                    mView.getValidateView().setTextNeg("重新输入");
                                    mView.getValidateView().setTextPos("查看公共信息");
                                    mView.getValidateView().setOnNegativeInterface(new ValidateView.OnNegativeInterface() {
                                        @Override
                                        public void onNegClick() {
                                            mView.setValidateVisibility(false);
                                        }
                                    });
                                    mView.getValidateView().setOnPositiveInterface(new ValidateView.OnPositiveInterface() {
                                        @Override
                                        public void onPosClick() {
                                            mView.setValidateVisibility(false);
                                            mView.toWebView(web_url + "?id=" + id + "&isError=1&mark=1");
                                        }
                                    });
                                    mView.setValidateVisibility(true);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * 获取通过后台验证唯一溯源码所需要的参数
     *
     * @param proId
     * @param startSN
     * @return 封装好参数的JSONObject对象
     */
    private JSONObject getParamsForValidate(String proId, String startSN) {
        // Builds the JSON body from the two strings given, under the keys "product_id" and
        // "startSN".
        JSONObject json = new JSONObject();
        json.put("product_id", proId);
        json.put("startSN", startSN);
        return json;
    }
}
