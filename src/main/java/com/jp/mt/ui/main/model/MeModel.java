/*
 * Sends IM login and registration as form requests to ApiConfig.apiBase plus a method name and
 * exposes each as an RxJava Observable. Both public methods build a parameter map and pass it,
 * with the Type to parse into, to request, which starts the HTTP call on subscription and parses
 * the JSON reply with JsonUtils.
 */
package com.jp.mt.ui.main.model;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.net.HttpUtil;
import com.jp.mt.ui.main.bean.ImUser;
import com.jp.mt.ui.main.contract.MeContract;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>描述：个人中心的model：IM 账号的登录和注册</p>
 */
public class MeModel implements MeContract.Model {

    @Override
    public Observable<BaseResult<ImUser>> imLogin(String userName, String pwd, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("pwd", pwd);
        params.put("token", token);
        // The TypeToken keeps the generic BaseResult<ImUser> type so the data part is parsed as
        // ImUser.
        return request("ImLogin", params, new TypeToken<BaseResult<ImUser>>() {
        }.getType());
    }

    @Override
    public Observable<BaseResult> imRegister(String userName, String nickName, String pwd, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("nickName", nickName);
        params.put("pwd", pwd);
        params.put("phone", phone);
        // The raw BaseResult class is passed, so the registration reply's data part is left
        // untyped.
        return request("ImRegister", params, BaseResult.class);
    }

    /**
     * The Type argument decides what JsonUtils builds, so it must match T or a ClassCastException
     * appears where the value is used.
     */
    private <T> Observable<T> request(final String method, final Map<String, String> params, final Type type) {
        // Observable.create defers the call: nothing is sent until subscription, and each
        // subscriber sends its own request.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                // Request id 0 is not read in the callback.
                HttpUtil.getInstance().request(params, ApiConfig.apiBase + method, 0, new HttpUtil.HttpCallback() {
                    @Override
                    public void onHttpResponse(int reqId, String jsonStr, Exception e) {
                        // A transport error goes to onError and ends the stream; no parse is
                        // attempted.
                        if (e != null) {
                            subscriber.onError(e);
                            return;
                        }
                        T result = JsonUtils.fromJson(jsonStr, type);
                        // The parsed value is emitted once, then the stream completes.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
