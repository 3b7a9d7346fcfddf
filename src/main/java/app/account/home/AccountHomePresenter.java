/*
 * Connects the account home screen to AccountModel: the constructor creates the model and
 * registers this presenter on its data tunnel, requestPoints asks the model to fetch user info,
 * and results come back through onUpdateWithIndex. detachView unregisters from the tunnel before
 * the base class detaches the view.
 */
package app.account.home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.AccountModel;
import com.selvivan.framework.data.Observable;
import com.selvivan.framework.data.TunnelObserver;
import com.selvivan.framework.mvp.BasePresenter;

public class AccountHomePresenter extends BasePresenter<AccountHomeView>
        implements TunnelObserver {

    public AccountModel homeModel = null;

    public AccountHomePresenter(AccountHomeView view) {
        super(view);

        homeModel = new AccountModel();

        homeModel.establishDataTunnel(this);
    }

    @Override
    public void onUpdateWithIndex(Observable sender, Object data, int way) {

        // 1000: points result
        if (way == 1000) {
            // Way 1000 is the only code handled here; its data is cast to AccountBean.Points and
            // handed to the view, and every other code is ignored.
            AccountBean.Points points = (AccountBean.Points) data;
            mView.showPoints(points);
        }
    }

    @Override
    public void onUpdate(Observable sender, Object data) {
    }

    public void requestPoints(boolean refresh) {
        homeModel.fetchUserInfo(refresh);
    }

    @Override
    public void cancelEvents(Object unique) {
        super.cancelEvents(unique);
        homeModel.cancelEvents();
    }

    @Override
    public void detachView() {

        homeModel.disconnectDataTunnel(this);

        super.detachView();
    }
}
