/*
 * Connects FlyerMemberModel to a FlyerMemberView. The constructor makes the model report back to
 * this presenter, loadFlyerMembers starts the request, and each FlyerPresenterView callback is
 * passed straight on to the view. Request subscriptions go through BasePresenter.addSubscription.
 */
package app.flyer.member;

import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public class FlyerMemberPresenter extends BasePresenter<FlyerMemberView> implements FlyerPresenterView {

    public FlyerMemberModel model = null;

    public FlyerMemberPresenter(FlyerMemberView view) {
        super(view);
        model = new FlyerMemberModel();
        model.setListener(this);
    }

    public void loadFlyerMembers() {
        model.fetchGcFfpPreferences();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback observer) {
        addSubscription(observable, observer);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean prepared) {
        mView.prepareRequest(prepared);
    }

    @Override
    public void showFlyerMembers(List<FlyerMemberListBean> listBeans) {
        mView.showFlyerMembers(listBeans);
    }


}
