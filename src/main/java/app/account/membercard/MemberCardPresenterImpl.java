/*
 * Bridges this package's MemberCardView to the loader in app.membercard. The loader is created on
 * the first request with this presenter as its callback. Its results, loading and finished signals
 * are forwarded to mView, and each is skipped when mView is null.
 */
package app.account.membercard;

import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

/**
 * 加载会员卡
 */
public class MemberCardPresenterImpl extends BasePresenter<MemberCardView>
        implements MemberCardPresenter, app.membercard.MemberCardView {

    /**
     * Created lazily in requestMemberCard and reused for later requests.
     */
    public app.membercard.MemberCardPresenter loader;

    public MemberCardPresenterImpl(MemberCardView view) {
        super(view);
    }

    @Override
    public void requestMemberCard(boolean isLoadCardList) {
        if (loader == null) {
            loader = new app.membercard.MemberCardPresenter(this);
        }
        loader.requestCard(isLoadCardList);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // The loader's observables are subscribed through BasePresenter here.
        addSubscription(observable, callback);
    }

    @Override
    public void showMemberCard(MemberCardBean.MemberCardData data) {
        if (mView != null) {
            mView.onMemberCardLoaded(data);
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.prepareRequest(showLoading);
        }
    }
}
