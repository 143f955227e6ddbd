/*
 * Turns the JSON string from a QQ login into a QQLoginBean, emits it to an RxJava observer, then
 * stores it through QQLoginBeanDb's instertOrUpdate. A malformed string makes the JSONObject
 * constructor throw; that is only logged, and nothing is emitted or stored.
 */
package app.book.remote;

import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.dao.QQLoginBeanDb;

import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class QQLoginParser<T> implements ObservableOnSubscribe<QQLoginBean> {

    public final UserRepository model;
    public final String secData;

    public QQLoginParser(UserRepository userRepository, String secData) {
        this.model = userRepository;
        this.secData = secData;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<QQLoginBean> emitter) {
        try {
            JSONObject json = new JSONObject(this.secData);
            // The opt getters return a default for a missing key (0 for the numeric ones) instead
            // of throwing, so absent fields do not fail the parse.
            String openid = json.optString("openid");
            String accessToken = json.optString("access_token");
            String payToken = json.optString("pay_token");
            long expiresIn = json.optLong("expires_in");
            String pf = json.optString("pf");
            String pfkey = json.optString("pfkey");
            String msg = json.optString("msg");
            int loginCost = json.optInt("login_cost");
            int queryAuthorityCost = json.optInt("query_authority_cost");
            int authorityCost = json.optInt("authority_cost");
            long expiresTime = json.optLong("expires_time");
            QQLoginBean qqLoginBean = new QQLoginBean();
            qqLoginBean.setOpenid(openid);
            qqLoginBean.setAccess_token(accessToken);
            qqLoginBean.setPay_token(payToken);
            // expires_in is treated as seconds from now and turned into an absolute time in epoch
            // milliseconds. For example, expires_in 7200 read at time T gives T + 7,200,000.
            qqLoginBean.setExpires_in(System.currentTimeMillis() + expiresIn * 1000L);
            qqLoginBean.setPf(pf);
            qqLoginBean.setPfkey(pfkey);
            qqLoginBean.setMsg(msg);
            qqLoginBean.setLogin_cost(loginCost);
            qqLoginBean.setQuery_authority_cost(queryAuthorityCost);
            qqLoginBean.setAuthority_cost(authorityCost);
            qqLoginBean.setExpires_time(expiresTime);
            emitter.onNext(qqLoginBean);
            // The bean is emitted before it is stored, so if the database write throws, the
            // observer has already received it.
            QQLoginBeanDb.Companion.getInstance(this.model.getContext()).instertOrUpdate(qqLoginBean);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}
